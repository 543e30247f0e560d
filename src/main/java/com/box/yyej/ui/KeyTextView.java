/*
 * Horizontal layout, inflated from item_key_textview, whose key label is styled from MapTextView
 * attributes in the constructor. A textHead of 1 puts a red star before the key, 2 puts three
 * spaces before it so unmarked keys line up with starred ones; setKey and getKeyTextView let
 * callers change or reach the label later.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.R;

/**
 * 名称：KeyTextView.java <br>
 * 描述：带key的TextView
 */
public class KeyTextView extends LinearLayout {
    private int textHead;//是否有图标，1为红色星，2为对齐用统一大小
    private TextView keyTv;//key标签

    public KeyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_key_textview, this);
        setOrientation(HORIZONTAL);
        keyTv = (TextView) findViewById(R.id.tv_key);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MapTextView);
        int attrCount = ta.length();
        // Attributes come in the order the TypedArray gives them, and setRequiredKeyTextView runs
        // after both keyText and textHead, so whichever of the two comes second applies the
        // prefix. Example: textHead 1 and keyText "Name" give "* Name" with only the star red.
        for (int i = 0; i < attrCount; i++) {
            if (R.styleable.MapTextView_keyText == ta.getIndex(i)) {
                keyTv.setText(ta.getString(R.styleable.MapTextView_keyText));
                setRequiredKeyTextView();
            } else if (R.styleable.MapTextView_keyTextColor == ta.getIndex(i)) {
                keyTv.setTextColor(ta.getColor(R.styleable.MapTextView_keyTextColor, android.R.color.black));
            } else if (R.styleable.MapTextView_keyTextSize == ta.getIndex(i)) {
                int ts = ta.getDimensionPixelSize(R.styleable.MapTextView_keyTextSize, 0);
                if (ts > 0) {
                    keyTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts);
                }
            } else if (R.styleable.MapTextView_keyBackground == ta.getIndex(i)) {
                keyTv.setBackgroundColor(ta.getColor(R.styleable.MapTextView_keyBackground, android.R.color.white));
            } else if (R.styleable.MapTextView_keyWeight == ta.getIndex(i)) {
                // Changes the weight in place on the inflated label's LinearLayout params.
                LinearLayout.LayoutParams params = (LayoutParams) keyTv.getLayoutParams();
                params.weight = ta.getFloat(R.styleable.MapTextView_keyWeight, 0.25f);
            } else if (R.styleable.MapTextView_textHead == ta.getIndex(i)) {
                textHead = ta.getInt(R.styleable.MapTextView_textHead, 0);
                setRequiredKeyTextView();
            }
        }
        if (ta != null) {
            ta.recycle();
        }
    }

    /**
     * 设置keyTextview
     */
    private void setRequiredKeyTextView() {
        // Does nothing when the trimmed text is empty or textHead is neither 1 nor 2.
        String key = keyTv.getText().toString().trim();
        StringBuffer sb = new StringBuffer();
        if (textHead == 1 && !TextUtils.isEmpty(key)) {
            sb.append("* ");
            sb.append(key);
            SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
            // The span covers only index 0, so just the star turns red.
            style.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置文字的颜色
            keyTv.setText(style);
        } else if (textHead == 2 && !TextUtils.isEmpty(key)) {
            sb.append("   ");
            sb.append(key);
            keyTv.setText(sb.toString());
        }
    }

    /**
     * 设置key值
     * @param key
     */
    public void setKey(String key) {
        // Empty or null keys are ignored, and the new text gets no star or spacing prefix.
        if (!TextUtils.isEmpty(key)) {
            keyTv.setText(key);
        }
    }

    /**
     * 外部调用获取textview
     * @return
     */
    public TextView getKeyTextView() {
        return keyTv;
    }
}
