/*
 * Builds a collapsible text section entirely in code: a tappable title row with an arrow, a thin
 * line, the content text and a bottom line, stacked with RelativeLayout BELOW rules. Tapping the
 * title switches between an expanded look (up arrow, grey background, content expanded through
 * ViewAnimationUtil) and a collapsed one (down arrow, white background, content collapsed). The
 * constructor builds the views first and only then applies the info_title and info_status
 * attributes, since both write into those views.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.utils.ViewAnimationUtil;
import com.box.yyej.R;
import com.solderex.library.utils.ViewTransformUtil;

public class TextAreaInfoView extends RelativeLayout implements View.OnClickListener {
    private TextView titleTv;
    private TextView contentTv;
    private Drawable showDrawable;
    private Drawable closeDrawable;
    private ImageView ivArrow;
    private View line;

    public TextAreaInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.AreaInfoView);
        // Only attributes actually set in XML are visited. Without info_status, the arrow gets no
        // image and the content keeps its initial visibility until the first tap.
        int attrCount = ta.length();
        for (int i = 0; i < attrCount; i++) {
            if (R.styleable.AreaInfoView_info_title == ta.getIndex(i)) {
                titleTv.setText(ta.getString(R.styleable.AreaInfoView_info_title));
            } else if (R.styleable.AreaInfoView_info_status == ta.getIndex(i)) {
                changeTextStatus(ta.getInt(R.styleable.AreaInfoView_info_status, View.VISIBLE));
            }
        }
        if (ta != null) {
            ta.recycle();
        }

    }

    private void init() {
        titleTv = new TextView(getContext());
        // Ids are assigned so the later BELOW and ALIGN rules can refer to these views: line sits
        // below the title, content below line, and the bottom line below content.
        titleTv.setId(R.id.tv_title);
        titleTv.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, ViewTransformUtil.layoutHeigt(getContext(), 100));
        lp.leftMargin = ViewTransformUtil.layoutWidth(getContext(), 32);
        titleTv.setLayoutParams(lp);
        titleTv.setOnClickListener(this);
        addView(titleTv);

        line = new View(getContext());
        line.setId(R.id.line);
        line.setBackgroundColor(Color.parseColor("#cccccc"));
        // The height is a raw 1 pixel, not scaled through ViewTransformUtil like the other sizes.
        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp1.leftMargin = ViewTransformUtil.layoutWidth(getContext(), 20);
        lp1.addRule(RelativeLayout.BELOW, R.id.tv_title);
        line.setLayoutParams(lp1);
        addView(line);

        contentTv = new TextView(getContext());
        contentTv.setId(R.id.content);
        contentTv.setTextColor(Color.parseColor("#333333"));
        contentTv.setPadding(ViewTransformUtil.layoutWidth(getContext(), 30),
                ViewTransformUtil.layoutHeigt(getContext(), 36),
                ViewTransformUtil.layoutWidth(getContext(), 29),
                ViewTransformUtil.layoutHeigt(getContext(), 48));
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.BELOW, R.id.line);
        contentTv.setLayoutParams(lp2);
        addView(contentTv);


        View lineBottom = new View(getContext());
        lineBottom.setBackgroundColor(Color.parseColor("#cccccc"));
        LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp3.addRule(RelativeLayout.BELOW, R.id.content);
        lineBottom.setLayoutParams(lp3);
        addView(lineBottom);


        showDrawable = ViewTransformUtil.getTransformDrawable(getContext(), R.drawable.detail_arrow_up);
        closeDrawable = ViewTransformUtil.getTransformDrawable(getContext(), R.drawable.detail_arrow_down);

        ivArrow = new ImageView(getContext());
        LayoutParams lp4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp4.rightMargin = ViewTransformUtil.layoutWidth(getContext(), 20);
        // Aligning right, top and bottom to the title places the arrow inside the title row, inset
        // by the right margin.
        lp4.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tv_title);
        lp4.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_title);
        lp4.addRule(RelativeLayout.ALIGN_TOP, R.id.tv_title);
        ivArrow.setLayoutParams(lp4);
        addView(ivArrow);
    }

    /**
     * Takes a View visibility constant. VISIBLE selects the expanded look, and any other value
     * (GONE or INVISIBLE) selects the collapsed one. The line under the title receives the same
     * value directly.
     */
    private void changeTextStatus(int status) {
        line.setVisibility(status);
        if (status == View.VISIBLE) {
            ivArrow.setImageDrawable(showDrawable);
            setBackgroundColor(Color.parseColor("#f9f9f9"));
            ViewAnimationUtil.expand(contentTv);
        } else {
            ivArrow.setImageDrawable(closeDrawable);
            setBackgroundColor(Color.parseColor("#ffffff"));
            ViewAnimationUtil.collapse(contentTv);
        }
    }

    public void setContent(String value) {
        contentTv.setText(value);
    }

    @Override
    public void onClick(View v) {
        // The state is read from the content view's visibility rather than a stored flag. Visible
        // content collapses, and anything else expands.
        if (contentTv.getVisibility() == VISIBLE) {
            changeTextStatus(GONE);
        } else {
            changeTextStatus(VISIBLE);
        }
    }
}
