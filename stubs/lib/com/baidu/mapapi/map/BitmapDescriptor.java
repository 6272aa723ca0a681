package com.baidu.mapapi.map;

/**
 * Stands for the Baidu map SDK's BitmapDescriptor: a marker's picture, here a drawable resource.
 */
public class BitmapDescriptor {

    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    /** The SDK frees its native picture here; the stand-in holds only a resource id. */
    public void recycle() {
    }
}
