/*
 * Map screen for places around a hospital: it centres a Baidu map on the hospital from the "model"
 * extra, marks it, and lets the user pick one of four place categories. A category button calls
 * change, which clears the map, redraws the hospital marker, and either creates
 * HospitalperiheryFragment or resets its loader and refreshes it. The fragment posts
 * HospitalPeriheryEvent and LocationEvent on the shared bus. dataChange draws result markers and
 * resets the loading flag, and location opens HospitalLocationActivity for a tapped list item.
 * Events are received only between onResume and onPause, while the activity is registered on the
 * bus.
 */
package com.lanrelor.rubik.location;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.f2prateek.dart.InjectExtra;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.location.event.HospitalPeriheryEvent;
import com.lanrelor.rubik.location.event.LocationEvent;
import com.lanrelor.rubik.location.model.HospitalLocationModel;
import com.lanrelor.rubik.location.model.ListItemHospitalPeriheryModel;
import com.lanrelor.rubik.location.task.HospitalPeriheryListTask;
import com.pelvofen.widget.slidinglayer.SlidingLayer;

import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;
import zj.health.patient.utils.Toaster;

public class HospitalperiheryActivity extends BaseFragmentActivity {

    /**
     * Marker icons indexed by category flag minus one: flag 1 medicine store, 2 hotel, 3 bank, 4
     * station, matching the values the buttons pass to change.
     */
    private static int[] icos = new int[4];

    static {
        icos[0] = R.drawable.ico_baidu_medicine_store;
        icos[1] = R.drawable.ico_baidu_hotel;
        icos[2] = R.drawable.ico_baidu_bank;
        icos[3] = R.drawable.ico_baidu_stations;
    }

    MapView mMapView;
    private HospitalperiheryFragment fragment;
    SlidingLayer layer;
    ImageButton bank;
    ImageButton hotel;
    ImageButton medicineStore;
    ImageButton station;
    ImageButton open_button;
    private BaiduMap mBaiduMap;
    private double latitude;
    private double longitude;
    private String hospitalName;
    private String hospitalCity;
    /**
     * Set by change and cleared by dataChange; while true, further category taps only show a
     * loading toast.
     */
    private boolean loading;
    /**
     * Icon shared by every result marker of the current category; the old one is recycled and
     * replaced when a new result list arrives.
     */
    private BitmapDescriptor mark;
    private HeaderView headerView;

    @InjectExtra("model")
    HospitalLocationModel locationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hospital_perihery);
        // Order matters: findView must set mMapView before initData gets the map, and init must
        // load the coordinates before initLocation and hospitalLocation use them.
        findView();
        init(savedInstanceState);
        headerView = new HeaderView(this);
        headerView.setTitle(R.string.hospital_perihery_title).setRightBackgroudNotShow(R.drawable.ico_right_more);
        initData();
        initLocation();
        hospitalLocation();
    }

    private void findView() {
        mMapView = (MapView) findViewById(R.id.mapview);
        layer = (SlidingLayer) findViewById(R.id.sliding_layer);
        bank = (ImageButton) findViewById(R.id.hospital_perihery_bank);
        hotel = (ImageButton) findViewById(R.id.hospital_perihery_hotel);
        medicineStore = (ImageButton) findViewById(R.id.hospital_perihery_medicine_store);
        station = (ImageButton) findViewById(R.id.hospital_perihery_station);

        // This button sits in the header; each tap toggles the sliding layer that holds the result
        // list.
        open_button = (ImageButton) findViewById(R.id.header_right_small);
        open_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!layer.isOpened()) {
                    layer.openLayer(true);
                } else {
                    layer.closeLayer(true);
                }
            }
        });

        medicineStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each category button disables itself and enables the other three, so the current
                // category can't be tapped again; tapping bank, for example, leaves the other
                // three enabled and calls change(3).
                bank.setEnabled(true);
                hotel.setEnabled(true);
                station.setEnabled(true);
                medicineStore.setEnabled(false);
                change(1);
            }
        });

        hotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bank.setEnabled(true);
                station.setEnabled(true);
                medicineStore.setEnabled(true);
                hotel.setEnabled(false);
                change(2);
            }
        });

        bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotel.setEnabled(true);
                medicineStore.setEnabled(true);
                station.setEnabled(true);
                bank.setEnabled(false);
                change(3);
            }
        });
        station.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bank.setEnabled(true);
                hotel.setEnabled(true);
                medicineStore.setEnabled(true);
                station.setEnabled(false);
                change(4);
            }
        });

    }

    private void initData() {
        mBaiduMap = mMapView.getMap();
        // Zoom level 16 is set once here; initLocation later only moves the centre.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Result markers carry the place name as title, so a tap shows it as a toast and
                // is consumed; the hospital marker has no title, so returning false leaves it to
                // the map's default handling.
                if (!TextUtils.isEmpty(marker.getTitle())) {
                    Toaster.show(getApplicationContext(), marker.getTitle());
                    return true;
                }
                return false;
            }
        });
    }

    private void initLocation() {
        LatLng ll = new LatLng(latitude, longitude);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
    }

    private void hospitalLocation() {
        LatLng point = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ico_baidu_hospital);
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        // The hospital marker is added without a title, which keeps it out of the toast handling
        // in initData.
        mBaiduMap.addOverlay(option);
    }

    private void init(Bundle savedInstanceState) {
        Bundles.restoreInstanceState(this, savedInstanceState);
        // Callers must pass a HospitalLocationModel under "model". A missing extra makes the next
        // line throw, and this value replaces whatever Bundles restored.
        locationModel = getIntent().getParcelableExtra("model");
        hospitalName = locationModel.name;
        hospitalCity = locationModel.city;
        latitude = locationModel.latitude;
        longitude = locationModel.longitude;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        BusProvider.getInstance().register(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        BusProvider.getInstance().unregister(this);

    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed before super.onDestroy, then the field is cleared so the view
        // isn't held.
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Subscribe
    public void dataChange(HospitalPeriheryEvent event) {
        // Cleared on every delivery, even a null event, so a new category can be requested after
        // any reply.
        loading = false;
        if (event == null) {
            return;
        } else if (event.status != 0) {
            headerView.setLoad(false);
            if (event.isEmpty && event.status != 200) {
                headerView.goneRight(true);
            } else {
                headerView.goneRight(false);
            }

        } else {
            if (mark != null) {
                mark.recycle();
            }
            // List events carry the category flag, which must be 1 to 4; flag 3, for example,
            // selects icos[2], the bank icon.
            mark = BitmapDescriptorFactory.fromResource(icos[event.flag - 1]);
            List<ListItemHospitalPeriheryModel> ds = event.datas;
            // An empty list leaves only the hospital marker on the map, since change already
            // cleared it.
            if (ds == null || ds.isEmpty()) {
                return;
            }
            int lenght = ds.size();
            for (int i = 0; i < lenght; i++) {
                ListItemHospitalPeriheryModel model = ds.get(i);
                LatLng llA = new LatLng(model.latitude, model.longitude);
                // The title is what lets the marker click handler show the place name.
                OverlayOptions ooA = new MarkerOptions().position(llA).icon(mark).title(model.name).zIndex(9).draggable(true);
                mBaiduMap.addOverlay(ooA);
            }
        }
    }

    @Subscribe
    public void location(LocationEvent event) {
        // A tapped list item arrives here: the layer is toggled, the map recentred on the
        // hospital, then the location screen opens for the item.
        if (!layer.isOpened()) {
            layer.openLayer(true);
        } else {
            layer.closeLayer(true);
        }
        LatLng ll = new LatLng(latitude, longitude);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
        toLocationMap(event);
    }


    private void toLocationMap(LocationEvent event) {
        Intent intent = new Intent(this, HospitalLocationActivity.class);
        // The new model has the item's coordinates but the hospital's name and city; with a null
        // event the intent carries no "model" extra.
        if (event != null) {
            HospitalLocationModel model = new HospitalLocationModel();
            model.latitude = event.latitude;
            model.longitude = event.longitude;
            model.name = locationModel.name;
            model.city = locationModel.city;
            intent.putExtra("model", model);
        }
        startActivity(intent);

    }


    private void change(int flag) {
        // Rejects a new category while a request is outstanding; dataChange clears the flag.
        if (loading) {
            Toaster.show(this, R.string.dialog_loading_text);
            return;
        }
        headerView.setLoad(true);
        // Clearing removes every marker, including the hospital's, so the map is recentred and the
        // hospital marker re-added right after.
        mBaiduMap.clear();
        loading = true;
        initLocation();
        hospitalLocation();
        // The first category creates the fragment with the flag and the hospital's coordinates.
        // Later ones update both the fragment's flag and its loader, which must be a
        // HospitalPeriheryListTask, before forcing a refresh.
        if (fragment == null) {
            fragment = HospitalperiheryFragment.newInstance(flag, longitude, latitude);
            getSupportFragmentManager().beginTransaction().replace(R.id.list_container, fragment).commit();
        } else {
            fragment.setFlag(flag);
            ((HospitalPeriheryListTask) fragment.getLoader()).setParams(flag);
            fragment.forceRefresh();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open sliding layer first; only a press with the layer closed goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && layer.isOpened()) {
            layer.closeLayer(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
