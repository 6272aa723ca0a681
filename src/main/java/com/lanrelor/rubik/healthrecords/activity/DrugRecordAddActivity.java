/*
 * Form for adding a drug record or editing an existing one; class_id chooses the mode, with -1
 * meaning add. Two calendars hold the start and end dates. The date picker listeners update them
 * together with the date text views, and submit reads the calendars for its checks and the text
 * views for the values it sends. Submit checks that the start is not after now, that the end is
 * not before the start and that a name is given, then calls DrugRecordAddTask or
 * DrugRecordModifyTask. Either task's completion sets result code 1002 and closes the screen.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.task.DrugRecordAddTask;
import com.lanrelor.rubik.healthrecords.task.DrugRecordModifyTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.DateUtils;
import zj.health.patient.utils.Toaster;

public class DrugRecordAddActivity extends BaseLoadingActivity<Long> implements View.OnClickListener {
    String class_type;
    String class_start;
    String class_end;
    String class_name;
    String class_unit;
    String class_times;
    String class_dose;
    /**
     * -1 means add and any other value means edit; getLongExtra falls back to 0, so an intent
     * without "class_id" opens edit mode.
     */
    long class_id;

    TextView start;
    TextView end;
    EditText dose;
    EditText name;
    EditText units;
    EditText times;

    TextView types;
    Button submit;

    /**
     * Entries of the drug_input_type array; the first one is the default input type.
     */
    private CharSequence[] typesArray;

    /**
     * Label shown in the end field when there is no end date; submit compares against it to send
     * an empty end.
     */
    String toToday;

    private DatePickerDialog datePickerDialog;
    private DatePickerDialog enddatePickerDialog;
    /**
     * Start date. It is compared with the current time and with endcalendar in submit, and getDate
     * also reads it to seed both pickers.
     */
    private Calendar calendar;
    /**
     * End date. It starts one day after now, so while the end field shows the label the
     * end-before-start check compares against tomorrow and passes.
     */
    private Calendar endcalendar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            class_id = getIntent().getLongExtra("class_id", 0);
            class_start = getIntent().getStringExtra("class_start");
            class_end = getIntent().getStringExtra("class_end");
            class_type = getIntent().getStringExtra("class_type");
            class_unit = getIntent().getStringExtra("class_unit");
            class_times = getIntent().getStringExtra("class_times");
            class_name = getIntent().getStringExtra("class_name");
            class_dose = getIntent().getStringExtra("class_dose");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        setContentView(R.layout.layout_drug_record_add);
        // init has to run before initUI, which writes into the views and calendars that init
        // creates. The pickers are built in init, so even in edit mode they open on today and not
        // on the record's dates.
        init();
        initUI();
    }


    private void init() {
        start = ButterKnife.findById(this, R.id.drug_record_add_start_time);
        start.setOnClickListener(this);
        ButterKnife.findById(this, R.id.drug_record_add_start_time_btn).setOnClickListener(this);

        end = ButterKnife.findById(this, R.id.drug_record_add_stop_time);
        end.setOnClickListener(this);
        ButterKnife.findById(this, R.id.drug_record_add_stop_time_btn).setOnClickListener(this);

        types = ButterKnife.findById(this, R.id.drug_record_add_type);
        types.setOnClickListener(this);
        units = ButterKnife.findById(this, R.id.drug_record_add_dose_select);
        times = ButterKnife.findById(this, R.id.drug_record_add_times);

        name = ButterKnife.findById(this, R.id.drug_record_add_name);
        dose = ButterKnife.findById(this, R.id.drug_record_add_dose);

        submit = ButterKnife.findById(this, R.id.submit);
        submit.setOnClickListener(this);

        toToday = getString(R.string.drug_title_6);

        typesArray = getResources().getStringArray(R.array.drug_input_type);
        types.setText(typesArray[0]);

        calendar = Calendar.getInstance();
        endcalendar = Calendar.getInstance();
        endcalendar.add(Calendar.DAY_OF_YEAR, 1);
        start.setText(DateUtils.date2String(calendar.getTime(), DateUtils.ymd));
        end.setText(DateUtils.date2String(calendar.getTime(), DateUtils.ymd));

        // The start picker opens on calendar's current year, month and day, all read through
        // getDate.
        datePickerDialog = new DatePickerDialog(this, listener, getDate(Calendar.YEAR), getDate(Calendar.MONTH), getDate(Calendar.DAY_OF_MONTH));
        // The end picker opens on the following day
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        enddatePickerDialog = new DatePickerDialog(this, endlistener, getDate(Calendar.YEAR), getDate(Calendar.MONTH), getDate(Calendar.DAY_OF_MONTH));
        // Moves calendar back to today after seeding the end picker; without this step the start
        // date, and the check against now, would be one day ahead.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
    }

    private void initUI() {
        // Edit mode shows the passed strings and sets the calendars from them, so submit's date
        // checks compare the record's own dates. An empty end shows the "until today" label.
        if (class_id != -1) {
            new HeaderView(this).setTitle(R.string.drug_record_modify_title);
            start.setText(class_start);
            end.setText(class_end);
            setDate(calendar, class_start);
            if (TextUtils.isEmpty(class_end)) {
                end.setText(toToday);
            } else {
                setDate(endcalendar, class_end);
            }
            types.setText(class_type);
            units.setText(class_unit);
            times.setText(class_times);
            name.setText(class_name);
            dose.setText(class_dose);
            submit.setText(R.string.health_data_modify);
        } else {
            new HeaderView(this).setTitle(R.string.drug_record_add_title);
            end.setText(toToday);
            submit.setText(R.string.add);
        }
    }

    /**
     * Parses with the ymd pattern. On a ParseException the stack trace is printed and the calendar
     * keeps its previous value; only that exception is caught.
     */
    private void setDate(Calendar c, String date) {
        try {
            c.setTime(new SimpleDateFormat(DateUtils.ymd).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always reads from calendar, so the end picker's date depends on the temporary shift made
     * around its creation.
     */
    private int getDate(int type) {
        return calendar.get(type);
    }

    /**
     * Only year, month and day change, so the time of day taken when the calendar was made is
     * kept. For example, picking today keeps a time earlier than now, so submit's after-now check
     * passes.
     */
    private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            start.setText(DateUtils.yearMonthDay(
                    calendar.getTime()));
        }
    };

    /**
     * Sets endcalendar the same way and replaces the label in the end field with the chosen date.
     */
    private DatePickerDialog.OnDateSetListener endlistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            endcalendar.set(Calendar.YEAR, year);
            endcalendar.set(Calendar.MONTH, monthOfYear);
            endcalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            end.setText(DateUtils.yearMonthDay(
                    endcalendar.getTime()));
        }
    };

    private void start() {
        datePickerDialog.show();
    }

    private void stop() {
        enddatePickerDialog.show();
    }

    /**
     * Shows the input type list; tapping entry which puts typesArray[which] into the type field.
     */
    private void types() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.drug_record_input_select);
        b.setItems(typesArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                types.setText(typesArray[which]);
            }
        });
        b.create().show();
    }

    /**
     * The checks run in order and the first failure shows a toast and stops. For example, a start
     * of day 10 with an end of day 9 gets past the first check if day 10 is not in the future,
     * then fails with tip_start_end. A blank or whitespace-only name is refused last.
     */
    private void submit() {
        if (calendar.after(Calendar.getInstance())) {
            Toaster.show(this, R.string.tip_after_today);
        } else if (endcalendar.before(calendar)) {
            Toast.makeText(this, R.string.tip_start_end, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(name.getText().toString().trim())) {
            Toast.makeText(this, R.string.drug_record_name_tip, Toast.LENGTH_SHORT).show();
        } else {
            String endTime = end.getText().toString();
            // The "until today" label means no end date is sent
            if (toToday.equals(endTime)) {
                endTime = "";
            }
            // The mode is chosen again from class_id: -1 adds a record, any other value modifies
            // the record with that id.
            if (class_id == -1) {
                new DrugRecordAddTask(this, this).setParams(start.getText().toString(), endTime,
                        name.getText().toString(), dose.getText().toString(), types.getText().toString(),
                        units.getText().toString(), times.getText().toString()).requestIndex();

            } else {
                new DrugRecordModifyTask(this, this).setParams(class_id, start.getText().toString(), endTime,
                        name.getText().toString(), dose.getText().toString(), types.getText().toString(),
                        units.getText().toString(), times.getText().toString()).requestIndex();
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onLoadFinish(Long t) {
        // Result code 1002 tells the caller the record was saved; onLoadModifyFinish sets the same
        // code.
        setResult(1002);
        finish();
    }

    /**
     * Public and not an override; it gives the same result and closing as onLoadFinish.
     */
    public void onLoadModifyFinish(String t) {
        setResult(1002);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Both the date text and its button open the same picker, for the start date and for the
        // end date.
        int id = v.getId();
        if (id == R.id.drug_record_add_type) {
            types();
        } else if (id == R.id.submit) {
            submit();
        } else if (id == R.id.drug_record_add_start_time || id == R.id.drug_record_add_start_time_btn) {
            start();
        } else if (id == R.id.drug_record_add_stop_time || id == R.id.drug_record_add_stop_time_btn) {
            stop();
        }
    }
}
