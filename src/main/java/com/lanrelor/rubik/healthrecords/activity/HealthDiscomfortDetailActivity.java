/*
 * Shows one discomfort record loaded by id and lets the user open its photo full size or edit it.
 * onCreate binds the views and starts DiscomfortDetailTask with class_id. onLoadFinish fills the
 * date, symptom summary, text and first photo. Editing opens HealthDiscomfortAddActivity with the
 * loaded values; a 1001 result from it triggers a reload and passes 1000 back to this screen's
 * caller.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.ImagesActivity;
import com.lanrelor.rubik.healthrecords.adapter.ReportShopListAdapter;
import com.lanrelor.rubik.healthrecords.model.DiscomfortDetailModel;
import com.lanrelor.rubik.healthrecords.task.DiscomfortDetailTask;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.LinearListView;

import java.util.ArrayList;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import butterknife.ButterKnife;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

public class HealthDiscomfortDetailActivity extends BaseLoadViewActivity<DiscomfortDetailModel> implements View.OnClickListener {
    long class_id;
    TextView time;
    TextView name;
    TextView detail;
    NetworkedCacheableImageView img;
    LinearListView listView;
    /**
     * Symptom rows from the last load, handed on unchanged to the edit screen; null until a load
     * has finished.
     */
    ArrayList<DiscomfortDetailModel.Sympton> syList;
    ArrayList<Long> reportList;
    /**
     * URL of the first photo, or null when the record has none.
     */
    String class_img;
    ReportShopListAdapter shopAdapter;
    View imgLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_discomfort_detail);
        // init must run first because it restores class_id and binds the views that the load
        // callback fills.
        init(savedInstanceState);
        initUI();
        new HeaderView(this)
                .setTitle(R.string.health_data_discomfort_detail_title_5)
                .setRightBackgroud(R.drawable.btn_header_modify);
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            class_id = getIntent().getLongExtra("class_id", 0);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        listView = ButterKnife.findById(this, R.id.discomfort_detail_list);

        imgLayout = ButterKnife.findById(this, R.id.img_layout);
        img = ButterKnife.findById(this, R.id.health_data_discomfort_img);
        img.setOnClickListener(this);

        time = ButterKnife.findById(this, R.id.time);
        name = ButterKnife.findById(this, R.id.name);
        detail = ButterKnife.findById(this, R.id.detail);

        findViewById(R.id.header_right_small).setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void initUI() {
        // Requests the record by class_id. It runs again after a successful edit to refresh the
        // screen.
        new DiscomfortDetailTask(this, this).setParams(class_id).requestIndex();
    }

    void onBigImg() {
        // Opens the full-size viewer with the stored photo URL.
        Intent intent = new Intent(this, ImagesActivity.class);
        intent.putExtra("url", class_img);
        startActivity(intent);
    }

    void onModify() {
        // Time and detail are read back from the views, so the edit screen gets exactly what the
        // last load showed.
        Intent intent = new Intent(this, HealthDiscomfortAddActivity.class);
        intent.putParcelableArrayListExtra("class_sysList", syList);
        intent.putExtra("class_time", time.getText().toString());
        intent.putExtra("class_detail",detail.getText().toString());
        intent.putExtra("class_id", class_id);
        intent.putExtra("class_img", class_img);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is what the edit screen sets after a successful modify: reload, and report 1000 to
        // this screen's caller.
        if (resultCode == 1001) {
            initUI();
            setResult(1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected int loadResId() {
        return R.id.progress;
    }

    @Override
    protected int contentResId() {
        return R.id.content;
    }

    @Override
    public void onLoadFinish(DiscomfortDetailModel t) {
        time.setText(t.time);
        StringBuilder s = new StringBuilder();
        syList = t.syList;
        // Builds the summary as body and symptom pairs, each followed by two spaces; (head, ache)
        // and (back, pain) give "head ache  back pain  ".
        for (int i = 0; i < syList.size(); i++) {
            s.append(syList.get(i).body_name + " " + syList.get(i).sympton + "  ");
        }
        name.setText(s);
        detail.setText(t.detail);
        // Only the first photo is shown. Its URL is kept for the full-size view and the edit
        // screen. The image area is hidden, and the URL dropped, when the list is null or empty.
        if (t.photoList != null && t.photoList.size() >= 1) {
            ViewUtils.setGone(imgLayout, false);
            class_img = t.photoList.get(0);
            img.loadImage(t.photoList.get(0), new PicassoBitmapOptions(img).setTargetHeight(200).setTargetWidth(200)
                    .placeholder(R.drawable.bg_img_default)
                    , null);
        } else {
            ViewUtils.setGone(imgLayout, true);
            class_img = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.health_data_discomfort_img) {
            onBigImg();
        } else if (v.getId() == R.id.header_right_small) {
            onModify();
        }
    }

}
