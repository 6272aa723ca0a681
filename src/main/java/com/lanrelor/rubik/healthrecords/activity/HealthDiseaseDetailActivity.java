/*
 * Shows one saved disease entry and lets the user edit it. On first launch the entry's id, time,
 * name, detail and type come from the launching intent; on recreation they come from the saved
 * bundle via Icepick. initUI binds the views, and class_type picks the heading and header title.
 * The header's right button sends the current values to HealthDiseaseAddActivity. When that editor
 * returns result 1002, the new values are copied into the fields and views, and 1001 is set as
 * this screen's own result so the caller knows the entry changed.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.ReportShopListAdapter;

import java.util.ArrayList;

import butterknife.ButterKnife;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class HealthDiseaseDetailActivity extends BaseFragmentActivity {

    long class_id;
    String class_time;
    String class_name;
    String class_detail;
    String class_type;

    HeaderView header;
    private TextView time;
    private TextView name;
    private TextView detail;
    private TextView diseaseTitle;

    ArrayList<Long> reportList;
    ReportShopListAdapter shopAdapter;

    /**
     * initUI reads the fields that init fills, so init has to run first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_disease_detail);
        init(savedInstanceState);
        initUI();
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            class_id = getIntent().getLongExtra("class_id", 0);
            class_time = getIntent().getStringExtra("class_time");
            class_name = getIntent().getStringExtra("class_name");
            class_detail = getIntent().getStringExtra("class_detail");
            class_type = getIntent().getStringExtra("class_type");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void initUI() {
        header = new HeaderView(this).setRightBackgroud(R.drawable.btn_header_modify);
        diseaseTitle = ButterKnife.findById(this, R.id.disease_title);
        time = ButterKnife.findById(this, R.id.time);
        name = ButterKnife.findById(this, R.id.name);
        detail = ButterKnife.findById(this, R.id.detail);
        findViewById(R.id.header_right_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onModify();
            }
        });
        // class_type must parse as an integer, because Integer.valueOf throws on null or
        // non-numeric text; a value outside 1 to 3 matches no case and leaves the placeholder
        // heading and an untitled header.
        switch (Integer.valueOf(class_type)) {
            case 1:
                diseaseTitle.setText(getString(R.string.health_data_disease_add_title_1));
                header.setTitle(R.string.health_data_disease_type_1);
                break;
            case 2:
                diseaseTitle.setText(getString(R.string.health_data_disease_add_title_2));
                header.setTitle(R.string.health_data_disease_type_2);
                break;
            case 3:
                diseaseTitle.setText(getString(R.string.health_data_disease_add_title_3));
                header.setTitle(R.string.health_data_disease_type_3);
                break;
        }
        time.setText(class_time);
        name.setText(class_name);
        judgeDetail(class_detail);
    }

    /**
     * Only result code 1002 with non-null data counts as a saved edit; cancelling or any other
     * code leaves the displayed values as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1002 && data != null) {
            class_time = data.getStringExtra("class_time");
            class_name = data.getStringExtra("class_name");
            class_detail = data.getStringExtra("class_detail");
            time.setText(class_time);
            name.setText(class_name);
            judgeDetail(class_detail);

            // 1001 is the result code HealthDiseaseMActivity checks before rebuilding its list
            // fragment, so the edit reaches the list once this screen closes.
            setResult(1001);
        }
    }

    /**
     * An empty or null detail shows a fixed placeholder string instead, so the detail view's text
     * is not always the stored detail.
     */
    private void judgeDetail(String detailText) {
        if (TextUtils.isEmpty(detailText)) {
            detail.setText(R.string.health_data_disease_add_title_8);
        } else {
            detail.setText(detailText);
        }

    }

    /**
     * Registers on the shared bus only while in the foreground; the unregister in onPause must
     * stay paired with this to avoid a double registration.
     */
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

    private void onModify() {
        Intent intent = new Intent(this, HealthDiseaseAddActivity.class);
        intent.putExtra("class_id", class_id);
        // Name and time are read back from the views, which onActivityResult keeps in step with
        // the fields. Detail comes from class_detail because the view may hold the placeholder
        // text rather than the real value.
        intent.putExtra("class_name", name.getText().toString());
        intent.putExtra("class_time", time.getText().toString());
        intent.putExtra("class_detail", class_detail);
        intent.putExtra("class_type", class_type);
        // Request code 1001 is passed, but onActivityResult only checks the result code.
        startActivityForResult(intent, 1001);
    }
}
