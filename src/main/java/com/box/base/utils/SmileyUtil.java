package com.box.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;

/**
 * 旧版聊天记录中的表情替换，与 {@link SmileUtils} 用同一套表情代码
 */
public class SmileyUtil {

    public static Spannable replace(Context context, Resources r, String text) {
        return SmileUtils.getSmiledText(context, text);
    }
}
