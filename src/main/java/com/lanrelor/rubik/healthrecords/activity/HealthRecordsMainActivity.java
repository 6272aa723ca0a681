/*
 * Acts as the health-records menu, where six views, health_1 to health_6, each open one screen and
 * record an analytics event for that choice. init registers this activity as their click listener,
 * and onClick maps the clicked view id to the matching private method. Each method starts its
 * target activity and then logs an event named with this class's simple name, a dash and a fixed
 * label. The menu holds no state of its own; every click is handled independently.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanrelor.rubik.healthrecord.R;
import com.pelvofen.analytics.Analytics;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

public class HealthRecordsMainActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_health_records_main);
        init();

        new HeaderView(this).setTitle(R.string.health_records);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        // Only these six views are registered as click sources here, one per menu entry, in the
        // order health_1 to health_6.
        findViewById(R.id.health_1).setOnClickListener(this);
        findViewById(R.id.health_2).setOnClickListener(this);
        findViewById(R.id.health_3).setOnClickListener(this);
        findViewById(R.id.health_4).setOnClickListener(this);
        findViewById(R.id.health_5).setOnClickListener(this);
        findViewById(R.id.health_6).setOnClickListener(this);
    }

    private void education() {
    }

    private void diseaseHistory() {
        startActivity(new Intent(this, HealthDiseaseMActivity.class));
        // From this class the event name comes out as "HealthRecordsMainActivity -
        // HealthDiseaseMActivity".
        Analytics.onEvent(this, this.getClass().getSimpleName() + " - HealthDiseaseMActivity");

    }

    private void examination() {
        startActivity(new Intent(this, CheckRecordMainActivity.class));
        // The label is a literal string, not derived from the started class, so renaming or
        // swapping the target activity does not change the logged event name.
        Analytics.onEvent(this, this.getClass().getSimpleName() + " - CheckRecordClassListActivity");

    }

    private void takeMedicine() {
        startActivity(new Intent(this, DrugRecordClassListActivity.class));
        Analytics.onEvent(this, this.getClass().getSimpleName() + " - DrugRecordClassListActivity");
    }

    private void uncomfortableFellingRecord() {
        startActivity(new Intent(this, HealthDiscomfortActivity.class));
        Analytics.onEvent(this, this.getClass().getSimpleName() + " - HealthDiscomfortActivity");
    }

    private void dosingClock() {
        startActivity(new Intent(this, DrugRemindActivity.class));
        Analytics.onEvent(this, this.getClass().getSimpleName() + " - DrugRemindActivity");
    }

    private void myDoctor() {
        startActivity(new Intent(this, HealthDoctorMainActivity.class));
        Analytics.onEvent(this, this.getClass().getSimpleName() + " - DoctorActivity");
    }

    @Override
    public void onClick(View v) {
        // Library module R.id values are not constant, so no switch here
        int id = v.getId();
        // Ids are compared one at a time in order; a view whose id matches none of them does
        // nothing.
        if (id == R.id.header_right_small) {
            education();
        } else if (id == R.id.health_1) {
            diseaseHistory();
        } else if (id == R.id.health_2) {
            examination();
        } else if (id == R.id.health_3) {
            takeMedicine();
        } else if (id == R.id.health_4) {
            uncomfortableFellingRecord();
        } else if (id == R.id.health_5) {
            dosingClock();
        } else if (id == R.id.health_6) {
            myDoctor();
        }

    }
}
