/*
 * Picks a version-specific helper for shared-element transitions once, when the class loads, and
 * sends the static methods to it. Lollipop and later get UtilCompatLollipop; every older level
 * gets BaseUtilCompat, which ignores transition names, returns an empty name and starts the
 * activity without shared elements.
 */
package com.box.yyej.base.utils.compat;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.View;

public class UtilCompat {
	static class BaseUtilCompat {
		public void setTransitionName(View view, String name) {
		}

		public String getTransitionName(View view){
			return "";
		}

		/**
		 * The shared-element pairs are unused here, so the activity opens with its default
		 * animation.
		 */
		public void startActivity(Activity activity, Intent intent, Pair<View, String>... sharedElements) {
			activity.startActivity(intent);
		}
	}

	private static BaseUtilCompat IMPL;
	static {
		int version = android.os.Build.VERSION.SDK_INT;
		if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			IMPL = new UtilCompatLollipop();
		} else if (version >= android.os.Build.VERSION_CODES.KITKAT) {
			IMPL = new BaseUtilCompat();
		} else if (version >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
			IMPL = new BaseUtilCompat();
        } else if (version >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			IMPL = new BaseUtilCompat();
		} else if (version >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			IMPL = new BaseUtilCompat();
        } else {
            IMPL = new BaseUtilCompat();
        }
	}

	public static void setTransitionName(View view, String name) {
		IMPL.setTransitionName(view, name);
	}

	public static String getTransitionName(View view){
		return IMPL.getTransitionName(view);
	}

	public static void startActivity(Activity activity, Intent intent,
			Pair<View, String>... sharedElements) {
		// A null activity drops the request silently.
		if (activity != null) {
			IMPL.startActivity(activity, intent, sharedElements);
		}
	}
}
