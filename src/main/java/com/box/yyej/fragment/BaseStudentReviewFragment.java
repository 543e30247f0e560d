/*
 * Base fragment for a teacher's review page. initView finds the header score views, the two rating
 * bars, the review list and the more label in fragment_student_review, and sizes them through
 * ViewTransformUtil. Subclasses then call setData to fill the summary from a Teacher and
 * setReviews to append one TeacherReviewItem per judgement. Both need initView to have run first,
 * since they write to the fields it sets.
 */
package com.box.yyej.fragment;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.activity.BaseFragment;
import com.box.base.utils.StringHelper;
import com.box.yyej.R;
import com.box.yyej.sqlite.db.Judgement;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.ui.CommentRatingBar;
import com.box.yyej.ui.TeacherReviewItem;
import com.solderex.library.utils.ViewTransformUtil;

import java.text.MessageFormat;
import java.util.ArrayList;

public abstract class BaseStudentReviewFragment extends BaseFragment {

    protected LinearLayout headLl;
    protected TextView scoreTv;
    protected ImageView scoreIv;
    protected TextView reviewCountTv;
    protected TextView skillText;
    protected CommentRatingBar skillRb;
    protected CommentRatingBar attitudeRb;
    protected LinearLayout reviewsLl;
    protected TextView moreTv;
    
    protected Teacher teacher;
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_review;
    }
    
    @Override
    public void initView() {
        headLl = (LinearLayout) rootView.findViewById(R.id.ll_head);
        headLl.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getActivity(), 210);
        
        scoreTv = (TextView) rootView.findViewById(R.id.tv_score);
        
        scoreIv = (ImageView) rootView.findViewById(R.id.iv_score);
        // The score image gets new wrap-content params with only vertical margins, replacing
        // whatever params the layout file gave it.
        LinearLayout.LayoutParams paramsLL = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsLL.topMargin = ViewTransformUtil.layoutHeigt(getActivity(), 18);
        paramsLL.bottomMargin = ViewTransformUtil.layoutHeigt(getActivity(), 19);
        scoreIv.setLayoutParams(paramsLL);
        
        reviewCountTv = (TextView) rootView.findViewById(R.id.tv_review_count);
        
        RelativeLayout.LayoutParams paramsRL = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        skillText = (TextView) rootView.findViewById(R.id.txt_skill);
        // skillText likewise gets fresh RelativeLayout params carrying just a bottom margin, so
        // any positioning rules from the layout file are dropped for it.
        paramsRL.bottomMargin = ViewTransformUtil.layoutHeigt(getActivity(), 30);
        skillText.setLayoutParams(paramsRL);
        skillRb = (CommentRatingBar) rootView.findViewById(R.id.rb_skill);
        
        attitudeRb = (CommentRatingBar) rootView.findViewById(R.id.rb_attitude);
        
        reviewsLl = (LinearLayout) rootView.findViewById(R.id.ll_reviews);
        
        moreTv = (TextView) rootView.findViewById(R.id.txt_more);
        moreTv.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getActivity(), 114);
    }

    @Override
    public void initData() {
    }

    /**
     * Uses the teacher passed in, not the teacher field, which this method leaves unchanged.
     */
    protected void setData(Teacher teacher) {
        // Formats the teacher's vantages into the score format string with the given color and
        // size. Only the plain string is shown, since toString drops any spans the builder holds.
        SpannableStringBuilder ssb = StringHelper.formatStyle(Color.parseColor("#333333"), 60, 
                getResources().getString(R.string.message_format_score), teacher.getVantages());
        scoreTv.setText(ssb.toString());
        // Picks a star drawable from the star_scoer_array_drawable array, indexed through
        // StringHelper by the teacher's score.
        scoreIv.setImageResource(
                StringHelper.getResourcesByXml(getActivity(), R.array.star_scoer_array_drawable, teacher.getScore()));
        reviewCountTv.setText(MessageFormat.format(getResources().
                getString(R.string.text_total_comment_count), teacher.getReviewerCount()));
        skillRb.setRating(teacher.getSkillScore());
        attitudeRb.setRating(teacher.getServiceScore());
    }
    
    /**
     * Appends rows without clearing the list, so calling it twice shows the judgements twice. A
     * null or empty list adds nothing, and null entries are skipped.
     */
    protected void setReviews(ArrayList<Judgement> data) {
        if (data != null && !data.isEmpty()) {
            TeacherReviewItem item;
            for(Judgement judgement : data) {
                if (judgement != null) {
                    item = new TeacherReviewItem(getActivity());
                    item.setData(judgement);
                    reviewsLl.addView(item);
                }
            }
        }
    }
}
