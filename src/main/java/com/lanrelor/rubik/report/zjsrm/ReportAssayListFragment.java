/*
 * Shows a paged list of assay reports for one patient inside ReportAssayListActivity. newInstance
 * packs the patient and date range into arguments, and onCreate unpacks them. createLoader hands
 * them to an AssayListTask that loads the rows. When rows arrive, the first row's name goes to the
 * host banner, and tapping a row opens ReportPhysicalAssayActivity for that assay.
 */
package com.lanrelor.rubik.report.zjsrm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.report.zjsrm.adapter.ListItemReportAssayAdapter;
import com.lanrelor.rubik.report.zjsrm.model.AssayListItemMode;
import com.lanrelor.rubik.report.zjsrm.task.AssayListTask;
import com.lanrelor.rubik.report_zjsrm.R;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class ReportAssayListFragment extends PagedItemFragment<AssayListItemMode> {

    String patientName;
    String patientCode;
    String start_time;
    String end_time;

    /**
     * The values are stored as fragment arguments so they outlive the framework re-creating the
     * fragment; null values are stored as given.
     */
    public static ReportAssayListFragment newInstance(String patientName, String patientCode, String start_time, String end_time) {
        ReportAssayListFragment f = new ReportAssayListFragment();
        Bundle args = new Bundle();
        args.putString("patientCode", patientCode);
        args.putString("patientName", patientName);
        args.putString("start_time", start_time);
        args.putString("end_time", end_time);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only on a fresh create; on recreation the saved bundle goes to
        // Icepick instead.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                patientName = bundle.getString("patientName");
                patientCode = bundle.getString("patientCode");
                start_time = getArguments().getString("start_time");
                end_time = getArguments().getString("end_time");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    /**
     * Starts with an empty, mutable list of rows.
     */
    @Override
    protected List<AssayListItemMode> createListData() {
        return new ArrayList<>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // The four fields read in onCreate become the task's query parameters, and this fragment
        // is the task's target.
        AssayListTask task = new AssayListTask(getActivity(), this);
        task.setParams(patientName, patientCode, start_time, end_time);
        return task;
    }

    @Override
    protected FactoryAdapter<AssayListItemMode> createAdapter(List<AssayListItemMode> data){
        ListItemReportAssayAdapter adapter = new ListItemReportAssayAdapter(getActivity(), data);
        // The patient code goes to the adapter through setCard, apart from the rows.
        adapter.setCard(patientCode);
        return adapter;
    }

    @Override
    public void onLoadFinish(List<AssayListItemMode> data) {
        // A null or empty result shows the no-results text. Otherwise the first row's patient_name
        // goes to the host banner, which requires the host to be a ReportAssayListActivity.
        // A list restored on recreation and then replaced by the activity may still get its answer.
        if (!isUsable()) return;
        if (data == null || data.size() == 0) {
            // 处理空视图
            setEmptyText(R.string.tip_no_searh_result);
        } else {
            ((ReportAssayListActivity) getActivity()).setName(data.get(0).patient_name);
        }
        // The base onLoadFinish runs in both branches, after the empty text or the banner has been
        // set.
        super.onLoadFinish(data);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isUsable()) {
            // The clicked row is taken from the list view's data at that position.
            AssayListItemMode item = (AssayListItemMode) l.getItemAtPosition(position);
            Intent it = new Intent(getActivity(),
                    ReportPhysicalAssayActivity.class);
            // The detail screen reads its lookup key from the patientCode extra, so this row's
            // assay_no, not the patient code, goes under that key.
            it.putExtra("patientCode", item.assay_no);
            it.putExtra("patientName", item.patient_name);
            startActivity(it);
        }
    }
}
