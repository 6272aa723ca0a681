/*
 * Lists every consultation department. createLoader builds a ListOnlineFacultyTask with no
 * parameters, and createListData and createAdapter supply the list storage and
 * ListItemOnlineFacultyAdapter. A tapped row opens OnLineFacultyDetailActivity. The fragment needs
 * no arguments, so newInstance only constructs it.
 */
package com.lanrelor.rubik.online.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.activity.OnLineFacultyDetailActivity;
import com.lanrelor.rubik.online.adapter.ListItemOnlineFacultyAdapter;
import com.lanrelor.rubik.online.model.OnlineFacultyListItemModel;
import com.lanrelor.rubik.online.task.ListOnlineFacultyTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * The consultation departments. A row opens the department's screen with the row as "dayItem".
 */
public class FacultyListFragment extends PagedItemFragment<OnlineFacultyListItemModel> {

    public static FacultyListFragment newInstance() {
        return new FacultyListFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // tip_no_data is shown when the task returns no departments.
        setEmptyText(R.string.tip_no_data);
    }

    @Override
    protected List<OnlineFacultyListItemModel> createListData() {
        return new ArrayList<>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new ListOnlineFacultyTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<OnlineFacultyListItemModel> createAdapter(List<OnlineFacultyListItemModel> items) {
        return new ListItemOnlineFacultyAdapter(getActivity(), items);
    }

    @Override
    public int getLoadingText() {
        // 0 is never a valid resource id, so this names no loading text resource.
        return 0;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The detail screen opens only when isUsable returns true.
        if (isUsable()) {
            // getItemAtPosition goes through the ListView, so any header rows are accounted for in
            // position.
            OnlineFacultyListItemModel model = (OnlineFacultyListItemModel) l.getItemAtPosition(position);
            // The extra key "dayItem" matches the name of the field that
            // OnLineFacultyDetailActivity$$Icicle saves as a Serializable
            // OnlineFacultyListItemModel.
            startActivity(new Intent(getActivity(), OnLineFacultyDetailActivity.class).putExtra("dayItem", model));
        }
    }
}
