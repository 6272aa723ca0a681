/*
 * Paged list fragment for first-aid categories or items. The base class builds the list from
 * createListData, createAdapter and createLoader. The loader is a FristAidListTask given the type
 * and id read from the fragment arguments in onCreate, and it delivers the parsed rows back to
 * this fragment. A row click posts a FristAidEvent with the row's id and name, which
 * FristAidSecondListActivity handles while it is resumed.
 */
package com.lanrelor.rubik.healthpedia.fristaid;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.event.FristAidEvent;
import com.lanrelor.rubik.healthpedia.fristaid.adapter.ListItemFristAidAdapter;
import com.lanrelor.rubik.healthpedia.fristaid.model.ListItemFristAidModel;
import com.lanrelor.rubik.healthpedia.fristaid.task.FristAidListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * First-aid list: the categories (type 1) or the items of category id (type 2). Row clicks are
 * posted on the bus as FristAidEvent.
 */
public class FristAidFragment extends PagedItemFragment<ListItemFristAidModel> {
    int type;
    long id;

    /**
     * Arguments go into a Bundle so they survive fragment recreation; onCreate reads them back
     * under the same "type" and "id" keys.
     */
    public static FristAidFragment newInstance(int type, long id) {
        FristAidFragment f = new FristAidFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("id", id);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment was created without newInstance, since getArguments() is then
        // null.
        type = getArguments().getInt("type");
        id = getArguments().getLong("id");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(R.string.tip_no_searh_result);
    }

    @Override
    protected List<ListItemFristAidModel> createListData() {
        return new ArrayList<>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new FristAidListTask(getActivity(), this).setParams(type, id);
    }

    @Override
    protected FactoryAdapter<ListItemFristAidModel> createAdapter(List<ListItemFristAidModel> items) {
        return new ListItemFristAidAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isUsable()) {
            ListItemFristAidModel model = (ListItemFristAidModel) l.getItemAtPosition(position);
            // The id parameter of this method is the adapter row id and hides the field; the event
            // carries the model's id instead.
            BusProvider.getInstance().post(new FristAidEvent(model.id, model.name));
        }
    }
}
