package com.baidu.mapapi.map;

/**
 * Stands for the Baidu map SDK's Marker: a marker shown on the map, made from its MarkerOptions.
 */
public class Marker {

    final MarkerOptions options;

    Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }
}
