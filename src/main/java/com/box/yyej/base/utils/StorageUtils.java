/*
 * Chooses a base folder for files. When external storage reports the "mounted" state, both methods
 * return external locations; otherwise they fall back to folders inside the app's private storage.
 */
package com.box.yyej.base.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
	public static File getCacheStorage(Context context){
		String sdStatus = Environment.getExternalStorageState();
		File file;
		if ("mounted".equals(sdStatus)){
			file = context.getExternalCacheDir();
		} else{
			file = context.getCacheDir();
		}
		return file;
	}

	public static File getStorageDirectory(Context context){
		String sdStatus = Environment.getExternalStorageState();
		File file;
		if ("mounted".equals(sdStatus)){
            file = Environment.getExternalStorageDirectory();
		} else{
			// getDir creates the private folder "yyej" if it is absent, so repeated calls return
			// the same place.
			file = context.getDir("yyej", Context.MODE_PRIVATE);
		}
		return file;
	}
}
