package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the Baidu map SDK's BaiduMap: keeps the map's zoom, centre and markers, has its
 * MapView show them, and calls the marker click listener when one is tapped.
 */
public class BaiduMap {

    /** Stands for BaiduMap.OnMarkerClickListener: true when the tap was handled. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    float zoom = 12;
    LatLng target;
    final List<Marker> markers = new ArrayList<>();
    OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (!Float.isNaN(update.zoom)) zoom = update.zoom;
        if (update.target != null) target = update.target;
        view.showMarkers();
    }

    /** No animation here: the status changes at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void addOverlay(OverlayOptions options) {
        markers.add(new Marker((MarkerOptions) options));
        view.showMarkers();
    }

    public void clear() {
        markers.clear();
        view.showMarkers();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
