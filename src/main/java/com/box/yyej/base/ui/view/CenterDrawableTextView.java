/*
 * TextView that centers a left or right compound drawable together with its text. onDraw shifts
 * the canvas by the amount translateToCenter works out before the normal drawing runs. The same
 * static helper is used by CenterDrawableRadioButton.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 左边或右边的图标和文字一起居中显示的 TextView(普通 TextView 的图标总是贴着边)。
 */
public class CenterDrawableTextView extends TextView {

    public CenterDrawableTextView(Context context) {
        this(context, null);
    }

    public CenterDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The translation must happen before super.onDraw, or it would not affect the drawn
        // content.
        translateToCenter(this, canvas);
        super.onDraw(canvas);
    }

    /**
     * 有左图标时文字靠左、整体右移,有右图标时文字靠右、整体左移,移动量是剩余宽度的一半,
     * 这样图标和文字合起来正好居中。CenterDrawableRadioButton 也用它。
     */
    static void translateToCenter(TextView textView, Canvas canvas) {
        Drawable[] drawables = textView.getCompoundDrawables();
        // getCompoundDrawables is ordered left, top, right, bottom; top and bottom are ignored
        // here.
        Drawable left = drawables[0];
        Drawable right = drawables[2];
        if (left == null && right == null) {
            return;
        }
        // When both sides have a drawable, only the left one is used for the width and the
        // direction.
        Drawable drawable = left != null ? left : right;
        float textWidth = textView.getPaint().measureText(textView.getText().toString());
        // Width of the group is text + drawable + padding between them. For example, text 100,
        // icon 40 and padding 10 give 150.
        float bodyWidth = textWidth + drawable.getBounds().width() + textView.getCompoundDrawablePadding();
        float space = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight() - bodyWidth;
        // When the group already fills the width or overflows it, nothing is shifted.
        if (space <= 0) {
            return;
        }
        // The vertical bits are kept so only the horizontal gravity is replaced.
        int vertical = textView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        if (left != null) {
            // Forcing the text to the left edge lets a single translation center it. setGravity is
            // called only when the gravity differs, so later draws do not keep resetting it.
            if ((textView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) != Gravity.LEFT) {
                textView.setGravity(Gravity.LEFT | vertical);
            }
            // For example, width 300 with no padding and a group of 150 leaves space 150, so the
            // shift is 75 and the group spans 75 to 225.
            canvas.translate(space / 2, 0);
        } else {
            if ((textView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) != Gravity.RIGHT) {
                textView.setGravity(Gravity.RIGHT | vertical);
            }
            // The mirror case: the text is forced to the right and the canvas moves left by half
            // the free space.
            canvas.translate(-space / 2, 0);
        }
    }
}
