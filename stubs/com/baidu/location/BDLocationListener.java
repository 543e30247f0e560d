/*
 * Stand-in for the Baidu location SDK's BDLocationListener, written for this project: receives
 * the fixes of the LocationClient stand-in.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
