/*
 * Collects a patient name, barcode and date range, then opens a report list screen for assay
 * reports (type 0) or examination reports (type 1). newInstance puts the type into the arguments.
 * onCreate builds both date pickers once, and onClick shows them. The submit button stays disabled
 * until both text fields hold text. When ReportSearchActivity.rememberUser is set, the name is
 * loaded from shared preferences when the view is created and saved again on submit, under a key
 * chosen by type.
 */
package com.lanrelor.rubik.report.zjsrm;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.report_zjsrm.R;

import java.util.Calendar;

import butterknife.ButterKnife;
import zj.health.patient.activitys.base.BaseFragment;
import zj.health.patient.utils.DateUtils;

public class ReportSearchFragment extends BaseFragment implements View.OnClickListener {
	Button submit;
	EditText name;
	EditText barcode;
	TextView timeStart;
	TextView timeEnd;
	/**
	 * 0 selects assay reports and 1 selects examination reports; the value picks both the target
	 * activity in submit and the preference key for the remembered name.
	 */
	int type;
	String number;
	
	private final String USERS = "users";
	private final String ASSAY_USER = "assay_user";
	private final String EXAMITION_USER = "examition_users";
	private DatePickerDialog startDialog;
	private DatePickerDialog endDialog;
	/**
	 * startCal and endCal hold the accepted range. The start listener rejects any date after
	 * endCal, and the end listener rejects any date before startCal, so dates accepted through the
	 * pickers keep start no later than end.
	 */
	private Calendar startCal;
	private Calendar endCal;

	public static ReportSearchFragment newInstance(int type) {
		ReportSearchFragment fragment = new ReportSearchFragment();
		Bundle b = new Bundle();
		b.putInt("type", type);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are read only on first creation; on re-creation the state comes from Icepick's
		// Bundles instead.
		if(savedInstanceState == null){
			Bundle b = getArguments();
			if(b == null) return;
			type = b.getInt("type");
		}else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
		initDialog();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_fragment_report, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		submit = ButterKnife.findById(view, R.id.submit);
		name = ButterKnife.findById(view, R.id.name_input);
		barcode = ButterKnife.findById(view, R.id.barcode_input);
		timeStart = ButterKnife.findById(view, R.id.time_start);
		timeStart.setOnClickListener(this);
		timeEnd = ButterKnife.findById(view, R.id.time_end);
		timeEnd.setOnClickListener(this);
		submit.setOnClickListener(this);
		// Set once here for the initial field contents, then kept current by the watcher below
		// after every edit.
		submit.setEnabled(isEnable());
		
		TextWatcher submitEnableWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				submit.setEnabled(isEnable());
			}
		};
		
		name.addTextChangedListener(submitEnableWatcher);
		barcode.addTextChangedListener(submitEnableWatcher);
		
		// setText in initUser fires the watcher, so submit is re-evaluated for the remembered
		// name.
		if (ReportSearchActivity.rememberUser) {
			initUser(type);
		}
	}

	private boolean isEnable() {
		// Both fields must be non-empty; a name with no barcode, or a barcode with no name, keeps
		// submit disabled.
		return !TextUtils.isEmpty(name.getText())&&!TextUtils.isEmpty(barcode.getText());
	}
	
	private void initDialog(){
		// The start picker opens one year back from the current date and the end picker opens at
		// the current date.
		startCal = Calendar.getInstance();
		startCal.add(Calendar.YEAR, -1);
		
		endCal = Calendar.getInstance();
		
		DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
				// picked keeps the current time of day with the chosen date. So choosing today
				// does not compare as after a fresh Calendar.getInstance(), while tomorrow does
				// and is rejected. A rejected date only shows a toast, leaving startCal and the
				// label unchanged.
				Calendar picked = Calendar.getInstance();
				picked.set(year, monthOfYear, dayOfMonth);
				if (picked.after(Calendar.getInstance())) {
					Toast.makeText(getActivity(), R.string.tip_time_after_today, Toast.LENGTH_SHORT).show();
					
				}else if (picked.after(endCal)) {
					Toast.makeText(getActivity(), R.string.tip_time_after_endday, Toast.LENGTH_SHORT).show();
				}else {
					startCal = picked;
					timeStart.setText(DateUtils.yearMonthDay(startCal.getTime()));
				}
			}
		};
		
		DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
				Calendar picked = Calendar.getInstance();
				picked.set(year, monthOfYear, dayOfMonth);
				if (picked.after(Calendar.getInstance())) {
					Toast.makeText(getActivity(), R.string.tip_time_after_today, Toast.LENGTH_SHORT).show();
				}else if(picked.before(startCal)){
					Toast.makeText(getActivity(), R.string.tip_time_after_endday, Toast.LENGTH_SHORT).show();
				}
				else {
					endCal = picked;
					timeEnd.setText(DateUtils.yearMonthDay(endCal.getTime()));
				}
			}
		};
		
		startDialog = new DatePickerDialog(getActivity(), startDateListener, startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH));
		endDialog = new DatePickerDialog(getActivity(), endDateListener, endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH));
	}
	
	private void submit(){
		// The name is saved before launching, and only when remembering is on.
		if (ReportSearchActivity.rememberUser) {
			rememberUser(type);
		}
		
		Intent intent = new Intent();
		// Any other type leaves the intent without a target class.
		switch (type) {
		case 0:
			intent.setClass(getActivity(), ReportAssayListActivity.class);
			break;

		case 1:
			intent.setClass(getActivity(), ReportExaminationListActivity.class);
			break;
		default:
			break;
		}
		intent.putExtra("patientName", name.getText().toString());
		intent.putExtra("patientCode", barcode.getText().toString());
		// The dates are sent as the label text, which is the DateUtils.yearMonthDay form once a
		// date has been picked.
		intent.putExtra("start_time", timeStart.getText().toString());
		intent.putExtra("end_time", timeEnd.getText().toString());
		startActivity(intent);
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.submit) {
			submit();
		} else if (id == R.id.time_start) {
			startDialog.show();
		} else if (id == R.id.time_end) {
			endDialog.show();
		}
	}
	
	private void initUser(int type){
		// Both types share the users preferences file and differ only in key, so the assay name
		// and the examination name are remembered separately.
		SharedPreferences pf = getActivity().getSharedPreferences(USERS, Context.MODE_PRIVATE);
		if(pf != null){
			switch (type) {
			case 0:// 化验
				// A missing key yields null, which the EditText shows as empty text.
				name.setText(pf.getString(ASSAY_USER, null));
				break;

			case 1:
				name.setText(pf.getString(EXAMITION_USER, null));
				break;
				
			default:
				break;
			}
		}
	}
	
	private void rememberUser(int type){
		SharedPreferences pf = getActivity().getSharedPreferences(USERS, Context.MODE_PRIVATE);
		if(pf != null){
			SharedPreferences.Editor editor =pf.edit();
			switch (type) {
			case 0:
				editor.putString(ASSAY_USER, name.getText().toString());
				break;
			case 1:
				editor.putString(EXAMITION_USER, name.getText().toString());
				break;
			default:
				break;
			}
			// commit writes synchronously, so the value is stored before startActivity runs.
			editor.commit();
		}
	}
}
