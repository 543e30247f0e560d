/*
 * Builds a vertical single-choice filter list from an array of labels. setValue inflates one
 * RadioButton per label, each followed by a 1-pixel divider, and pre-checks the label equal to the
 * default. The one registered listener hears two kinds of event. onFilterRadioItemCheck fires when
 * the group's checked button changes, and onFilterRadioItemClick fires on every tap, including a
 * tap on the button already checked. Both report the label's index.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.box.yyej.R;
import com.solderex.library.utils.ViewTransformUtil;

/**
 * 筛选条件 单选按钮
 */
public class FilterRadioPanel extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
    private LayoutInflater inflater;

    /**
     * Built once in layoutUi and shared by every button, so all rows use the same icon pair and
     * text colour list.
     */
    private Drawable selectDrawable;
    private Drawable unSelectDrawable;
    private ColorStateList colorStateList;

    private String defaultValue;

    private int length; //条目数量
    private Context context;
    private OnFilterRadioItemCheckListener onFilterRadioItemCheck;

    public FilterRadioPanel(Context context) {
        super(context);
        this.context = context;
        layoutUi();
    }

    public FilterRadioPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        layoutUi();
    }

    private void layoutUi() {
        setOrientation(VERTICAL);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        selectDrawable = ViewTransformUtil.getTransformDrawable(context, R.drawable.filter_icon_slected);
        unSelectDrawable = ViewTransformUtil.getTransformDrawable(context, R.drawable.blank);
        colorStateList = context.getResources().getColorStateList(R.color.button_666666_3cbed7);

        this.setOnCheckedChangeListener(this);
    }

    /**
     * Children are added after any existing ones; nothing is removed first.
     */
    public void setValue(String[] datas, String defaultValue) {
        this.defaultValue = defaultValue;
        length = datas.length;
        RadioButton rb;
        // For three labels the group gets six children in the order button, divider, button,
        // divider, button, divider.
        for (int i = 0; i < length; i++) {
            rb = getChildRadioButton(datas[i], i);
            addView(rb, rb.getLayoutParams());
            // Called on the label, so a null defaultValue simply matches nothing. If several
            // labels match, each check replaces the previous one and the last match stays checked.
            if (datas[i].equals(defaultValue)) {
                // If the listener was set before setValue, this pre-check is reported through
                // onFilterRadioItemCheck.
                check(rb.getId());
            }

            View view = new View(context);
            view.setBackgroundColor(context.getResources().getColor(R.color.color_dddddd));
            getLayoutParams();
            ViewTransformUtil.layoutParams(view, LayoutParams.WRAP_CONTENT, 1);// 高
            addView(view, view.getLayoutParams());
        }
    }

    private RadioButton getChildRadioButton(String text, final int position) {
        RadioButton rb = (RadioButton) inflater.inflate(R.layout.panel_radiobutton, null);

        // Weight 1 with full width and a height of 90 scaled units, so in the vertical group each
        // row spans the panel width.
        LayoutParams param = new LayoutParams(context, null);
        param.weight = 1;
        param.width = LayoutParams.MATCH_PARENT;
        param.height = ViewTransformUtil.layoutHeigt(context, 90);

        rb.setLayoutParams(param);
        rb.setGravity(Gravity.CENTER_VERTICAL);
        rb.setText(text);
        rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp16));
        rb.setBackgroundResource(R.drawable.button_white_f5f5f5);
        rb.setTextColor(colorStateList);
        // The right-hand drawable is a state image built from the blank and filter icons, so its
        // look follows the button's state.
        rb.setCompoundDrawablesWithIntrinsicBounds(null, null, ViewTransformUtil.getStateImg(context, unSelectDrawable, selectDrawable, unSelectDrawable), null);
        rb.setCompoundDrawablePadding(ViewTransformUtil.layoutWidth(context, 14));
        rb.setPadding(ViewTransformUtil.layoutWidth(context, 30), 0, ViewTransformUtil.layoutWidth(context, 30), 0);
        // The tag is what onCheckedChanged reads back as the index; the click handler uses the
        // captured position instead.
        rb.setTag(position);

        rb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFilterRadioItemCheck != null) {
                    onFilterRadioItemCheck.onFilterRadioItemClick(position);
                }
            }
        });

        return rb;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the newly checked button by id and unboxes its tag to get the index it reports.
        RadioButton rb = (RadioButton) group.findViewById(checkedId);
        if (onFilterRadioItemCheck != null) {
            onFilterRadioItemCheck.onFilterRadioItemCheck((Integer) rb.getTag());
        }
    }

    public interface OnFilterRadioItemCheckListener {
        void onFilterRadioItemCheck(int position);

        void onFilterRadioItemClick(int position);
    }

    public void setOnFilterRadioItemClickListener(OnFilterRadioItemCheckListener listener) {
        this.onFilterRadioItemCheck = listener;
    }
}
