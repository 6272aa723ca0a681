package com.lanrelor.rubik.location.utils;

import android.content.Context;

/**
 * Map set-up at application start: keeps the hospital's location (from the app's string
 * resources), which the hospital screens hand to the map screens. The map here is the plain
 * stand-in of the Baidu map SDK (stubs/lib), which needs no key check and sends no broadcasts.
 */
public class BaiduMapInit {

    public static double latitude;
    public static double longitude;
    public static String name;
    public static String city;

    public static void init(Context context, String lat, String lng, String city, String name) {
        BaiduMapInit.latitude = Double.parseDouble(lat);
        BaiduMapInit.longitude = Double.parseDouble(lng);
        BaiduMapInit.city = city;
        BaiduMapInit.name = name;
    }

    /**
     * The SDK's key and network broadcasts would be received until here; the stand-in sends none,
     * so no receiver is registered and none is left to drop.
     */
    public static void unregisterReceiver(Context context) {
    }
}
