/*
 * Shows the paged list of discomfort records. The overridden factory methods supply the empty
 * backing list, a DiscomfortListTask built with the host activity and this fragment as its
 * listener, and the DiscomfortListAdapter that draws each row. Tapping a row hands that row's id
 * to the detail screen.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.healthrecords.adapter.DiscomfortListAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemDiscomfortModel;
import com.lanrelor.rubik.healthrecords.task.DiscomfortListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * 不适记录列表。一行打开 HealthDiscomfortDetailActivity；详情页修改后返回 1000，由
 * HealthDiscomfortActivity 刷新本列表。
 */
public class HealthDiscomfortFragment extends PagedItemFragment<ListItemDiscomfortModel> {

    public static HealthDiscomfortFragment newInstance() {
        return new HealthDiscomfortFragment();
    }

    @Override
    protected List<ListItemDiscomfortModel> createListData() {
        return new ArrayList<ListItemDiscomfortModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new DiscomfortListTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<ListItemDiscomfortModel> createAdapter(List<ListItemDiscomfortModel> items) {
        return new DiscomfortListAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isUsable()) {
            // getItemAtPosition goes through the ListView's own adapter, so the position already
            // accounts for any header rows the list has.
            ListItemDiscomfortModel model = (ListItemDiscomfortModel) l.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), HealthDiscomfortDetailActivity.class);
            // The record id is sent under the extra key class_id.
            intent.putExtra("class_id", model.id);
            // The fragment, not its activity, starts the request, so the result comes back through
            // the host activity tagged with request code 1000.
            startActivityForResult(intent, 1000);
        }
    }
}
