/*
 * An ImageView that acts as a Checkable. It shows the checkedIcon drawable when checked and no
 * image when unchecked, and every click toggles it. The starting state comes from the checked
 * attribute.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.box.yyej.base.R;

/**
 * 提供居中Button
 */
public class CenterCheckbox extends ImageView implements Checkable {

    private boolean mChecked;
    private int resId;

    public CenterCheckbox(Context context) {
        this(context, null);
    }

    public CenterCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CenterCheckbox);
        // With the default 0 no image is shown even when checked, until setResId supplies one.
        resId = typedArray.getResourceId(R.styleable.CenterCheckbox_checkedIcon, 0);
        mChecked = typedArray.getBoolean(R.styleable.CenterCheckbox_checked, false);
        typedArray.recycle();

        // Resource 0 clears the image, which is how the unchecked state is drawn.
        setImageResource(mChecked ? resId : 0);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        setImageResource(mChecked ? resId : 0);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    public void setResId(int resId) {
        this.resId = resId;
        // Refreshes the image at once, so a checked box shows the new icon without being toggled.
        setImageResource(mChecked ? resId : 0);
    }
}
