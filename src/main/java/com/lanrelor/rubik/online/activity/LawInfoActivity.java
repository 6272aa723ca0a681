/*
 * Shows the liability statement as eight text blocks filled from string resources. The literal
 * words "hospital" and "app" in them are replaced by this build's hospital name and app label. The
 * first two blocks get both names, the next two get only the hospital name, and the last four get
 * only the app name.
 */
package com.lanrelor.rubik.online.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lanrelor.expertonline.R;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.utils.Utils;

/*
 *  责任声明
 * */
public class LawInfoActivity extends BaseActivity {

	private HeaderView headerView;
	private TextView law1_ha;
	private TextView law2_ha;
	private TextView law3_h;
	private TextView law4_h;
	private TextView law5_a;
	private TextView law6_a;
	private TextView law7_a;
	private TextView law8_a;
	
	/**
	 * String.replace swaps every occurrence of these literal words, case-sensitively, not just the
	 * first one.
	 */
	public final String TAG_HOSPITAL = "hospital";
	public final String TAG_APP = "app";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ask_online_statement_detail);

		// header
		headerView = new HeaderView(this);
		headerView.setTitle(R.string.ask_online_law_info);
		
		initView();
	}

	private void initView() {
		// The hospital name is read from the resource that Utils.getResId gives for the
		// hospital_name attribute.
		String hospital_name = getString(Utils.getResId(this, R.attr.hospital_name));
		// getString needs the application label to be a string resource. A labelRes of 0 makes it
		// throw Resources.NotFoundException.
		String app_name = getString(getApplicationInfo().labelRes);
		law1_ha = ButterKnife.findById(this, R.id.law_1);
		law1_ha.setText(getString(R.string.ask_online_law_content_1).replace(TAG_HOSPITAL, hospital_name).replace(TAG_APP, app_name));
		law2_ha = ButterKnife.findById(this, R.id.law_2);
		law2_ha.setText(getString(R.string.ask_online_law_content_1_1).replace(TAG_HOSPITAL, hospital_name).replace(TAG_APP, app_name));
		law3_h = ButterKnife.findById(this, R.id.law_3);
		law3_h.setText(getString(R.string.ask_online_law_content_3_1).replace(TAG_HOSPITAL, hospital_name));
		law4_h = ButterKnife.findById(this, R.id.law_4);
		law4_h.setText(getString(R.string.ask_online_law_content_4_2).replace(TAG_HOSPITAL, hospital_name));
		law5_a = ButterKnife.findById(this, R.id.law_5);
		law5_a.setText(getString(R.string.ask_online_law_content_2_1).replace(TAG_APP, app_name));
		law6_a = ButterKnife.findById(this, R.id.law_6);
		law6_a.setText(getString(R.string.ask_online_law_content_4).replace(TAG_APP, app_name));
		law7_a = ButterKnife.findById(this, R.id.law_7);
		law7_a.setText(getString(R.string.ask_online_law_content_5_1).replace(TAG_APP, app_name));
		law8_a = ButterKnife.findById(this, R.id.law_8);
		law8_a.setText(getString(R.string.ask_online_law_content_7_1).replace(TAG_APP, app_name));
	}
}
