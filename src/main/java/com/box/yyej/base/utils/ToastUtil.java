/*
 * Shows custom-styled toasts through one static Toast that every call reuses, so a new message
 * replaces the view, position and duration of the one before. Two inflated text views are cached:
 * one for bottom messages, and one at least square for centred messages with an icon above the
 * text. Each view is inflated once from the application context; after that, only its text and
 * drawable change.
 */
package com.box.yyej.base.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.box.yyej.base.R;
import com.zhy.autolayout.utils.AutoUtils;

public class ToastUtil {
	private static final String TAG = "ToastUtil";
	/**
	 * Created from the first caller's context and kept in a static field; later calls only
	 * reconfigure it.
	 */
	private static Toast toast;
	private static TextView centerView;
	private static TextView view;

	public static void alert(Context context, String msg) {
		// A null context makes the call do nothing.
		if (context == null) return;
		// An empty or null message is logged with a stack trace and replaced by a generic error
		// text, so the toast is never blank.
		if (TextUtils.isEmpty(msg)) {
			Log.e(TAG, "The msg is null!", new NullPointerException());
			msg = "未知错误，请稍后重试！";
		}
		if (toast == null) {
			toast = new Toast(context);
		}
		if (view == null) {
			view = generateTextView(context.getApplicationContext());
		}
		view.setText(msg);
		// Anchored at the bottom and raised by the dp80 dimension, converted to pixels.
		toast.setGravity(Gravity.BOTTOM, 0, context.getResources().getDimensionPixelSize(R.dimen.dp80));
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view);
		toast.show();
	}

	public static void alert(Context context, int msg) {
		if (context == null) return;
		if (toast == null) {
			toast = new Toast(context);
		}
		if (view == null) {
			view = generateTextView(context.getApplicationContext());
		}
		view.setText(context.getResources().getString(msg));
		toast.setGravity(Gravity.BOTTOM, 0, context.getResources().getDimensionPixelSize(R.dimen.dp80));
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view);
		toast.show();
	}

	public static void alertCenter(Context context, int msg, @DrawableRes int imgId) {
		if (context == null) return;
		if (toast == null) {
			toast = new Toast(context);
		}
		if (centerView == null) {
			centerView = generateTextView(context.getApplicationContext());
			// Minimum width and height use the same scaled size, so the centred toast is at least
			// square. This is set only on first creation because the view is then cached.
			int size = AutoUtils.getPercentWidthSize(240);
			centerView.setMinWidth(size);
			centerView.setMinHeight(size);
		}
		centerView.setText(context.getResources().getString(msg));
		// Puts the drawable above the text, replacing any earlier icon; an id of 0 shows none.
		centerView.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(centerView);
		toast.show();
	}

	public static void alertCenter(Context context, String msg, @DrawableRes int imgId) {
		if (context == null) return;
		if (toast == null) {
			toast = new Toast(context);
		}
		if (centerView == null) {
			centerView = generateTextView(context.getApplicationContext());
			int size = AutoUtils.getPercentWidthSize(240);
			centerView.setMinWidth(size);
			centerView.setMinHeight(size);
		}
		centerView.setText(msg);
		centerView.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(centerView);
		toast.show();
	}

	private static TextView generateTextView(Context context) {
		TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.toast_text, null);
		return textView;
	}
}
