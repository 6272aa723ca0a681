/*
 * Adds or edits a disease entry of one of three kinds, each with a date, a required name and free
 * text. onCreate reads the entry and its kind from the intent. init then picks the titles and hint
 * for that kind, fills the fields and builds the date picker. submit checks the input and starts
 * DiseaseAddTask for a new entry (class_id -1) or DiseaseModifyTask otherwise; their callbacks set
 * a result code and finish.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.task.DiseaseAddTask;
import com.lanrelor.rubik.healthrecords.task.DiseaseModifyTask;
import com.pelvofen.utils.NumberUtils;

import java.util.Calendar;

import butterknife.ButterKnife;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;
import zj.health.patient.utils.DateUtils;
import zj.health.patient.utils.Toaster;

public class HealthDiseaseAddActivity extends BaseFragmentActivity implements View.OnClickListener {
    TextView time;
    TextView nameTitle;
    EditText name;
    EditText detail;
    /**
     * Label of the name field for the current kind; submit reuses it in the empty-name warning.
     */
    String titleStr;
    Calendar calendar;
    Button submitBtn;
    String class_detail;
    String class_name;
    long class_id;
    String class_time;
    /**
     * Kind as a string, parsed in init and sent unchanged only with a new entry.
     */
    String class_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // A missing class_id reads as 0, which counts as an existing entry.
            class_id = getIntent().getLongExtra("class_id", 0);
            class_time = getIntent().getStringExtra("class_time");
            class_name = getIntent().getStringExtra("class_name");
            class_detail = getIntent().getStringExtra("class_detail");
            class_type = getIntent().getStringExtra("class_type");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        setContentView(R.layout.layout_health_disease_add);
        // initView must run before init, which writes into the views it binds.
        initView();
        init(savedInstanceState);
    }

    private void initView() {
        time = ButterKnife.findById(this, R.id.time);
        nameTitle = ButterKnife.findById(this, R.id.disease_name_title);
        name = ButterKnife.findById(this, R.id.disease_add_name);
        detail = ButterKnife.findById(this, R.id.disease_add_detail);
        submitBtn = ButterKnife.findById(this, R.id.submitBtn);
        submitBtn.setOnClickListener(this);
        findViewById(R.id.discomfort_add_time_btn).setOnClickListener(this);
    }

    private void init(Bundle savedInstanceState) {
        String title;
        // Kinds 1 to 3 pick their own strings; any other value falls to default and uses the
        // kind-1 strings.
        switch (NumberUtils.toInt(class_type, 0)) {
            case 1:
                title = getString(R.string.health_data_disease_type_1);
                titleStr = getString(R.string.health_data_disease_add_title_1);
                nameTitle.setText(titleStr);
                name.setHint(R.string.health_data_disease_hint_1);
                break;
            case 2:
                title = getString(R.string.health_data_disease_type_2);
                titleStr = getString(R.string.health_data_disease_add_title_2);
                nameTitle.setText(titleStr);
                name.setHint(R.string.health_data_disease_hint_2);
                break;
            case 3:
                title = getString(R.string.health_data_disease_type_3);
                titleStr = getString(R.string.health_data_disease_add_title_3);
                nameTitle.setText(titleStr);
                name.setHint(R.string.health_data_disease_hint_3);
                break;
            default:
                title = getString(R.string.health_data_disease_type_1);
                titleStr = getString(R.string.health_data_disease_add_title_1);
                nameTitle.setText(titleStr);
                name.setHint(R.string.health_data_disease_hint_1);
                break;
        }
        // Starts at now; the date picker opens at this date and the future-date check compares
        // against it.
        calendar = Calendar.getInstance();
        // Edit mode shows the passed time text, while calendar stays at now until a date is
        // picked.
        if (class_id!=-1) {
            new HeaderView(this).setTitle(getString(R.string.health_data_modify) + title);
            name.setText(class_name);
            detail.setText(class_detail);
            time.setText(class_time);
            submitBtn.setText(R.string.health_data_modify);
        } else {
            new HeaderView(this).setTitle(getString(R.string.add) + title);
            time.setText(DateUtils.date2String(calendar.getTime(), DateUtils.ymd));
            submitBtn.setText(R.string.add);
        }
        datePickerDialog = new DatePickerDialog(this, listener
                , getDate(Calendar.YEAR), getDate(Calendar.MONTH), getDate(Calendar.DAY_OF_MONTH));
    }

    private DatePickerDialog datePickerDialog;

    private int getDate(int type) {
        return calendar.get(type);
    }

    private void updateDate() {
        String time = DateUtils.date2String(calendar.getTime(), DateUtils.ymd);
        this.time.setText(time);
    }

    private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Only the date fields change; the time of day stays.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDate();
        }
    };

    private void timeAdd() {
        datePickerDialog.show();
    }

    private void submit() {
        // Rejects a picked date later than now.
        if (calendar.after(Calendar.getInstance())) {
            Toaster.show(this, R.string.tip_after_today);
            return;
        }
        if (TextUtils.isEmpty(name.getText().toString())) {
            // Warning text is the name label without its last character, followed by the
            // empty-field warning; a 5-character label keeps its first 4.
            Toaster.show(this, titleStr.substring(0, titleStr.length() - 1) + getString(R.string.health_data_empty_warn));
            return;
        }
        // Only a new entry sends class_type; a modify sends class_id instead.
        if (class_id == -1) {
            new DiseaseAddTask(this, this).setParams(time.getText().toString(), name.getText().toString(),
                    detail.getText().toString(), class_type).requestIndex();
        } else {
            new DiseaseModifyTask(this, this).setParams(class_id, time.getText().toString(), name.getText().toString(),
                    detail.getText().toString()).requestIndex();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    public void onLoadFinish(String t) {
        // Add done: result 1001 goes to the caller.
        setResult(1001);
        finish();
    }

    public void onLoadModifyFinish(String t) {
        // Modify done: result 1002 carries the saved time, name and detail, read back from the
        // fields.
        Intent i = new Intent();
        i.putExtra("class_time", time.getText().toString());
        i.putExtra("class_name", name.getText().toString());
        i.putExtra("class_detail", detail.getText().toString());
        this.setResult(1002,i);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.discomfort_add_time_btn) {
            timeAdd();
        } else if (v.getId() == R.id.submitBtn) {
            submit();
        }
    }
}
