/*
 * A map marker label built in code, not inflated. It stacks a white TextView with orange text
 * above a pointer image, and both are centred horizontally. setText replaces only the label text.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.student.R;
import com.solderex.library.utils.ViewTransformUtil;

public class MapLocateTextView extends LinearLayout {

	private TextView tv;

	@SuppressWarnings("deprecation")
	public MapLocateTextView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		// The size is given in pixels because getDimension already returns the sp18 dimension
		// converted to pixels.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp18));
		tv.setBackgroundColor(getResources().getColor(android.R.color.white));
		tv.setTextColor(getResources().getColor(R.color.color_f16637));
		// The height of 74 and the paddings of 30 and 8 pass through ViewTransformUtil instead of
		// being used as raw pixels; the bottom padding is 0.
		tv.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, ViewTransformUtil.layoutHeigt(getContext(),74)));
		tv.setPadding(ViewTransformUtil.layoutWidth(getContext(),30), ViewTransformUtil.layoutHeigt(getContext(),8), ViewTransformUtil.layoutWidth(getContext(),30), 0);
		addView(tv);
		
		ImageView img=new ImageView(getContext());
		img.setImageBitmap(ViewTransformUtil.getTransformBitmap(context, R.drawable.map_pop_bg_s));
		addView(img);
	}

	public void setText(SpannableStringBuilder name) {
		tv.setText(name);
	}

}
