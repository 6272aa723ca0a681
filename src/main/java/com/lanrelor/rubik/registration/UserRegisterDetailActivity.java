/*
 * Shows one registration record and lets the user act on it, with the intent extra "type" choosing
 * the mode: 0 for a booked order that may be cancelled, 1 for a freshly created order whose button
 * returns home. onCreate binds the views, restores or reads type and registerId, then sets the
 * header and starts UserBookHistoryDetailTask. onLoadFinish fills the key/value list from the
 * loaded model. In mode 0 the submit button opens a confirm dialog, and its positive answer starts
 * CancelRegisterTask with registerId and the phone stored through setPhone. Back, and the button
 * in mode 1, always open the home activity and finish this one.
 */
package com.lanrelor.rubik.registration;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.adapter.RegisterDetailKeyValueAdapter;
import com.lanrelor.rubik.registration.model.UserRegisterDetailModel;
import com.lanrelor.rubik.registration.task.CancelRegisterTask;
import com.lanrelor.rubik.registration.task.UserBookHistoryDetailTask;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.widget.LinearListView;

import java.util.ArrayList;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.model.KeyValueModel;
import zj.health.patient.utils.UIHelper;

public class UserRegisterDetailActivity extends BaseLoadViewActivity<UserRegisterDetailModel> implements DialogInterface.OnClickListener, View.OnClickListener {
	Button submit;
	TextView tag;
	LinearListView list;
	/**
	 * Mode taken from the intent extra "type". Only 0 and 1 are handled: any other value sets no
	 * title or button text, and both click handlers then do nothing.
	 */
	int type;
	int registerId;

	private final String UNREGISTER_FLAG = "0";

	String order_id;
	String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register_detail);
		// These three calls keep this order because init() writes to submit and tag, which must
		// already be bound, and switches on type, which must already be read.
		initView();
		init(savedInstanceState);
		init();
	}

	private void initView() {
		submit = ButterKnife.findById(this, R.id.submit);
		tag = ButterKnife.findById(this, R.id.register_tip);
		list = ButterKnife.findById(this, R.id.list_view);
		submit.setOnClickListener(this);
	}

	private void init(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			// Missing extras default to 0, so an intent without "type" opens the cancellable mode
			// and one without "id" asks for registerId 0.
			type = getIntent().getIntExtra("type", 0);
			registerId = getIntent().getIntExtra("id", 0);
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
	}

	private void init() {
		switch (type) {
		case 0:
			new HeaderView(this).setTitle(R.string.register_info);
			submit.setText(R.string.register_cancle);
			break;
		case 1:
			new HeaderView(this).setHome().setTitle(R.string.register_info);
			submit.setText(R.string.back_home);
			break;
		}
		tag.setText(R.string.register_detail_tag);
		new UserBookHistoryDetailTask(this, this).setClass(registerId).requestIndex();
	}

	@Override
	public void onBackPressed() {
		// Back never returns to the previous screen; it always goes home through backToHome.
		backToHome();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	@Override
	protected int loadResId() {
		return R.id.register_detail_loading;
	}

	@Override
	protected int contentResId() {
		return R.id.register_detail_content;
	}

	@Override
	public void onLoadFinish(UserRegisterDetailModel detail) {
		switch (type) {
		// 显示预约挂号订单详细信息
		case 0:
			book(detail);
			// The cancel button stays visible only when is_able_delete equals UNREGISTER_FLAG
			// exactly. A null or any other value hides it.
			if (!UNREGISTER_FLAG.equals(detail.is_able_delete)) {
				submit.setVisibility(View.GONE);
			}
			break;
		// 显示预创建挂号订单信息
		case 1:
			book(detail);
			break;
		}
	}

	private void book(UserRegisterDetailModel info) {
		// Rows appear in this fixed order. The two labels padded with two spaces are the patient
		// name and the status.
		ArrayList<KeyValueModel> items = new ArrayList<KeyValueModel>();
		KeyValueModel.fillKeyValueList(items, getString(R.string.register_doctor_dept), info.dept_name);
		KeyValueModel.fillKeyValueList(items, getString(R.string.register_doctor_name), info.doct_name);
		KeyValueModel.fillKeyValueList(items, getString(R.string.register_doctor_look_time), info.date);
		KeyValueModel.fillKeyValueList(items, getString(R.string.register_seq_code), info.reg_no);
		KeyValueModel.fillKeyValueList(items, getString(R.string.register_patient_name) + "  ", info.name);
		KeyValueModel.fillKeyValueList(items, getString(R.string.register_patient_idcard), info.id_card);
		KeyValueModel.fillKeyValueList(items, getString(R.string.register_patient_phone), info.phone);
		KeyValueModel.fillKeyValueList(items, getString(R.string.register_status) + "  ", info.status);
		list.setAdapter(new RegisterDetailKeyValueAdapter(this, items));
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setOrderId(String order_id) {
		this.order_id = order_id;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (type) {
		// 取消预约挂号
		case 0:
			if (which == DialogInterface.BUTTON_POSITIVE) {
				// phone is whatever setPhone last stored, and null until then. Other dialog
				// buttons, and any type but 0, do nothing.
				new CancelRegisterTask(this, this).setClass(registerId, phone).requestIndex();
			}
			break;
		}
	}

	private void backToHome() {
		ActivityUtils.startActivity(this, AppContext.appContext().home());
		finish();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.submit) {
			switch (type) {
			case 0:
				// Cancelling goes through a confirmation dialog with this activity passed in as
				// its listener, so its button clicks arrive at onClick(DialogInterface, int)
				// above.
				UIHelper.cancel(this, this).show();
				break;
			case 1:
				backToHome();
				break;
			}
		}
	}
}
