/*
 * One shared loader that sets up a Fresco drawee view for a single image: each public load
 * overload fills in defaults and funnels into the private load that takes a Uri and a Drawable.
 * That method applies the view's own settings (placeholder override, focus point, rounding, scale
 * type, progress bar, resize size) to the view's hierarchy, then installs a new controller built
 * on the old one. A map from clear tags to URLs lets a group of images be evicted from the memory
 * cache together.
 */
package com.box.yyej.base.utils;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.box.yyej.base.R;
import com.box.yyej.base.ui.view.ImageLoaderView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//图片加载类
public class ImageLoader {
    private static volatile ImageLoader mInstance;
    private Map<String, List<String>> clearUrlMap = new HashMap<>();
    private ImagePipeline imagePipeline;

    /**
     * Double-checked locking on the volatile field creates a single instance; the context argument
     * is not read.
     */
    public static ImageLoader getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ImageLoader.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoader();
                }
            }
        }
        return mInstance;
    }

    private ImageLoader() {
        // The pipeline is fetched once here, so Fresco must be initialised before the first
        // getInstance call.
        imagePipeline = Fresco.getImagePipeline();
    }

    public void load(final ImageLoaderView iv, @DrawableRes int resId) {
        // An empty url gives a null Uri, so only the given resource is shown, as placeholder and
        // failure image.
        this.load(iv, "", resId);
    }

    public void load(final ImageLoaderView iv, String url) {
        this.load(iv, url, R.drawable.default_img);
    }

    public void load(final ImageLoaderView iv, String url, ControllerListener callback) {
        this.load(iv, url, R.drawable.default_img, callback);
    }

    public void load(final ImageLoaderView iv, String url, @DrawableRes int defaultResId) {
        this.load(iv, url, defaultResId, null);
    }

    private void load(
        final ImageLoaderView iv,
        String url,
        @DrawableRes int defaultResId,
        final ControllerListener callback
    ) {
        // An empty or null url leaves uri null; no request is then built and the view shows only
        // its placeholder.
        Uri uri = null;
        if (!TextUtils.isEmpty(url)) {
            uri = Uri.parse(url);
        }
        Drawable drawable = ContextCompat.getDrawable(iv.getContext(), defaultResId);
        this.load(iv, uri, drawable, callback);
    }

    public void load(final ImageLoaderView iv, Uri uri) {
        this.load(iv, uri, R.drawable.default_img);
    }

    public void load(final ImageLoaderView iv, Drawable drawable) {
        this.load(iv, null, drawable, null);
    }

    public void load(final ImageLoaderView iv, Uri uri, @DrawableRes int defaultResId) {
        Drawable drawable = ContextCompat.getDrawable(iv.getContext(), defaultResId);
        this.load(iv, uri, drawable, null);
    }

    private void load(
        final ImageLoaderView iv,
        Uri uri,
        Drawable drawable,
        final ControllerListener callback
    ) {
        ImageRequestBuilder builder = null;
        GenericDraweeHierarchy hierarchy = iv.getHierarchy();
        if (uri != null) {
            builder = ImageRequestBuilder.newBuilderWithSource(uri);
        }
        // A placeholder resource set on the view overrides the drawable passed in; -1 means none
        // is set.
        if (iv.getPlaceholderRes() != -1) {
            drawable = ContextCompat.getDrawable(iv.getContext(), iv.getPlaceholderRes());
        }
        // With noDefaultPic set, the placeholder and failure images are left unchanged, so earlier
        // ones on the hierarchy stay.
        if (!iv.isNoDefaultPic()) {
            hierarchy.setPlaceholderImage(drawable);
            hierarchy.setFailureImage(drawable);
        }
        // Applied only when both coordinates are zero or more, so a negative value on either one
        // disables it.
        if (iv.focusPointX >= 0 && iv.focusPointY >= 0) {
            hierarchy.setActualImageFocusPoint(
                new PointF(
                    iv.focusPointX,
                    iv.focusPointY
                )
            );
        }
        // picFrame chooses the rounding: 1 is a circle, 2 rounds all four corners, 3 only the top
        // two; any other positive value re-applies the existing params. The radius comes from
        // AutoUtils.getPercentWidthSize(12).
        if (iv.getPicFrame() > 0) {
            RoundingParams roundingParams = hierarchy.getRoundingParams();
            if (roundingParams == null) {
                roundingParams = new RoundingParams();
            }
            if (iv.getPicFrame() == 1) {  // 圆形
                roundingParams.setRoundAsCircle(true);
            } else if (iv.getPicFrame() == 2) { // 圆角
                int radius = AutoUtils.getPercentWidthSize(12);
                roundingParams.setCornersRadii(radius, radius, radius, radius);
            } else if (iv.getPicFrame() == 3) { // 上面圆角
                int radius = AutoUtils.getPercentWidthSize(12);
                roundingParams.setCornersRadii(radius, radius, 0, 0);
            }
            hierarchy.setRoundingParams(roundingParams);
        }
        // The scale type is only changed when an image will actually be requested.
        if (iv.getPicScaleType() != null && uri != null) {
            hierarchy.setActualImageScaleType(iv.getPicScaleType());
        }
        //显示加载进度
        if (iv.isUseProgress()) {
            hierarchy.setProgressBarImage(new ProgressBarDrawable());
        }
        //调整加载大小
        if (builder != null && iv.getFixedWidth() > 0 && iv.getFixedHeight() > 0) {
            builder.setResizeOptions(new ResizeOptions(iv.getFixedWidth(), iv.getFixedHeight()));
        }
        // The old controller is passed so Fresco can reuse it; with a null request, only the
        // hierarchy's placeholder is shown.
        final DraweeController controller = Fresco.newDraweeControllerBuilder()
            .setControllerListener(callback)
            .setImageRequest(builder != null ? builder.build() : null)
            .setOldController(iv.getController()).build();
        iv.setController(controller);
    }

    /**
     * 清除图片缓存
     *
     * @param clearTag clearTag
     */
    public void clearClearTag(String clearTag) {
        // Evicts each URL stored under the tag from the memory cache, then asks the VM to collect;
        // an unknown or empty tag does nothing.
        List<String> clearArray = clearUrlMap.get(clearTag);
        if (clearArray != null && !clearArray.isEmpty()) {
            for (String url : clearArray) {
                clearItemCache(url);
            }
            System.gc();
        }
    }

    public void clearItemCache(String url) {
        // Only the memory cache is evicted; disk-cached copies remain.
        imagePipeline.evictFromMemoryCache(Uri.parse(url));
    }

    public void clear() {
        imagePipeline.clearMemoryCaches();
    }

    /**
     * Records url under clearTag once, creating the list on first use; a duplicate url is ignored.
     */
    private void storageClearTag(String clearTag, String url) {
        List<String> clearArray = clearUrlMap.get(clearTag);
        if (clearArray == null) {
            clearArray = new ArrayList<>();
        } else {
            if (clearArray.indexOf(url) >= 0) {
                return;
            }
        }
        clearArray.add(url);
        clearUrlMap.put(clearTag, clearArray);
    }
}
