/*
 * Stand-in for the Baidu map SDK's OverlayOptions, written for this project: what BaiduMap
 * turns into an Overlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay toOverlay(BaiduMap map);
}
