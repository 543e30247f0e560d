/*
 * Returns null for null text, otherwise the text with SmileUtils' spans.
 */
package com.box.base.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * The older chat screens' emoticon replacement: the same as SmileUtils.getSmiledText.
 */
public class SmileyUtil {

	public static CharSequence replace(Context context, Resources resources, String text) {
		return text == null ? null : SmileUtils.getSmiledText(context, text);
	}
}
