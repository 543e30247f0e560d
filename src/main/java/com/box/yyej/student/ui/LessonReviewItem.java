/*
 * A horizontal row showing one lesson review, with the sender's name formatted into a label beside
 * the review content. The constructor inflates the layout, binds the annotated views with xUtils
 * and adds 20 design units of vertical padding. setValue stores the review and fills both texts.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.data.LessonReview;
import com.box.yyej.student.R;
import com.box.yyej.ui.AutoFitTextView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solderex.library.utils.ViewTransformUtil;

public class LessonReviewItem extends LinearLayout {
    @MarginsInject(left = 10, right = 30)
    @ViewInject(id = R.id.tv_name)
    private AutoFitTextView nameTv;
    @ViewInject(id = R.id.tv_content)
    private TextView contentTv;
    private LessonReview value;

    public LessonReviewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_reviews, this);
        ViewUtils.inject(this);
        // Top and bottom padding both use 20 design units converted through ViewTransformUtil.
        this.setPadding(0, ViewTransformUtil.layoutHeigt(getContext(), 20), 0,
                ViewTransformUtil.layoutHeigt(getContext(), 20));
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public LessonReview getValue() {
        return value;
    }

    /**
     * value and its sender must be non-null, because the sender's name is read unconditionally.
     * When the content is null, contentTv keeps whatever text it already had.
     */
    public void setValue(LessonReview value) {
        this.value = value;
        nameTv.setText(String.format(getResources().getString(R.string.text_review_sender),
                value.getSender().getName()));
        if (value.getContent() != null) {
            contentTv.setText(value.getContent().toString());
        }
    }

}
