/*
 * Supplies ConvenientBanner with page holders that each show one advert picture. The banner calls
 * createHolder for a fresh holder, then createView once to build a full-size ImageLoaderView, then
 * UpdateUI with each Advert to load its picUrl into that same view. The view is kept in the
 * holder, so UpdateUI depends on createView having run first on that holder.
 */
package com.box.yyej.base.ui.view.banner;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.box.yyej.base.R;
import com.box.yyej.base.db.bean.Advert;
import com.box.yyej.base.ui.view.ImageLoaderView;
import com.box.yyej.base.utils.ImageLoader;

/**
 * 营销图片
 */
public class AdvertHolderCreator implements CBViewHolderCreator<AdvertHolderCreator.AdvertImageHolder> {
    @Override
    public AdvertImageHolder createHolder() {
        return new AdvertImageHolder();
    }

    public class AdvertImageHolder implements Holder<Advert> {
        /**
         * Set by createView and reused by every later UpdateUI call on this holder.
         */
        private ImageLoaderView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageLoaderView(context);
            // The app background color fills the page while the picture is still loading or if it
            // never arrives.
            imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_app_background_1));
            imageView.focusPointY = 0;
            imageView.focusPointX = 750;
            imageView.setPicScaleType(7);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Advert value) {
            // The Advert must not be null, because picUrl is read from it directly.
            ImageLoader.getInstance(context).load(imageView, value.picUrl);
        }
    }
}
