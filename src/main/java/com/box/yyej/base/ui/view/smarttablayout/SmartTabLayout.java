/*
 * Builds one tab per ViewPager page inside a TabStrip and keeps the tabs, the indicator and the
 * scroll position in step with the pager through one OnPageChangeListener. Tab clicks go to the
 * pager, and the pager reports back through that listener. The listener then moves the indicator
 * in TabStrip and scrolls the bar. Tabs come from the provider given to setCustomTabView or are
 * default TextViews, and setViewPager rebuilds them.
 */
package com.box.yyej.base.ui.view.smarttablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏:每页一个标签,点标签翻到那一页,选中标签下面有一条跟着翻页移动的指示线。
 * 标签少时平分宽度,多时可以横向滚动,并让选中的标签滚到中间。
 * 标签默认是显示页标题的 TextView,可以用 setCustomTabView 换成自己的 View(要在 setViewPager 之前设置)。
 */
public class SmartTabLayout extends HorizontalScrollView {
    private static final int INDICATOR_COLOR = Color.parseColor("#ff8c28");

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private TabProvider tabProvider;
    /**
     * Tracked so that onPageSelected knows whether scroll callbacks are carrying the move.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called repeatedly during a swipe; the offset from 0 to 1 makes the indicator and the
            // scroll follow the finger.
            tabStrip.onViewPagerPageChanged(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // If a page is selected while the pager is idle, the indicator and the scroll are set
            // here directly instead of waiting for scroll callbacks.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0);
                scrollToTab(position, 0);
            }
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                // The selected flag drives the color state list of the default tabs.
                tabStrip.getChildAt(i).setSelected(i == position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }
    };

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the bar's width when the tabs are narrow.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 自定义标签 View,要在 setViewPager 之前调用
     */
    public void setCustomTabView(TabProvider provider) {
        this.tabProvider = provider;
    }

    /**
     * 按 viewPager 现在的 adapter 重新生成标签,可以重复调用(页数变了以后再调一次)
     */
    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first, so calling this again does not duplicate them. A null pager,
        // or one without an adapter, leaves the bar empty.
        tabStrip.removeAllViews();
        if (this.viewPager != null) {
            // Detaches from the previous pager so that it no longer moves this bar.
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
            populateTabStrip();
        }
    }

    public View getTabAt(int position) {
        // Returns null when the position is out of range.
        return tabStrip.getChildAt(position);
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        final int current = viewPager.getCurrentItem();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = tabProvider == null ? createDefaultTabView(adapter.getPageTitle(i))
                    : tabProvider.createTabView(tabStrip, i, adapter);
            // Weight 1 on a wrap-content width shares any leftover width equally among the tabs.
            // If the tabs do not fit, the strip grows and the bar scrolls.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tab.setSelected(i == current);
            tabStrip.addView(tab, lp);
        }
        tabStrip.onViewPagerPageChanged(current, 0);
        // Tab positions are known only after layout, so centering the current tab is posted.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToTab(current, 0);
            }
        });
    }

    private TextView createDefaultTabView(CharSequence title) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Selected tabs take the indicator color, and all other tabs take the gray default.
        textView.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{INDICATOR_COLOR, Color.parseColor("#666666")}));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        textView.setPadding(padding, 0, padding, 0);
        return textView;
    }

    /**
     * 把选中的标签(翻页途中按比例)滚到中间
     */
    private void scrollToTab(int position, float positionOffset) {
        View tab = tabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        float center = tab.getLeft() + tab.getWidth() / 2f;
        View next = tabStrip.getChildAt(position + 1);
        if (next != null && positionOffset > 0) {
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            // Interpolates between the two tab centers; for example, centers 300 and 420 at offset
            // 0.25 give 330.
            center += (nextCenter - center) * positionOffset;
        }
        // Puts that center in the middle of the bar. With a 360px bar, 330 scrolls to 150, and
        // HorizontalScrollView clamps the scroll at the ends.
        scrollTo((int) (center - getWidth() / 2f), 0);
    }

    public interface TabProvider {
        View createTabView(ViewGroup container, int position, PagerAdapter adapter);
    }

    /**
     * 放标签的横向 LinearLayout,在选中标签的下边画指示线
     */
    private static class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        private final int indicatorThickness;
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // ViewGroups skip onDraw by default, and the indicator is drawn in onDraw.
            setWillNotDraw(false);
            indicatorPaint.setColor(INDICATOR_COLOR);
            indicatorThickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        }

        /**
         * TabStrip is static and knows nothing of the pager, so all position data arrives through
         * this call.
         */
        void onViewPagerPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(selectedPosition);
            if (selected == null) {
                return;
            }
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            if (next != null && selectionOffset > 0) {
                // Both edges move towards the next tab, so the line changes width between tabs of
                // unequal width. For example, moving from 0..120 to 120..300 at offset 0.5 gives
                // 60..210.
                left += (next.getLeft() - left) * selectionOffset;
                right += (next.getRight() - right) * selectionOffset;
            }
            // The line is 2dp tall along the strip's bottom edge.
            canvas.drawRect(left, getHeight() - indicatorThickness, right, getHeight(), indicatorPaint);
        }
    }
}
