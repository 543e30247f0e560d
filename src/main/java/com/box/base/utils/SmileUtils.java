package com.box.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.box.yyej.R;

/**
 * 聊天表情：表情以文字代码（如 [:D]）收发，显示时换成表情图
 */
public class SmileUtils {

    /** 表情面板的顺序即此数组的顺序 */
    public static final String[] smiles = {"[):]", "[:D]", "[;)]", "[:-o]", "[:p]", "[(H)]", "[:@]", "[:s]",
            "[:$]", "[:(]", "[:'(]", "[:|]", "[(a)]", "[8o|]", "[8-|]", "[+o(]", "[<o)]", "[|-)]", "[*-)]",
            "[:-#]", "[:-*]", "[^o)]", "[8-)]", "[(|)]", "[(u)]", "[(S)]", "[(*)]", "[(#)]", "[(R)]", "[({)]",
            "[(})]", "[(k)]", "[(F)]", "[(W)]", "[(D)]"};

    /** 第 index 个表情的图 */
    public static Drawable getSmileDrawable(Context context, int index) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.ee_emoticon);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /** 文字中的表情代码换成表情图 */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
        String str = spannable.toString();
        for (int i = 0; i < smiles.length; i++) {
            int start = str.indexOf(smiles[i]);
            while (start >= 0) {
                int end = start + smiles[i].length();
                if (spannable.getSpans(start, end, ImageSpan.class).length == 0) {
                    spannable.setSpan(new ImageSpan(getSmileDrawable(context, i), ImageSpan.ALIGN_BOTTOM),
                            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = str.indexOf(smiles[i], end);
            }
        }
        return spannable;
    }
}
