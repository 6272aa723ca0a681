/*
 * Hosts the assay report list for one patient and date range. On a fresh start, onCreate reads the
 * patient name, code and start and end times from the intent extras; on recreation it hands the
 * saved bundle to Icepick's Bundles. initView then shows the code and places a
 * ReportAssayListFragment built from those values. Once rows arrive, that fragment calls setName.
 */
package com.lanrelor.rubik.report.zjsrm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.report_zjsrm.R;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class ReportAssayListActivity extends BaseFragmentActivity {
    String patientName;
    String patientCode;
    String start_time;
    String end_time;

    private RelativeLayout top_tip;
    private TextView name;
    private TextView medicard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_report_examination_fragment);

        if (savedInstanceState == null) {
            Intent it = getIntent();
            if (it != null) {
                patientName = it.getExtras().getString("patientName");
                patientCode = it.getExtras().getString("patientCode");
                start_time = getIntent().getExtras().getString("start_time");
                end_time = getIntent().getExtras().getString("end_time");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        // initView runs on every create, so a recreated activity commits a new fragment over
        // whatever the fragment manager restored into list_container.
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void initView() {
        new HeaderView(this).setBack().setTitle(R.string.report_jyd_list);

        top_tip = ButterKnife.findById(this, R.id.top_tip);
        name = ButterKnife.findById(this, R.id.name);
        medicard = ButterKnife.findById(this, R.id.medicard);

        medicard.setText(patientCode);

        ReportAssayListFragment fragment = ReportAssayListFragment.newInstance(patientName, patientCode, start_time, end_time);
        getSupportFragmentManager().beginTransaction().replace(R.id.list_container, fragment).commit();
    }

    /**
     * Shows top_tip and puts the name in it; top_tip and name are set only once initView has run.
     */
    public void setName(String patientName) {
        top_tip.setVisibility(View.VISIBLE);
        name.setText(patientName);
    }
}
