// Stand-in for the percent-support-extends library's layout helper, written for this project: a
// child's app:layout_widthPercent / app:layout_heightPercent ("50%" of the parent's same side,
// "50%w" / "50%h" of the parent's width / height, "50%sw" / "50%sh" of the screen's) set its size
// before the parent measures. The two attributes are declared as strings in the app's attrs.
package com.zhy.android.percent.support;

import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

class PercentLayoutHelper {
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    /** width and height percent of each child's params: {fraction, base} per side, base 'w', 'h', 's'+'w' or 's'+'h' */
    private static final Map<ViewGroup.LayoutParams, float[]> PERCENTS = new WeakHashMap<>();

    /**
     * Only width and height percents are read here, unlike percent-support-extends, which also
     * applies percent margins, padding, text size and min and max sizes.
     */
    static <T extends ViewGroup.LayoutParams> T read(T lp, AttributeSet attrs) {
        float[] w = parse(attrs.getAttributeValue(NS, "layout_widthPercent"), 'w');
        float[] h = parse(attrs.getAttributeValue(NS, "layout_heightPercent"), 'h');
        if (w != null || h != null) {
            PERCENTS.put(lp, new float[]{w != null ? w[0] : -1, w != null ? w[1] : 0, h != null ? h[0] : -1, h != null ? h[1] : 0});
        }
        return lp;
    }

    /** Sets the percent sizes of the children from the parent's measure specs. */
    static void adjustChildren(ViewGroup parent, int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - parent.getPaddingLeft() - parent.getPaddingRight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - parent.getPaddingTop() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            ViewGroup.LayoutParams lp = parent.getChildAt(i).getLayoutParams();
            float[] p = PERCENTS.get(lp);
            if (p == null) {
                continue;
            }
            if (p[0] >= 0) lp.width = size(parent, p[0], (int) p[1], width, height);
            if (p[2] >= 0) lp.height = size(parent, p[2], (int) p[3], width, height);
        }
    }

    private static int size(View parent, float fraction, int base, int width, int height) {
        DisplayMetrics dm = parent.getResources().getDisplayMetrics();
        switch (base) {
            case 'h':
                return (int) (fraction * height);
            case 's' + 'w':
                return (int) (fraction * dm.widthPixels);
            case 's' + 'h':
                return (int) (fraction * dm.heightPixels);
            default:
                return (int) (fraction * width);
        }
    }

    /** "50%w" gives {0.5, 'w'}; a value without a letter takes the side's own base. */
    private static float[] parse(String value, char side) {
        if (value == null || value.indexOf('%') < 0) {
            return null;
        }
        int at = value.indexOf('%');
        float fraction = Float.parseFloat(value.substring(0, at).trim()) / 100f;
        String base = value.substring(at + 1).trim().toLowerCase();
        int key = base.isEmpty() ? side : base.length() == 1 ? base.charAt(0) : base.charAt(0) + base.charAt(1);
        return new float[]{fraction, key};
    }
}
