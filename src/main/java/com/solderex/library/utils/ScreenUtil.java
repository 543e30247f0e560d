/*
 * The static screen fields start from the system display metrics. isInitTransform replaces them
 * and also stores the design size and the two factors; until it succeeds, both factors stay 1.
 */
package com.solderex.library.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕信息: the screen's size in pixels, the design size that the views are drawn for and the
 * factors between them (screen / design), which ViewTransformUtil scales sizes by.
 */
public class ScreenUtil {
	public static int screenWidth;
	public static int screenHeight;
	public static int originalImageWidth;
	public static int originalImageHeight;
	public static float screenWidthPercentage = 1f;
	public static float screenHeightPercentage = 1f;

	static {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * Reads the screen and takes the design size; without full screen the status bar is not part
	 * of the height. Returns whether the factors could be set (a design size above 0).
	 */
	public static boolean isInitTransform(Context context, int originalWidth, int originalHeight, boolean isFullScreen) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		if (!isFullScreen) {
			int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (id > 0) {
				screenHeight -= context.getResources().getDimensionPixelSize(id);
			}
		}
		// The screen size is already updated when a design size of 0 or less returns false; the
		// old factors then stay.
		if (originalWidth <= 0 || originalHeight <= 0) {
			return false;
		}
		originalImageWidth = originalWidth;
		originalImageHeight = originalHeight;
		// Example: a 1080×1920 screen with a 72 px status bar and a 720×1280 design gives a height
		// of 1848 and factors of 1.5 and 1.44375.
		screenWidthPercentage = (float) screenWidth / originalWidth;
		screenHeightPercentage = (float) screenHeight / originalHeight;
		return true;
	}

	public static int dip2px(float dpValue) {
		// Adding 0.5 before truncating rounds positive values to the nearest integer: 7 dp at
		// density 1.5 is 10.5, plus 0.5 gives 11.
		return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
