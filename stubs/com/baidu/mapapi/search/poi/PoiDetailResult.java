/*
 * Stand-in for the Baidu search SDK's PoiDetailResult, written for this project: the detail of
 * one place (never asked for by the app).
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
