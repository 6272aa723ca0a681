/*
 * Shows one assay report in detail. The patientCode extra holds the assay_no picked on the list
 * screen. initData sends it with the patient name through a PhysicalAssayTask whose target is this
 * activity, and the result comes back in onLoadFinish. There the header fields become key-value
 * rows, and the item list is filled from generalList, mircoList or both, with mircoList applied
 * last.
 */
package com.lanrelor.rubik.report.zjsrm;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.report.zjsrm.adapter.ListItemAssayItemAdapter;
import com.lanrelor.rubik.report.zjsrm.adapter.ListItemReportAssayMircoAdapter;
import com.lanrelor.rubik.report.zjsrm.model.AssayDetailModel;
import com.lanrelor.rubik.report.zjsrm.task.PhysicalAssayTask;
import com.lanrelor.rubik.report_zjsrm.R;
import com.pelvofen.widget.LinearListView;

import java.util.ArrayList;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.adapter.DetailKeyValueAdapter;
import zj.health.patient.model.KeyValueModel;

public class ReportPhysicalAssayActivity extends BaseLoadViewActivity<AssayDetailModel> {

    String patientName;
    String patientCode;

    LinearListView assayInfo;

    LinearListView itemList;

    LinearLayout signInfo;

    LinearLayout listTitles;

    RelativeLayout sensitivityHints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_physical_assay);

        if (savedInstanceState == null) {
            Intent it = getIntent();
            if (it != null) {
                patientName = it.getExtras().getString("patientName");
                patientCode = it.getExtras().getString("patientCode");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    /**
     * The lookups here must finish before onLoadFinish can touch these views, which is why
     * initView runs before initData.
     */
    private void initView() {
        ButterKnife.inject(this);
        assayInfo = ButterKnife.findById(this, R.id.report_report_jy_info);
        itemList = ButterKnife.findById(this, R.id.report_report_jy_list_item);
        signInfo = ButterKnife.findById(this, R.id.sign_info);
        listTitles = ButterKnife.findById(this, R.id.list_titles);
        sensitivityHints = ButterKnife.findById(this, R.id.sensitivity_hints);
        new HeaderView(this).setBack().setTitle(R.string.report_jyd_detail);
    }

    private void initData() {
        PhysicalAssayTask task = new PhysicalAssayTask(this, this);
        task.setClass(patientName, patientCode);
        task.request();
    }

    /**
     * Builds label-value rows from assay_code, audit_name, send_time and audit_time, each labelled
     * by a string resource; a null model leaves the info list untouched.
     */
    private void initinfo(AssayDetailModel info) {
        if (info != null) {
            ArrayList<KeyValueModel> list = new ArrayList<>();
            list.add(new KeyValueModel(getString(R.string.report_code), info.assay_code));
            list.add(new KeyValueModel(getString(R.string.report_audit_name), info.audit_name));
            list.add(new KeyValueModel(getString(R.string.report_send_time), info.send_time));
            list.add(new KeyValueModel(getString(R.string.report_audit_time), info.audit_time));

            assayInfo.setAdapter(new DetailKeyValueAdapter(this, list));
        }
    }

    @Override
    public void onLoadFinish(AssayDetailModel data) {
        if (data != null) {
            initinfo(data);
            // A generalList sets the general-item adapter, narrows the list with 10 dp side
            // margins and hides sensitivityHints.
            if (data.generalList != null) {
                itemList.setAdapter(new ListItemAssayItemAdapter(this, data.generalList));
                LinearLayout.LayoutParams layoutPa= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Converts 10 dp to pixels, rounding to the nearest pixel: at density 2.0 this is
                // 10 × 2.0 + 0.5 = 20.5, cast to 20 px; at 2.625 it is 26.75, cast to 26 px.
                layoutPa.leftMargin = (int) ((10.0f * dm.density) + 0.5);
                layoutPa.rightMargin = (int) ((10.0f * dm.density) + 0.5);
                itemList.setLayoutParams(layoutPa);
                sensitivityHints.setVisibility(View.GONE);
            }

            // Checked after generalList, so when both lists are present this adapter replaces the
            // general one, while the margins and hidden sensitivityHints from that branch stay.
            // With only a mircoList, sensitivityHints keeps its layout visibility and no margins
            // are set.
            if (data.mircoList != null) {
                signInfo.setVisibility(View.GONE);
                listTitles.setVisibility(View.GONE);
                itemList.setAdapter(new ListItemReportAssayMircoAdapter(this, data.mircoList));
            }
        }
    }

    /**
     * These are the ids of the loading and content views that BaseLoadViewActivity asks for.
     */
    @Override
    protected int loadResId() {
        return R.id.report_jy_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.report_jy_content;
    }
}
