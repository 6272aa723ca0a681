/*
 * Lists the doctors of one department page by page. newInstance puts the type and class id into
 * the arguments, createLoader reads them for a ListDoctorTask that returns its pages here, and
 * ListItemDoctorAdapter renders the rows. An empty result shows the no-search-result text, and a
 * row click made while the fragment is usable posts the doctor's id and name on the shared bus.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.doctor.adapter.ListItemDoctorAdapter;
import com.lanrelor.rubik.doctor.event.DoctorEvent;
import com.lanrelor.rubik.doctor.model.ListItemDoctor;
import com.lanrelor.rubik.doctor.task.ListDoctorTask;
import com.lanrelor.rubik.doctor_zhejiangshenrenmin.R;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * Paged list of one department's doctors. A row click is published on the bus as DoctorEvent;
 * the hosting DoctorListActivity opens the doctor's detail.
 */
public class DoctorListFragment extends PagedItemFragment<ListItemDoctor> {

    public static DoctorListFragment newInstance(int type, long classId) {
        DoctorListFragment f = new DoctorListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("class_id", classId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(R.string.tip_no_searh_result);
    }

    @Override
    protected List<ListItemDoctor> createListData() {
        return new ArrayList<>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        Bundle args = getArguments();
        // Reads the two values stored by newInstance, with the class id read as a long to match
        // putLong.
        return new ListDoctorTask(getActivity(), this).setParams(args.getInt("type"), args.getLong("class_id"));
    }

    @Override
    protected FactoryAdapter<ListItemDoctor> createAdapter(List<ListItemDoctor> items) {
        return new ListItemDoctorAdapter(getActivity(), items);
    }

    @Override
    public int getLoadingText() {
        return R.string.doctor_load_more;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The superclass handling always runs, but the bus post happens only while the fragment is
        // usable.
        if (isUsable()) {
            ListItemDoctor model = (ListItemDoctor) l.getItemAtPosition(position);
            // DoctorEvent carries only the id and name; the photo, position and skills stay in the
            // row.
            BusProvider.getInstance().post(new DoctorEvent(model.id, model.name));
        }
    }
}
