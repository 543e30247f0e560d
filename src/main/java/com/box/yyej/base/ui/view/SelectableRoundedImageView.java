/*
 * Clips the drawn image to a rounded rectangle with its own radius per corner, or to an oval, with
 * the radii read once in the constructor from framework attributes. onDraw rebuilds a clip path
 * from the content area inside the padding on every draw and lets ImageView draw into the clipped
 * canvas. When no corner is rounded and oval is off, it draws without any clip.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片,四个角的圆角可以分别选,也可以画成圆形。
 * 用系统属性设置,不用自定义属性:android:radius(四个角)、android:topLeftRadius、
 * android:topRightRadius、android:bottomLeftRadius、android:bottomRightRadius,
 * android:shape="oval" 画成圆形。都不设时按原样显示。
 */
public class SelectableRoundedImageView extends ImageView {
    /** obtainStyledAttributes 要求按 id 从小到大排列 */
    private static final int[] ATTRS = {android.R.attr.shape, android.R.attr.radius,
            android.R.attr.topLeftRadius, android.R.attr.topRightRadius,
            android.R.attr.bottomLeftRadius, android.R.attr.bottomRightRadius};
    /** android:shape 的 oval 取值 */
    private static final int SHAPE_OVAL = 1;

    /** 左上、右上、右下、左下,每个角两个值 */
    private final float[] radii = new float[8];
    /**
     * When true, the oval clip is used and the corner radii are ignored.
     */
    private boolean oval;
    /**
     * These are reused on every draw, so onDraw allocates nothing.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public SelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);
        // A missing shape or any value other than oval leaves the corner radii in charge.
        oval = ta.getInt(0, 0) == SHAPE_OVAL;
        float radius = ta.getDimension(1, 0);
        // Each corner falls back to android:radius when its own attribute is absent. For example,
        // radius=8dp with topLeftRadius=0 gives a square top-left corner and 8dp on the other
        // three.
        setCorner(0, ta.getDimension(2, radius));
        setCorner(1, ta.getDimension(3, radius));
        // The attributes come bottom-left then bottom-right, but the radii array runs clockwise,
        // so bottom-left is corner 3 and bottom-right is corner 2.
        setCorner(3, ta.getDimension(4, radius));
        setCorner(2, ta.getDimension(5, radius));
        ta.recycle();
    }

    /**
     * Writes the same x and y radius, so corners are always circular arcs; corner 2 fills radii[4]
     * and radii[5].
     */
    private void setCorner(int corner, float radius) {
        radii[corner * 2] = radius;
        radii[corner * 2 + 1] = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One positive radius is enough to need clipping.
        boolean rounded = oval;
        for (float r : radii) {
            rounded |= r > 0;
        }
        if (!rounded) {
            super.onDraw(canvas);
            return;
        }
        // The clip follows the box inside the padding, so the padding stays outside the rounded
        // shape.
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clipPath.reset();
        if (oval) {
            clipPath.addOval(rect, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        }
        // Saving and restoring keeps the clip from affecting anything drawn after ImageView's own
        // drawing.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
