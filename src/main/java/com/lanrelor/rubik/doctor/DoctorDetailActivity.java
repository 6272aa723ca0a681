/*
 * Doctor detail screen: the id and name arrive as intent extras or come back from saved state. The
 * name becomes the header title, and the id drives a DoctorDetailTask whose result is rendered in
 * onLoadFinish. The screen shows the photo, name, position, speciality, and clinic times and
 * registration fees for three tiers (special, expert, common), with blank values replaced by a
 * no-data text. Fields are saved and restored through the Icepick Bundles helper.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.doctor.model.DoctorDetail;
import com.lanrelor.rubik.doctor.task.DoctorDetailTask;
import com.lanrelor.rubik.doctor_zhejiangshenrenmin.R;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.utils.Utils;

/**
 * 医生详情
 */
public class DoctorDetailActivity extends BaseLoadViewActivity<DoctorDetail> {
    /**
     * Package-private so DoctorDetailActivity$$Icicle in the same package can read and write it;
     * it holds the doctor id passed in the class_id extra.
     */
    long class_id;
    String class_name;

    NetworkedCacheableImageView imageView;
    TextView name;
    TextView position;
    TextView good;
    //special
    TextView tv_special_fee;
    TextView tv_special_time;
    //expert
    TextView tv_expert_fee;
    TextView tv_expert_time;
    //common
    TextView tv_common_fee;
    TextView tv_common_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_detail);
        // Order matters: views are looked up after setContentView, and init runs before the header
        // and the task because both need class_name and class_id.
        ui();
        init(savedInstanceState);
        new HeaderView(this).setTitle(class_name);
        new DoctorDetailTask(this, this)
                .setClass(class_id)
                .requestIndex();
    }

    private void ui() {
        imageView = ButterKnife.findById(this, R.id.doctor_detail_photo);
        name = ButterKnife.findById(this, R.id.doctor_detail_name);
        position = ButterKnife.findById(this, R.id.doctor_detail_position);
        good = ButterKnife.findById(this, R.id.doctor_detail_good_at);
        tv_special_time = ButterKnife.findById(this, R.id.tv_special_time);
        tv_special_fee = ButterKnife.findById(this, R.id.tv_special_fee);
        tv_expert_time = ButterKnife.findById(this, R.id.tv_expert_time);
        tv_expert_fee = ButterKnife.findById(this, R.id.tv_expert_fee);
        tv_special_time = ButterKnife.findById(this, R.id.tv_special_time);
        tv_common_time = ButterKnife.findById(this, R.id.tv_common_time);
        tv_common_fee = ButterKnife.findById(this, R.id.tv_common_fee);
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // Falls back to 0 when the extra is missing, and that value is then sent to the task
            // as it is.
            class_id = getIntent().getLongExtra("class_id", 0);
            class_name = getIntent().getStringExtra("class_name");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    /**
     * The loading view and content scroll view ids inside layout_doctor_detail are handed to the
     * base class.
     */
    @Override
    protected int loadResId() {
        return R.id.doctor_detail_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.doctor_detail_scroll;
    }

    @Override
    public void onLoadFinish(DoctorDetail model) {
        name.setText(model.name);
        position.setText(model.position);
        good.setText(model.especial_skill);
        // Each text goes through returnBlankIfNull first, so the format string never receives
        // null.
        tv_special_time.setText(getString(R.string.doctor_clinic_time_special, returnBlankIfNull(model.specialTimeStr)));
        tv_special_fee.setText(getString(R.string.doctor_register_fee, returnBlankIfNull(model.special_register_fee)));
        tv_expert_time.setText(getString(R.string.doctor_clinic_time_expert, returnBlankIfNull(model.expert_timeStr)));
        tv_expert_fee.setText(getString(R.string.doctor_register_fee, returnBlankIfNull(model.expert_register_fee)));
        tv_common_time.setText(getString(R.string.doctor_clinic_time, returnBlankIfNull(model.timeStr)));
        tv_common_fee.setText(getString(R.string.doctor_register_fee, returnBlankIfNull(model.register_fee)));

        imageView.loadImage(model.photo, new PicassoBitmapOptions(imageView)
                .placeholder(Utils.getResId(imageView, R.attr.bg_default_doctor)), null);

    }

    // Returns the "no data" text for null or blank values
    private String returnBlankIfNull(String str) {
        // For example, null or "  " (trimmed length 0) yields doctor_no_data, while "12" is
        // returned as it is.
        return str == null || str.trim().length() <= 0 ? getString(R.string.doctor_no_data) : str;
    }
}
