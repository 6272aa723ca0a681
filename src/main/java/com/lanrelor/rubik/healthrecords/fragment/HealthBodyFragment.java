/*
 * A paged list of body parts loaded by BodyListTask. Tapping a part starts
 * HealthBodySysListActivity for a result, passing the part's id and name. The adapter gets false
 * as its third argument, while HealthBodySysListFragment passes true and toggles checks. This
 * class has no onActivityResult, so nothing in it reacts to the returned result.
 */
package com.lanrelor.rubik.healthrecords.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.healthrecords.activity.HealthBodySysListActivity;
import com.lanrelor.rubik.healthrecords.adapter.ListItemIdValueAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemIdValueModel;
import com.lanrelor.rubik.healthrecords.task.BodyListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * 身体部位列表。一行打开该部位的症状列表 HealthBodySysListActivity，选中的症状由
 * HealthBodyListActivity 转交给不适记录录入页。
 */
public class HealthBodyFragment extends PagedItemFragment<ListItemIdValueModel> {

    public static HealthBodyFragment newInstance() {
        return new HealthBodyFragment();
    }

    @Override
    protected List<ListItemIdValueModel> createListData() {
        return new ArrayList<ListItemIdValueModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new BodyListTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<ListItemIdValueModel> createAdapter(List<ListItemIdValueModel> items) {
        return new ListItemIdValueAdapter(getActivity(), items, false);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Taps are ignored unless isUsable() is true.
        if (isUsable()) {
            ListItemIdValueModel model = (ListItemIdValueModel) l.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), HealthBodySysListActivity.class);
            // The symptom screen receives the part id as class_id and its name as class_name.
            intent.putExtra("class_id", model.id);
            intent.putExtra("class_name", model.name);
            // Request code 1000 marks this launch for whatever code handles its result.
            startActivityForResult(intent, 1000);
        }
    }
}
