/*
 * Shows the detail of an exam report and lets the user send it. The class id, class name and
 * report number come from the intent or from saved state. initUI binds a custom header with title,
 * back and send buttons and hides the save button. CheckReportSaveDetailTask then loads a
 * ReportSaveDetailModel for the class id, and onLoadFinish fills the barcode, date, result and
 * conclusion from its exam report. The send button runs ReportShopAddTask with "1", the class name
 * and report_no, which after loading holds the loaded barcode.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ReportSaveDetailModel;
import com.lanrelor.rubik.healthrecords.task.CheckReportSaveDetailTask;
import com.lanrelor.rubik.healthrecords.task.ReportShopAddTask;
import com.pelvofen.utils.ViewUtils;

import com.github.frankiesardo.icepick.bundle.Bundles;
import butterknife.ButterKnife;
import zj.health.patient.activitys.base.BaseLoadingActivity;

public class CheckReportExamDetailActivity extends BaseLoadingActivity<ReportSaveDetailModel> implements View.OnClickListener {

    long class_id;
    String class_name;
    String  report_no;

    private TextView title;
    private Button back;
    private TextView reportId;
    private TextView reportName;
    private TextView reportTime;
    private TextView resultText;
    private TextView consultText;
    private Button settings;
    private Button saveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == savedInstanceState) {
            // A missing "class_id" falls back to 0. The missing string extras stay null.
            class_id = getIntent().getLongExtra("class_id", 0);
            class_name = getIntent().getStringExtra("class_name");
            report_no = getIntent().getStringExtra("report_no");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

        setContentView(R.layout.check_report_detail);
        initUI();
        // Only class_id is sent with the load request; report_no plays no part in it.
        new CheckReportSaveDetailTask(this, this).setParams(class_id).requestIndex();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void initUI() {
        reportId = ButterKnife.findById(this, R.id.report_id);
        reportName = ButterKnife.findById(this, R.id.report_name);
        reportTime = ButterKnife.findById(this, R.id.report_time);
        resultText = ButterKnife.findById(this, R.id.report_result);
        consultText = ButterKnife.findById(this, R.id.report_consult);
        title = ButterKnife.findById(this, R.id.title);
        back = ButterKnife.findById(this, R.id.back);
        settings = ButterKnife.findById(this, R.id.settings);
        saveBtn = ButterKnife.findById(this, R.id.nomorl);
        initHeader();
        // The save button in this layout is hidden here, so only back and send act on the report.
        ViewUtils.setGone(saveBtn, true);
        // The name is shown straight from the intent or saved state, before the task returns.
        reportName.setText(class_name);
    }

    private void initHeader() {
        // Passing false makes the header's right button, reused as the send button, visible.
        ViewUtils.setInvisible(settings,false);
        title.setText(R.string.ask_online_temp8);
        back.setBackgroundResource(R.drawable.btn_back);
        settings.setBackgroundResource(R.drawable.btn_send);
    }

    private void onBack() {
        finish();
    }

    private void onSendReport() {
        // report_no is the intent value until a load completes and the loaded barcode afterwards.
        new ReportShopAddTask(this, this).setParams("1", class_name, report_no).requestIndex();
    }

    @Override
    public void onLoadFinish(ReportSaveDetailModel md) {
        // A null model leaves every field as initUI set it.
        if (md != null) {
            initBaseData(md.assayReport);
            initData(md.examReport);
        }
    }

    private void initBaseData(ReportSaveDetailModel.AssayReport model) {
    }

    private void initData(ReportSaveDetailModel.ExamReport model) {
        // The barcode is stored in report_no as well as displayed, so a later send uses the loaded
        // report's number.
        report_no = model.barcode;
        reportId.setText(model.barcode);
        reportTime.setText(model.check_date);
        resultText.setText(model.result);
        consultText.setText(model.conclusion);
    }

    @Override
    public void onClick(View v) {
        // The back and send header buttons are told apart by view id. Back simply finishes the
        // activity.
        if (v.getId() == R.id.back) {
            onBack();
        } else if (v.getId() == R.id.settings) {
            onSendReport();
        }
    }
}
