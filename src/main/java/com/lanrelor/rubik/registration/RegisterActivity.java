/*
 * Final registration form. It shows the department, doctor, title, fee and date of the schedule it
 * is given, fills the patient fields from AppConfig, and sends a RegisterTask. Values come from
 * intent extras on first creation and from saved Bundles state on recreation. init then binds the
 * views, fills them, and calls initPopup to set up the time slot and yyxh. A shared TextWatcher on
 * the four inputs keeps the submit button's enabled state current. On submit, the id card and
 * phone are validated, and static RegisterNoteActivity flags decide whether an empty treat card
 * needs confirming. A result opens UserRegisterDetailActivity.
 */
package com.lanrelor.rubik.registration;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.resource.AppConfig;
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
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.Toaster;

public class RegisterActivity extends BaseLoadingActivity<RegisterResult> implements View.OnClickListener {
    private TextView titleTip;
    private TextView depart;
    private TextView docName;
    private TextView docType;
    private TextView docPrice, docDate;
    private Button currentTime;
    private EditText patientName, patientTreatCard, patientIdCard, patientPhone;
    private TextView serial;
    private Button submit;
    String doctorName, doctorPositon, deptName;
    ListItemRegisterDoctorSchedule schedule;
    private TitlePopup popup;
    /**
     * Source of the chosen slot, sent as the "source" parameter. initPopup and the popup's item
     * click set it; it stays unset when schedule.nos is null or empty.
     */
    private String yyxh;

    /**
     * Shared by all four input fields, so any edit recomputes loginEnabled for the submit button.
     */
    private TextWatcher login = new TextWatcherAdapter() {

        public void afterTextChanged(Editable s) {
            submit.setEnabled(loginEnabled());
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_submit);
        new HeaderView(this).setTitle(R.string.register_top_title);
        // On recreation, the values saved by onSaveInstanceState are restored instead of reading
        // the extras again.
        if (savedInstanceState == null) {
            schedule = getIntent().getExtras().getParcelable("schedule");
            doctorName = getIntent().getExtras().getString("doctorName");
            doctorPositon = getIntent().getExtras().getString("doctorPosition");
            deptName = getIntent().getExtras().getString("deptName");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        init();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    /**
     * Three cases. A null list returns early and leaves popup null. More than one pair builds a
     * popup with the first pair preselected. Exactly one pair hides the button and shows the
     * serial text. An empty list matches no branch, so popup stays null and yyxh is not set.
     */
    private void initPopup() {
        List<DoctorScheduleTimePair> pairs = schedule.nos;
        if (pairs == null) {
            return;
        }
        if (pairs.size() > 1) {
            popup = new TitlePopup(this, R.layout.layout_register_time);
            popup.setDirection(4);
            popup.setListresId(R.id.list_view);
            popup.setItemLayoutId(R.layout.list_item_symptom_age);
            popup.setItemContentId(R.id.symptom_list_item_age);
            popup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
                @Override
                public void onItemClick(ActionItem item, int position) {
                    currentTime.setText(item.getText());
                    // position indexes schedule.nos because the labels below are added in the same
                    // order as the pairs.
                    yyxh = schedule.nos.get(position).source;

                }
            });
            String times[] = new String[pairs.size()];
            for (int i = 0; i < pairs.size(); i++) {
                DoctorScheduleTimePair temp = pairs.get(i);
                String time = temp.source_view;
                // With isScheduleIndexOnly set, the label is just source. Otherwise a non-empty
                // source_view is cut to its first five characters and added after two spaces. For
                // example, source "3" with "08:30-09:00" gives "3  08:30", while "8:30" (length 4)
                // is kept whole.
                if (RegisterNoteActivity.isScheduleIndexOnly) {
                    times[i] = temp.source;
                } else if (!TextUtils.isEmpty(time)) {
                    if (time.length() > 4) {
                        time = time.substring(0, 5);
                    }
                    times[i] = temp.source + "  " + time;
                } else {
                    times[i] = temp.source;
                }
            }
            popup.addActions(times);
            // Formats the first pair the same way to preset the button text, and makes the first
            // pair's source the default yyxh.
            String tm = pairs.get(0).source_view;
            if (RegisterNoteActivity.isScheduleIndexOnly) {
                tm = pairs.get(0).source;
            } else if (!TextUtils.isEmpty(tm)) {
                if (tm.length() > 4) {
                    tm = tm.substring(0, 5);
                }
                tm = pairs.get(0).source + "  " + tm;
            } else {
                tm = pairs.get(0).source;
            }
            currentTime.setText(tm);
            yyxh = pairs.get(0).source;
        } else if (pairs.size() == 1) {
            serial.setVisibility(View.VISIBLE);
            currentTime.setVisibility(View.GONE);
            String tm = pairs.get(0).source_view;
            // The single-slot label does not check isScheduleIndexOnly. It shows source_view cut
            // to five characters, or source when source_view is empty.
            serial.setText(TextUtils.isEmpty(tm) ? pairs.get(0).source : tm.length() > 4 ? tm.substring(0, 5) : tm);
            yyxh = pairs.get(0).source;
        }
    }

    /**
     * Name, id card and phone must be non-empty; the treat card is also required only when
     * isRreateCardNecessary is set.
     */
    private boolean loginEnabled() {
        return !TextUtils.isEmpty(patientName.getText())
                && !TextUtils.isEmpty(patientIdCard.getText())
                && !TextUtils.isEmpty(patientPhone.getText())
                && (RegisterNoteActivity.isRreateCardNecessary ? !TextUtils.isEmpty(patientTreatCard.getText()) : true);
    }

    private void init() {
        titleTip = ButterKnife.findById(this, R.id.title_waiting);
        if (RegisterNoteActivity.isRegisterTimeTipShow) {
            titleTip.setVisibility(View.VISIBLE);
        }
        depart = ButterKnife.findById(this, R.id.register_submit_doctor_depart);
        docName = ButterKnife.findById(this, R.id.register_submit_doctor_name);
        docType = ButterKnife.findById(this, R.id.register_submit_doctor_type);
        docPrice = ButterKnife.findById(this, R.id.register_submit_doctor_price);
        docDate = ButterKnife.findById(this, R.id.register_submit_doctor_time);
        currentTime = ButterKnife.findById(this, R.id.register_submit_doctor_admit_date);
        patientName = ButterKnife.findById(this, R.id.register_submit_name);
        patientTreatCard = ButterKnife.findById(this, R.id.register_submit_treat_card);
        patientIdCard = ButterKnife.findById(this, R.id.register_submit_idcard);
        patientPhone = ButterKnife.findById(this, R.id.register_submit_phone);
        serial = ButterKnife.findById(this, R.id.register_serial);
        submit = ButterKnife.findById(this, R.id.submit);

        ButterKnife.findById(this, R.id.register_submit_doctor_admit_date).setOnClickListener(this);
        ButterKnife.findById(this, R.id.submit).setOnClickListener(this);

        depart.setText(deptName);
        docName.setText(doctorName);
        docType.setText(doctorPositon);
        // Unparsable or null fees count as 0 through castToDouble. For example, "5" and "1.5" give
        // 6.5. Double.toString prints a whole sum such as 6 as "6.0".
        double fee = castToDouble(schedule.clinic_fee) + castToDouble(schedule.regist_fee);
        docPrice.setText(getString(R.string.fee, Double.toString(fee)));
        docDate.setText(schedule.pre_date);

        // The name, id card and phone listeners are attached before their setText, so the prefill
        // itself updates the submit state. Phone is set last, so the final state covers every
        // field.
        patientName.addTextChangedListener(login);
        patientName.setText(AppConfig.getInstance(this).getDecrypt("real_name"));
        patientTreatCard.setText(AppConfig.getInstance(this).getDecrypt("treate_card"));
        patientTreatCard.addTextChangedListener(login);
        patientIdCard.addTextChangedListener(login);
        patientIdCard.setText(AppConfig.getInstance(this).getDecrypt("id_card"));
        patientPhone.addTextChangedListener(login);
        patientPhone.setText(AppConfig.getInstance(this).getUserName());
        if (RegisterNoteActivity.isRreateCardNecessary) {
            findViewById(R.id.treate_card_note).setVisibility(View.VISIBLE);
        }

        initPopup();
    }

    /**
     * popup exists only when there is more than one slot; without slots the tap does nothing.
     */
    private void onSelectShceduleTime(View view) {
        if (popup == null) return;
        popup.setWidth(120);
        popup.show(view, view);
    }

    /**
     * Checks run in order: a missing schedule stops the submit, then the id card, then the phone.
     * If isAlertWhenTreatCardEmpty is off, or the treat card is filled, the request is sent at
     * once. Otherwise a dialog asks first: continue submits, cancel only closes the dialog.
     */
    private void onSubmitClick() {
        if (schedule == null) return;
        if (!ValidUtils.isValidIdCard(patientIdCard)) {
            Toaster.show(this, R.string.valid_idcard);
        } else if (!ValidUtils.isValidPhoneNumber(patientPhone.getText().toString())) {
            Toaster.show(this, R.string.valid_phone);
        } else if (!RegisterNoteActivity.isAlertWhenTreatCardEmpty) {
            registerSubmit();
        } else if (!TextUtils.isEmpty(patientTreatCard.getText().toString())) {
            registerSubmit();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.tip);
            builder.setMessage(R.string.tip_empty_treate_card);
            builder.setPositiveButton(R.string.tip_continue, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    registerSubmit();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.tip_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();

        }
    }

    /**
     * The activity is passed as both arguments of the task. card_no is sent even when empty, and
     * source carries yyxh.
     */
    private void registerSubmit() {
        RegisterTask task = new RegisterTask(this, this);
        Map<String, Object> params = new HashMap<>();
        params.put("id", schedule.id);
        params.put("name", patientName.getText().toString());
        params.put("phone", patientPhone.getText().toString());
        params.put("id_card", patientIdCard.getText().toString());
        params.put("card_no", patientTreatCard.getText().toString());
        params.put("source", yyxh);
        task.setParams(params);
        task.request();
    }

    @Override
    public void onLoadFinish(RegisterResult t) {
        // Type 1 and the returned id tell the detail screen which registration to show.
        Intent intent = new Intent(this, UserRegisterDetailActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("id", t.id);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.register_submit_doctor_admit_date) {
            onSelectShceduleTime(view);
        } else if (view.getId() == R.id.submit) {
            onSubmitClick();
        }
    }

    /**
     * Returns 0 for any parse failure, including null, since Double.parseDouble(null) throws and
     * Exception catches it.
     */
    private double castToDouble(String value) {
        double def = 0;
        try {
            def = Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

}
