/*
 * Shows the full detail of one check report and lets the user send it on. onCreate restores
 * class_id and class_name from saved state or reads them from the intent, binds the views, then
 * starts a CheckReportSaveDetailTask for class_id. Its result arrives in onLoadFinish, which fills
 * the header fields from the report record and turns each detail row into a FullcheckGetItemInfo
 * shown in the list through TestReportAdapter. The header's settings button sends the report with
 * ReportShopAddTask, using class_name and the report_no kept from the loaded record.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.TestReportAdapter;
import com.lanrelor.rubik.healthrecords.db.FullCheckInfo;
import com.lanrelor.rubik.healthrecords.model.AssayReportDetail;
import com.lanrelor.rubik.healthrecords.model.FullcheckGetItemInfo;
import com.lanrelor.rubik.healthrecords.model.ReportSaveDetailModel;
import com.lanrelor.rubik.healthrecords.task.CheckReportSaveDetailTask;
import com.lanrelor.rubik.healthrecords.task.ReportShopAddTask;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.LinearListView;

import java.util.ArrayList;
import java.util.List;

import com.github.frankiesardo.icepick.bundle.Bundles;
import butterknife.ButterKnife;
import zj.health.patient.activitys.base.BaseLoadingActivity;

public class CheckReportFullDetailActivity extends BaseLoadingActivity<ReportSaveDetailModel>
        implements View.OnClickListener {

    /**
     * Report id sent to the detail task; it is 0 when the intent carries no "class_id" extra.
     */
    long class_id;
    LinearListView listView;
    List<FullCheckInfo> fullCheckInfo = new ArrayList<FullCheckInfo>();

    /**
     * Stays null until initBaseData runs, so a send made before the load finishes passes no report
     * number.
     */
    String report_no;

    EditText sampleType;
    EditText pat_ward_name;
    EditText collectTime;
    EditText receiveTime;
    EditText reportTime;

    Button back;
    TextView title;
    Button settings;
    Button saveBtn;
    Button seekBtn;
    Button sendBtn;

    String class_name;
    /**
     * Rows shown in the list. initData appends to it without clearing, so each further load adds
     * its rows after the existing ones.
     */
    private ArrayList<FullcheckGetItemInfo> mItems = new ArrayList<FullcheckGetItemInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored state takes the place of the intent extras, so the same report is reloaded
        // after the activity is recreated.
        if (savedInstanceState != null) {
            Bundles.restoreInstanceState(this, savedInstanceState);
        } else {
            class_id = getIntent().getLongExtra("class_id", 0);
            class_name = getIntent().getStringExtra("class_name");
        }

        setContentView(R.layout.fullcheck_get_detail);
        initUI();
        // Started after initUI because onLoadFinish writes into the views that initUI binds.
        new CheckReportSaveDetailTask(this, this).setParams(class_id).requestIndex();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void initUI() {
        listView = ButterKnife.findById(this, R.id.list_view);
        // sampleType is bound to the R.id.report_no view and later shows sample_type, not the
        // report number.
        sampleType = ButterKnife.findById(this, R.id.report_no);
        pat_ward_name = ButterKnife.findById(this, R.id.pat_ward_name);

        reportTime = ButterKnife.findById(this, R.id.report_time);
        receiveTime = ButterKnife.findById(this, R.id.receive_time);
        collectTime = ButterKnife.findById(this, R.id.collect_time);

        title = ButterKnife.findById(this, R.id.title);
        back = ButterKnife.findById(this, R.id.back);
        back.setOnClickListener(this);

        settings = ButterKnife.findById(this, R.id.settings);
        settings.setOnClickListener(this);

        saveBtn = ButterKnife.findById(this, R.id.nomorl);
        seekBtn = ButterKnife.findById(this, R.id.report_jy_seek);
        sendBtn = ButterKnife.findById(this, R.id.report_jy_send);

        initHeader();
        // The save, send and seek action buttons are hidden; sending is reached only through the
        // header's settings button.
        ViewUtils.setGone(saveBtn, true);
        ViewUtils.setGone(sendBtn, true);
        ViewUtils.setGone(seekBtn, true);

        pat_ward_name.setText(class_name);
    }


    private void initHeader() {
        // The settings button is given the send background here, and onClick routes it to
        // onSendReport.
        ViewUtils.setInvisible(settings, false);
        title.setText(R.string.ask_online_temp12);
        back.setBackgroundResource(R.drawable.btn_back);
        settings.setBackgroundResource(R.drawable.btn_send);
    }

    private void onBack() {
        finish();
    }

    private void onSendReport() {
        new ReportShopAddTask(this, this).setParams("0", class_name, report_no).requestIndex();
    }


    @Override
    public void onLoadFinish(ReportSaveDetailModel t) {
        // A null result leaves every view unchanged. A null or empty detail list still fills the
        // header fields but never sets an adapter.
        if (t != null) {
            initBaseData(t.assayReport);

            ArrayList<AssayReportDetail> list = t.modelList;
            if (list != null && list.size() >= 1) {
                initData(list);
                initView();
            }

        }
    }

    /**
     * receiveTime shows send_time and collectTime shows entry_time; reportTime is not filled here.
     */
    private void initBaseData(ReportSaveDetailModel.AssayReport assayReport) {
        report_no = assayReport.report_no;
        sampleType.setText(assayReport.sample_type);
        receiveTime.setText(assayReport.send_time);
        collectTime.setText(assayReport.entry_time);
    }

    /**
     * Copies six fields of each detail row into a new FullcheckGetItemInfo, keeping the rows in
     * server order.
     */
    private void initData(ArrayList<AssayReportDetail> list) {
        for (AssayReportDetail item : list) {
            FullcheckGetItemInfo temp = new FullcheckGetItemInfo();
            temp.setResultData(item.result_data);
            temp.setRefRangeLow(item.ref_range_low);
            temp.setRefRangeHigh(item.ref_range_high);
            temp.setResultState(item.result_state);
            temp.setResultUnit(item.result_unit);
            temp.setItemName(item.item_name);
            mItems.add(temp);
        }
    }

    /**
     * Builds a new adapter over the shared mItems list on every load.
     */
    private void initView() {
        TestReportAdapter adapter = new TestReportAdapter(this, mItems);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            onBack();
        } else if (v.getId() == R.id.settings) {
            onSendReport();
        }
    }
}
