/*
 * Shows one bed record: its faculty, bed type, check-in time, number of days and status. onCreate
 * takes class_type and content_id from saved state or the intent, and initUI binds the views and
 * starts a DoctorBedTask with them; onLoadFinish fills the views from the result. loadResId and
 * contentResId give the base class the ids of the progress and content views. The activity is
 * registered on the event bus only between onResume and onPause.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.DoctorBedModel;
import com.lanrelor.rubik.healthrecords.task.DoctorBedTask;

import butterknife.ButterKnife;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

public class DoctorBedActivity extends BaseLoadViewActivity<DoctorBedModel> {

    TextView name;
    TextView type;
    TextView time;
    TextView days;
    TextView state;

    Button submit;

    String class_type;
    /**
     * Record id for the task; it is 0 when the intent has no "content_id" extra.
     */
    long content_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Bundles.restoreInstanceState(this, savedInstanceState);
        } else {
            class_type = getIntent().getStringExtra("class_type");
            content_id = getIntent().getLongExtra("content_id", 0);
        }
        setContentView(R.layout.layout_doctor_bed_detail);
        ButterKnife.inject(this);
        initUI();
        new HeaderView(this).setTitle(R.string.health_data_bed_title);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void initUI() {
        name = ButterKnife.findById(this, R.id.doctor_bed_name);
        type = ButterKnife.findById(this, R.id.doctor_bed_type);
        time = ButterKnife.findById(this, R.id.doctor_bed_time);
        days = ButterKnife.findById(this, R.id.doctor_bed_days);
        state = ButterKnife.findById(this, R.id.doctor_bed_state);
        submit = ButterKnife.findById(this, R.id.submit);
        // Started at the end of initUI so that every view onLoadFinish writes to is already bound.
        new DoctorBedTask(this, this).setParams(class_type, content_id).requestIndex();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so events are delivered only while the screen is
        // in the foreground.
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
    public void onLoadFinish(DoctorBedModel t) {
        name.setText(t.faculty);
        type.setText(t.bed_type);
        // Appending an empty string turns the value into a String, so setText takes it as text and
        // not as a resource id.
        days.setText(t.pre_day + "");
        time.setText(t.checkin_time);
        // Status 1, 2 and 3 map to the three bed state strings; any other value leaves the state
        // view as the layout set it.
        switch (Integer.valueOf(t.status)) {
            case 1:
                state.setText(R.string.health_data_bed_state_1);
                break;
            case 2:
                state.setText(R.string.health_data_bed_state_2);
                break;
            case 3:
                state.setText(R.string.health_data_bed_state_3);
                break;
        }
    }
}
