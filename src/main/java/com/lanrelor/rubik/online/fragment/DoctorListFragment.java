/*
 * Lists one department's doctors page by page. newInstance stores faculty_id in the arguments, and
 * createLoader hands it to ListOnlineDoctorTask. The loaded rows go into the list from
 * createListData and are shown through ListItemOnlineDoctorAdapter, and a tap opens
 * DoctorItemPagerActivity. Because the id is read from the arguments rather than from a field, it
 * is still there when Android rebuilds the fragment.
 */
package com.lanrelor.rubik.online.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.activity.DoctorItemPagerActivity;
import com.lanrelor.rubik.online.adapter.ListItemOnlineDoctorAdapter;
import com.lanrelor.rubik.online.model.OnlineDoctorListItemModel;
import com.lanrelor.rubik.online.task.ListOnlineDoctorTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * Paged list of one consultation department's doctors. A row opens the doctor's screen with the
 * row as "doctor_model".
 */
public class DoctorListFragment extends PagedItemFragment<OnlineDoctorListItemModel> {

    /**
     * Create the fragment through this method: createLoader calls getArguments().getLong, which
     * would throw on null arguments if the bare constructor were used.
     */
    public static DoctorListFragment newInstance(long faculty_id) {
        DoctorListFragment f = new DoctorListFragment();
        Bundle args = new Bundle();
        args.putLong("faculty_id", faculty_id);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // tip_no_data is the text the list shows when no doctors come back.
        setEmptyText(R.string.tip_no_data);
    }

    @Override
    protected List<OnlineDoctorListItemModel> createListData() {
        return new ArrayList<>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // A missing "faculty_id" argument reads as 0, which the task then receives as the
        // department id.
        return new ListOnlineDoctorTask(getActivity(), this).setParams(getArguments().getLong("faculty_id"));
    }

    @Override
    protected FactoryAdapter<OnlineDoctorListItemModel> createAdapter(List<OnlineDoctorListItemModel> items) {
        return new ListItemOnlineDoctorAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // No activity is started unless isUsable returns true.
        if (isUsable()) {
            // The row is taken from the ListView itself, so the position also counts any header
            // rows the list has.
            OnlineDoctorListItemModel model = (OnlineDoctorListItemModel) l.getItemAtPosition(position);
            // The doctor goes in as an extra under "doctor_model". OnlineDoctorListItemModel is
            // Serializable, as DoctorItemPagerActivity$$Icicle's use of putSerializable shows.
            startActivity(new Intent(getActivity(), DoctorItemPagerActivity.class).putExtra("doctor_model", model));
        }
    }
}
