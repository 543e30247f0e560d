/*
 * Static helpers around BitmapFactory and Canvas. Decoding can read the image bounds first to
 * choose a power-of-two sample size through calculateInSampleSize, and can turn the result upright
 * from its EXIF orientation. Other helpers save a bitmap to a file or compose new bitmaps: one
 * image laid over another, or an unread badge. The composing methods always return a new bitmap
 * and leave their inputs unchanged.
 */
package com.box.yyej.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片的解码、保存和合成。
 * 旧版的 com.solderex.library.utils.ImageTools、com.box.common.util.ImageTools 继承本类。
 */
public class ImageTools {

    /** 未读标记的颜色 */
    private static final int UNREAD_COLOR = Color.parseColor("#ff3b30");

    protected ImageTools() {
    }

    /**
     * 读取图片文件，不按 EXIF 方向旋转
     */
    public static Bitmap getNonRotatingBitmap(String path) {
        // Returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 按采样率 sampleSize（2 即宽高各缩小一半）解码
     */
    public static Bitmap getBitmap(InputStream in, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // BitmapFactory treats values below 1 as 1 and rounds other values down to a power of two.
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeStream(in, null, options);
    }

    /**
     * 解码图片文件。
     *
     * @param config    解码使用的像素格式
     * @param sample    是否按 maxWidth x maxHeight 采样缩小后解码
     * @param rotate    是否按 EXIF 方向把图片转正
     */
    public static Bitmap getBitmap(String path, Bitmap.Config config, boolean sample, boolean rotate, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        if (sample) {
            // The first pass reads only outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
            // Must be reset, or the second decode would again return no bitmap.
            options.inJustDecodeBounds = false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null && rotate) {
            int degree = readPictureDegree(path);
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                // The original is recycled only if a different bitmap came back, so the bitmap
                // returned is never recycled.
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (rotated != bitmap) {
                    bitmap.recycle();
                }
                bitmap = rotated;
            }
        }
        return bitmap;
    }

    /**
     * 采样解码，使结果不小于 reqWidth x reqHeight 的前提下尽量小
     */
    public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The same two-pass decode as getBitmap, with no rotation and the default pixel format.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 保存到 path：.png 结尾的存为 PNG，其它存为 JPEG
     */
    public static void saveBitmap(String path, Bitmap bitmap) throws IOException {
        OutputStream out = new FileOutputStream(path);
        try {
            // The extension check ignores case, so a.PNG is saved as PNG. PNG ignores the quality
            // of 100.
            Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            bitmap.compress(format, 100, out);
            out.flush();
        } finally {
            // Closed in finally so the file is released even if compress throws.
            out.close();
        }
    }

    /**
     * 把 foreground 缩放到 background 的大小叠在它上面，合成一张新图
     */
    public static Bitmap toConformBitmap(Bitmap background, Bitmap foreground) {
        // Without a background there is no size to work from, so null is returned.
        if (background == null) {
            return null;
        }
        int width = background.getWidth();
        int height = background.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        if (foreground != null) {
            // A null source rect scales the whole foreground into the background's bounds,
            // stretching it if the aspect ratios differ; the filter flag smooths the scaling.
            canvas.drawBitmap(foreground, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return result;
    }

    /**
     * 在图标右上角画一个未读小红点
     */
    public static Bitmap picText(Bitmap icon) {
        // Draws on a mutable ARGB_8888 copy, since a Canvas needs a mutable bitmap and the
        // caller's icon stays untouched.
        Bitmap result = icon.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(UNREAD_COLOR);
        // The radius is an eighth of the shorter side. On a 96x96 icon it is 12, centred at
        // (84,12), so the dot touches the top and right edges.
        float radius = Math.min(result.getWidth(), result.getHeight()) / 8f;
        canvas.drawCircle(result.getWidth() - radius, radius, radius, paint);
        return result;
    }

    /**
     * 直径 size 的红色圆形，中间是白色的 text（未读数）
     */
    public static Bitmap picText(int size, String text, int textSize) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(UNREAD_COLOR);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the glyphs vertically;
        // ascent is negative, so the baseline ends up below the centre.
        canvas.drawText(text, size / 2f, size / 2f - (fm.ascent + fm.descent) / 2, paint);
        return result;
    }

    /**
     * Returns the largest power of two that keeps both sides at least the requested size; a zero
     * or negative request means no sampling. Example: 4000x3000 with 1000x1000 gives halves of
     * 2000x1500. Size 1 passes, so it doubles to 2; then 750 is below 1000, so 2 is returned and
     * the result is 2000x1500.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Any other orientation, including mirrored ones, and any read failure give 0, so the image is
     * left as decoded.
     */
    private static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
