/*
 * Shows first-aid search results page by page for one keyword. The keyword comes from the
 * arguments on a fresh start or from the saved state after recreation, and it is written back on
 * save. Each time createLoader runs, the keyword is handed to a new FirstAidSearchTask.
 * ListItemFristAidAdapter renders the rows, an empty result shows the no-search-result text, and a
 * row click made while the fragment is usable posts the row's id and name on the shared bus.
 */
package com.lanrelor.rubik.healthpedia.fristaid;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.event.FristAidEvent;
import com.lanrelor.rubik.healthpedia.fristaid.adapter.ListItemFristAidAdapter;
import com.lanrelor.rubik.healthpedia.fristaid.model.ListItemFristAidModel;
import com.lanrelor.rubik.healthpedia.fristaid.task.FirstAidSearchTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * Paged list of first-aid items matching a keyword. A row click is posted as FristAidEvent.
 */
public class FirstAidSearchFragment extends PagedItemFragment<ListItemFristAidModel> {

    public static FirstAidSearchFragment newInstance(String keyword) {
        FirstAidSearchFragment f = new FirstAidSearchFragment();
        Bundle b = new Bundle();
        b.putString("keyword", keyword);
        f.setArguments(b);
        return f;
    }

    /**
     * Package-private so that the generated FirstAidSearchFragment$$Icicle can read and write it.
     */
    String keyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read only when there is no saved state. After recreation the saved
        // keyword wins, so a keyword changed through setKeyword survives recreation.
        if (savedInstanceState == null) {
            Bundle b = getArguments();
            // Without arguments, keyword stays null and the loader is given null.
            if (b != null) {
                keyword = b.getString("keyword");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    /**
     * Changes only the field; the new word takes effect when createLoader next builds a task.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(R.string.tip_no_searh_result);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected List<ListItemFristAidModel> createListData() {
        return new ArrayList<>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new FirstAidSearchTask(getActivity(), this).setParams(keyword);
    }

    @Override
    protected FactoryAdapter<ListItemFristAidModel> createAdapter(List<ListItemFristAidModel> items) {
        return new ListItemFristAidAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The superclass handling always runs, but the event is posted only while the fragment is
        // usable.
        if (isUsable()) {
            ListItemFristAidModel model = (ListItemFristAidModel) l.getItemAtPosition(position);
            BusProvider.getInstance().post(new FristAidEvent(model.id, model.name));
        }
    }
}
