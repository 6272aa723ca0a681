/*
 * Shows a Baidu map centred on one point, with a marker on it. onCreate takes the point from the
 * "model" extra or from the hospital coordinates stored in BaiduMapInit, zooms to 16, centres the
 * map and adds the marker. The resume, pause and destroy callbacks pass the activity's lifecycle
 * on to the MapView.
 */
package com.lanrelor.rubik.location;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.lanrelor.rubik.location.model.HospitalLocationModel;
import com.lanrelor.rubik.location.utils.BaiduMapInit;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

/**
 * Map of one place: the "model" extra's coordinates, with a marker, at zoom 16. Without the
 * extra it shows the hospital.
 */
public class HospitalLocationActivity extends BaseActivity {
    MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hospital_location);
        new HeaderView(this).setTitle(R.string.hospital_location_title).setBack();

        HospitalLocationModel model = getIntent().getParcelableExtra("model");
        // BaiduMapInit's fields are static doubles that default to 0.0, so if init has not run,
        // the fallback point is latitude 0, longitude 0.
        LatLng point = model != null ? new LatLng(model.latitude, model.longitude)
                : new LatLng(BaiduMapInit.latitude, BaiduMapInit.longitude);

        mMapView = (MapView) findViewById(R.id.mapview);
        BaiduMap map = mMapView.getMap();
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
        map.addOverlay(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_baidu_location)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mMapView is assigned in onCreate, so it is set before onResume, onPause and onDestroy
        // use it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
}
