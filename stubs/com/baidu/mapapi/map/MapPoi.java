/*
 * Stand-in for the Baidu map SDK's MapPoi, written for this project: a labelled place of the map
 * that was tapped.
 */
package com.baidu.mapapi.map;

/**
 * Holds nothing, while the Baidu MapPoi gives the tapped place's name and position.
 */
public class MapPoi {
}
