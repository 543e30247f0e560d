/*
 * Crops the square under the ClipView frame. The view draws itself into a bitmap of its own size.
 * It then cuts a square whose side is the view width minus twice ClipView.BORDERDISTANCE, centred
 * vertically.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 裁剪头像用的图片控件，上面盖着 {@link ClipView}：clip 取出 ClipView 中间那块正方形（左右各留 BORDERDISTANCE）里的内容
 */
public class ClipImageView extends ImageView {

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CENTER_INSIDE keeps the whole image visible inside the view.
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    /** 裁剪框中的图像 */
    public Bitmap clip() {
        int width = getWidth();
        int height = getHeight();
        int border = width - 2 * ClipView.BORDERDISTANCE;
        Bitmap whole = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(whole));
        // If the width were 720, the height 1200 and BORDERDISTANCE 40, the side would be 640,
        // taken from x 40, y 280. Call this only after layout, because a zero width makes
        // createBitmap fail.
        return Bitmap.createBitmap(whole, ClipView.BORDERDISTANCE, (height - border) / 2, border, border);
    }
}
