/*
 * Dialog-style view that shows a title and a list of ReasonItem options, keeps one of them
 * checked, and reports the checked option's text when the confirm text is tapped. setData builds
 * the options, the shared onClick moves the check between them, and the caller supplies the close
 * icon's handler.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 调查原因
 */
public class InvestigateView extends AutoRelativeLayout implements View.OnClickListener {
    private ImageView closeIv;
    private TextView titleTv;
    private LinearLayout container;
    private TextView sureTv;
    private OnSureClickListener onSureClickListener;
    /**
     * The option checked now: setData sets it to the first option and onClick moves it, and its
     * value is what the confirm tap reports.
     */
    private ReasonItem temp;
    private int checkedPosiiton;
    private String[] array;

    public InvestigateView(Context context) {
        this(context, null);
    }

    public InvestigateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_investigate, this, true);
        // Bottom padding comes from the dp14 dimension resource.
        setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp14));
        initUI();
    }

    private void initUI() {
        closeIv = (ImageView) findViewById(R.id.iv_close);
        titleTv = (TextView) findViewById(R.id.tv_title);
        container = (LinearLayout) findViewById(R.id.container);
        sureTv = (TextView) findViewById(R.id.tv_sure);
        sureTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set do nothing.
                if (onSureClickListener != null) {
                    onSureClickListener.onSureClick(getCheckValue());
                }
            }
        });
    }

    private void createRadioButton(String content, int posiiton) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ReasonItem item = new ReasonItem(getContext());
        // The first option starts checked and is stored as the current choice, so confirming
        // without a tap reports it.
        if (posiiton == 0)
            temp = item;
        item.setValue(content);
        item.setChecked(posiiton == 0);
        item.setOnClickListener(this);
        container.addView(item, params);
    }

    private String getCheckValue() {
        return temp.getValue();
    }

    public void setData(String title, String[] value) {
        titleTv.setText(title);
        // A null or empty array sets only the title and adds no options.
        if (value == null || value.length == 0)
            return;
        // Options are appended to the container in array order, and earlier ones are not removed.
        for (int i = 0; i < value.length; i++) {
            this.createRadioButton(value[i], i);
        }

    }

    public void setOnCloseClickListener(OnClickListener listener) {
        closeIv.setOnClickListener(listener);
    }

    public void setOnSureClickListener(OnSureClickListener listener) {
        this.onSureClickListener = listener;
    }

    public interface OnSureClickListener {
        /**
         * 点击事件回调
         *
         * @param value 选项的内容
         */
        void onSureClick(String value);
    }

    public OnSureClickListener getOnSureClickListener() {
        return onSureClickListener;
    }

    @Override
    public void onClick(View view) {
        ReasonItem item = (ReasonItem) view;
        // Tapping the option that is already checked changes nothing; otherwise the old one is
        // unchecked before the new one is checked and stored.
        if (!temp.equals(item)) {
            temp.setChecked(false);
            item.setChecked(true);
            temp = item;
        }
    }
}
