/*
 * Shows the department list in a paged list fragment and turns a tapped row into a
 * RegisterDepartEvent posted on the shared bus. The hosting activity hands in a search view before
 * the adapter is built, so the adapter's filter can be attached to it. A ListRegisterDepartTask
 * loads the rows, and a null or empty result raises a no-data toast before the base class handles
 * it.
 */
package com.lanrelor.rubik.registration;

import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.registration.adapter.ListItemRegisterDapartListAdapter;
import com.lanrelor.rubik.registration.event.RegisterDepartEvent;
import com.lanrelor.rubik.registration.model.ListItemRegisterDepartModel;
import com.lanrelor.rubik.registration.task.ListRegisterDepartTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.CustomSearchView;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ItemListFragment;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.Toaster;

public class DepartListFragment extends ItemListFragment<List<ListItemRegisterDepartModel>, ListItemRegisterDepartModel> {
    private CustomSearchView searchView;

    public static DepartListFragment newInstance() {
        return new DepartListFragment();
    }

    /**
     * Call this before the adapter is created; if the field is still null when createAdapter runs,
     * the search filter is not attached.
     */
    public void setSearchView(CustomSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    protected List<ListItemRegisterDepartModel> createListData() {
        return new ArrayList<>();
    }

    protected ListPagerRequestListener createLoader() {
        return new ListRegisterDepartTask(getActivity(), this);
    }

    @Override
    public int getLoadingText() {
        return 0;
    }

    @Override
    protected FactoryAdapter<ListItemRegisterDepartModel> createAdapter(List<ListItemRegisterDepartModel> items) {
        ListItemRegisterDapartListAdapter adapter = new ListItemRegisterDapartListAdapter(this.getActivity(), items);
        if (searchView != null) {
            searchView.setFilter(adapter.getFilter());
        }
        return adapter;
    }

    /**
     * A null or empty result only adds a toast; the result still goes on to the base class.
     */
    public void onLoadFinish(List<ListItemRegisterDepartModel> t) {
        if (t == null || t.size() == 0) {
            Toaster.showLong(getActivity(), R.string.tip_no_data);
        }
        super.onLoadFinish(t);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The event is posted only while isUsable is true. The row's dept_id and dept_name go into
        // the event, which the host activity reads back as dept_code and dept_name.
        if (isUsable()) {
            ListItemRegisterDepartModel model = (ListItemRegisterDepartModel) l.getItemAtPosition(position);
            RegisterDepartEvent departEvent = new RegisterDepartEvent(model.dept_id, model.dept_name);
            BusProvider.getInstance().post(departEvent);
        }
    }

}
