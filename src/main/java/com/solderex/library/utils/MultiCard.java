/*
 * Builds file paths in the root of shared external storage, through a single instance created
 * lazily under the class lock.
 */
package com.solderex.library.utils;

import android.os.Environment;

import java.io.File;

/**
 * 存储卡: where the app may write a file on the shared storage.
 */
public class MultiCard {

	private static MultiCard instance;

	public static synchronized MultiCard getInstance() {
		if (instance == null) {
			instance = new MultiCard();
		}
		return instance;
	}

	/**
	 * The path for a file of this name on the shared storage, or null when no storage is mounted.
	 */
	public String getWritePathIgnoreError(String fileName) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = Environment.getExternalStorageDirectory();
		if (dir == null || (!dir.exists() && !dir.mkdirs())) {
			return null;
		}
		// Only a path is built; the file itself is not created or checked.
		return new File(dir, fileName).getAbsolutePath();
	}
}
