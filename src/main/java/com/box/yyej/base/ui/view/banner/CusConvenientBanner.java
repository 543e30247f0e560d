/*
 * Banner that, once setParentView has given it a parent ViewGroup, asks that parent not to
 * intercept touches for every event except ACTION_UP. It does this in dispatch, intercept and
 * touch handling, so horizontal swipes stay with the banner instead of being taken by an enclosing
 * scrolling container. Without a parent set, it behaves like a plain ConvenientBanner.
 */
package com.box.yyej.base.ui.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * BANNER
 */
public class CusConvenientBanner<T> extends ConvenientBanner {
    /**
     * Container that receives the disallow-intercept request; it stays null until setParentView is
     * called, and then the touch hooks do nothing extra.
     */
    private ViewGroup mView;

    public void setParentView(ViewGroup view) {
        mView = view;
    }

    public CusConvenientBanner(Context context) {
        super(context);
    }

    public CusConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The request is repeated for DOWN, MOVE and other events. ACTION_UP is skipped because
        // the gesture is ending there.
        if (mView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
