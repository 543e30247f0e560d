/*
 * Draws a divider after every RecyclerView item and reserves room for it. The constructor picks
 * the drawable once. getItemOffsets and onDraw both take its thickness from getDividerSize, so the
 * gap left below (or right of) each item always matches the drawn line. Any orientation other than
 * VERTICAL is handled as horizontal.
 */
package com.box.yyej.base.ui.view.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线,用主题的 android:listDivider,主题里没有时画1像素的浅灰线。
 * orientation 为 LinearLayoutManager.VERTICAL(1)时在每项下面画横线,HORIZONTAL(0)时在每项右边画竖线。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Attribute array passed to obtainStyledAttributes; index 0 of the returned TypedArray holds
     * the theme's list divider.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable mDivider;
    private final int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        Drawable divider = a.getDrawable(0);
        // The TypedArray must be recycled after reading; the drawable has already been taken out
        // of it.
        a.recycle();
        mDivider = divider != null ? divider : new ColorDrawable(Color.parseColor("#dddddd"));
        mOrientation = orientation;
    }

    /**
     * Thickness along the list direction: height for vertical, width otherwise. A ColorDrawable
     * reports an intrinsic size of -1, so this fallback turns that (and 0) into 1 pixel.
     */
    private int getDividerSize() {
        int size = mOrientation == LinearLayoutManager.VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        return size > 0 ? size : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = getDividerSize();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Starts just past the child's bottom margin and follows translationY, so the line
                // moves with animated items. For example, bottom 200, margin 4 and translation 0
                // with size 1 give a line from 204 to 205.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // Spans the parent's width minus its horizontal padding.
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom is offset, matching where onDraw paints, so the last item gets the
            // gap too.
            outRect.set(0, 0, 0, getDividerSize());
        } else {
            outRect.set(0, 0, getDividerSize(), 0);
        }
    }
}
