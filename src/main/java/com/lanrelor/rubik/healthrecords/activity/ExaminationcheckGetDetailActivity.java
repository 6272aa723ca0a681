/*
 * Shows one examination report. onCreate wires the views, hides the send, seek and "nomorl"
 * buttons, stores the barcode, fills the report id and shows a spinner. onRequestFinished receives
 * a response: id 1001 closes the screen, and any other id goes to detailFinish. detailFinish reads
 * return_params.obj and, on the UI thread, dismisses the spinner and fills the fields through
 * initView when ret_code is 0.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.db.AccessInfoHelper;
import com.lanrelor.rubik.healthrecords.db.ExzaminInfo;
import com.lanrelor.rubik.healthrecords.db.ExzaminInfoHelper;
import com.lanrelor.rubik.healthrecords.db.FullCheckInfo;
import com.pelvofen.utils.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

import zj.health.patient.activitys.base.BaseActivity;

public class ExaminationcheckGetDetailActivity extends BaseActivity {

	Button back;
	Button settings;

	Button nomorl;
	Button setting;
	ProgressDialog mProgressDialog;

	View mFooter;

	
	String barcode="";
	TextView report_id;
	TextView report_name;
	Button sendReportButton;
	Button seekReportButton;
	TextView report_result;
	TextView report_time;
	TextView report_consult;
	JSONObject returnCode;

	ExzaminInfo exzaminInfo;
	ExzaminInfoHelper exzaminInfoHelper;

	AccessInfoHelper infoHelper;

	FullCheckInfo fullCheckInfo;

	int count=0;
	int j=0;
	/**
	 * Stays -1 until initView reads examination_id, and it is -1 again when that key is missing.
	 */
	int SAMPLEID=-1;
	/**
	 * Back only dismisses the spinner while it is showing; any other key returns false without
	 * reaching the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// 返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 进度条
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
		}
		return handled;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exzamin_report_detail);
		mProgressDialog = new ProgressDialog(this);
		/* 风格 */
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		/* 是否可以取消 */
		mProgressDialog.setCancelable(true);
		/* 设置文字 */
		mProgressDialog.setMessage(getResources().getText(R.string.ui_temp8)
				.toString());

		back = (Button) findViewById(R.id.back);
		back.setBackgroundResource(R.drawable.btn_back);

		settings = (Button) findViewById(R.id.settings);
		settings.setVisibility(View.GONE);
		sendReportButton = (Button)findViewById(R.id.send_report);
		seekReportButton = (Button)findViewById(R.id.seek_report);
		ViewUtils.setGone(sendReportButton, true);
		ViewUtils.setGone(seekReportButton, true);

		nomorl = (Button) findViewById(R.id.nomorl);
		nomorl.setBackgroundResource(R.drawable.btn_expert);
		nomorl.setText(getResources().getText(R.string.phone_report_temp2)
				.toString());
		nomorl.setVisibility(View.GONE);
		nomorl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 设置 重新询问
				askAgain();

			}
		});

		// 项目编号
		barcode = getIntent().getStringExtra("barcode");
		report_id = (TextView) findViewById(R.id.report_id);

		// 项目名称
		report_name = (TextView) findViewById(R.id.report_name);

		//报告结果
		report_result = (TextView) findViewById(R.id.report_result);

		//检查日期
		report_time = (TextView) findViewById(R.id.report_time);

		//检查意见
		report_consult = (TextView) findViewById(R.id.report_consult);

		final JSONObject obj = new JSONObject();

		report_id.setText(getIntent().getStringExtra("barcode"));
		
		try {
			obj.put("name", getIntent().getStringExtra("name"));
			obj.put("barcode", getIntent().getStringExtra("barcode"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		
		// The spinner can be cancelled, and it stays up until detailFinish dismisses it or the
		// user presses back.
		mProgressDialog.show();
		
	}

	public void onRequestFinished(JSONObject obj, int id) {
		if (id == 1001)
			finish();
		else
			detailFinish(obj);
	}

	private void detailFinish(final JSONObject obj) {

		try {

			// getJSONObject throws when return_params is missing; the exception is caught below
			// and the spinner is left showing.
			returnCode = obj.getJSONObject("return_params").optJSONObject("obj");
	
			// Posting to the UI thread means the view changes run correctly when the caller is on
			// another thread.
			runOnUiThread(new Runnable() {
				public void run() {
					// 服务器返回错误
					if (obj.optJSONObject("return_params").optInt("ret_code") != 0) {
						// 关闭进度条
						mProgressDialog.dismiss();

					} else {
						// 关闭进度条
						mProgressDialog.dismiss();
						initView();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void askAgain() {

	}

	/**
	 * optString returns an empty string for missing keys, so an absent field shows as blank. The
	 * "nomorl" button only becomes visible here.
	 */
	private void initView() {
		nomorl.setVisibility(View.VISIBLE);
		report_name.setText(returnCode.optString("item_name"));
		report_time.setText(returnCode.optString("check_date"));
		report_result.setText(returnCode.optString("result"));
		report_consult.setText(returnCode.optString("conclusion"));
		SAMPLEID=returnCode.optInt("examination_id", -1);
	}

	/**
	 * Every error code falls through to the default and is ignored.
	 */
	public void showErrorMessage(int errorCode, Message msg) {
		switch (errorCode) {

		default:
			return;
		}
	}

}
