/*
 * Helpers for the keyboard, hints and input length on EditText, plus adding a full-size view to a
 * layout. Both length limits share LimitFilter. It measures the field's text as it would be after
 * an edit and cuts the incoming text to what still fits.
 */
package com.solderex.library.utils;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 视图操作: the soft keyboard, length limits on input fields, and views laid over a screen.
 */
public class ViewOperateUtil {

	public static void hideSoftKeyboard(View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * The field's hint shows only while the field has no focus.
	 */
	public static void hintFocusChangeByEditText(final EditText editText) {
		final CharSequence hint = editText.getHint();
		// The hint is taken at call time, so a hint set later is lost after the next focus change.
		// This also replaces any focus listener the field had.
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				editText.setHint(hasFocus ? null : hint);
			}
		});
	}

	/**
	 * At most max characters; input past that is cut and the tip (if any) shows.
	 */
	public static void editTextLengthFilter(Context context, EditText editText, int max, String tip) {
		// setFilters replaces any filters the field had, including a maxLength from its layout.
		editText.setFilters(new InputFilter[] {new LimitFilter(context, max, tip, false)});
	}

	/**
	 * At most max characters, a Chinese character counting as two; input past that is cut and the
	 * tip (if any) shows.
	 */
	public static void lengthFilterByEditText(Context context, EditText editText, int max, String tip) {
		editText.setFilters(new InputFilter[] {new LimitFilter(context, max, tip, true)});
	}

	/**
	 * Lays a view over the whole of the layout with this id on the screen.
	 */
	public static void addGuideView(Activity activity, int parentId, View view) {
		ViewGroup parent = (ViewGroup) activity.findViewById(parentId);
		// The view is added as the last child, so it is drawn after the layout's other children.
		parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private static class LimitFilter implements InputFilter {
		private final Context context;
		private final int max;
		private final String tip;
		private final boolean chineseDouble;

		LimitFilter(Context context, int max, String tip, boolean chineseDouble) {
			this.context = context;
			this.max = max;
			this.tip = tip;
			this.chineseDouble = chineseDouble;
		}

		private int length(CharSequence text, int start, int end) {
			int length = 0;
			for (int i = start; i < end; i++) {
				// With chineseDouble, every char above 0xff counts as two, whatever script it
				// belongs to.
				length += chineseDouble && text.charAt(i) > 0xff ? 2 : 1;
			}
			return length;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// Room left is max minus the length that remains once dest[dstart, dend) is replaced.
			// Example: max 10, counting double, dest "abcdefgh" with nothing selected and source
			// "中文". Room is 2. The first char fits (length 2); the second would make 4. So "中" is
			// kept and the tip shows.
			int room = max - (length(dest, 0, dest.length()) - length(dest, dstart, dend));
			int keep = start;
			while (keep < end && length(source, start, keep + 1) <= room) {
				keep++;
			}
			if (keep == end) {
				// Returning null tells the field to take the source unchanged.
				return null;
			}
			if (!TextUtils.isEmpty(tip)) {
				Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
			}
			return source.subSequence(start, keep);
		}
	}
}
