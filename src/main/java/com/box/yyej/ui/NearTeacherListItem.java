/*
 * Renders one row of a nearby-teacher list from a Teacher. The row shows an avatar, star rating,
 * sex icon, name, price, subjects, introduction, a certification and review line, distance,
 * activity flags and teaching age. The constructor inflates item_near_teacher, makes the avatar
 * square and looks up every child view once. The RecyclerViewAdapter then calls setValue for each
 * bound item, which refreshes those views from that teacher, with getSubjects building the subject
 * line.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.utils.StringHelper;
import com.box.yyej.R;
import com.box.yyej.sqlite.db.ActivityFlag;
import com.box.yyej.sqlite.db.Site;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.sqlite.db.relation.TeacherSubject;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.MessageFormat;
import java.util.List;

public class NearTeacherListItem extends RelativeLayout implements RecyclerViewAdapter.RecyclerViewControl<Teacher> {

    private TextView nameTV;
    private SelectableRoundedImageView avatarIV;
    private ImageView starScoer;
    private ImageView sexIv;
    private TextView priceTV;
    private TextView categoryTV;
    private TextView seniorityTV;
    private TextView introductionTV;
    private LinearLayout plSktv;
    private TextView locationTV;
    private RelativeLayout locationLl;
    private TextView evaluateTv;
    /**
     * Public; it holds the teacher last passed to setValue, so other code can tell which teacher
     * this row shows.
     */
    public Teacher value;
    /**
     * Star drawables loaded from star_scoer_array_drawable; a teacher's score is used directly as
     * an index into this array.
     */
    private int[] starRes;

    public NearTeacherListItem(Context context) {
        super(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.item_near_teacher, this);

        setPadding(0, 0, 0, ViewTransformUtil.layoutHeigt(getContext(), 24));

        avatarIV = (SelectableRoundedImageView) findViewById(R.id.iv_avatar);
        // Width and height both come from the scaled height of 158, which keeps the avatar square,
        // and the right-hand column gets the same height so the two columns line up.
        avatarIV.getLayoutParams().width = ViewTransformUtil.layoutHeigt(getContext(), 158);
        avatarIV.getLayoutParams().height = avatarIV.getLayoutParams().width;

        findViewById(R.id.rightRl).getLayoutParams().height = avatarIV.getLayoutParams().height;


        nameTV = (TextView) findViewById(R.id.nameTV);
        starScoer = (ImageView) findViewById(R.id.iv_star_scoer);
        sexIv = (ImageView) findViewById(R.id.iv_sex);
        priceTV = (TextView) findViewById(R.id.priceTV);
        categoryTV = (TextView) findViewById(R.id.categoryTV);
        seniorityTV = (TextView) findViewById(R.id.seniorityTV);
        plSktv = (LinearLayout) findViewById(R.id.pl_sk_tv);
        locationTV = (TextView) findViewById(R.id.tv_location);
        locationLl = (RelativeLayout) findViewById(R.id.ll_location);
        evaluateTv = (TextView) findViewById(R.id.tv_evaluate);
        introductionTV = (TextView) findViewById(R.id.introductionTV);
        locationTV.setCompoundDrawables(ViewTransformUtil.getTransformDrawable(getContext(), R.drawable.teacher_list_icon_location), null, null, null);
        locationTV.setCompoundDrawablePadding(6);
        avatarIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
        starRes = StringHelper.getResourcesByXml(context, R.array.star_scoer_array_drawable);

    }

    @Override
    public void setValue(Teacher teacher) {
        value = teacher;
        RequestCreator requestCreator;
        // Without a URL the default drawable is loaded directly; with one, the same drawable shows
        // while loading and on failure.
        if (!TextUtils.isEmpty(teacher.getHeadUrl())) {
            requestCreator=Picasso.with(getContext()).load(teacher.getHeadUrl()).placeholder(R.drawable.default_teacher_ico1).error(R.drawable.default_teacher_ico1);
        }else {
            requestCreator=Picasso.with(getContext()).load(R.drawable.default_teacher_ico1);
        }
        // fit() sizes the decoded image to the avatar view and centerCrop fills it, which matches
        // the CENTER_CROP scale type set in the constructor.
        requestCreator.fit().centerCrop().into(avatarIV);
        int postion = 0;
        // A score of 0 or less, or starRes.length or above, falls back to index 0.
        if (teacher.getScore() > 0 && teacher.getScore() < starRes.length) {
            postion = teacher.getScore();
        }
        // With an array of 6 drawables, a score of 4 shows starRes[4] and a score of 6 shows
        // starRes[0].
        starScoer.setImageResource(starRes[postion]);
        // A negative sex value hides the icon; 1 shows the male icon and any other non-negative
        // value shows the female one.
        if (teacher.getSex() > -1) {
            sexIv.setVisibility(VISIBLE);
            sexIv.setImageBitmap(ViewTransformUtil.getTransformBitmap(getContext(), teacher.getSex() == 1 ? R.drawable.icon_male : R.drawable.icon_female));
        } else {
            sexIv.setVisibility(GONE);
        }
        nameTV.setText(teacher.getName());
        priceTV.setText(StringHelper.formatTextStyle(Color.parseColor("#f87024") ,getResources().getString(R.string.text_style_yuan_qi),getResources().getDimensionPixelSize(R.dimen.sp16),1,"￥" + teacher.getLowestPrice()));
        categoryTV.setText(getSubjects(teacher.teacherSubjects));
        introductionTV.setText(TextUtils.isEmpty(teacher.getQuickfacts()) ? getResources().getString(R.string.text_default_teacher_resume) : teacher.getQuickfacts());

        // The certification and reviewer-count values are formatted in first, and the result is
        // then used as a pattern a second time with three more arguments.
        String evaluate= MessageFormat.format(getResources().getString(R.string.text_style_how_certification_and_review), teacher.getHowCertification(), teacher.getReviewerCount());

        // Only the first site is checked: its teaching point id, prefixed with "· ", goes through
        // formatStyle in blue, and with no site or no id the second pass gets three empty strings.
        if (teacher.getSites() != null && !teacher.getSites().isEmpty()) {
            Site site = teacher.getSites().get(0);
            if (!TextUtils.isEmpty(site.getTeachingPointId())) {
                evaluateTv.setText(StringHelper.formatStyle(Color.parseColor("#3cbed7"), evaluate, new Object[]{"", "", "\u00b7 " + site.getTeachingPointId()}));
            } else {
                evaluateTv.setText(MessageFormat.format(evaluate, "", "", ""));
            }
        } else {
            evaluateTv.setText(MessageFormat.format(evaluate, "", "", ""));
        }

        // A distance of zero or less hides the label; any distance above 10000 shows the fixed
        // text_more_than_10_kn string instead of a formatted distance.
        if (teacher.getDistance() <= 0) {
            locationTV.setVisibility(View.GONE);
        } else {
            locationTV.setVisibility(View.VISIBLE);
            if (teacher.getDistance() > 10000) {
                locationTV.setText(R.string.text_more_than_10_kn);
            } else {
                locationTV.setText(StringHelper.mapDistance(teacher.getDistance()));
            }
        }

        ActivityFlag.showMoreView(plSktv,teacher.activityFlags,5);


        // A teaching age above 30 shows the text_teach_age_over_30 string; 30 or less shows the
        // number itself, both in orange.
        if (teacher.getTeachingAge() > 30) {
            SpannableStringBuilder ageSsb = StringHelper.formatStyle(Color.parseColor("#f87024"), getResources().getString(R.string.text_teacher_list_teach_age), getResources().getString(R.string.text_teach_age_over_30));
            seniorityTV.setText(ageSsb);
        } else {
            seniorityTV.setText(StringHelper.formatStyle(Color.parseColor("#f87024"), getResources().getString(R.string.text_teacher_list_teach_age), teacher.getTeachingAge()));
        }
    }


    /**
     * Joins subject names with "/" and skips entries whose subject or name is null: Piano, a null
     * subject and Violin give "Piano/Violin", and a null or empty list gives "".
     */
    private String getSubjects(List<TeacherSubject> data) {
        String s = "";
        if (data != null && !data.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (TeacherSubject tsubject : data) {
                Subject subject = tsubject.subject;
                if (subject != null && subject.getName() != null) {
                    // An empty builder means no name has been written yet, so the first name gets
                    // no leading slash.
                    if (TextUtils.isEmpty(sb)) {
                        sb.append(subject.getName());
                    } else {
                        sb.append("/" + subject.getName());
                    }
                }
            }
            s = sb.toString();
        }
        return s;
    }
}
