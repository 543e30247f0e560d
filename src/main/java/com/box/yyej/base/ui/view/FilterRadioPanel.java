/*
 * Builds a vertical radio group from an array of labels. Each label becomes a full-width row with
 * its text, a check image on the right and its index stored as the tag. When a row is checked, its
 * index, not its view id, goes to the registered listener, with repeats inside 200 ms dropped.
 * setValue creates the rows and checks the one at the given position.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.box.yyej.base.R;
import com.box.yyej.base.utils.ViewUtils;
import com.jakewharton.rxbinding.widget.RxRadioGroup;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class FilterRadioPanel extends RadioGroup {

    /**
     * The size of the array passed to the latest setValue call.
     */
    private int length;
    private OnFilterRadioItemCheckListener onFilterRadioItemCheck;
    /**
     * Kept so getChildRadioButton can build RadioGroup.LayoutParams from it.
     */
    private Context context;

    public FilterRadioPanel(final Context context) {
        this(context, null);
    }

    public FilterRadioPanel(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // throttleFirst passes the first checked-id change and drops any others within the next
        // 200 ms, so fast switching can report only the first row. The checked id is looked up as
        // a child view, and its tag gives the index.
        RxRadioGroup.checkedChanges(this).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                if (onFilterRadioItemCheck != null)
                    onFilterRadioItemCheck.onFilterRadioItemCheck((Integer) rb.getTag());
            }
        });
    }

    /**
     * Each call appends new rows after any existing ones, and earlier rows are not removed. A
     * position outside 0 to length-1 checks nothing. Checking a row here fires the checked-change
     * stream, so a listener registered beforehand hears it. The font is applied once all rows are
     * added, so it reaches every row.
     */
    public void setValue(String[] params, int position) {
        length = params.length;
        RadioButton radioButton;
        for (int i = 0; i < length; i++) {
            radioButton = getChildRadioButton(params[i], i);
            addView(radioButton, radioButton.getLayoutParams());
            if (i == position) {
                radioButton.setChecked(true);
            }
        }
        ViewUtils.applyTextFont(getContext(), this);
    }

    private RadioButton getChildRadioButton(String text, int position) {
        RadioButton rb = new RadioButton(getContext());
        // Built from the stored context with no attributes, then given full width and a height of
        // 90 height-scaled units.
        LayoutParams layoutParams = new LayoutParams(context, null);
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = AutoUtils.getPercentHeightSize(90);
        rb.setLayoutParams(layoutParams);
        rb.setGravity(Gravity.CENTER_VERTICAL);
        rb.setText(text);
        // An empty BitmapDrawable replaces the standard radio circle; the selector_check image on
        // the right shows the checked state instead.
        rb.setButtonDrawable(new BitmapDrawable());
        rb.setTextAppearance(getContext(), R.style.Font_Body);

        rb.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_main_tab_icon));
        rb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_check, 0);
        rb.setCompoundDrawablePadding(AutoUtils.getPercentWidthSize(10));
        rb.setBackgroundResource(R.drawable.shape_bottom_frame);
        // This index is the value the listener receives when the row is checked.
        rb.setTag(position);
        rb.setPadding(AutoUtils.getPercentWidthSize(30), 0, AutoUtils.getPercentWidthSize(30), 0);
        return rb;
    }

    public void setOnFilterRadioItemClickListener(OnFilterRadioItemCheckListener onFilterRadioItemCheck) {
        this.onFilterRadioItemCheck = onFilterRadioItemCheck;
    }

    public interface OnFilterRadioItemCheckListener {
        void onFilterRadioItemCheck(int index);
    }
}
