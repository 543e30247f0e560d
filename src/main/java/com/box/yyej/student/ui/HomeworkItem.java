/*
 * A list row that stacks a blue title, a dark content text and a dashed divider, all created in
 * code rather than inflated from a layout. Its layout params are AbsListView params, so it is
 * meant to be used directly as an adapter row. One setData overload takes the title text as given.
 * The other builds the title from a homework-type index and substitutes a fallback string when the
 * content is empty.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.base.utils.StringHelper;
import com.box.yyej.student.R;
import com.solderex.library.utils.ViewTransformUtil;

public class HomeworkItem extends LinearLayout {
    private TextView titleTv;
    private TextView contentTv;

    public HomeworkItem(Context context) {
        this(context, null);
    }

    public HomeworkItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // AbsListView.LayoutParams are required for a view returned from a list adapter; ordinary
        // LinearLayout params would not suit the parent ListView.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        initUI();
    }

    private void initUI() {
        // title
        titleTv = new TextView(getContext());
        LinearLayout.LayoutParams lp_title = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The text size is given in raw pixels from the sp14 dimension resource, so the resource's
        // own scaling decides the final size.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimension(R.dimen.sp14));
        titleTv.setTextColor(Color.parseColor("#3cbed7"));
        // Padding uses design values 34 left, 5 top and 10 bottom, converted through
        // ViewTransformUtil. The content view below uses the same values but a 20 bottom pad to
        // separate it from the divider.
        titleTv.setPadding(
                ViewTransformUtil.layoutWidth(getContext(), 34),
                ViewTransformUtil.layoutHeigt(getContext(), 5), 0,
                ViewTransformUtil.layoutHeigt(getContext(), 10));
        titleTv.setLayoutParams(lp_title);
        addView(titleTv);

        // content
        contentTv = new TextView(getContext());
        LinearLayout.LayoutParams lp_content = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimension(R.dimen.sp16));
        contentTv.setTextColor(Color.parseColor("#333333"));
        contentTv.setPadding(
                ViewTransformUtil.layoutWidth(getContext(), 34),
                ViewTransformUtil.layoutHeigt(getContext(), 5), 0,
                ViewTransformUtil.layoutHeigt(getContext(), 20));
        contentTv.setLayoutParams(lp_content);
        addView(contentTv);

        // line
        View line = new View(getContext());
        // The divider is 1 pixel tall, full width minus 22 design units on each side, and drawn
        // with the dashed_line drawable.
        LinearLayout.LayoutParams lp_line = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lp_line.rightMargin = ViewTransformUtil.layoutWidth(getContext(), 22);
        lp_line.leftMargin = ViewTransformUtil.layoutWidth(getContext(), 22);
        line.setBackgroundDrawable(getResources().getDrawable(R.drawable.dashed_line));
        line.setLayoutParams(lp_line);
        addView(line);
    }

    public void setData(String title, String content) {
        titleTv.setText(title);
        contentTv.setText(content);
    }

    /**
     * positon indexes homework_array and must lie within that array, or the lookup throws. The
     * chosen name is formatted into message_format_homework using the 999999 text colour.
     */
    public void setData(int positon, String content) {
        titleTv.setText(StringHelper.formatStyle(getResources().getColor(R.color.textcolor_999999), getResources().getString(R.string.message_format_homework), new Object[]{getResources().getStringArray(R.array.homework_array)[positon]}));
        // Null or empty content shows the text_no_certificte_right string instead of a blank line.
        contentTv.setText(TextUtils.isEmpty(content) ? getResources().getString(R.string.text_no_certificte_right)
                : content);
    }

}
