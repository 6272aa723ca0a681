/*
 * Paged list of departments, built in one of two modes fixed by the factory used: by id, loaded
 * with ListFloorTask, or by search key, loaded with ListFloorSearchTask. The mode is stored as
 * type in the arguments, and createLoader picks the task from it. request runs a new search by
 * giving the existing search loader a new key and refreshing.
 */
package com.lanrelor.rubik.location;

import android.os.Bundle;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.location.adapter.ListItemFloorFacultyAdapter;
import com.lanrelor.rubik.location.model.ListItemFloorFacultyModel;
import com.lanrelor.rubik.location.task.ListFloorSearchTask;
import com.lanrelor.rubik.location.task.ListFloorTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.MultiTypeFactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemMultiTypeFragment;

/**
 * 科室列表界面
 */
public class ListFloorFacultyFragment extends PagedItemMultiTypeFragment<ListItemFloorFacultyModel> {
    /**
     * 0 for the id mode, 1 for the key mode; any other value makes createLoader return null.
     */
    int type;
    long id;
    String key;

    public static ListFloorFacultyFragment newInstance(long id) {
        ListFloorFacultyFragment f = new ListFloorFacultyFragment();
        Bundle args = new Bundle();
        // The id mode stores no key, so key reads as null; the key mode stores no id, so id reads
        // as 0.
        args.putInt("type", 0);
        args.putLong("id", id);
        f.setArguments(args);
        return f;
    }

    public static ListFloorFacultyFragment newInstance(String key) {
        ListFloorFacultyFragment f = new ListFloorFacultyFragment();
        Bundle args = new Bundle();
        args.putInt("type", 1);
        args.putString("key", key);
        f.setArguments(args);
        return f;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shown when a load returns no rows.
        setEmptyText(R.string.tip_no_searh_result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                type = args.getInt("type");
                id = args.getLong("id");
                key = args.getString("key");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    //搜索
    public void request(String key) {
        this.key = key;
        // The cast requires the loader made for type 1, so request only works on a fragment
        // created with newInstance(String).
        ListFloorSearchTask l = (ListFloorSearchTask) getLoader();
        l.setParams(key);
        forceRefresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected List<ListItemFloorFacultyModel> createListData() {
        return new ArrayList<>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        ListPagerRequestListener listener = null;
        // The type read in onCreate or restored from saved state decides which task pages the
        // list.
        switch (type) {
            case 0:
                listener = new ListFloorTask(getActivity(), this).setParams(id);
                break;
            case 1:
                listener = new ListFloorSearchTask(getActivity(), this).setParams(key);
                break;
        }
        return listener;
    }

    @Override
    protected MultiTypeFactoryAdapter<ListItemFloorFacultyModel> createAdapter(List<ListItemFloorFacultyModel> items) {
        return new ListItemFloorFacultyAdapter(getActivity(), items);
    }


}
