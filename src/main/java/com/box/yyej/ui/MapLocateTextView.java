/*
 * Builds a small map marker: a centered, padded text bubble stacked above a pointer image. Setters
 * let callers change the bubble's text, background and text color. Sizes are scaled through
 * ViewTransformUtil, and a click on the marker shows a fixed toast.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;

public class MapLocateTextView extends LinearLayout {

    private TextView tv;

    public MapLocateTextView(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp14));
        tv.setBackgroundResource(R.drawable.shape_bg_block_white);
        tv.setTextColor(getResources().getColor(R.color.color_app_theme));
        // The bubble's height is fixed at 54 scaled units, while its width follows the text.
        tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, ViewTransformUtil.layoutHeigt(getContext(), 54)));
        tv.setPadding(ViewTransformUtil.layoutWidth(getContext(), 30), ViewTransformUtil.layoutHeigt(getContext(), 8),
                ViewTransformUtil.layoutWidth(getContext(), 30), 0);

        addView(tv);
        ImageView imageView = new ImageView(getContext());
        // Added second, so the vertical layout places the image directly below the bubble.
        imageView.setImageBitmap(ViewTransformUtil.getTransformBitmap(context, R.drawable.map_pop_bg_s));
        addView(imageView);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.alert(getContext(), "dfdf");
            }
        });
    }

    public void setText(SpannableStringBuilder text) {
        tv.setText(text);
    }

    public void setText(String text) {
        tv.setText(text);
    }

    public void setTxBackgroundResource(int resId) {
        tv.setBackgroundResource(resId);
    }

    public void setTxtBackgroundColor(int color) {
        tv.setBackgroundColor(color);
    }

    /**
     * The int is passed straight to setTextColor, so it is read as a color value, not as a
     * resource ID.
     */
    public void setTxTextColor(int resId) {
        tv.setTextColor(resId);
    }

}
