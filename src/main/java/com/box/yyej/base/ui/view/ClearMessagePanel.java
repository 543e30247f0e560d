/*
 * A vertical panel, inflated from panel_clear_message, with two actions. A click on clearAllTv
 * reports true to the listener, and a click on cancelTv reports false.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.box.yyej.base.R;

/**
 * 消息列表清理数据
 */
public class ClearMessagePanel extends LinearLayout implements View.OnClickListener {

    private OnClearMessagePanelListener listener;

    public ClearMessagePanel(Context context) {
        this(context, null);
    }

    public ClearMessagePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this as the root attaches the layout's children directly to the panel.
        LayoutInflater.from(getContext()).inflate(R.layout.panel_clear_message, this);
        findViewById(R.id.clearAllTv).setOnClickListener(this);
        findViewById(R.id.cancelTv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, both clicks are ignored.
        if (listener != null) {
            // 清理所有
            if (v.getId() == R.id.clearAllTv) {
                listener.onPanelClear(true);
                // 取消
            } else if (v.getId() == R.id.cancelTv) {
                listener.onPanelClear(false);
            }
        }
    }

    public void setOnClearMessagePanelListener(OnClearMessagePanelListener listener) {
        this.listener = listener;
    }

    public interface OnClearMessagePanelListener {
        void onPanelClear(boolean isClear);
    }
}
