/*
 * Lists the departments of one hospital and type. newInstance puts both values into the arguments,
 * and createLoader reads them back for a ListDepartTask, whose results return to this fragment and
 * are shown through DepartListAdapter. A row click made while the fragment is usable posts the
 * row's id and name on the shared bus.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.doctor.adapter.DepartListAdapter;
import com.lanrelor.rubik.doctor.event.DepartEvent;
import com.lanrelor.rubik.doctor.model.ListItemDepartModel;
import com.lanrelor.rubik.doctor.task.ListDepartTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ItemListFragment;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * The hospital's departments. A row click is published on the bus as DepartEvent; the hosting
 * DepartmentListActivity opens the department's doctors.
 */
public class DepartClassFragment extends ItemListFragment<List<ListItemDepartModel>, ListItemDepartModel> {

    public static DepartClassFragment newInstance(int type, long hospitalId) {
        DepartClassFragment f = new DepartClassFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("hospital_id", hospitalId);
        f.setArguments(args);
        return f;
    }

    @Override
    protected List<ListItemDepartModel> createListData() {
        return new ArrayList<>();
    }

    protected ListPagerRequestListener createLoader() {
        Bundle args = getArguments();
        // Both values come from newInstance. A fragment built any other way has no arguments and
        // fails here.
        return new ListDepartTask(getActivity(), this).setParams(args.getInt("type"), args.getLong("hospital_id"));
    }

    @Override
    public int getLoadingText() {
        // Returns 0 here, where DoctorListFragment returns a string resource.
        return 0;
    }

    @Override
    protected FactoryAdapter<ListItemDepartModel> createAdapter(List<ListItemDepartModel> items) {
        return new DepartListAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The superclass handling runs on every click, but the bus post happens only while the
        // fragment is usable.
        if (isUsable()) {
            ListItemDepartModel model = (ListItemDepartModel) l.getItemAtPosition(position);
            BusProvider.getInstance().post(new DepartEvent(model.id, model.name));
        }
    }
}
