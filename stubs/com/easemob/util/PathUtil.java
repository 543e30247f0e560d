/*
 * Stand-in for the EaseMob 2.x chat SDK's PathUtil, written for this project: the folder where
 * chat videos are saved, under the external storage.
 */
package com.easemob.util;

import android.os.Environment;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    private PathUtil() {
    }

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getVideoPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "easemob/video");
        dir.mkdirs();
        return dir;
    }
}
