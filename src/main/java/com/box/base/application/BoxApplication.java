/*
 * A static facade with no instances: getInstance delegates to YyejApplication.getInstance.
 * getBitmapUtils builds one BoxBitmapUtils on that application and gives every caller the same
 * loader. The loader's helpers put a local drawable on the view before the network load starts: as
 * image content for an ImageView, as background for any other view.
 */
package com.box.base.application;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.box.yyej.base.YyejApplication;
import com.lidroid.xutils.BitmapUtils;

/**
 * 旧版应用基类的静态入口。运行中的应用是 YyejApplication（StudentApplication），
 * 这里的 getInstance 返回它，getBitmapUtils 返回全应用共用的图片加载器。
 */
public class BoxApplication {
    private static BoxBitmapUtils bitmapUtils;

    public static YyejApplication getInstance() {
        return YyejApplication.getInstance();
    }

    public static BoxBitmapUtils getBitmapUtils() {
        // Built on the first call with the application current at that time, so the first call
        // must come after the application exists.
        if (bitmapUtils == null) {
            bitmapUtils = new BoxBitmapUtils(getInstance());
        }
        return bitmapUtils;
    }

    /**
     * 加载中或加载失败时先显示本地图片的图片加载器
     */
    public static class BoxBitmapUtils extends BitmapUtils {

        public BoxBitmapUtils(Context context) {
            super(context);
        }

        /**
         * 先显示 errorRes，加载成功后换成 uri 的图片
         */
        public <T extends View> void displayErrorBitmap(T container, String uri, int errorRes) {
            showResource(container, errorRes);
            display(container, uri);
        }

        /**
         * 加载中显示 loadingRes，加载成功后换成 uri 的图片；uri 为空时显示 errorRes
         */
        public <T extends View> void displayLoadAndErrorBitmap(T container, String uri, int loadingRes, int errorRes) {
            // A null or empty uri starts no load at all, so errorRes stays on the view.
            if (uri == null || uri.length() == 0) {
                showResource(container, errorRes);
                return;
            }
            showResource(container, loadingRes);
            display(container, uri);
        }

        /**
         * Same placement rule as the loader: image content for an ImageView, background for any
         * other view.
         */
        private void showResource(View container, int resId) {
            if (container instanceof ImageView) {
                ((ImageView) container).setImageResource(resId);
            } else {
                container.setBackgroundResource(resId);
            }
        }
    }
}
