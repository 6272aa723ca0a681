package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stands for the Baidu map SDK's MapStatusUpdate: a change of the map's zoom or centre.
 */
public class MapStatusUpdate {

    /** The new zoom level, or NaN to keep it. */
    final float zoom;
    /** The new centre, or null to keep it. */
    final LatLng target;

    MapStatusUpdate(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }
}
