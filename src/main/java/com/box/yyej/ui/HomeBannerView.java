/*
 * Home-screen banner carousel. setBannerData turns each non-null Banner into a BannerItem page,
 * passes the pages and the current click listener to a BannerViewPagerAdapter, and starts
 * auto-scrolling. setBannerDot builds one indicator dot per banner entry, and onPageSelected
 * lights the dot at the page index and dims the rest. Call order matters. The click listener is
 * captured when the adapter is created, so it must be set before setBannerData. setBannerDot reads
 * the stored data list, so it draws no dots until setBannerData has run.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.box.yyej.R;
import com.box.yyej.data.Action;
import com.box.yyej.sqlite.db.Banner;
import com.box.yyej.ui.adapter.BannerViewPagerAdapter;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private AutoScrollViewPager viewPager;
    private LinearLayout dotLl;
    private List<View> views;
    private BannerViewPagerAdapter adapter;
    private List<Banner> data;
    private int dotOnRes;
    private int dotOffRes;
    private Resources res;
    /**
     * Public as well as settable; changing it after setBannerData does not reach the adapter
     * already built.
     */
    public OnBanerClickListener onBanerClickListener;

    /**
     * Maps each dot index to its ImageView, so onPageSelected can restyle the dots by index.
     */
    private SparseArray<ImageView> sp = new SparseArray<ImageView>();

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        res = context.getResources();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_home_banner, this);
        init();
    }

    private void init() {
        viewPager = (AutoScrollViewPager) findViewById(R.id.view_pager);
        dotLl = (LinearLayout) findViewById(R.id.ll_dot);
    }

    public void setBannerData(List<Banner> data) {
        this.data = data;
        // A null or empty list hides the whole view instead of building pages.
        if (data != null && !data.isEmpty()) {
            views = new ArrayList<View>();
            for (int i = 0; i < data.size(); i++) {
                Banner d = data.get(i);
                // Null entries get no page, so the page count can be smaller than data.size().
                if (d != null) {
                    BannerItem item = new BannerItem(getContext());
                    item.setUri(d.getUrl());
                    item.setAction(d.getAction());
                    views.add(item);
                }
            }
            adapter = new BannerViewPagerAdapter(getContext(), views, onBanerClickListener);
            viewPager.setAdapter(adapter);
            viewPager.startAutoScroll();
            viewPager.setInterval(5000);
            viewPager.setOnPageChangeListener(this);
        } else {
            setVisibility(GONE);
        }
    }

    public void setBannerDot(int dotOnRes, int dotOffRes) {
        this.dotOnRes = dotOnRes;
        this.dotOffRes = dotOffRes;

        // Clears the old dots so repeated calls do not stack indicators; entries in sp are
        // overwritten by index.
        dotLl.removeAllViews();

        // The data != null test in the loop condition makes a call made before setBannerData just
        // clear the dots.
        for (int i = 0; data != null && i < data.size(); i++) {
            ImageView dotItem = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each dot is 15 by 15 scaled units, with 4 units of margin on each side.
            lp.height = ViewTransformUtil.layoutHeigt(getContext(), 15);
            lp.width = ViewTransformUtil.layoutWidth(getContext(), 15);
            lp.leftMargin = ViewTransformUtil.layoutWidth(getContext(), 4);
            lp.rightMargin = ViewTransformUtil.layoutWidth(getContext(), 4);
            dotItem.setLayoutParams(lp);

            // The first dot starts lit to match the pager's initial page 0.
            if (i == 0) {
                dotItem.setImageResource(dotOnRes);
            } else {
                dotItem.setImageResource(dotOffRes);
            }
            dotLl.addView(dotItem);
            sp.put(i, dotItem);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        // With three dots and index 1, dot 1 gets dotOnRes, while dots 0 and 2 get dotOffRes.
        for (int i = 0; i < sp.size(); i++) {
            if (index == i) {
                sp.get(i).setImageResource(dotOnRes);
            } else {
                sp.get(i).setImageResource(dotOffRes);
            }
        }
    }

    public interface OnBanerClickListener {
        void onBanerClick(Action action);
    }

    public void setOnBanerClickListener(OnBanerClickListener onBanerClickListener) {
        this.onBanerClickListener = onBanerClickListener;
    }
}
