/*
 * A ScrollView that watches its own touches and reports the vertical drag direction to an
 * OnScrollDirectionChangeListener. The press position is recorded on ACTION_DOWN. Each later
 * ACTION_MOVE that has moved more than the system touch slop away from it reports DIRECTION_DOWN
 * or DIRECTION_UP.
 */
package com.box.yyej.student.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class TouchScrollView extends ScrollView implements View.OnTouchListener {
    public static final int DIRECTION_DOWN = 0;
    public static final int DIRECTION_UP = 1;

    private float mFirstY;
    private int mTouchSlop;
    private OnScrollDirectionChangeListener onScrollDirectionChangeListener;

    public TouchScrollView(Context context) {
        this(context, null);
    }

    public TouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slop is in pixels for this device. Movements within it count as jitter and report
        // nothing.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mFirstY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currY = event.getY();
                // Here the finger has moved down the screen. With a slop of 8, a press at y 100
                // and a move to y 110 give 10 > 8, so DIRECTION_DOWN is reported. The start point
                // is never reset, so every further move past the slop reports again.
                if (currY - mFirstY > mTouchSlop) {
                    if (onScrollDirectionChangeListener != null) {
                        onScrollDirectionChangeListener.onScrollDirectionChangeListener(DIRECTION_DOWN);
                    }
                } else if (mFirstY - currY > mTouchSlop) {
                    if (onScrollDirectionChangeListener != null) {
                        onScrollDirectionChangeListener.onScrollDirectionChangeListener(DIRECTION_UP);
                    }
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the ScrollView still scrolls normally.
        return false;
    }

    public OnScrollDirectionChangeListener getOnScrollDirectionChangeListener() {
        return onScrollDirectionChangeListener;
    }

    public void setOnScrollDirectionChangeListener(OnScrollDirectionChangeListener onScrollDirectionChangeListener) {
        this.onScrollDirectionChangeListener = onScrollDirectionChangeListener;
    }

    public interface OnScrollDirectionChangeListener {
        void onScrollDirectionChangeListener(int direction);
    }
}
