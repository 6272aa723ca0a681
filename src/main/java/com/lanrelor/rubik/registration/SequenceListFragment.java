/*
 * Supplies a paged list of queue-number entries. The base class keeps the list from
 * createListData, loads it through SequenceNumListTask and binds it with
 * ListItemSequenceNumAdapter. Each factory method builds a new object per call, and instance
 * returns a fragment with no arguments.
 */
package com.lanrelor.rubik.registration;

import com.lanrelor.rubik.registration.adapter.ListItemSequenceNumAdapter;
import com.lanrelor.rubik.registration.model.SequenceNumModel;
import com.lanrelor.rubik.registration.task.SequenceNumListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemRefreshFragment;

public class SequenceListFragment extends PagedItemRefreshFragment<SequenceNumModel> {

    public static SequenceListFragment instance() {
        return new SequenceListFragment();
    }
	
    @Override
    protected List<SequenceNumModel> createListData() {
        return new ArrayList<SequenceNumModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new SequenceNumListTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<SequenceNumModel> createAdapter(List<SequenceNumModel> items) {
        return new ListItemSequenceNumAdapter(getActivity(), items);
    }
}
