/*
 * Draws a badge over the top-right of the first text line after the normal TextView drawing. The
 * IBadgeView setters store the color, count and visibility and call invalidate so that onDraw
 * picks them up; each setter returns this for chaining. A positive count draws a pill holding the
 * number, and any other count draws a small dot. Nothing is drawn until setBadgeShown(true).
 */
package com.box.yyej.base.ui.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 右上角带角标的 TextView。数量大于0时角标里显示数量(超过99显示99+),否则只显示一个小圆点。
 */
public class BadgeTextView extends TextView implements IBadgeView {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Zero or negative selects the dot instead of a number.
     */
    private int badgeCount;
    private boolean badgeShown;

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.RED);
        numberPaint.setColor(Color.WHITE);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public IBadgeView setBadgeColor(int backgroundColor) {
        badgePaint.setColor(backgroundColor);
        invalidate();
        return this;
    }

    @Override
    public IBadgeView setBadgeCount(int numberOrText) {
        badgeCount = numberOrText;
        invalidate();
        return this;
    }

    @Override
    public IBadgeView setBadgeShown(boolean isShow) {
        badgeShown = isShow;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!badgeShown) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // 角标贴在文字的右上角
        float textRight = getWidth() - getPaddingRight();
        float textTop = getPaddingTop();
        // Before a text layout exists, the badge anchors to the top-right corner inside the
        // padding. Once a layout exists, it sits at the right end of the first line and at the top
        // of that line's ascent, so it follows short text instead of the view edge.
        if (getLayout() != null && getLayout().getLineCount() > 0) {
            textRight = getCompoundPaddingLeft() + getLayout().getLineRight(0);
            textTop = getBaseline() + getPaint().getFontMetrics().ascent;
        }
        if (badgeCount > 0) {
            // For example, 120 shows "99+" and 7 shows "7".
            String text = badgeCount > 99 ? "99+" : String.valueOf(badgeCount);
            float height = 16 * density;
            // The pill is 16dp tall and never narrower than its height, so a single digit gives a
            // circle.
            float width = Math.max(height, numberPaint.measureText(text) + 8 * density);
            // The pill starts a third of its height left of the text end, overlapping the text
            // slightly. Its top is clamped at 0 so it stays inside the view.
            float left = textRight - height / 3;
            float top = Math.max(0, textTop - height / 2);
            canvas.drawRoundRect(new RectF(left, top, left + width, top + height), height / 2, height / 2, badgePaint);
            Paint.FontMetrics fm = numberPaint.getFontMetrics();
            // Ascent is negative, so this baseline puts the middle of the glyphs at the middle of
            // the pill.
            float baseline = top + height / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, left + width / 2, baseline, numberPaint);
        } else {
            float radius = 4 * density;
            // Draws a 4dp dot just right of the text; its center is clamped down so the dot is
            // never cut off at the top.
            canvas.drawCircle(textRight + radius, Math.max(radius, textTop), radius, badgePaint);
        }
    }
}
