package com.baidu.mapapi.map;

/**
 * Stands for the Baidu map SDK's BitmapDescriptorFactory: a marker picture from a drawable resource.
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
