package com.baidu.mapapi.map;

/**
 * Stands for the Baidu map SDK's OverlayOptions: what BaiduMap.addOverlay draws (here only markers).
 */
public abstract class OverlayOptions {
}
