/*
 * Shows short text notices through one shared Toast held in a static field, so a new message
 * replaces the one on screen instead of queuing behind it. The Toast is created by whichever alert
 * call runs first and reused by every later call. Each call resets the text and the duration
 * before showing it. The String overloads log empty input and show a fixed fallback message, while
 * the int overloads pass the value on as a string resource id.
 */
package com.solderex.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;

/**
 * 描述：该类提供方法utils，为应用中显示信息提示框
 *
 */
public class ToastUtil {
	/**
	 * Built with the Context of the first call; later calls reuse it and ignore the Context they
	 * are given.
	 */
	private static Toast toast = null;

	/**
	 * 信息提示框
	 * 
	 * @param context
	 *            上下文
	 * @param msg
	 *            提示信息
	 */
	public static void alert(final Context context, String msg) {
		// A null or empty message is logged with a NullPointerException, which captures the
		// calling stack, and replaced by the fallback text.
		if (TextUtils.isEmpty(msg)) {
			LogUtils.e("The msg is null!", new NullPointerException());
			msg = "未知错误，请稍后重试！";
		}
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		}
		// Text and duration are always reset because the shared Toast may have been built by
		// another call with a different message or length.
		toast.setText(msg);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * 弹出浮动框。
	 * 
	 * @param context
	 *            上下文
	 * @param msg
	 *            提示信息
	 */
	public static void alert(final Context context, final int msg) {
		// There is no emptiness check here, because msg is taken as a string resource id by
		// makeText and setText.
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		}
		toast.setText(msg);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * alertShort：提示框 方法说明
	 * 
	 * @param context
	 *            上下文
	 * @param msg
	 *            信息
	 */
	public static void alertShort(final Context context, String msg) {
		if (TextUtils.isEmpty(msg)) {
			LogUtils.e("The msg is null!", new NullPointerException());
			msg = "未知错误，请稍后重试！";
		}
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		}
		toast.setText(msg);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * 弹出浮动框，并设置显示时长。
	 * 
	 * @param context
	 *            上下文
	 * @param msg
	 *            提示信息
	 */
	public static void alertShort(final Context context, final int msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		}
		toast.setText(msg);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
