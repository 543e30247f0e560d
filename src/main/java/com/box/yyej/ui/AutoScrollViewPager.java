/*
 * Pages a ViewPager forward on a timer. startAutoScroll posts one runnable on the main thread, and
 * each run flips one page and posts itself again. stopAutoScroll, and detaching from the window,
 * clear the flag and remove the pending runnable.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动翻页的 ViewPager（横幅）：startAutoScroll 后每隔 interval 毫秒翻到下一页，最后一页后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Uses the main looper, so setCurrentItem always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The interval is in milliseconds; a new value takes effect at the next repost.
     */
    private long interval = 3000;
    private boolean autoScroll;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Stops a run that had already been taken off the queue when stop was called.
            if (!autoScroll) {
                return;
            }
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            // With 0 or 1 page nothing moves, but the timer keeps running. Past the end it wraps:
            // on page 4 of 5, (4+1)%5 is 0.
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        // Removing any pending post first keeps repeated starts from running two timers.
        stopAutoScroll();
        autoScroll = true;
        handler.postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
