/*
 * Shows a single check record and lets the user view its image or edit it. The record id, class
 * id, time and name come from the launching intent, or from saved state after recreation.
 * CheckRecordDetailTask then fetches the record and calls onLoadFinish with a string array holding
 * the image URL, the content text and the class id. The header's right button opens
 * CheckRecordAddActivity with the values currently shown, using request 1001. A 1002 result
 * reloads the record and reports 1000 to whoever opened this screen.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.ImagesActivity;
import com.lanrelor.rubik.healthrecords.task.CheckRecordDetailTask;
import com.pelvofen.utils.ViewUtils;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

public class CheckRecordDetailActivity extends BaseLoadViewActivity<String[]> implements View.OnClickListener {

    /**
     * Filled from the "id" extra and sent with every load request. It is never changed afterwards.
     */
    long recordId;
    /**
     * Starts as the "class_id" extra and is replaced by the server's value on each load, so an
     * edit always carries the value that was last loaded.
     */
    long class_id;
    String class_img;
    String name;
    String time;

    NetworkedCacheableImageView image;
    TextView content;
    View imgLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            Bundles.restoreInstanceState(this, savedInstanceState);
        } else {
            // A missing "id" or "class_id" extra falls back to 0.
            recordId = getIntent().getLongExtra("id", 0);
            class_id = getIntent().getLongExtra("class_id", 0);
            time = getIntent().getStringExtra("time");
            name = getIntent().getStringExtra("name");
        }
        setContentView(R.layout.layout_check_record_detail);
        imgLayout = ButterKnife.findById(this, R.id.img_layout);
        image = ButterKnife.findById(this, R.id.check_record_detail_image);
        image.setOnClickListener(this);
        content = ButterKnife.findById(this, R.id.check_record_detail_text);
        // The header's right-hand small button becomes the edit button. Its clicks are routed
        // through onClick below.
        findViewById(R.id.header_right_small).setOnClickListener(this);
        new HeaderView(this)
                .setTitle(name)
                .setRightBackgroud(R.drawable.btn_header_modify);
        // The activity is passed both as the context and as the receiver of the result, so
        // onLoadFinish runs when the request completes.
        new CheckRecordDetailTask(this, this)
                .setParams(recordId)
                .requestIndex();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void onModify() {
        Intent i = new Intent(this, CheckRecordAddActivity.class);
        i.putExtra("class_record_id", recordId);
        i.putExtra("id", class_id);
        i.putExtra("name", name);
        i.putExtra("type", "2");
        i.putExtra("time", time);
        // The content is read back from the TextView, so the editor starts from the text of the
        // latest load.
        i.putExtra("class_content", content.getText().toString());
        i.putExtra("class_img", class_img);
        startActivityForResult(i, 1001);
    }

    private void onBigImg() {
        Intent i = new Intent(this, ImagesActivity.class);
        i.putExtra("url", class_img);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked. On 1002 the same record is fetched again and
        // setResult(1000) tells the caller that data changed.
        if (resultCode == 1002) {
            new CheckRecordDetailTask(this, this).setParams(recordId).requestIndex();
            setResult(1000);
        }
    }

    @Override
    protected int loadResId() {
        return R.id.pb_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.layout_check_record_detail_content;
    }

    @Override
    public void onLoadFinish(String[] list) {
        // An empty or null image URL hides the image area. Otherwise a 200 by 200 thumbnail loads,
        // with a default placeholder.
        if (TextUtils.isEmpty(list[0])) {
            ViewUtils.setGone(imgLayout, true);
        } else {
            ViewUtils.setGone(imgLayout, false);
            image.loadImage(list[0], new PicassoBitmapOptions(image)
                    .setTargetHeight(200)
                    .setTargetWidth(200)
                    .placeholder(R.drawable.bg_img_default), null);
        }
        // class_img is stored even when it is empty, so the full-size viewer and the editor
        // receive exactly the value that decided visibility above.
        class_img = list[0];
        content.setText(list[1]);
        // The third element is parsed as the class id, for example "12" becomes 12. A null or
        // non-numeric string throws NumberFormatException.
        class_id = Long.valueOf(list[2]);
    }

    @Override
    public void onClick(View v) {
        // Both the thumbnail and the header button share this listener and are told apart by view
        // id.
        if (v.getId() == R.id.check_record_detail_image) {
            onBigImg();
        } else if (v.getId() == R.id.header_right_small) {
            onModify();
        }
    }
}
