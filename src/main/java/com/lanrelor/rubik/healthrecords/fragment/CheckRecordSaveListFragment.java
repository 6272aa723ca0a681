/*
 * A paged list of saved reports, loaded by CheckRecordSaveListTask, whose rows open one of two
 * detail screens chosen by report_type. Unlike the check record list, it starts the detail screen
 * without asking for a result, so nothing here reloads the list when that screen closes.
 */
package com.lanrelor.rubik.healthrecords.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.healthrecords.activity.CheckReportExamDetailActivity;
import com.lanrelor.rubik.healthrecords.activity.CheckReportFullDetailActivity;
import com.lanrelor.rubik.healthrecords.adapter.ListRecordSaveListAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemRecordSaveModel;
import com.lanrelor.rubik.healthrecords.task.CheckRecordSaveListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * 保存的报告。检验报告（report_type "0"）打开 CheckReportFullDetailActivity，检查报告打开
 * CheckReportExamDetailActivity。
 */
public class CheckRecordSaveListFragment extends PagedItemFragment<ListItemRecordSaveModel> {

    public static CheckRecordSaveListFragment newInstance() {
        return new CheckRecordSaveListFragment();
    }

    @Override
    protected List<ListItemRecordSaveModel> createListData() {
        return new ArrayList<ListItemRecordSaveModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new CheckRecordSaveListTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<ListItemRecordSaveModel> createAdapter(List<ListItemRecordSaveModel> items) {
        return new ListRecordSaveListAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Taps are ignored unless isUsable() is true, though super.onListItemClick has already
        // run.
        if (isUsable()) {
            ListItemRecordSaveModel model = (ListItemRecordSaveModel) l.getItemAtPosition(position);
            Intent intent;
            // Only report_type "0" takes this branch; null or any other value opens the exam
            // detail screen.
            if ("0".equals(model.report_type)) {
                intent = new Intent(getActivity(), CheckReportFullDetailActivity.class);
            } else {
                intent = new Intent(getActivity(), CheckReportExamDetailActivity.class);
                // report_no is sent only to the exam detail screen; the full detail screen
                // receives just the id and the name.
                intent.putExtra("report_no", model.report_no);
            }
            // Both screens receive the row id as class_id and test_name as class_name.
            intent.putExtra("class_id", model.id);
            intent.putExtra("class_name", model.test_name);
            startActivity(intent);
        }
    }
}
