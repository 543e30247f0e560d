/*
 * Both checks read the active network on every call, so they reflect the state at that moment.
 * Both return false when the system gives no connectivity manager or there is no active network.
 */
package com.box.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态: whether the device is online, and whether through Wi-Fi.
 */
public class NetAdmin {

	private final ConnectivityManager connectivityManager;

	public NetAdmin(Context context) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public boolean isNetworkAvailable() {
		NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public boolean isWiFiActive() {
		NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
		// A connected mobile network makes isNetworkAvailable true and this false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
