/*
 * Shows one faculty's name and introduction, with a button that opens DoctorListActivity for that
 * faculty. The faculty model comes from the "dayItem" intent extra on first creation, or from the
 * state Bundles restores after recreation.
 */
package com.lanrelor.rubik.online.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.model.OnlineFacultyListItemModel;
import com.pelvofen.analytics.Analytics;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

/**
 * 科室详情界面
 */
public class OnLineFacultyDetailActivity extends BaseLoadingActivity<OnlineFacultyListItemModel> {
    OnlineFacultyListItemModel dayItem;
    Button ask_doctor;
    TextView faculty_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_ask_online_faculty_detail);
        // Views are found before init loads the model, and both must finish before the header
        // title and introduction are set from dayItem.
        initView();
        init(savedInstanceState);
        new HeaderView(this).setTitle(dayItem.name);
        faculty_info.setText(dayItem.introduction);

        ask_doctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OnLineFacultyDetailActivity.this, DoctorListActivity.class);
                // Sends the faculty's id under "faculty_id", the name DoctorListActivity reads.
                intent.putExtra("faculty_id", dayItem.id);
                startActivity(intent);
            }
        });
        Analytics.onEvent(this, this);
    }

    private void initView() {
        faculty_info = ButterKnife.findById(this, R.id.faculty_info);
        ask_doctor = ButterKnife.findById(this, R.id.ask_doctor);
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // An intent without this extra leaves dayItem null, and onCreate then throws when it
            // reads dayItem.name.
            dayItem = (OnlineFacultyListItemModel) getIntent().getSerializableExtra("dayItem");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void onLoadFinish(OnlineFacultyListItemModel item) {

    }
}
