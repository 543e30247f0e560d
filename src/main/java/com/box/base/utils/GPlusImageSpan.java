/*
 * Image span that loads its drawable lazily from the given Resources and caches it, sizing it to
 * an 18 dp square via ScreenUtil.dip2px so the icon has a fixed size inside text.
 */
package com.box.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.util.Log;

import com.solderex.library.utils.ScreenUtil;

public class GPlusImageSpan extends ImageSpan {
    private Drawable mDrawable;
    private Resources mResources;
    private int mResourceId;
    
    public GPlusImageSpan(Context context, Resources resources,int resourceId) {
        super(context, resourceId);
        mResources = resources;
        mResourceId = resourceId;
    }
    
    @Override
    public Drawable getDrawable() {
        if (mDrawable != null) {
            return mDrawable;
        } else {
            // If the lookup throws, mDrawable stays null, the error is logged and null is
            // returned, and the next call tries again because the cache check sees null.
            try {
                mDrawable = mResources.getDrawable(mResourceId);
                mDrawable.setBounds(0, 0, 
                        ScreenUtil.dip2px(18.0F), ScreenUtil.dip2px(18.0F));
            } catch (Exception e) {
                Log.e("sms", "Unable to find resource: " + mResourceId);
            }

            return mDrawable;
        }
    }
}
