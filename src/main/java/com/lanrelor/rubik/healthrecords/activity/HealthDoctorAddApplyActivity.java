/*
 * Sends a request to add a doctor, with a message the user types. The doctor's barcode arrives in
 * the launching intent from HealthDoctorAddMainActivity's scan result. Clicking submit checks that
 * the message is not empty, then runs DoctorInvatationNewTask. On success, onLoadFinish flags
 * HealthDoctorMainActivity to reload its list, reopens the add-doctor screen and closes this one.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorGroupModel;
import com.lanrelor.rubik.healthrecords.task.DoctorInvatationNewTask;
import com.pelvofen.utils.ActivityUtils;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.Toaster;

public class HealthDoctorAddApplyActivity extends BaseLoadingActivity<ListItemDoctorGroupModel> implements View.OnClickListener {
	String barcode;

	EditText content;
	Button submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_add_doctor_apply);

		init(savedInstanceState);

		new HeaderView(this).setTitle(R.string.health_data_add_doctor_apply);
	}

	private void init(Bundle savedInstanceState) {
		// A null bundle means a fresh launch, so the barcode is read from the intent; otherwise
		// Icepick restores state from the bundle.
		if (savedInstanceState == null) {
			barcode = getIntent().getStringExtra("barcode");
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}

		content = ButterKnife.findById(this, R.id.content);
		submit = ButterKnife.findById(this, R.id.submit);
		submit.setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	/**
	 * An empty message only shows a tip and sends nothing; any non-empty text, even whitespace, is
	 * sent together with the barcode.
	 */
	public void submit() {
		if (TextUtils.isEmpty(content.getText().toString())) {
			Toaster.show(this, R.string.health_data_add_doctor_apply_tip_msg);
		} else {
			new DoctorInvatationNewTask(this, this).setParams(barcode, content.getText().toString()).requestIndex();
		}
	}

	@Override
	public void onLoadFinish(ListItemDoctorGroupModel model) {
		Toaster.show(this, R.string.health_data_add_doctor_apply_success);
		// Setting the static flag makes HealthDoctorMainActivity refresh its first tab the next
		// time it resumes.
		HealthDoctorMainActivity.is_load = true;
		ActivityUtils.startActivity(this, HealthDoctorAddMainActivity.class);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit) {
			submit();
		}
	}
}
