/*
 * A card describing one instrument subject: its picture, name, a star rating for first-stage
 * difficulty, minimum age, suitable character, learning cost and tuition note, plus a "see detail"
 * link. The constructor inflates the layout, lets xUtils bind the annotated fields and the click
 * method, then reads two styleable attributes that set the main text colour and whether the link
 * is shown. setData fills every field from a Subject and remembers its ID. The link's click
 * handler opens the instrument detail screen for that ID.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.utils.StringHelper;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.student.R;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.ui.CommentRatingBar;
import com.box.yyej.ui.SelectableRoundedImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.text.MessageFormat;

public class InstrumentInfoItem extends RelativeLayout {
    @ViewInject(height = 225, id = R.id.prl_container)
    private PercentRelativeLayout containerPrl;
    @ViewInject(height = 225, width = 180, id = R.id.iv_instrument)
    @MarginsInject(right = 35)
    private SelectableRoundedImageView instrumentIv;
    @ViewInject(id = R.id.tv_instrument_name)
    private TextView instrumentNameTv;
    @PaddingInject(right = 10)
    @ViewInject(id = R.id.tv_difficulty)
    private TextView difficultyTv;
    @ViewInject(id = R.id.rb_difficulty)
    private CommentRatingBar difficultyRb;
    @ViewInject(id = R.id.tv_difficulty_num)
    private TextView difficultyNumTv;
    @ViewInject(id = R.id.tv_first_difficulty_reamrk)
    private TextView firstDifficultyRemarkTv;
    @ViewInject(id = R.id.tv_least_age)
    private TextView leastAgeTv;
    @ViewInject(id = R.id.tv_suit_character)
    private TextView suitCharacterTv;
    @ViewInject(id = R.id.tv_learn_cost)
    private TextView learnCostTv;
    @ViewInject(id = R.id.tv_tuition_cost_remark)
    private TextView tuitionCostRemark;
    @ViewInject(id = R.id.tv_see_detail)
    private TextView seeDetailTv;

    /**
     * Applied to six of the text views in initUI; the remark and detail texts keep their layout
     * colours.
     */
    private int mainTextColor;
    private boolean showSeeDetail;
    /**
     * Stays null until setData receives a non-null subject, so a detail click before that passes
     * null to IntentControl.
     */
    private String subjectId;

    public InstrumentInfoItem(Context context) {
        this(context, null);
    }

    public InstrumentInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_instrument_info, this);
        // Must run after inflate, because it looks up the annotated view IDs inside the inflated
        // layout and registers the @OnClick method.
        ViewUtils.inject(this);

        // Attributes are read by index: 0 is the text colour, defaulting to 333333, and 1 is
        // whether to show the link, defaulting to true. The array is recycled once both are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InstrumentInfoItem);
        mainTextColor = typedArray.getColor(0, Color.parseColor("#333333"));
        showSeeDetail = typedArray.getBoolean(1, true);
        typedArray.recycle();

        initUI();
    }

    private void initUI() {
        instrumentNameTv.setTextColor(mainTextColor);
        difficultyTv.setTextColor(mainTextColor);
        leastAgeTv.setTextColor(mainTextColor);
        learnCostTv.setTextColor(mainTextColor);
        suitCharacterTv.setTextColor(mainTextColor);
        difficultyNumTv.setTextColor(mainTextColor);

        seeDetailTv.setVisibility(showSeeDetail ? VISIBLE : GONE);
    }

    public void setData(Subject subject) {
        // A null subject leaves every view unchanged.
        if (subject != null) {
            this.subjectId = subject.getID();

            RequestCreator requestCreator;

            // An empty URL loads the default banner directly. Otherwise the same banner serves as
            // placeholder while loading and as the image when loading fails.
            if (TextUtils.isEmpty(subject.getPicUrl())) {
                requestCreator = Picasso.with(getContext()).load(R.drawable.banner_default);
            } else {
                requestCreator = Picasso.with(getContext())
                        .load(subject.getPicUrl())
                        .placeholder(R.drawable.banner_default)
                        .error(R.drawable.banner_default);
            }

            requestCreator.into(instrumentIv);

            instrumentNameTv.setText(subject.getName());
            difficultyTv.setText(R.string.text_instrument_difficulty);
            // Difficulty is on a scale of two points per star, rounded up for the star count. With
            // difficulty 7, numStars is (7+1)/2 = 4, rating is 3.5 and the label reads "7.0". With
            // difficulty 6 it is 3 stars, rating 3.0, label "6.0".
            difficultyRb.setNumStars((subject.getFirstDifficulty() + 1) / 2);
            difficultyRb.setRating(subject.getFirstDifficulty() / 2f);
            difficultyNumTv.setText(String.valueOf((float) subject.getFirstDifficulty()));
            firstDifficultyRemarkTv.setText(subject.getFirstDifficutlyRemark());

            leastAgeTv.setText(MessageFormat.format(getResources()
                    .getString(R.string.message_format_least_learn_age), subject.getLowestAge()));
            suitCharacterTv.setText(
                    MessageFormat.format(getResources().getString(R.string.message_format_suit_people),
                            subject.getCharacter()));
            // The cost value with its unit suffix is passed as the single argument to
            // formatTextStyle, which styles it with the orange colour and the sp14 size inside the
            // learn-cost format string.
            String score = subject.getCompCost()
                    + getResources().getString(R.string.unit_score);
            learnCostTv.setText(StringHelper.formatTextStyle(
                    Color.parseColor("#f16637"),
                    getResources().getString(R.string.message_format_learn_cost),
                    getResources().getDimensionPixelSize(R.dimen.sp14), 1, score));
            tuitionCostRemark.setText(subject.getTuitionCostRemark());
        }
    }

    @OnClick(R.id.tv_see_detail)
    private void onSeeDEtailClick(View v) {
        getContext().startActivity(IntentControl.toInstrumentDetail(getContext(), subjectId));
    }
}
