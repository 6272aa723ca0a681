/*
 * Shows the symptoms of one body part and lets the user tick any number of them. newInstance
 * stores the part id in the arguments, and createLoader passes it to BodySysListTask. Taps flip
 * isChecked on the row model and redraw through the adapter kept from createAdapter. getListData
 * hands the same rows back so the caller can read the ticks.
 */
package com.lanrelor.rubik.healthrecords.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.healthrecords.adapter.ListItemIdValueAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemIdValueModel;
import com.lanrelor.rubik.healthrecords.task.BodySysListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * 一个身体部位的症状，点一行勾选或取消；HealthBodySysListActivity 从 getListData 取勾选的症状。
 */
public class HealthBodySysListFragment extends PagedItemFragment<ListItemIdValueModel> {

    /**
     * Kept so that onListItemClick can redraw after a toggle.
     */
    private ListItemIdValueAdapter adapter;

    public static HealthBodySysListFragment newInstance(long class_id) {
        HealthBodySysListFragment fragment = new HealthBodySysListFragment();
        Bundle args = new Bundle();
        args.putLong("class_id", class_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected List<ListItemIdValueModel> createListData() {
        return new ArrayList<ListItemIdValueModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // The arguments are set only by newInstance, so an instance made another way has no
        // class_id to read here.
        return new BodySysListTask(getActivity(), this).setParams(getArguments().getLong("class_id"));
    }

    @Override
    protected FactoryAdapter<ListItemIdValueModel> createAdapter(List<ListItemIdValueModel> items) {
        adapter = new ListItemIdValueAdapter(getActivity(), items, true);
        return adapter;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // There is no isUsable() check here, so every tap toggles: false to true on the first tap
        // and back to false on the second.
        ListItemIdValueModel model = (ListItemIdValueModel) l.getItemAtPosition(position);
        model.isChecked = !model.isChecked;
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns every row, ticked or not; callers must filter on isChecked.
     */
    public List<ListItemIdValueModel> getListData() {
        return items;
    }
}
