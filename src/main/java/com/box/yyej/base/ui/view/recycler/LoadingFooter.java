/*
 * A horizontal row of a small spinner and a gray label, with both driven only by setState. Each
 * state decides the spinner's visibility, the label text, and whether the row is clickable. The
 * label hides itself whenever its text is empty.
 */
package com.box.yyej.base.ui.view.recycler;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的加载更多提示:
 * Normal 什么都不显示,Loading 转圈“正在加载...”,TheEnd “没有更多了”,
 * NetWorkError “网络异常,点击重试”(点击由 RecyclerViewStateUtils 设置),None 空白占位。
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError, None
    }

    /**
     * Starts as Normal, matching the setState call in the constructor.
     */
    private State mState = State.Normal;
    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // At density 2 the spinner is 40px square with a 16px gap before the text.
        int size = (int) (20 * density);
        progressBar = new ProgressBar(context);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = (int) (8 * density);
        addView(progressBar, lp);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Applies Normal so that the spinner and the empty label start hidden.
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        // The spinner shows only while the state is Loading.
        progressBar.setVisibility(state == State.Loading ? View.VISIBLE : View.GONE);
        switch (state) {
            case Loading:
                textView.setText("正在加载...");
                break;
            case TheEnd:
                textView.setText("没有更多了");
                break;
            case NetWorkError:
                textView.setText("网络异常，点击重试");
                break;
            default:
                // Normal and None both end here, so they look the same: an empty row.
                textView.setText("");
                break;
        }
        // Hiding the empty label keeps the row from reserving a line of text height.
        textView.setVisibility(textView.length() > 0 ? View.VISIBLE : View.GONE);
        // 只有出错时可以点击重试
        setClickable(state == State.NetWorkError);
    }
}
