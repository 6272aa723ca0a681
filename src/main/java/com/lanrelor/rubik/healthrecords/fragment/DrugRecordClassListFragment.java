/*
 * A paged list of drug records loaded by DrugRecordListTask. Tapping a row opens
 * DrugRecordAddActivity filled with that record's values, started for a result under
 * REQUEST_MODIFY. onActivityResult calls forceRefresh only when that screen returns 1002, so
 * leaving it any other way keeps the current rows.
 */
package com.lanrelor.rubik.healthrecords.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.healthrecords.activity.DrugRecordAddActivity;
import com.lanrelor.rubik.healthrecords.adapter.DrugRecordListAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemDrugModel;
import com.lanrelor.rubik.healthrecords.task.DrugRecordListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * 用药记录列表。一行打开 DrugRecordAddActivity 修改该记录，保存后（1002）列表刷新。
 */
public class DrugRecordClassListFragment extends PagedItemFragment<ListItemDrugModel> {

    /**
     * Matched against requestCode in onActivityResult.
     */
    private static final int REQUEST_MODIFY = 1001;

    /**
     * class_id 为记录的类别；用药记录只有一类（1），列表不分类别。
     */
    public static DrugRecordClassListFragment newInstance(long class_id) {
        return new DrugRecordClassListFragment();
    }

    @Override
    protected List<ListItemDrugModel> createListData() {
        return new ArrayList<ListItemDrugModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new DrugRecordListTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<ListItemDrugModel> createAdapter(List<ListItemDrugModel> items) {
        return new DrugRecordListAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Taps are ignored unless isUsable() is true.
        if (isUsable()) {
            ListItemDrugModel model = (ListItemDrugModel) l.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), DrugRecordAddActivity.class);
            // Each value travels under a class_ key that differs from its field name: start_time
            // as class_start, stop_time as class_end, drug_way as class_type, frequency as
            // class_times, drug_name as class_name and drug_dose as class_dose. Renaming a key
            // means DrugRecordAddActivity must read the new name.
            intent.putExtra("class_id", model.id);
            intent.putExtra("class_start", model.start_time);
            intent.putExtra("class_end", model.stop_time);
            intent.putExtra("class_type", model.drug_way);
            intent.putExtra("class_unit", model.unit);
            intent.putExtra("class_times", model.frequency);
            intent.putExtra("class_name", model.drug_name);
            intent.putExtra("class_dose", model.drug_dose);
            startActivityForResult(intent, REQUEST_MODIFY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1002 is the only result that refreshes; 1000, which the check record list reacts
        // to, does nothing here.
        if (requestCode == REQUEST_MODIFY && resultCode == 1002) {
            forceRefresh();
        }
    }
}
