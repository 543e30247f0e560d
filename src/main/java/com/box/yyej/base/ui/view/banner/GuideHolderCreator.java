/*
 * Holder factory for ConvenientBanner that shows drawable resource ids as full-size,
 * center-cropped pictures. Each holder builds one ImageView in createView, and UpdateUI sets the
 * given resource id on that same view.
 */
package com.box.yyej.base.ui.view.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

/**
 * guide
 */
public class GuideHolderCreator implements CBViewHolderCreator<GuideHolderCreator.GuideImageHolder> {
    @Override
    public GuideImageHolder createHolder() {
        return new GuideImageHolder();
    }

    public class GuideImageHolder implements Holder<Integer> {
        private ImageView image;
        private ImageView text;

        @Override
        public View createView(Context context) {
            image = new ImageView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            image.setLayoutParams(params);
            // CENTER_CROP fills the whole page, trimming the edges of a picture whose aspect ratio
            // differs from the page's.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return image;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer value) {
            // A null id leaves whatever picture the view already showed, instead of failing on
            // unboxing.
            if (value != null) {
                image.setImageResource(value);
            }
        }
    }
}
