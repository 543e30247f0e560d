// Stand-in for the AutoLayout library's layout helper, written for this project: a child's sizes
// written in px in a layout file are design units (see AutoUtils) and are scaled to the screen:
// layout_width/height and margins when the parent makes the child's LayoutParams, padding and
// textSize when the child is added.
package com.zhy.autolayout;

import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.Map;
import java.util.WeakHashMap;

class AutoLayoutHelper {
    private static final String NS = "http://schemas.android.com/apk/res/android";
    private static final int UNSET = Integer.MIN_VALUE;

    /** padding left, top, right, bottom and textSize waiting for the child these params belong to */
    private static final Map<ViewGroup.LayoutParams, int[]> PENDING = new WeakHashMap<>();

    /**
     * Sizes are scaled once, here, as the params are made, unlike AutoLayout, whose layouts scale
     * their children again in every onMeasure.
     */
    static <T extends ViewGroup.LayoutParams> T scale(T lp, AttributeSet attrs) {
        if (attrs == null) {
            return lp;
        }
        int v;
        if ((v = px(attrs, "layout_width", true)) != UNSET) lp.width = v;
        if ((v = px(attrs, "layout_height", false)) != UNSET) lp.height = v;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            if ((v = px(attrs, "layout_margin", true)) != UNSET) {
                mlp.leftMargin = mlp.rightMargin = v;
                mlp.topMargin = mlp.bottomMargin = px(attrs, "layout_margin", false);
            }
            if ((v = px(attrs, "layout_marginLeft", true)) != UNSET) mlp.leftMargin = v;
            if ((v = px(attrs, "layout_marginTop", false)) != UNSET) mlp.topMargin = v;
            if ((v = px(attrs, "layout_marginRight", true)) != UNSET) mlp.rightMargin = v;
            if ((v = px(attrs, "layout_marginBottom", false)) != UNSET) mlp.bottomMargin = v;
        }
        int[] p = {px(attrs, "padding", true), px(attrs, "padding", false), UNSET, UNSET, px(attrs, "textSize", false)};
        p[2] = p[0];
        p[3] = p[1];
        if ((v = px(attrs, "paddingLeft", true)) != UNSET) p[0] = v;
        if ((v = px(attrs, "paddingTop", false)) != UNSET) p[1] = v;
        if ((v = px(attrs, "paddingRight", true)) != UNSET) p[2] = v;
        if ((v = px(attrs, "paddingBottom", false)) != UNSET) p[3] = v;
        for (int i : p) {
            if (i != UNSET) {
                PENDING.put(lp, p);
                break;
            }
        }
        return lp;
    }

    static void onViewAdded(View child) {
        int[] p = PENDING.remove(child.getLayoutParams());
        if (p == null) {
            return;
        }
        child.setPadding(p[0] != UNSET ? p[0] : child.getPaddingLeft(), p[1] != UNSET ? p[1] : child.getPaddingTop(),
                p[2] != UNSET ? p[2] : child.getPaddingRight(), p[3] != UNSET ? p[3] : child.getPaddingBottom());
        if (p[4] != UNSET && child instanceof TextView) {
            ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, p[4]);
        }
    }

    /** The attribute scaled to the screen when it is written in px, else UNSET. */
    private static int px(AttributeSet attrs, String name, boolean horizontal) {
        String value = attrs.getAttributeValue(NS, name);
        if (value == null || !value.endsWith("px")) {
            return UNSET;
        }
        int design = Math.round(Float.parseFloat(value.substring(0, value.length() - 2)));
        return horizontal ? AutoUtils.getPercentWidthSize(design) : AutoUtils.getPercentHeightSize(design);
    }
}
