/*
 * Renders a view into a bitmap and blurs a bitmap with two one-dimensional box-average passes. The
 * first pass runs along rows and the second along columns. Both passes work on one ARGB pixel
 * array that is read from the bitmap and then written back to it.
 */
package com.box.yyej.student.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 图片处理：把控件画成图，图片模糊
 */
public class ImageUtils {

    /** 控件当前的样子（width × height） */
    public static Bitmap getViewBitmap(View view, int width, int height) {
        // Each side is at least 1 pixel because createBitmap rejects zero sizes, so a view that
        // has no size yet still gives a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 模糊后的图（横竖两遍半径为 radius 的均值模糊）
     *
     * @param canReuseInBitmap true 时直接改原图，否则在副本上改
     */
    public static Bitmap getGaussianBlur(Bitmap source, int radius, boolean canReuseInBitmap) {
        // The source is changed in place only when the caller allows it and the source is mutable.
        // Otherwise a mutable ARGB_8888 copy is blurred and the source is left unchanged.
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blur(pixels, w, h, radius, true);
        blur(pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blur(int[] pixels, int w, int h, int radius, boolean horizontal) {
        int[] out = new int[pixels.length];
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so fewer pixels are averaged near a border.
                // With radius 2, pixel 0 averages pixels 0 to 2, so n is 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = pixels[horizontal ? line * w + k : k * w + line];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Each channel is averaged with integer division, which rounds down. Radius 0
                // leaves every pixel as it was.
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        // Results go into out first, so later windows in the same pass still read unblurred
        // values. Copying them back lets the column pass read the row pass's output.
        System.arraycopy(out, 0, pixels, 0, pixels.length);
    }
}
