/*
 * FrameLayout that swaps its inflated content for a loading, empty, error or no-network view. The
 * children present at onFinishInflate are recorded as content. The status views are created on
 * first use, added on top and then reused. Every show method sets viewStatus first and then calls
 * showOnly, which makes one view visible and sets all others to GONE. The retry listener is kept
 * in a field so views created after setOnRetryClickListener get it too.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 多状态视图:内容、加载中、空、出错、无网络。
 * 布局里写在它里面的子View就是内容视图;加载中、空、出错和无网络的视图由代码生成,盖在内容的位置上。
 * getViewStatus 的取值:0 内容,1 加载中,2 空,3 出错,4 无网络(连不上服务器)。
 * 重试监听挂在空、出错和无网络视图上,调用方用 getViewStatus 判断是从哪个状态点的。
 */
public class MultipleStatusView extends FrameLayout {
    private static final int STATUS_CONTENT = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_EMPTY = 2;
    private static final int STATUS_ERROR = 3;
    private static final int STATUS_NO_NETWORK = 4;

    /**
     * Filled once at inflate time; views added later, including the status views, are never
     * treated as content.
     */
    private final List<View> contentViews = new ArrayList<>();
    private View loadingView;
    private TextView emptyView;
    private TextView errorView;
    private TextView noNetworkView;
    /**
     * Held so createRetryView can attach it to views that do not exist yet.
     */
    private OnClickListener onRetryClickListener;
    /**
     * Updated before each showOnly call, so inside a retry click it tells which state was showing.
     */
    private int viewStatus = STATUS_CONTENT;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 布局里的子View都是内容
        for (int i = 0; i < getChildCount(); i++) {
            // Any children added to this view in code after inflation will not be hidden or shown
            // by showOnly.
            contentViews.add(getChildAt(i));
        }
    }

    public int getViewStatus() {
        return viewStatus;
    }

    /**
     * 空、出错和无网络视图被点击时调用
     */
    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        // The listener is applied to the views that already exist here and through createRetryView
        // to those created later; a null argument removes it from both.
        this.onRetryClickListener = onRetryClickListener;
        if (emptyView != null) {
            emptyView.setOnClickListener(onRetryClickListener);
        }
        if (errorView != null) {
            errorView.setOnClickListener(onRetryClickListener);
        }
        if (noNetworkView != null) {
            noNetworkView.setOnClickListener(onRetryClickListener);
        }
    }

    public void showContent() {
        viewStatus = STATUS_CONTENT;
        // Passing null means show the content and hide every status view.
        showOnly(null);
    }

    public void showLoading() {
        viewStatus = STATUS_LOADING;
        if (loadingView == null) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // Being clickable makes the loading view take taps itself while it is showing.
            layout.setClickable(true);
            layout.addView(new ProgressBar(getContext()));
            TextView textView = createStatusTextView();
            textView.setText("加载中...");
            layout.addView(textView);
            loadingView = layout;
            // Added at full size, covering the area where the content was.
            addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showOnly(loadingView);
    }

    public void showEmpty() {
        viewStatus = STATUS_EMPTY;
        if (emptyView == null) {
            // The empty text is set only once, at creation.
            emptyView = createRetryView();
            emptyView.setText("暂无数据");
        }
        showOnly(emptyView);
    }

    public void showError() {
        showError((String) null);
    }

    /**
     * @param message 出错提示,为空时显示默认文字
     */
    public void showError(String message) {
        viewStatus = STATUS_ERROR;
        if (errorView == null) {
            errorView = createRetryView();
        }
        // The text is reset on every call. An empty or null message shows the default prompt, and
        // "timeout" shows "timeout" with the retry prompt on a second line.
        errorView.setText(TextUtils.isEmpty(message) ? "加载失败，点击重试" : message + "\n点击重试");
        showOnly(errorView);
    }

    /**
     * 网络读写失败(IOException)显示无网络视图,其余的按出错显示异常信息
     */
    public void showError(Throwable e) {
        // Any IOException, including timeouts and unknown hosts, shows the no-network view.
        if (e instanceof IOException) {
            viewStatus = STATUS_NO_NETWORK;
            if (noNetworkView == null) {
                noNetworkView = createRetryView();
                noNetworkView.setText("网络异常，点击重试");
            }
            showOnly(noNetworkView);
        } else {
            // A null throwable, or one with no message, falls back to the default error text.
            showError(e == null ? null : e.getMessage());
        }
    }

    private TextView createRetryView() {
        TextView textView = createStatusTextView();
        // This may attach null if no listener has been set yet; setOnRetryClickListener fills it
        // in later.
        textView.setOnClickListener(onRetryClickListener);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    private TextView createStatusTextView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 12 dp of padding converted to pixels.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * 只显示给定的状态视图;为null时显示内容
     */
    private void showOnly(View statusView) {
        for (View view : contentViews) {
            view.setVisibility(statusView == null ? View.VISIBLE : View.GONE);
        }
        // Views not created yet are null and are skipped.
        View[] statusViews = {loadingView, emptyView, errorView, noNetworkView};
        for (View view : statusViews) {
            if (view != null) {
                view.setVisibility(view == statusView ? View.VISIBLE : View.GONE);
            }
        }
    }
}
