/*
 * Hides navigation through a system UI flag, only where the firmware reports a SmartBar.
 */
package com.box.common.util;

import android.os.Build;
import android.view.View;

/**
 * Meizu 的 SmartBar: on devices that have one, the bar is hidden on the app's screens.
 */
public class SmartBarUtils {

	public static void hide(View decorView) {
		if (hasSmartBar()) {
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	/**
	 * Meizu's firmware adds the static method Build.hasSmartBar(); other devices lack it.
	 */
	private static boolean hasSmartBar() {
		try {
			// Any failure of the reflective call, such as a missing method, counts as no SmartBar.
			return (Boolean) Build.class.getMethod("hasSmartBar").invoke(null);
		} catch (Exception e) {
			return false;
		}
	}
}
