/*
 * Loads one doctor's schedule by id and hands the chosen schedule, with the doctor name, position
 * and department name, to a registration form. The static flag
 * RegisterNoteActivity.isRreateCardBound picks the form: RegisterWithBoundTreatecardActivity when
 * set, otherwise RegisterActivity.
 */
package com.lanrelor.rubik.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.registration.adapter.ListItemRegisterDoctorShceduleAdapter;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorSchedule;
import com.lanrelor.rubik.registration.task.RegisterDoctorScheduleTask;

import java.util.ArrayList;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.utils.Toaster;

public class RegisterDoctorScheduleActivity extends BaseLoadViewActivity<ArrayList<ListItemRegisterDoctorSchedule>> implements AdapterView.OnItemClickListener {

    String deptName, doctorName, doctorPosition;
    ListView list;
    String doctorId;
    private ListItemRegisterDoctorShceduleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_doctor_schedule);
        list = ButterKnife.findById(this, R.id.list_view);
        new HeaderView(this).setTitle(R.string.register_doctor_schedule);
        list.setOnItemClickListener(this);
        // The extras are read only on first creation; recreation restores the saved fields
        // instead. Either way, doctorId is set before the task below reads it.
        if (savedInstanceState == null) {
            doctorId = getIntent().getStringExtra("doctorId");
            doctorName = getIntent().getStringExtra("doctorName");
            doctorPosition = getIntent().getStringExtra("doctorPosition");
            deptName = getIntent().getStringExtra("deptName");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        // The request is made only after doctorId is resolved, so a recreated activity reloads
        // with the restored id.
        RegisterDoctorScheduleTask task = new RegisterDoctorScheduleTask(this, this);
        task.setParams(doctorId);
        task.requestIndex();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected int loadResId() {
        return R.id.register_doctor_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.list_view;
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemRegisterDoctorSchedule> t) {
        // Each load replaces the adapter. A null or empty result still gets an adapter and then
        // the no-data toast.
        adapter = new ListItemRegisterDoctorShceduleAdapter(this, t);
        list.setAdapter(adapter);
        if (t == null || t.size() == 0) {
            Toaster.showLong(this, R.string.tip_no_data);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter by position. The extra keys below match what
        // RegisterActivity reads, and the schedule is read back there with getParcelable.
        ListItemRegisterDoctorSchedule schedule = adapter.getItem(position);
        Intent intent = new Intent(this, RegisterActivity.class);
        if (RegisterNoteActivity.isRreateCardBound) {
            intent = new Intent(this, RegisterWithBoundTreatecardActivity.class);
        }
        intent.putExtra("doctorName", doctorName);
        intent.putExtra("doctorPosition", doctorPosition);
        intent.putExtra("deptName", deptName);
        intent.putExtra("schedule", schedule);
        startActivity(intent);
    }
}
