/*
 * Reports whether Wi-Fi is switched on, not whether it is connected.
 */
package com.box.common.util;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi 管理: whether the device's Wi-Fi is switched on.
 */
public class WifiAdmin {

	private final WifiManager wifiManager;

	public WifiAdmin(Context context) {
		// Taken from the application context, so the manager does not hold on to the calling
		// screen.
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public boolean getOpenState() {
		// False also when the system returns no Wi-Fi manager.
		return wifiManager != null && wifiManager.isWifiEnabled();
	}
}
