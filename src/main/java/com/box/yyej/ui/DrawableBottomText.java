/*
 * A centred label whose text and top icon come from two parallel resource arrays. Both are indexed
 * by the byte passed to setValue, and the byte is kept for getValue.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.box.base.utils.StringHelper;
import com.box.yyej.R;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.solderex.library.utils.ViewTransformUtil;

/**
 * 带图片的 文字
 */
public class DrawableBottomText extends TextView implements RecyclerViewAdapter.RecyclerViewControl {
    private byte type;

    public DrawableBottomText(Context context) {
        super(context);
        initUI();
    }

    public DrawableBottomText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    private void initUI() {
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setValue(Object value) {
        // The value must be a non-null Byte. It is used directly as an index into both arrays, so
        // it must be in range for each, and a negative byte fails.
        byte r = (Byte) value;
        this.type = r;

        String[] array1 = getResources().getStringArray(R.array.array_share_title);
        int[] icons = StringHelper.getResourcesByXml(getContext(), R.array.array_share_icon);

        setText(array1[r]);
        // The icon goes in the top compound-drawable slot, spaced 10 scaled units from the text.
        setCompoundDrawables(null, ViewTransformUtil.getTransformDrawable(getContext(), icons[r]), null, null);
        setCompoundDrawablePadding(ViewTransformUtil.layoutHeigt(getContext(), 10));
    }

    public byte getValue() {
        return type;
    }
}
