/*
 * Serves a fixed list of ready-made views as ViewPager pages. Each page's key object is the view
 * itself: it is added to the container when the page is shown and removed when the page is
 * dropped. A click handler is attached only when a listener was given, and only to views that are
 * BannerItem instances; the handler passes the item's action to that listener.
 */
package com.box.yyej.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.box.yyej.student.ui.BannerItem;
import com.box.yyej.ui.HomeBannerView;

import java.util.List;

/**
 * 横幅的页：每页一个视图；点带动作的横幅（BannerItem）时把它的动作交给监听
 */
public class BannerViewPagerAdapter extends PagerAdapter {

    protected final Context context;
    protected final List<? extends View> views;
    private final HomeBannerView.OnBanerClickListener listener;

    public BannerViewPagerAdapter(Context context, List<? extends View> views) {
        this(context, views, null);
    }

    public BannerViewPagerAdapter(Context context, List<? extends View> views, HomeBannerView.OnBanerClickListener listener) {
        this.context = context;
        this.views = views;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list means zero pages, so the pager never asks for an item.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = views.get(position);
        // Other views get no handler here. The action is read from the view when the click
        // happens, so a later change to it is what gets sent.
        if (listener != null && view instanceof BannerItem) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBanerClick(((BannerItem) view).getAction());
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
