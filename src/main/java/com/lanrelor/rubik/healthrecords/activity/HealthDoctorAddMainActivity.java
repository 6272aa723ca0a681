/*
 * Entry screen for adding a doctor. It requests a doctor list with DoctorAddListTask on creation
 * and shows the result through HealthDataAddDoctorListAdapter. One button opens the
 * invitation-code screen and the header's right button opens search. The other button starts
 * BarCodeActivity; a scanned barcode is passed on to HealthDoctorAddApplyActivity, where the
 * request message is written.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.BarCodeActivity;
import com.lanrelor.rubik.healthrecords.adapter.HealthDataAddDoctorListAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemAddDoctorModel;
import com.lanrelor.rubik.healthrecords.task.DoctorAddListTask;

import java.util.ArrayList;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

public class HealthDoctorAddMainActivity extends BaseLoadViewActivity<ArrayList<ListItemAddDoctorModel>> implements View.OnClickListener {
	long class_id;

	ListView list;

	ImageButton sys;
	ImageButton yqm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_health_data_add_doctor_main);

		// The header must be built before initData looks up header_right_small.
		new HeaderView(this).setTitle(R.string.health_data_invitationclde_title).setRightBackgroud(R.drawable.btn_title_search);

		initData();
	}

	private void initData() {
		findViewById(R.id.header_right_small).setOnClickListener(this);

		sys = ButterKnife.findById(this, R.id.sys);
		sys.setOnClickListener(this);
		yqm = ButterKnife.findById(this, R.id.yqm);
		yqm.setOnClickListener(this);

		list = ButterKnife.findById(this, R.id.list);

		new DoctorAddListTask(this, this).requestIndex();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the scan request (100) that comes back with result 200 and data is forwarded; a
		// cancelled scan or other result does nothing.
		if (requestCode == 100 && resultCode == 200 && data != null) {
			Intent intent = new Intent(this, HealthDoctorAddApplyActivity.class);
			intent.putExtra("barcode", data.getStringExtra("barcode"));
			startActivityForResult(intent, 1001);
		}
	}

	public void yqm() {
		Intent intent = new Intent(this, HealthInvitationcodeGetActivity.class);

		startActivity(intent);
	}

	public void sys() {
		Intent openCameraIntent = new Intent(this, BarCodeActivity.class);
		// type "1" is passed to BarCodeActivity as a string extra, and request code 100 is what
		// onActivityResult matches on.
		openCameraIntent.putExtra("type", "1");
		startActivityForResult(openCameraIntent, 100);
	}

	public void search() {
		startActivity(new Intent(this, HealthDoctorAddSearchActivity.class));
	}

	@Override
	public void onLoadFinish(ArrayList<ListItemAddDoctorModel> models) {
		HealthDataAddDoctorListAdapter adapter = new HealthDataAddDoctorListAdapter(this, models);
		list.setAdapter(adapter);
	}

	/**
	 * These ids tell the base class which view stands for loading and which for content while the
	 * task runs.
	 */
	@Override
	protected int loadResId() {
		return R.id.loading_view;
	}

	@Override
	protected int contentResId() {
		return R.id.content_view;
	}

	/**
	 * Dispatches by view id. This listener is attached to the two buttons and to the header's
	 * right button.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.yqm) {
			yqm();
		} else if (v.getId() == R.id.sys) {
			sys();
		} else if (v.getId() == R.id.header_right_small) {
			search();
		}
	}
}
