/*
 * Reads the preferred APN row from the telephony content provider and classifies it by the prefix
 * of its user column. The same URI is used to write a preferred-APN value back.
 */
package com.box.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;

/**
 * 获取当前正在使用的apn类型
 */
public class ApnUtil {

	private static final String TAG = ApnUtil.class.getSimpleName();
	public static final String APN_ID = "apn_id";

	/* 无线上网卡接入方式 */
	final class APNNET {
		static final String CTNET = "ctnet";
		static final String CTWAP = "ctwap";
	}
	/**
	 * preferred APN uri
	 */
	private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
	/**
	 * index of the ID field will always be 0
	 */
	private static final int ID_INDEX = 0;
	
	/**
	 * Fetches the APN type.
	 *
	 * @return The APN type: "ctwap"/"ctnet" when the preferred APN user matches,
	 * otherwise "nomatch".
	 */
	public static String getApnType(Context context) {
		// Returned when WifiAdmin.getOpenState() is true, when there is no row, when the user is
		// empty or has neither prefix, or when the query throws.
		String apntype = "nomatch";
		WifiAdmin wifiAdmin = new WifiAdmin(context);
		if (!wifiAdmin.getOpenState()) {
			Cursor c = null;
			try {
				c = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
				// Only the first row is read. A user of "ctnet01" yields "ctnet"; a missing user
				// column makes getColumnIndex return -1 and getString throw, which ends in
				// "nomatch".
				if (c != null && c.getCount() >= 1) {
					c.moveToFirst();
					String user = c.getString(c.getColumnIndex("user"));
					if (!TextUtils.isEmpty(user)) {
						if (user.startsWith(APNNET.CTNET)) {
							apntype = APNNET.CTNET;
						} else if (user.startsWith(APNNET.CTWAP)) {
							apntype = APNNET.CTWAP;
						}
					}
				}
			} catch (SecurityException e) {
				LogUtils.e(e.getMessage(), e);
			} catch (Exception e) {
				LogUtils.e(e.getMessage(), e);
			} finally {
				// The cursor is closed on every path, including after a caught exception.
				if (c != null) {
					c.close();
				}
			}
		}

		return apntype;
	}

	/**
	 * 设置当前接入点
	 */
	public static void setSelectedApnKey(Context context, String apnName) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		// The given name is stored under the apn_id column of the preferred-APN row, and the
		// update count is not checked.
		values.put(APN_ID, apnName);
		resolver.update(PREFERRED_APN_URI, values, null, null);
	}

}
