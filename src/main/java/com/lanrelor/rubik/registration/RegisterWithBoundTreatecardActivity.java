/*
 * Confirms and submits one doctor's schedule slot for a patient, filling the card details from the
 * last successful registration or from the card picker screen. On first creation the schedule and
 * the doctor and department labels come from intent extras; on recreation
 * Bundles.restoreInstanceState is used instead. init then fills the labels, fee and card panel,
 * and initPopup puts the default slot into yyxh. Submit sends the schedule id, contact, card and
 * yyxh through RegisterTask, and onLoadFinish saves the contact fields to preferences and opens
 * the registration detail. Back and the header button both ask for confirmation before finishing.
 */
package com.lanrelor.rubik.registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.registration.model.DoctorScheduleTimePair;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorSchedule;
import com.lanrelor.rubik.registration.model.RegisterResult;
import com.lanrelor.rubik.registration.task.RegisterTask;
import com.pelvofen.valid.ValidUtils;
import com.pelvofen.widget.titlepup.ActionItem;
import com.pelvofen.widget.titlepup.TitlePopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.utils.Toaster;

public class RegisterWithBoundTreatecardActivity extends BaseLoadingActivity<RegisterResult> implements View.OnClickListener {

    /**
     * Matched in onActivityResult to recognise the card picker's reply.
     */
    private final int REQUEST_TREATECARD = 10;
	private final String ACTION_SELECT_TREATECARD = "select_treate_card";
	/**
	 * This is the name of the private preferences file holding the last successfully registered
	 * patient's details. onLoadFinish writes the keys name, phone, idCard and mediCard, and init
	 * reads them back.
	 */
	private final String MD = "medi_card";
	
    private TextView depart, docDate, docType, serial, docName, docPrice;
    private Button submit;
    private TextView TV_name;
    private EditText ET_phone;
    private TextView TV_treateCard;
    private TextView TV_idCard;
    private RelativeLayout area_select;
    private RelativeLayout area_add;

    private SharedPreferences mediCard;
	
    private String yyxh; // 预约序号
    private Button currentTime; // 当前显示的时间

    private TitlePopup popup;
    
    ListItemRegisterDoctorSchedule schedule;
    String doctorName;
    String doctorPositon;
    String deptName;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_auto_treate);
        new HeaderView(this).setTitle(R.string.register_top_title2);
        // The launching intent must carry a schedule extra, because init dereferences schedule
        // fields unconditionally.
        if(savedInstanceState == null){
            schedule = getIntent().getExtras().getParcelable("schedule");
            doctorName = getIntent().getExtras().getString("doctorName");
            doctorPositon = getIntent().getExtras().getString("doctorPosition");
            deptName = getIntent().getExtras().getString("deptName");
        }
        else{
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK reply from the card picker is handled; a cancelled pick or a null model
		// leaves the current details unchanged.
		if (requestCode == REQUEST_TREATECARD && resultCode == Activity.RESULT_OK) {
			//选择就诊卡返回记录
			TreateCardModel model = data.getParcelableExtra("data");
			if(model != null){
	    		// This is the same switch from the add-card prompt to the filled card panel that
	    		// init makes when saved details exist.
	    		area_select.setVisibility(View.VISIBLE);
	    		area_add.setVisibility(View.GONE);
	    		
	    		TV_name.setText(model.name);
	    		ET_phone.setText(model.phone);
	    		TV_idCard.setText(model.id_card);
	    		TV_treateCard.setText(model.patient_id);
			}
		}
	}
   
    private void init(){
    	mediCard = getSharedPreferences(MD, Context.MODE_PRIVATE);
    	
        findViewById(R.id.header_left_small).setOnClickListener(this);
        depart = ButterKnife.findById(this, R.id.register_submit_doctor_depart);
        docName = ButterKnife.findById(this, R.id.register_submit_doctor_name);
        docType = ButterKnife.findById(this, R.id.register_submit_doctor_type);
        docPrice = ButterKnife.findById(this, R.id.register_submit_doctor_price);
        docDate = ButterKnife.findById(this, R.id.register_submit_doctor_time);
        currentTime = ButterKnife.findById(this, R.id.register_submit_doctor_admit_date);
        serial = ButterKnife.findById(this, R.id.register_serial);
        this.findViewById(R.id.register_submit_doctor_admit_date).setOnClickListener(this);

		area_add = ButterKnife.findById(this, R.id.add_treate_card);
		area_select = ButterKnife.findById(this, R.id.select_treate_card);
		area_add.setOnClickListener(this);
		area_select.setOnClickListener(this);
		
		TV_name = ButterKnife.findById(this, R.id.name);
		ET_phone = ButterKnife.findById(this, R.id.phone);
		TV_treateCard = ButterKnife.findById(this, R.id.treate_card);
		TV_idCard = ButterKnife.findById(this, R.id.id_card);
		submit = ButterKnife.findById(this, R.id.submit);
		submit.setOnClickListener(this);
		
		// Submit is enabled only while the phone field is non-empty. A later setText on the phone,
		// in init or onActivityResult, also fires this watcher, so prefilling a saved phone
		// enables submit.
		ET_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable edit) {
				if(TextUtils.isEmpty(ET_phone.getText().toString())){
					submit.setEnabled(false);
				}else{
					submit.setEnabled(true);
				}
				
			}
		});
		
		depart.setText(deptName);
		docName.setText(doctorName);
		docType.setText(doctorPositon);
		// castToDouble turns null or unparsable fees into 0, so a clinic_fee of "10" and a
		// regist_fee of "abc" give 10.0. Because Double.toString is used, a fee of 15 shows as
		// "15.0".
		double fee = castToDouble(schedule.clinic_fee) + castToDouble(schedule.regist_fee);
		docPrice.setText(getString(R.string.fee, Double.toString(fee))); // 诊疗费加挂号费
		docDate.setText(schedule.pre_date);

		// Any stored entry means a registration succeeded before, so its details prefill the card
		// panel; absent keys fall back to empty strings.
		if(!mediCard.getAll().isEmpty()){
    		area_select.setVisibility(View.VISIBLE);
    		area_add.setVisibility(View.GONE);
    		
    		TV_name.setText(mediCard.getString("name", ""));
    		ET_phone.setText(mediCard.getString("phone", ""));
    		TV_treateCard.setText(mediCard.getString("mediCard", ""));
    		TV_idCard.setText(mediCard.getString("idCard", ""));
		}
    	
		initPopup();
	}

    private void initPopup() {
		// The slot UI depends on the size of schedule.nos. An empty or null list builds no popup
		// and leaves yyxh null, one slot is shown as fixed text, and more slots get a popup list.
		// Whenever slots exist, the first one is the default.
		List<DoctorScheduleTimePair> pairs = schedule.nos;
		if(pairs == null){ // 时间列表为空
			return;
		}

		if(pairs.size() > 1){ // 多个时间则用弹出列表选择
			popup = new TitlePopup(this, R.layout.layout_register_time);
			popup.setDirection(4);
			popup.setListresId(R.id.list_view); // 设置ListView显示ID
			popup.setItemLayoutId(R.layout.list_item_symptom_age); // ListView每项布局
			popup.setItemContentId(R.id.symptom_list_item_age); // ListView每项中的字段名称
			popup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener(){
				//监听列表项
				@Override
				public void onItemClick(ActionItem item, int position) {
					currentTime.setText(item.getText());
					// The popup position indexes schedule.nos directly, which works because the
					// actions were added in list order.
					yyxh = schedule.nos.get(position).source;
				}
            });

			// Each label is the slot source, plus two spaces and the first five characters of
			// source_view when that is non-empty and isScheduleIndexOnly is off. For example,
			// source "3" with source_view "08:30-09:00" becomes "3  08:30".
			String[] times = new String[pairs.size()];
			for (int i = 0; i < pairs.size(); i++) {
				DoctorScheduleTimePair temp = pairs.get(i);
				String time = temp.source_view;
				if(RegisterNoteActivity.isScheduleIndexOnly){
					times[i] = temp.source;
				}else if(!TextUtils.isEmpty(time)){
					if(time.length()>4){
						time = time.substring(0, 5);
					}
					times[i] = temp.source + "  " + time;
				}else{
					times[i] = temp.source;
				}
			}

			popup.addActions(times);//给PopupWindow添加项目
			// The default label repeats the same rule for the first slot, so the button text
			// matches its popup entry.
			String tm = pairs.get(0).source_view;
			if(RegisterNoteActivity.isScheduleIndexOnly){
				tm = pairs.get(0).source;
			}else if(!TextUtils.isEmpty(tm)){
				if(tm.length()>4){
					tm = tm.substring(0, 5);
				}
				tm = pairs.get(0).source + "  " + tm;
			}else{
				tm = pairs.get(0).source;
			}
			currentTime.setText(tm);
			yyxh = pairs.get(0).source;
		}else if(pairs.size() == 1){ // 只有一个时间则显示文本
			serial.setVisibility(View.VISIBLE);
			currentTime.setVisibility(View.GONE);
			String tm = pairs.get(0).source_view;
			// The single-slot label uses a different rule: it shows the shortened source_view
			// alone, falls back to source only when source_view is empty, and ignores
			// isScheduleIndexOnly.
			tm = TextUtils.isEmpty(tm)?pairs.get(0).source:(tm.length()>4?tm.substring(0, 5):tm);
			serial.setText(tm);
			yyxh = pairs.get(0).source;
		}
	}

    @Override
    public void onLoadFinish(RegisterResult t) {
		// Saves the fields as displayed when the result arrives. commit writes synchronously,
		// before the detail screen starts.
		SharedPreferences.Editor editor = mediCard.edit();
		editor.putString("name", TV_name.getText().toString());
		editor.putString("phone", ET_phone.getText().toString());
		editor.putString("idCard", TV_idCard.getText().toString());
		editor.putString("mediCard", TV_treateCard.getText().toString());
		editor.commit();
    	
        Intent intent = new Intent(this, UserRegisterDetailActivity.class);
        intent.putExtra("type", 1);
        // Passes the new record's id; the history list opens this same detail screen with an id
        // extra.
        intent.putExtra("id", t.id);
        startActivity(intent);
    }

    // 点击Back键
    @Override
    public void onBackPressed() {
        quitRegistionDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.register_submit_doctor_admit_date) {
            onSelectShceduleTime(v);
        } else if (v.getId() == R.id.header_left_small) {
            quitRegistionDialog();
        }else if (v.getId() == R.id.submit) {
        	// Only the phone is validated. The name, card and id values are sent as displayed, and
        	// yyxh stays null when the schedule has no slots.
        	if(!ValidUtils.isValidPhoneNumber(ET_phone)){
        		Toaster.show(this, R.string.valid_phone);
        	}else{
	            RegisterTask task = new RegisterTask(this, this);
	            Map<String, Object> params = new HashMap<String, Object>();
	            params.put("id", schedule.id);
	            params.put("name", TV_name.getText().toString());
	            params.put("phone", ET_phone.getText().toString());
	            params.put("id_card", TV_idCard.getText().toString());
	            params.put("card_no", TV_treateCard.getText().toString());
	            params.put("source", yyxh);
	            task.setParams(params);
	            task.request();
        	}
		}else if (v.getId() == R.id.select_treate_card || v.getId() == R.id.add_treate_card) {
			
            Intent intent = new Intent();
            intent.setAction(ACTION_SELECT_TREATECARD);
            intent.setComponent(new ComponentName(this, "com.lanrelor.rubik.user.TreateCardManagerActivity"));
            startActivityForResult(intent, REQUEST_TREATECARD);
		}
    }

    
    private void onSelectShceduleTime(View view) {
    	// The popup is built only when there is more than one slot; with a single slot this button
    	// is hidden, and with none the tap does nothing.
    	if(popup == null) return;
    	popup.setWidth(120);//设置PopupWindow的宽度
    	popup.show(view, view);
    }

    /**
     * Returns 0 for any parse failure, including null text, after printing the stack trace.
     */
    private double castToDouble(String text){
        double res = 0d;
        try {
            res = Double.parseDouble(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Only the positive button finishes the activity; cancel just dismisses the dialog and leaves
     * the registration screen open.
     */
    private void quitRegistionDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.tip);
        b.setMessage(R.string.tip_registion_quit);
        b.setNegativeButton(R.string.tip_cancel, new  DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        b.setPositiveButton(R.string.tip_ok, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                RegisterWithBoundTreatecardActivity.this.finish();
            }});
        b.create().show();
    }
}
