/*
 * Builds a scrolling teacher profile panel: it inflates a fixed layout, rescales each child's size
 * and margins through ViewTransformUtil, then fills the widgets from one Teacher object. Both
 * constructors read the teacherDetailType attribute into viewType before init runs, because init
 * uses it to show or hide the favourite button. The three-argument constructor also calls setData
 * right away. setData stores the Teacher in a field that later clicks and the count-refresh
 * methods read, so with the two-argument constructor setData must run before any of them. Clicks
 * on the favourite button and the more-reviews row go to an optional OnTeacherDetailListener.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.box.base.application.BoxApplication;
import com.box.base.utils.StringHelper;
import com.box.yyej.R;
import com.box.yyej.activity.PictureExplorer;
import com.box.yyej.sqlite.db.Certificate;
import com.box.yyej.sqlite.db.Judgement;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.sqlite.db.relation.TeacherSite;
import com.solderex.library.utils.TimeUtil;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 老师详情控件
 *
 */
public class TeacherDetailView extends ScrollView implements View.OnClickListener {

    /**
     * 老师头像
     */
    private SelectableRoundedImageView avatarIv;
    /**
     * 老师名字
     */
    private TextView nameTv;
    /**
     * Row that gets one small icon for each verification status equal to 2; setData fills it
     * through createCertificateImg.
     */
    private LinearLayout certificateLl;
    /**
     * 老师科目
     */
    private TextView subjectTv;

    /**
     * Divider below the teaching-age text; init gives it a height of 1 and margins.
     */
    private View lineTeachAge;
    /**
     * 老师信誉评分
     */
    private CommentRatingBar teaRatebar;
    /**
     * 老师教龄
     */
    private TextView teachAge;

    /**
     * Spacer below the honour area, 20 design units tall, set in init.
     */
    private View lineHonor;
    /**
     * 老师观看记录
     */
    private TextView watchHistoryTv;
    /**
     * 收藏按钮
     */
    private TextView collectionTv;

    /**
     * Photo tile at the left edge; init gives it only its size and an empty-folder background.
     */
    private ImageView photoIV;

    /**
     * Video tile at the right edge, the same size as the photo tile, with its own empty-folder
     * background.
     */
    private ImageView videoIV;

    /**
     * 地址信息
     */
    private AddressInfoView aivAddress;
    /**
     * 老师自我介绍
     */
    private TextAreaInfoView tivSelfIntroduce;
    /**
     * 老师教学特色
     */
    private TextAreaInfoView tivTeachFeature;
    /**
     * 老师教学经历
     */
    private TextAreaInfoView tivTeachExp;
    /**
     * 老师其他艺术成就
     */
    private TextAreaInfoView tivOtherArt;
    /**
     * 老师学历信息
     */
    private AreaInfoView aivDegree;
    /**
     * 老师教龄（年限）
     */
    private AreaInfoView aivTeaSeniority;
    /**
     * 老师职称信息
     */
    private AreaInfoView aivTeaRank;
    /**
     * 老师荣耀等级信息
     */
    private AreaInfoView aivHonor;
    /**
     * 评论建议信息标题
     */
    private TextView commentTv;

    /**
     * Container for the latest review; setData shows it only when the teacher has a latest
     * judgement and hides it otherwise.
     */
    private RelativeLayout rlComment;
    /**
     * 最新点评者姓名
     */
    private TextView commenterTv;
    /**
     * 该点评的日期
     */
    private TextView dateTv;
    /**
     * 专业技能评分
     */
    private TextView majorSkillTv;
    /**
     * 专业技能评分
     */
    private StarRatingBar majorSkillRb;
    /**
     * 服务态度评分
     */
    private TextView serviceAttitudeTv;
    /**
     * 服务态度评分
     */
    private StarRatingBar serviceAttitudeRb;
    /**
     * 评论内容标签
     */
    private TextView commentContentTxt;
    /**
     * 本次评论内容
     */
    private TextView commentCotentTv;

    /**
     * Clickable row whose click reports onMoreReviewClick with the stored teacher's ID.
     */
    private LinearLayout moreLl;
    /**
     * 更多评论标签
     */
    private TextView moreTv;

    /**
     * Divider under the comment title, 1 pixel high and indented 20 design units.
     */
    private View lineComment;

    /**
     * Divider inside the more-comments row, using LinearLayout params.
     */
    private View lineMore;

    /**
     * Teacher last passed to setData. It is null until then, and onClick, collectTeacher and
     * unCollectTeacher dereference it.
     */
    private Teacher teacher;

    /**
     * Optional click receiver; while it is null, clicks on the favourite button and the more row
     * do nothing.
     */
    private OnTeacherDetailListener listener;

    /**
     * Comes from the teacherDetailType attribute and defaults to 1; a value of 0 hides the
     * favourite button, and any other value shows it.
     */
    private int viewType;

    /**
     * Does the same setup as the two-argument constructor, then fills the panel at once. teacher
     * must be non-null because setData dereferences it without a check.
     */
    public TeacherDetailView(Context context, AttributeSet attrs,
                             Teacher teacher) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.panel_teacher_detail, this);
        // 获取控件属性
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.TeacherDetailView);
        // viewType must be read before init, because init decides from it whether the favourite
        // button is visible.
        viewType = ta.getInt(
                R.styleable.TeacherDetailView_teacherDetailType, 1);
        init();
        setData(teacher);

        // 最后回收TypedArray
        ta.recycle();
    }

    /**
     * Leaves every widget empty until setData is called, so nothing here may rely on the teacher
     * field.
     */
    public TeacherDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.panel_teacher_detail, this);
        // 获取控件属性
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.TeacherDetailView);
        viewType = ta.getInt(
                R.styleable.TeacherDetailView_teacherDetailType, 1);
        init();
        // 最后回收TypedArray
        ta.recycle();

    }

    /**
     * Finds each child of the inflated layout and builds new layout params in code, so the sizes,
     * margins and relative rules set here replace the ones from the XML. Numbers such as 160 or 34
     * are design units that ViewTransformUtil scales to the screen, with a width-based or
     * height-based call per value.
     */
    private void init() {

        avatarIv = (SelectableRoundedImageView) findViewById(R.id.iv_avatar);

        // The avatar gets 160 design units on both sides plus margins on all four sides.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewTransformUtil.layoutHeigt(getContext(), 160),
                ViewTransformUtil.layoutWidth(getContext(), 160));
        lp.topMargin = ViewTransformUtil.layoutHeigt(getContext(), 22);
        lp.leftMargin = ViewTransformUtil.layoutWidth(getContext(), 34);
        lp.rightMargin = ViewTransformUtil.layoutWidth(getContext(), 34);
        lp.bottomMargin = ViewTransformUtil.layoutHeigt(getContext(), 15);
        avatarIv.setLayoutParams(lp);

        nameTv = (TextView) findViewById(R.id.tv_name);
        nameTv.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.topMargin = ViewTransformUtil.layoutHeigt(getContext(), 22);
        lp1.rightMargin = ViewTransformUtil.layoutWidth(getContext(), 10);
        // Name, subject, rating bar and teaching age sit right of the avatar, each below the one
        // before, forming a column; changing one of these ids breaks the chain.
        lp1.addRule(RelativeLayout.RIGHT_OF, R.id.iv_avatar);
        nameTv.setLayoutParams(lp1);

        certificateLl = (LinearLayout) findViewById(R.id.ll_certificate);

        subjectTv = (TextView) findViewById(R.id.tv_subject);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.RIGHT_OF, R.id.iv_avatar);
        lp2.addRule(RelativeLayout.BELOW, R.id.tv_name);
        subjectTv.setLayoutParams(lp2);

        teaRatebar = (CommentRatingBar) findViewById(R.id.tea_ratebar);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp3.topMargin = ViewTransformUtil.layoutHeigt(getContext(), 10);
        lp3.addRule(RelativeLayout.RIGHT_OF, R.id.iv_avatar);
        lp3.addRule(RelativeLayout.BELOW, R.id.tv_subject);
        teaRatebar.setLayoutParams(lp3);

        teachAge = (TextView) findViewById(R.id.tv_teach_age);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp4.addRule(RelativeLayout.RIGHT_OF, R.id.iv_avatar);
        lp4.addRule(RelativeLayout.BELOW, R.id.tea_ratebar);
        teachAge.setLayoutParams(lp4);

        lineTeachAge = findViewById(R.id.line_teach_age);
        // A height of 1 makes this a hairline under the teaching-age text.
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, 1);
        lp5.topMargin = ViewTransformUtil.layoutHeigt(getContext(), 22);
        lp5.bottomMargin = ViewTransformUtil.layoutHeigt(getContext(), 15);
        lp5.leftMargin = ViewTransformUtil.layoutWidth(getContext(), 34);
        lp5.addRule(RelativeLayout.BELOW, R.id.tv_teach_age);
        lineTeachAge.setLayoutParams(lp5);

        watchHistoryTv = (TextView) findViewById(R.id.tv_watch_history);
        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Placed under the hairline and padded 34 units from the left, lining it up with the
        // avatar margin.
        lp6.addRule(RelativeLayout.BELOW, R.id.line_teach_age);
        lp6.bottomMargin = ViewTransformUtil.layoutHeigt(getContext(), 20);
        watchHistoryTv.setLayoutParams(lp6);
        watchHistoryTv.setPadding(ViewTransformUtil.layoutWidth(getContext(), 34),
                0, 0, 0);

        collectionTv = (TextView) findViewById(R.id.tv_collection);
        // The default label is the first entry of array_collection; setData switches it to the
        // second entry when the teacher is already collected.
        collectionTv.setText(getResources().getStringArray(R.array.array_collection)[0]);
        collectionTv.setPadding(0, 0,
                ViewTransformUtil.layoutWidth(getContext(), 30), 0);
        collectionTv.setCompoundDrawablePadding(ViewTransformUtil.layoutWidth(
                getContext(), 10));
        // setCompoundDrawables does not set drawable bounds, so the icon appears only if the
        // returned drawable already has them.
        collectionTv.setCompoundDrawables(
                ViewTransformUtil.getTransformDrawable(getContext(),
                        R.drawable.teacher_icon_favourite), null, null,
                null);
        // Only viewType 0 hides the button, e.g. the default value 1 keeps it visible.
        collectionTv.setVisibility(viewType == 0 ? View.GONE : View.VISIBLE);
        collectionTv.setOnClickListener(this);

        photoIV = (ImageView) findViewById(R.id.iv_photo);
        // The photo and video tiles are both 326 by 224 design units and sit at opposite edges of
        // their parent.
        RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(
                ViewTransformUtil.layoutWidth(getContext(), 326),
                ViewTransformUtil.layoutHeigt(getContext(), 224));
        lp7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp7.leftMargin = ViewTransformUtil.layoutWidth(getContext(), 24);
        lp7.topMargin = ViewTransformUtil.layoutHeigt(getContext(), 22);
        lp7.bottomMargin = ViewTransformUtil.layoutHeigt(getContext(), 22);
        photoIV.setBackgroundResource(R.drawable.folder_photo_empty);
        photoIV.setLayoutParams(lp7);


        videoIV = (ImageView) findViewById(R.id.iv_video);
        RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(
                ViewTransformUtil.layoutWidth(getContext(), 326),
                ViewTransformUtil.layoutHeigt(getContext(), 224));
        lp8.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp8.rightMargin = ViewTransformUtil.layoutWidth(getContext(), 24);
        lp8.topMargin = ViewTransformUtil.layoutHeigt(getContext(), 22);
        lp8.bottomMargin = ViewTransformUtil.layoutHeigt(getContext(), 22);
        videoIV.setBackgroundResource(R.drawable.folder_video_empty);
        videoIV.setLayoutParams(lp8);

        aivAddress = (AddressInfoView) findViewById(R.id.aiv_address);

        tivSelfIntroduce = (TextAreaInfoView) findViewById(R.id.tiv_self_introduction);
        tivTeachFeature = (TextAreaInfoView) findViewById(R.id.tiv_teach_feature);
        tivTeachExp = (TextAreaInfoView) findViewById(R.id.tiv_teach_exp);
        tivOtherArt = (TextAreaInfoView) findViewById(R.id.tiv_other_art);

        aivDegree = (AreaInfoView) findViewById(R.id.aiv_degree);
        aivTeaSeniority = (AreaInfoView) findViewById(R.id.aiv_tea_seniority);
        aivTeaRank = (AreaInfoView) findViewById(R.id.aiv_rank);
        aivHonor = (AreaInfoView) findViewById(R.id.aiv_honor);
        lineHonor = findViewById(R.id.line_honor);
        // Spacer stretched to full width and placed below the honour area.
        RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                ViewTransformUtil.layoutHeigt(getContext(), 20));
        lp9.addRule(RelativeLayout.BELOW, R.id.aiv_honor);
        lineHonor.setLayoutParams(lp9);

        commentTv = (TextView) findViewById(R.id.tv_comment);
        commentTv.setPadding(ViewTransformUtil.layoutHeigt(getContext(), 32),
                ViewTransformUtil.layoutHeigt(getContext(), 20),
                ViewTransformUtil.layoutWidth(getContext(), 32),
                ViewTransformUtil.layoutHeigt(getContext(), 20));

        lineComment = findViewById(R.id.line_comment);
        // Full-width hairline placed under the comment title.
        RelativeLayout.LayoutParams lp10 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 1);
        lp10.leftMargin = ViewTransformUtil.layoutWidth(getContext(), 20);
        lp10.addRule(RelativeLayout.BELOW, R.id.tv_comment);
        lineComment.setLayoutParams(lp10);

        rlComment = (RelativeLayout) findViewById(R.id.rl_comment);
        commenterTv = (TextView) findViewById(R.id.tv_commenter);
        commenterTv.setPadding(ViewTransformUtil.layoutHeigt(getContext(), 32),
                ViewTransformUtil.layoutHeigt(getContext(), 20),
                ViewTransformUtil.layoutWidth(getContext(), 32),
                ViewTransformUtil.layoutHeigt(getContext(), 20));
        dateTv = (TextView) findViewById(R.id.tv_date);
        dateTv.setPadding(ViewTransformUtil.layoutHeigt(getContext(), 32),
                ViewTransformUtil.layoutHeigt(getContext(), 20),
                ViewTransformUtil.layoutWidth(getContext(), 32),
                ViewTransformUtil.layoutHeigt(getContext(), 20));

        majorSkillTv = (TextView) findViewById(R.id.tv_major_skill);
        majorSkillTv.setPadding(ViewTransformUtil.layoutHeigt(getContext(), 32),
                0, ViewTransformUtil.layoutWidth(getContext(), 15), 0);
        majorSkillRb = (StarRatingBar) findViewById(R.id.rb_major_skill);

        serviceAttitudeTv = (TextView) findViewById(R.id.tv_service_attitude);
        // The service-attitude label sits 20 units below the skill label, and the comment-content
        // label sits 32 units below that, giving the review its vertical order.
        RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp11.addRule(RelativeLayout.BELOW, R.id.tv_major_skill);
        lp11.topMargin = ViewTransformUtil.layoutHeigt(getContext(), 20);
        serviceAttitudeTv.setLayoutParams(lp11);
        serviceAttitudeTv.setPadding(ViewTransformUtil.layoutHeigt(getContext(),
                32), 0, ViewTransformUtil.layoutWidth(getContext(), 15), 0);
        serviceAttitudeRb = (StarRatingBar) findViewById(R.id.rb_service_skill);

        commentContentTxt = (TextView) findViewById(R.id.txt_comment_content);
        RelativeLayout.LayoutParams lp12 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp12.topMargin = ViewTransformUtil.layoutHeigt(getContext(), 32);
        lp12.addRule(RelativeLayout.BELOW, R.id.tv_service_attitude);
        commentContentTxt.setLayoutParams(lp12);
        commentContentTxt.setPadding(
                ViewTransformUtil.layoutWidth(getContext(), 32), 0,
                ViewTransformUtil.layoutWidth(getContext(), 32),
                ViewTransformUtil.layoutHeigt(getContext(), 20));

        commentCotentTv = (TextView) findViewById(R.id.tv_comment_content);

        moreLl = (LinearLayout) findViewById(R.id.ll_more_comment);
        // The whole row is the click target, not just the inner text.
        moreLl.setOnClickListener(this);
        moreTv = (TextView) findViewById(R.id.tv_more_comment);
        moreTv.setPadding(0,
                ViewTransformUtil.layoutHeigt(getContext(), 30), 0,
                ViewTransformUtil.layoutHeigt(getContext(), 30));

        lineMore = findViewById(R.id.line_more);
        // These are LinearLayout params instead of RelativeLayout ones, and they must match the
        // divider's parent type in the layout.
        LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 1);
        ll_lp.leftMargin = ViewTransformUtil.layoutWidth(getContext(), 20);
        lineMore.setLayoutParams(ll_lp);
    }

    /**
     * Fills every widget from teacher and keeps it for later clicks; teacher must be non-null.
     * Certificate icons go in with addView, so each call appends to the icons already in the row.
     */
    public void setData(Teacher teacher) {
        this.teacher = teacher;
        // 老师头像
        BoxApplication.getBitmapUtils().display(avatarIv,
                teacher.getHeadUrl());
        // Passes the same head URL again, together with default_avatar_teacher as the fallback
        // image resource.
        BoxApplication.getBitmapUtils().displayErrorBitmap(avatarIv, teacher.getHeadUrl(), R.drawable.default_avatar_teacher);

        // 老师名字
        nameTv.setText(teacher.getName());

        // 老师简要认证信息
        // 身份认证-1
        if (teacher.getIDStatus() == 2) {
            // Each of the five checks adds its own icon only when its status equals exactly 2; any
            // other value adds nothing.
            certificateLl.addView(createCertificateImg(ViewTransformUtil.getTransformDrawable(
                    getContext(), R.drawable.icon_rz1)));
        }
        // 学历认证-2
        if (teacher.getECsStatus() == 2) {
            certificateLl.addView(createCertificateImg(ViewTransformUtil.getTransformDrawable(
                    getContext(), R.drawable.icon_rz2)));
        }
        // 职称认证-3
        if (teacher.getPCsStatus() == 2) {
            certificateLl.addView(createCertificateImg(ViewTransformUtil.getTransformDrawable(
                    getContext(), R.drawable.icon_rz3)));
        }
        // 教龄认证-4
        if (teacher.getTCsStatus() == 2) {
            certificateLl.addView(createCertificateImg(ViewTransformUtil.getTransformDrawable(
                    getContext(), R.drawable.icon_rz4)));
        }
        // 荣誉认证-5
        if (teacher.getACsStatus() == 2) {
            certificateLl.addView(createCertificateImg(ViewTransformUtil.getTransformDrawable(
                    getContext(), R.drawable.icon_rz5)));
        }

        // 老师科目
        StringBuilder sb = new StringBuilder();
        List<Subject> subjects = teacher.getSubjects();
        if (subjects != null && !subjects.isEmpty()) {

            // Non-null subject names are joined with a slash in list order, e.g. subjects A, B and
            // C give A/B/C.
            for (int i = 0; i < subjects.size(); i++) {
                if (subjects.get(i) != null) {
                    if (i == 0) {
                        sb.append(subjects.get(i).getName());
                    } else {
                        sb.append(
                                "/" + subjects.get(i).getName());
                    }
                }
            }
        }
        // A null or empty subject list still formats the template, with an empty string as the
        // value.
        subjectTv.setText(Html.fromHtml(MessageFormat.format(
                getResources().getString(R.string.text_html_subject), sb.toString())));
        // 老师信誉评分
        teaRatebar.setRating(teacher.getSkillScore());
        String age = null;
        // 老师教学经验
        if (teacher.getTeachingAge() > 30) {
            age = getResources().getString(R.string.text_more_than_30);
        } else {
            age = teacher.getTeachingAge()
                    + getResources().getString(R.string.unit_year);
        }

        // Html.fromHtml lets the string resource wrap the value in markup.
        teachAge.setText(Html.fromHtml(MessageFormat.format(getResources().getString(R.string.text_html_teach_age), age)));

        // 老师浏览和收藏记录
        watchHistoryTv.setText(MessageFormat.format(
                getResources().getString(R.string.text_tea_watch_count),
                teacher.getAccessCount(), teacher.getCollectionCount()));
        // Only the collected case is handled: the label becomes the second array entry and the
        // icon is removed. A teacher who is not collected keeps whatever init set.
        if (teacher.getHasCollected()) {
            collectionTv.setText(getResources().getStringArray(R.array.array_collection)[1]);
            collectionTv.setCompoundDrawables(null, null, null, null);
        }

        // 授课地址
        setAddress(teacher);

        // Each text area is hidden when its text is null or empty, but it still receives the value
        // through setContent; nothing here makes a hidden area visible again.
        if (TextUtils.isEmpty(teacher.getQuickfacts())) {
            tivSelfIntroduce.setVisibility(View.GONE);
        }
        // 自我介绍
        tivSelfIntroduce.setContent(teacher.getQuickfacts());
        if (TextUtils.isEmpty(teacher.getTeachingFeatures())) {
            tivTeachFeature.setVisibility(View.GONE);
        }
        tivTeachFeature.setContent(teacher.getTeachingFeatures());
        if (TextUtils.isEmpty(teacher.getTeachingExperience())) {
            tivTeachExp.setVisibility(View.GONE);
        }
        // 老师教学经历
        tivTeachExp.setContent(teacher.getTeachingExperience());
        if (TextUtils.isEmpty(teacher.getOtherBrief())) {
            tivOtherArt.setVisibility(View.GONE);
        }
        // 老师其他艺术成就
        tivOtherArt.setContent(teacher.getOtherBrief());

        // 设置学历
        setCertificate(teacher.getECs(), aivDegree, R.string.text_degree);

        // 设置教龄
        setCertificate(teacher.getTCs(), aivTeaSeniority,
                R.string.text_tea_seniority);

        // 设置职称
        setCertificate(teacher.getPCs(), aivTeaRank, R.string.text_tea_rank);

        // 设置荣耀
        setCertificate(teacher.getACs(), aivHonor, R.string.text_honner_card);

        // MessageFormat formats numbers with the default locale, so a count of 1234 may show with
        // a grouping separator.
        commentTv.setText(MessageFormat
                .format(getResources().getString(R.string.text_total_comment_count),
                        teacher.getReviewerCount()));
        // Rating bars and comment text are filled from the latest judgement only; the overall
        // rating above comes from the teacher's skill score.
        if (teacher.latestJudgement != null) {
            Judgement judgement = teacher.latestJudgement;
            rlComment.setVisibility(View.VISIBLE);
            commenterTv.setText(judgement.getJudgementName());
            majorSkillRb.setRating(judgement.getAbilityScore());
            serviceAttitudeRb.setRating(judgement.getServiceScore());
            // When the judgement has no time, the date view keeps its earlier text.
            if (judgement.getTime() != null) {
                dateTv.setText(TimeUtil.formatDate(judgement.getTime(),
                        "yyyy年MM月dd日 HH:mm"));
            }
            commentCotentTv.setText(teacher.latestJudgement.getRemark());
        } else {
            rlComment.setVisibility(View.GONE);
        }
    }

    /**
     * 创建图标控件
     *
     * @param drawable
     */
    private ImageView createCertificateImg(Drawable drawable) {
        // The 5-unit right padding spaces the icons apart inside the row.
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        imageView.setPadding(0, 0, ViewTransformUtil.layoutWidth(getContext(), 5),
                0);
        imageView.setImageDrawable(drawable);
        return imageView;
    }

    /**
     * 设置老师地址，从老师信息中获取
     *
     * @param teacher
     */
    private void setAddress(Teacher teacher) {
        // Makes one address string per TeacherSite in list order, so every entry and its site must
        // be non-null. With no sites, the address view is hidden rather than emptied.
        List<TeacherSite> address = teacher.teacherSites;
        if (address != null && !address.isEmpty()) {
            String[] array = new String[address.size()];
            for (int i = 0; i < address.size(); i++) {
                array[i] = address.get(i).site.getAddress();
            }
            aivAddress.setAddressArray(array);
        } else {
            aivAddress.setVisibility(View.GONE);
        }
    }

    /**
     * 设置数据
     *
     * @param data   数据
     * @param infoiv 控件
     */
    private void setCertificate(List<Certificate> data, AreaInfoView infoiv, int titleResId) {
        // usefulCertificate keeps exactly the certificates that produced a displayed line, in the
        // same order, so a clicked position indexes straight into it.
        final List<Certificate> usefulCertificate = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            List<CharSequence> array = new ArrayList<>();

            for (Certificate center : data) {
                // Status 0 shows a fixed placeholder text instead of the content, and status 1
                // shows the content in grey. Any other status is skipped and produces no line.
                if (center.getStatus() == 0) {
                    array.add(getResources().getString(R.string.text_style_certificte_unAuth));
                    usefulCertificate.add(center);
                } else if (center.getStatus() == 1) {
                    array.add(
                            StringHelper.formatStyle(
                                    getResources().getColor(R.color.textcolor_666666),
                                    getResources().getString(R.string.text_style_empty), center.getContent()));
                    usefulCertificate.add(center);
                }
            }
            // array is always non-null here, so the check only catches lists where every entry had
            // another status, e.g. two certificates with statuses 2 and 3 fall through to the
            // no-certificate text.
            if (array != null && !array.isEmpty()) {

                // The cast holds because array was created as an ArrayList above.
                infoiv.setArray((ArrayList<CharSequence>) array);
                infoiv.setOnAreaInfoClickListener(new AreaInfoView.OnAreaInfoClickListener() {

                    @Override
                    public void onAreaInfoClick(int position) {
                        // position is the index of the clicked line, which matches the index in
                        // usefulCertificate.
                        Certificate certificate = usefulCertificate.get(position);
                        if (certificate.getStatus() == 0) {
                            ToastUtil.alert(getContext(), R.string.tip_certificate_unAuth);
                        } else {
                            // A status-1 certificate opens only when it has a picture URL and
                            // isPicOpen is true; otherwise a toast says it is not published.
                            if (usefulCertificate.get(position).getPicUrl() == null
                                    || !usefulCertificate.get(position).isPicOpen()){
                                ToastUtil.alert(getContext(),
                                        getResources().getString(R.string.toast_certificate_no_publish));
                            }else{
                                // PictureExplorer gets the picture URL under the extra key data.
                                Intent intent = new Intent(getContext(), PictureExplorer.class);
                                intent.putExtra("data", certificate.getPicUrl());
                                getContext().startActivity(intent);
                            }
                        }
                    }
                });
            } else {

                infoiv.setNOArray(StringHelper.formatStyle(
                        getResources().getColor(R.color.textcolor_666666),
                        getResources().getString(R.string.text_style_empty),
                        getResources().getString(R.string.text_no_certificte_right)));
            }
        } else {
            // Null or empty data shows the same grey no-certificate text as a list with no usable
            // entries.
            infoiv.setNOArray(StringHelper.formatStyle(
                    getResources().getColor(R.color.textcolor_666666),
                    getResources().getString(R.string.text_style_empty),
                    getResources().getString(R.string.text_no_certificte_right)));
        }
    }

    /**
     * 收藏一个老师
     */
    public void collectTeacher() {
        // Only re-reads the counts from the stored teacher, so the caller must update that
        // object's collection count first; the button label and icon stay as they are.
        watchHistoryTv.setText(MessageFormat.format(
                getResources().getString(R.string.text_tea_watch_count),
                teacher.getAccessCount(), teacher.getCollectionCount()));
    }

    /**
     * 取消收藏一个老师
     */
    public void unCollectTeacher() {
        // Does the same refresh as collectTeacher; the decrement must also be applied to the
        // stored teacher beforehand.
        watchHistoryTv.setText(MessageFormat.format(
                getResources().getString(R.string.text_tea_watch_count),
                teacher.getAccessCount(), teacher.getCollectionCount()));
    }

    /**
     * Callbacks for the two clickable parts. In onCollectionListener, type is 0 when the teacher
     * was already collected and 1 otherwise, and the button is passed so the receiver can restyle
     * it.
     */
    public interface OnTeacherDetailListener {
        void onCollectionListener(TextView textView, int type);

        void onMoreReviewClick(String id);
    }

    @Override
    public void onClick(View v) {
        // getHasCollected is read at click time, so the type follows the stored teacher and not
        // the label on the button.
        if (v.getId() == R.id.tv_collection) {
            if (listener != null) {
                listener.onCollectionListener(collectionTv,
                        teacher.getHasCollected() ? 0 : 1);
            }
        } else if (v.getId() == R.id.ll_more_comment) {
            if (listener != null) {
                // Passes the teacher ID so the receiver can load that teacher's full review list.
                listener.onMoreReviewClick(teacher.getID());
            }
        }

    }

    /**
     * Can be set or replaced at any time, because onClick reads the field on every click.
     */
    public void setListener(OnTeacherDetailListener listener) {
        this.listener = listener;
    }

    public OnTeacherDetailListener getListener() {
        return listener;
    }
}
