/*
 * Stand-in for the Baidu search SDK's GeoCodeResult, written for this project: the answer to an
 * address-to-point lookup (never asked for by the app).
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
