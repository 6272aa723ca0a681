package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stands for the Baidu map SDK's MapStatusUpdateFactory: makes the zoom and centre changes.
 */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(zoom, null);
    }

    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate(Float.NaN, latLng);
    }
}
