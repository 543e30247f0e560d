/*
 * Process-wide map from path to soft-referenced Bitmap, so the garbage collector may reclaim
 * cached images under memory pressure; getImage returns null both for unknown paths and for
 * reclaimed bitmaps.
 */
package com.box.base.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageCache 
{
	private static ImageCache imageCache = null;
	HashMap<String,SoftReference<Bitmap>> cache = new HashMap<String,SoftReference<Bitmap>>();
	public static synchronized ImageCache getInstance()
	{
		if (imageCache == null)
			imageCache = new ImageCache();
		return imageCache;
	}
	public synchronized void putImage(String path, Bitmap d)
	{
		cache.put(path, new SoftReference<Bitmap>(d));
	}
	public Bitmap getImage(String path)
	{
		SoftReference<Bitmap> value = cache.get(path);
		// An entry whose bitmap was reclaimed stays in the map until the path is put again or
		// clear runs.
		if (value != null && value.get() != null)
			return value.get();
		else
			return null;
	}
	public void clear(){
		cache.clear();
	}
}
