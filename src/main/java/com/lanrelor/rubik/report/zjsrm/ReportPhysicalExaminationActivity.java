/*
 * Shows one examination report in detail. The patientCode extra holds the item_id picked on the
 * list screen. initData sends it with the patient name through a PhysicalExaminationTask that
 * targets this activity. onLoadFinish then copies the returned item name, date, result and
 * conclusion into four text views.
 */
package com.lanrelor.rubik.report.zjsrm;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.report.zjsrm.model.PhysicalExaminationModel;
import com.lanrelor.rubik.report.zjsrm.task.PhysicalExaminationTask;
import com.lanrelor.rubik.report_zjsrm.R;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

public class ReportPhysicalExaminationActivity extends BaseLoadViewActivity<PhysicalExaminationModel> {

    String patientName;
    String patientCode;

    TextView reportName;
    TextView reportDate;
    TextView reportResult;
    TextView reportConclusion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_physical_examination);
        // A fresh start reads the extras; a recreated activity passes its saved bundle to Icepick
        // instead.
        if (savedInstanceState == null) {
            Intent it = getIntent();
            if (it != null) {
                patientName = it.getExtras().getString("patientName");
                patientCode = it.getExtras().getString("patientCode");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        // Views are looked up before the request is sent, so onLoadFinish has them to fill.
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void initView() {
        reportName = ButterKnife.findById(this, R.id.report_name);
        reportDate = ButterKnife.findById(this, R.id.report_date);
        reportResult = ButterKnife.findById(this, R.id.report_result);
        reportConclusion = ButterKnife.findById(this, R.id.report_conclusion);

        new HeaderView(this).setBack().setTitle(R.string.report_jcd_detail);
    }

    private void initData() {
        // The activity is passed both as the context and as the target that receives the parsed
        // model.
        PhysicalExaminationTask task = new PhysicalExaminationTask(this, this);
        task.setClass(patientName, patientCode);
        task.request();
    }

    @Override
    public void onLoadFinish(PhysicalExaminationModel data) {
        // A null model leaves the four text views as the layout set them.
        if (data != null) {
            reportName.setText(data.item_name);
            reportDate.setText(data.entry_date);
            reportResult.setText(data.result);
            reportConclusion.setText(data.conclusion);
        }
    }

    /**
     * These are the ids of the loading and content views supplied to BaseLoadViewActivity.
     */
    @Override
    protected int loadResId() {
        return R.id.exam_loading_view;
    }

    @Override
    protected int contentResId() {
        return R.id.exam_content_view;
    }
}
