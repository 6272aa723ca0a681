/*
 * Shows a check record that holds either a list of item values or free text, plus an optional
 * image. The record id, name, time, type and class id come from the intent or from saved state.
 * After the views are bound, CheckRecordMutiDetailTask delivers a ListItemCheckDetailModel to
 * onLoadFinish. onLoadFinish shows either the filtered value list or the text block, and onModify
 * later reads that choice to pick CheckRecordAddActivity or CheckImageRecordActivity. Both editors
 * are started with request 1001, and a 1002 result reloads the record and sets 1000 for the
 * caller.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.ImagesActivity;
import com.lanrelor.rubik.healthrecords.adapter.ListItemCheckMutiDetailAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckDetailModel;
import com.lanrelor.rubik.healthrecords.task.CheckRecordMutiDetailTask;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.LinearListView;

import java.util.ArrayList;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

public class CheckRecordMutiDetailActivity extends BaseLoadViewActivity<ListItemCheckDetailModel> implements View.OnClickListener {

    /**
     * Passed as the cache key to the image loader for this screen's thumbnail.
     */
    private static final String TAG = "CheckRecordMutiDetailActivity";

    long recordId;
    LinearListView listView;
    ListItemCheckMutiDetailAdapter adapter;

    NetworkedCacheableImageView image;
    View imgLayout;
    View contentLay;
    TextView contentText;

    String class_img;
    long class_id;
    String time;
    String name;
    /**
     * valueList keeps every value from the last load and is handed to the image-record editor.
     * showValueList keeps only the entries marked "1" in is_show and backs the on-screen list.
     */
    ArrayList<ListItemCheckDetailModel.CheckItemValue> valueList;
    ArrayList<ListItemCheckDetailModel.CheckItemValue> showValueList;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == savedInstanceState) {
            recordId = getIntent().getLongExtra("id", 0);
            name = getIntent().getStringExtra("name");
            time = getIntent().getStringExtra("time");
            // The "type" extra is not read here; it is only forwarded unchanged to whichever
            // editor onModify opens.
            type = getIntent().getStringExtra("type");
            class_id = getIntent().getLongExtra("class_id", 0);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        setContentView(R.layout.layout_check_record_muti_detail);
        initView();
        new HeaderView(this)
                .setTitle(name)
                .setRightBackgroud(R.drawable.btn_header_modify);
        new CheckRecordMutiDetailTask(this, this)
                .setParams(recordId)
                .requestIndex();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void initView() {
        imgLayout = ButterKnife.findById(this, R.id.img_layout);
        contentLay = ButterKnife.findById(this, R.id.content_lay);
        contentText = ButterKnife.findById(this, R.id.check_record_detail_text);
        image = ButterKnife.findById(this, R.id.check_record_detail_image);
        image.setOnClickListener(this);
        listView = ButterKnife.findById(this, R.id.check_muti_detail_list);
        findViewById(R.id.header_right_small).setOnClickListener(this);
    }

    private void onBigImg() {
        Intent i = new Intent(this, ImagesActivity.class);
        i.putExtra("url", class_img);
        startActivity(i);
    }

    /**
     * The shared extras are set first, and the target class is added afterwards, depending on
     * which layout the last load produced.
     */
    private void onModify() {
        Intent i = new Intent();
        i.putExtra("class_record_id", recordId);
        i.putExtra("id", class_id);
        i.putExtra("name", name);
        i.putExtra("type", type);
        i.putExtra("time", time);
        i.putExtra("class_img", class_img);
        // The text block is visible only when the loaded record had no values, so text records go
        // to the text editor and value records go to the image-record editor with the full list.
        if (contentLay.isShown()) {
            i.setClass(this, CheckRecordAddActivity.class);
            i.putExtra("class_content", contentText.getText().toString());
            startActivityForResult(i, 1001);
        } else {
            i.setClass(this, CheckImageRecordActivity.class);
            i.putParcelableArrayListExtra("class_unit_list", valueList);
            startActivityForResult(i, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // As on the single-record screen, the request code is not checked: result 1002 triggers a
        // reload and setResult(1000).
        if (resultCode == 1002) {
            new CheckRecordMutiDetailTask(this, this).setParams(recordId).requestIndex();
            setResult(1000);
        }
    }

    @Override
    protected int loadResId() {
        return R.id.pb_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.content;
    }

    @Override
    public void onLoadFinish(ListItemCheckDetailModel md) {
        // The loaded id replaces the class_id taken from the intent, so the editors receive the
        // server's value.
        class_id = md.id;
        if (null != md.picture_list) {
            // optString(0) reads the first picture. An empty first entry hides the image area, and
            // so does a null picture_list on the else branch below.
            if (TextUtils.isEmpty(md.picture_list.optString(0))) {
                ViewUtils.setGone(imgLayout, true);
            } else {
                ViewUtils.setGone(imgLayout, false);
                // class_img changes only when a picture exists; otherwise it keeps whatever value
                // it had before.
                class_img = md.picture_list.optString(0);
                image.loadImage(class_img, new PicassoBitmapOptions(image)
                        .setKey(TAG)
                        .setTargetHeight(200)
                        .setTargetWidth(200)
                        .placeholder(R.drawable.bg_img_default), null);
            }
        } else {
            ViewUtils.setGone(imgLayout, true);
        }

        // Any values at all switch the screen to list mode and hide the text block. With no
        // values, the content text is shown instead.
        if (md.valueList.size() > 0) {
            ViewUtils.setGone(contentLay, true);
            valueList = md.valueList;
            showValueList = new ArrayList<>();
            // Example: three values with is_show "1", "0" and "1" give a list of two rows on
            // screen, while valueList still passes all three to the editor.
            for (int i = 0; i < md.valueList.size(); i++) {
                if ("1".equals(md.valueList.get(i).is_show)) {
                    showValueList.add(md.valueList.get(i));
                }
            }
            adapter = new ListItemCheckMutiDetailAdapter(this, showValueList);
            listView.setAdapter(adapter);
        } else {
            ViewUtils.setGone(contentLay, false);
            contentText.setText(md.content);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.check_record_detail_image) {
            onBigImg();
        } else if (v.getId() == R.id.header_right_small) {
            onModify();
        }
    }
}
