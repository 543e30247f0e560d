/*
 * Gives the student package its own banner pager adapter. The context and page views go unchanged
 * to the shared adapter, which does all the paging.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 老师详情封面（视频截图）的页，同 {@link com.box.yyej.ui.adapter.BannerViewPagerAdapter}
 */
public class BannerViewPagerAdapter extends com.box.yyej.ui.adapter.BannerViewPagerAdapter {

    public BannerViewPagerAdapter(Context context, List<? extends View> views) {
        super(context, views);
    }
}
