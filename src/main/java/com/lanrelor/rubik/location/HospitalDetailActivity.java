/*
 * Shows the hospital's name, address, telephone and introduction. onCreate binds the four
 * TextViews and only then starts HospitalDetailTask, whose result comes back through onLoadFinish
 * to fill them. loadResId and contentResId give the base class the ids of its loading view and its
 * content view.
 */
package com.lanrelor.rubik.location;

import android.os.Bundle;
import android.widget.TextView;

import com.lanrelor.rubik.location.model.HospitalDetail;
import com.lanrelor.rubik.location.task.HospitalDetailTask;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

/**
 * The hospital's own page drawn natively: name, address, telephone and introduction, loaded
 * from the server.
 */
public class HospitalDetailActivity extends BaseLoadViewActivity<HospitalDetail> {
    TextView name;
    TextView address;
    TextView phone;
    TextView introduction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hospital_detail);
        new HeaderView(this).setTitle(R.string.hospital_detail_title).setHome();
        // The views are found before the request starts, so they already exist when onLoadFinish
        // writes to them.
        name = ButterKnife.findById(this, R.id.hospital_detail_name);
        address = ButterKnife.findById(this, R.id.hospital_detail_address);
        phone = ButterKnife.findById(this, R.id.hospital_detail_phone);
        introduction = ButterKnife.findById(this, R.id.hospital_detail_introduction);
        // The activity is passed both as the Activity and as the target, which HospitalDetailTask
        // casts back to HospitalDetailActivity.
        new HospitalDetailTask(this, this).request();
    }

    @Override
    protected int loadResId() {
        return R.id.hospital_detail_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.hospital_detail_content;
    }

    @Override
    public void onLoadFinish(HospitalDetail d) {
        name.setText(d.name);
        address.setText(d.address);
        phone.setText(d.phone);
        introduction.setText(d.introduction);
    }
}
