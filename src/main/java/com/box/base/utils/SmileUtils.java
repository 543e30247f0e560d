/*
 * For each code in turn, looks up its drawable by name and covers every occurrence of the code in
 * the text with an ImageSpan. Codes match as plain substrings, anywhere in the text.
 */
package com.box.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

/**
 * 聊天表情: the codes of the chat emoticons (the chat SDK's set) and a text with each code shown as
 * its picture, the drawable "ee_" + its number (1 to 35); a code whose picture the app lacks stays
 * as text.
 */
public class SmileUtils {

	/**
	 * Array position picks the picture: index 0 is ee_1 and index 34 is ee_35, so reordering the
	 * array changes which picture each code shows.
	 */
	public static final String[] smiles = {
			"[):]", "[:D]", "[;)]", "[:-o]", "[:p]", "[(H)]", "[:@]", "[:s]", "[:$]", "[:(]",
			"[:'(]", "[:|]", "[(a)]", "[8o|]", "[8-|]", "[+o(]", "[<o)]", "[|-)]", "[*-)]", "[:-#]",
			"[:-*]", "[^o)]", "[8-)]", "[(|)]", "[(u)]", "[(S)]", "[(*)]", "[(#)]", "[(R)]", "[({)]",
			"[(})]", "[(k)]", "[(F)]", "[(W)]", "[(D)]"
	};

	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		String content = text.toString();
		for (int i = 0; i < smiles.length; i++) {
			// Looked up by name at run time; getIdentifier returns 0 when no drawable of that name
			// exists.
			int resId = context.getResources().getIdentifier("ee_" + (i + 1), "drawable", context.getPackageName());
			if (resId == 0) {
				continue;
			}
			// Searching again from start + 1 finds every occurrence of the code, not just the
			// first.
			for (int start = content.indexOf(smiles[i]); start >= 0; start = content.indexOf(smiles[i], start + 1)) {
				Drawable drawable = context.getResources().getDrawable(resId);
				// A drawable with no bounds has zero size and draws nothing, so each one gets its
				// intrinsic size.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				spannable.setSpan(new ImageSpan(drawable), start, start + smiles[i].length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
