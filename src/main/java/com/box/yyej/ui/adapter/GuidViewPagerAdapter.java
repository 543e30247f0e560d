/*
 * Shows a list of views as pager pages, with the view itself as each page's key, and reports a
 * click on a page by its position. The listener is read when the click happens, so it may be set
 * after the pages exist; while it is null, clicks do nothing.
 */
package com.box.yyej.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页的页：点某一页时通知监听（第几页）
 */
public class GuidViewPagerAdapter extends PagerAdapter {

    private final List<View> views;
    private OnGuidViewChangeListener listener;

    public GuidViewPagerAdapter(List<View> views, Context context) {
        this.views = views;
    }

    public void setOnGuidViewChangeListener(OnGuidViewChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list passed in must not be null.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = views.get(position);
        // Every instantiate sets a new handler, replacing the one before. The position is fixed
        // when the page is built.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGuidViewChange(position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnGuidViewChangeListener {
        void onGuidViewChange(int position);
    }
}
