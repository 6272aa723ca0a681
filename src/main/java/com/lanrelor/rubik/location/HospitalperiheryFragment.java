/*
 * Paged list of places around the hospital for one category, loaded by HospitalPeriheryListTask
 * from the flag and coordinates given to newInstance. Loaded pages and the load status are posted
 * on the shared bus as HospitalPeriheryEvent, and a tapped row is posted as a LocationEvent.
 * HospitalperiheryActivity subscribes to both to draw markers and open the location map.
 */
package com.lanrelor.rubik.location;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.location.adapter.ListItemHospitalPeriheryAdapter;
import com.lanrelor.rubik.location.event.HospitalPeriheryEvent;
import com.lanrelor.rubik.location.event.LocationEvent;
import com.lanrelor.rubik.location.model.ListItemHospitalPeriheryModel;
import com.lanrelor.rubik.location.task.HospitalPeriheryListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * 医院周边列表界面
 */
public class HospitalperiheryFragment extends PagedItemFragment<ListItemHospitalPeriheryModel> {
    double longitude;
    double latitude;
    /**
     * Category 1 to 4; setFlag changes only this field, so the host must also reset the loader's
     * params, which took the flag in createLoader.
     */
    int flag;

    public static HospitalperiheryFragment newInstance(int flag, double longitude, double latitude) {
        HospitalperiheryFragment f = new HospitalperiheryFragment();
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        args.putDouble("longitude", longitude);
        args.putDouble("latitude", latitude);
        f.setArguments(args);
        return f;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only on first creation; after recreation the fields come from saved
        // state through Bundles.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                flag = args.getInt("flag");
                longitude = args.getDouble("longitude");
                latitude = args.getDouble("latitude");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected List<ListItemHospitalPeriheryModel> createListData() {
        return new ArrayList<>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // The loader gets the flag and coordinates once here; later category changes go through
        // its setParams.
        return new HospitalPeriheryListTask(getActivity(), this).setParams(flag, longitude, latitude);
    }

    @Override
    public void dismiss(Message msg) {
        super.dismiss(msg);
        // Posts after the base handling, with the list's empty state and msg.what as the status
        // the activity checks.
        BusProvider.getInstance().post(new HospitalPeriheryEvent(isEmpty(), msg.what));
    }

    @Override
    public void onLoadFinish(List<ListItemHospitalPeriheryModel> t) {
        super.onLoadFinish(t);
        // Posts the loaded page with the current flag so the activity can pick the marker icon.
        BusProvider.getInstance().post(new HospitalPeriheryEvent(t, flag));
    }

    @Override
    protected FactoryAdapter<ListItemHospitalPeriheryModel> createAdapter(List<ListItemHospitalPeriheryModel> items) {
        return new ListItemHospitalPeriheryAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        ListItemHospitalPeriheryModel model = (ListItemHospitalPeriheryModel) l.getItemAtPosition(position);
        // Sends the tapped row's coordinates; the activity's location handler opens the map for
        // them.
        BusProvider.getInstance().post(new LocationEvent(model.latitude, model.longitude));
    }


}
