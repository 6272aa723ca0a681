/*
 * Shows one registration record: the faculty, the fee, the registration and update times, and the
 * status. onCreate takes class_type, content_id, news_id and accept_id from saved state or the
 * intent; initUI binds the views and starts a DoctorReTask with all four. onLoadFinish fills the
 * views, and loadResId and contentResId name the progress and content views for the base class.
 * Event bus registration lasts from onResume to onPause.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.DoctorRegisterModel;
import com.lanrelor.rubik.healthrecords.task.DoctorReTask;

import butterknife.ButterKnife;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

public class DoctorReActivity extends BaseLoadViewActivity<DoctorRegisterModel> {


    TextView department;
    TextView fee;
    TextView state;
    TextView stime;
    TextView etime;

    Button submit;

    long content_id;
    String class_type;
    long news_id;
    /**
     * Like news_id and content_id, it is 0 when the intent lacks the extra.
     */
    long accept_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Bundles.restoreInstanceState(this, savedInstanceState);
        } else {
            class_type = getIntent().getStringExtra("class_type");
            content_id = getIntent().getLongExtra("content_id", 0);
            news_id = getIntent().getLongExtra("news_id", 0);
            accept_id = getIntent().getLongExtra("accept_id", 0);
        }
        setContentView(R.layout.layout_doctor_register_detail);
        // Views are bound one by one with findById in initUI; this activity makes no inject call.
        initUI();
        new HeaderView(this).setTitle(R.string.health_data_doctor_title_type_12);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void initUI() {
        department = ButterKnife.findById(this, R.id.doctor_re_dep);
        fee = ButterKnife.findById(this, R.id.doctor_re_fee);
        state = ButterKnife.findById(this, R.id.doctor_re_state);
        stime = ButterKnife.findById(this, R.id.doctor_re_stime);
        etime = ButterKnife.findById(this, R.id.doctor_re_etime);
        submit = ButterKnife.findById(this, R.id.submit);
        // Parameters go in the order class_type, content_id, news_id, accept_id, and the reply
        // arrives in onLoadFinish.
        new DoctorReTask(this, this).setParams(class_type, content_id, news_id, accept_id).requestIndex();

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
    public void onLoadFinish(DoctorRegisterModel t) {
        department.setText(t.faculty);
        // Here the fee is passed to setText as it comes, with no string conversion.
        fee.setText(t.fee);
        stime.setText(t.gh_time);
        etime.setText(t.update_time);
        // Status 1 to 4 selects register_title_8 to 11 in order, so status 2 shows title_9; other
        // values leave the state view unchanged.
        switch (Integer.valueOf(t.status)) {
            case 1:
                state.setText(R.string.health_data_register_title_8);
                break;
            case 2:
                state.setText(R.string.health_data_register_title_9);
                break;
            case 3:
                state.setText(R.string.health_data_register_title_10);
                break;
            case 4:
                state.setText(R.string.health_data_register_title_11);
                break;
        }
    }
}
