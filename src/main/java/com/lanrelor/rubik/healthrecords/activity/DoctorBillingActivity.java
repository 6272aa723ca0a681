/*
 * Shows one billing record: the check name, the fee, the creation time and the payment state.
 * onCreate takes class_type, content_id and class_name from saved state or the intent, and initUI
 * binds the views and starts a DoctorBillingTask with all three; onLoadFinish writes the result
 * into the views. loadResId and contentResId give the base class the progress and content view
 * ids. The activity stays registered on the event bus only while resumed.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.DoctorBillingModel;
import com.lanrelor.rubik.healthrecords.task.DoctorBillingTask;

import butterknife.ButterKnife;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

public class DoctorBillingActivity extends BaseLoadViewActivity<DoctorBillingModel> {
    /**
     * Billing record id for the task; it is 0 when the intent has no "content_id" extra.
     */
    long content_id;

    String class_type;
    String class_name;

    TextView name;
    TextView fee;
    TextView state;
    TextView time;

    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Bundles.restoreInstanceState(this, savedInstanceState);
        } else {
            class_type = getIntent().getStringExtra("class_type");
            content_id = getIntent().getLongExtra("content_id", 0);
            class_name = getIntent().getStringExtra("class_name");
        }

        setContentView(R.layout.layout_doctor_billing_detail);
        ButterKnife.inject(this);
        initUI();
        new HeaderView(this).setTitle(R.string.health_data_billing_title);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void initUI() {
        name = ButterKnife.findById(this, R.id.doctor_bill_name);
        fee = ButterKnife.findById(this, R.id.doctor_bill_fee);
        state = ButterKnife.findById(this, R.id.doctor_bill_state);
        time = ButterKnife.findById(this, R.id.doctor_bill_time);

        submit = ButterKnife.findById(this, R.id.submit);

        // The task receives class_type, content_id and class_name in that order, and its result
        // comes back through onLoadFinish.
        new DoctorBillingTask(this, this).setParams(class_type, content_id, class_name).requestIndex();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed; onPause undoes it.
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
    public void onLoadFinish(DoctorBillingModel t) {
        name.setText(t.check_name);
        // The fee is concatenated into a String so setText shows it as text and does not look it
        // up as a resource id.
        fee.setText(t.fee + "");
        time.setText(t.create_time);

        // The payment code is offset by one from the string names: pay_statue 0 shows
        // billing_state_1, 1 shows state_2 and 2 shows state_3. Any other code leaves the state
        // view unchanged.
        switch (Integer.valueOf(t.pay_statue)) {
            case 0:
                state.setText(R.string.health_data_billing_state_1);
                break;
            case 1:
                state.setText(R.string.health_data_billing_state_2);
                break;
            case 2:
                state.setText(R.string.health_data_billing_state_3);
                break;
        }
    }
}
