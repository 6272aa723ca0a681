/*
 * A paged list of disease history entries loaded by DiseaseListTask and shown by
 * DiseaseListAdapter. Tapping a row starts HealthDiseaseDetailActivity for a result with that
 * entry's fields. This class has no onActivityResult, so it does not react to the result itself.
 */
package com.lanrelor.rubik.healthrecords.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.healthrecords.activity.HealthDiseaseDetailActivity;
import com.lanrelor.rubik.healthrecords.adapter.DiseaseListAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemDiseaseHistoryModel;
import com.lanrelor.rubik.healthrecords.task.DiseaseListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * 疾病史列表。一行打开 HealthDiseaseDetailActivity；详情页修改后返回 1001，由 HealthDiseaseMActivity
 * 重建本列表。
 */
public class HealthDiseaseMFragment extends PagedItemFragment<ListItemDiseaseHistoryModel> {

    public static HealthDiseaseMFragment newInstance() {
        return new HealthDiseaseMFragment();
    }

    @Override
    protected List<ListItemDiseaseHistoryModel> createListData() {
        return new ArrayList<ListItemDiseaseHistoryModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new DiseaseListTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<ListItemDiseaseHistoryModel> createAdapter(List<ListItemDiseaseHistoryModel> items) {
        return new DiseaseListAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Taps are ignored unless isUsable() is true.
        if (isUsable()) {
            ListItemDiseaseHistoryModel model = (ListItemDiseaseHistoryModel) l.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), HealthDiseaseDetailActivity.class);
            // All five fields travel under class_ keys: id, time, name, detail and type become
            // class_id, class_time, class_name, class_detail and class_type. The detail screen
            // must read the same keys.
            intent.putExtra("class_id", model.id);
            intent.putExtra("class_time", model.time);
            intent.putExtra("class_name", model.name);
            intent.putExtra("class_detail", model.detail);
            intent.putExtra("class_type", model.type);
            // Request code 1001 distinguishes this launch's result from others.
            startActivityForResult(intent, 1001);
        }
    }
}
