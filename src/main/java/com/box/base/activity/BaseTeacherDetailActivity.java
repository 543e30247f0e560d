/*
 * Abstract teacher profile screen built on BaseActivity. getLayoutId supplies the shared layout,
 * and initView binds each widget and sizes it from design units through ViewTransformUtil.
 * Subclasses later call setTeacher to fill the header, counts, certificate grid, cover images and
 * résumé from one Teacher. initPopWindow builds a share popup from mTeacher once and reuses it
 * afterwards. initView must run before setTeacher or setCertificates because those write into the
 * views it finds, and mTeacher must be set before initPopWindow; clicks on the photo cover and the
 * video play icon are delivered to this activity as the listener.
 */
package com.box.base.activity;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.utils.StringHelper;
import com.box.yyej.R;
import com.box.yyej.config.ConstantsConfig;
import com.box.yyej.data.Config;
import com.box.yyej.data.TimeInterval;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.ui.BaseTitlebar;
import com.box.yyej.ui.CustomViewPager;
import com.box.yyej.ui.DrawableCenterTextView;
import com.box.yyej.ui.SelectableRoundedImageView;
import com.box.yyej.ui.SharePopwindow;
import com.box.yyej.ui.VerticalScrollView;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 老师详情基础页
 */
public abstract class BaseTeacherDetailActivity extends BaseActivity implements View.OnClickListener {
    protected BaseTitlebar titlebar;
    protected VerticalScrollView scrollView;
    protected RelativeLayout headRl;
    protected SelectableRoundedImageView avatarIv;
    protected TextView nameTv;
    protected ImageView teaRateIv;//老师评分
    protected TextView subjectTv;
    protected TextView teachAgeTv;
    protected TextView watchHistoryTv;//看过我的人
    protected TextView collectionTv;
    protected RecyclerView cerRv;
    protected SelectableRoundedImageView photoIv;//相册封面
    protected View photoBg;
    protected TextView photoNumberTv;
    protected SelectableRoundedImageView videoIv;//视频封面
    protected View videoBg;
    protected TextView videoNumberTv;
    protected ImageView videoPlayIv;
    protected TextView resumeTxt;
    protected TextView resumeTv;//简历简介
    protected TabLayout tabLayout;
    protected CustomViewPager viewPager;
    protected LinearLayout bottomLL;

    protected DrawableCenterTextView consultTv;

    protected TextView watchLessonTv;
    protected ImageView shareIv;
    protected SharePopwindow sharePopwindow;
    protected SharePopwindow.Builder builder;

    /**
     * Teacher whose share title, link and text initPopWindow reads.
     */
    protected Teacher mTeacher;
    protected String teacherId;//老师id
    protected List<TimeInterval> timeIntervals;
    protected boolean canCall;
    /**
     * Design size 20 converted to pixels on each axis in initView, reused for the head padding and
     * the avatar margins.
     */
    protected int widthSize20;
    protected int heightSize20;

    /**
     * Tab titles read in initView; the first three entries become the three tabs, so the array
     * needs at least three.
     */
    protected String[] array_2;

    @Override
    protected int getLayoutId() {
        return R.layout.page_teacher_detail;
    }

    @Override
    public void initView() {
        // Each layoutWidth/layoutHeigt call scales a design-unit value to the current screen, so
        // every size below follows the same reference layout.
        widthSize20 = ViewTransformUtil.layoutWidth(this, 20);
        heightSize20 = ViewTransformUtil.layoutHeigt(this, 20);
        titlebar = (BaseTitlebar)findViewById(R.id.titlebar);
        // Changes the inflated params in place, which works because setContentView ran before
        // initView; the new height applies at the first layout pass.
        titlebar.getLayoutParams().height = ViewTransformUtil.layoutHeigt(this, 96);
        scrollView = (VerticalScrollView)findViewById(R.id.scrollView);
        headRl = (RelativeLayout) findViewById(R.id.rl_head);
        headRl.setPadding(0,heightSize20,widthSize20,heightSize20);

        // The avatar is a 162 by 162 unit square with a 20-unit margin on all four sides, every
        // margin taken from the vertical value.
        LinearLayout.LayoutParams paramsLL = new LinearLayout.LayoutParams(
                ViewTransformUtil.layoutWidth(this, 162),ViewTransformUtil.layoutHeigt(this, 162));
        paramsLL.topMargin = heightSize20;
        paramsLL.bottomMargin =heightSize20;
        paramsLL.leftMargin = heightSize20;
        paramsLL.rightMargin = heightSize20;
        avatarIv = (SelectableRoundedImageView)findViewById(R.id.iv_avatar);
        avatarIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarIv.setLayoutParams(paramsLL);
        nameTv = (TextView)findViewById(R.id.tv_name);
        teaRateIv = (ImageView)findViewById(R.id.iv_tea_rate);
        teaRateIv.setPadding(ViewTransformUtil.layoutWidth(this, 10),0,0,0);
        subjectTv = (TextView)findViewById(R.id.tv_subject);
        subjectTv.setPadding(0, ViewTransformUtil.layoutHeigt(this, 15),0,ViewTransformUtil.layoutHeigt(this, 10));
        teachAgeTv = (TextView)findViewById(R.id.tv_teach_age);
        teachAgeTv.setPadding(0,0,0,ViewTransformUtil.layoutHeigt(this, 10));
        watchHistoryTv = (TextView)findViewById(R.id.tv_watch_history);
        collectionTv = (TextView)findViewById(R.id.tv_collection);
        cerRv = (RecyclerView)findViewById(R.id.rv_certificates);
        cerRv.getLayoutParams().height = ViewTransformUtil.layoutHeigt(this, 68);
        cerRv.setPadding(ViewTransformUtil.layoutWidth(this, 24),0,ViewTransformUtil.layoutWidth(this, 24),0);
        photoIv = (SelectableRoundedImageView)findViewById(R.id.iv_photo);
        // Photo cover is 326 by 224 units, pinned to the left and centred vertically. These new
        // params replace the inflated ones, so only the rules added here apply.
        RelativeLayout.LayoutParams paramsRL = new RelativeLayout.LayoutParams(
                ViewTransformUtil.layoutWidth(this, 326),ViewTransformUtil.layoutHeigt(this, 224));
        paramsRL.topMargin = ViewTransformUtil.layoutHeigt(this, 22);
        paramsRL.bottomMargin = ViewTransformUtil.layoutHeigt(this, 22);
        paramsRL.leftMargin = ViewTransformUtil.layoutWidth(this, 24);
        paramsRL.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsRL.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        photoIv.setLayoutParams(paramsRL);
        photoBg = findViewById(R.id.bg_photo);
        // The shaded strip and the count text share a 326 by 60 box whose bottom edge is aligned
        // with the photo cover, so both sit over its lower part; the video side repeats this
        // against the right edge.
        RelativeLayout.LayoutParams paramsRL1 = new RelativeLayout.LayoutParams(
                ViewTransformUtil.layoutWidth(this, 326), ViewTransformUtil.layoutHeigt(this, 60));
        paramsRL1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_photo);
        paramsRL1.leftMargin = ViewTransformUtil.layoutWidth(this, 24);
        photoBg.setLayoutParams(paramsRL1);
        photoNumberTv = (TextView)findViewById(R.id.tv_photo_number);
        RelativeLayout.LayoutParams paramsRL2 = new RelativeLayout.LayoutParams(
                ViewTransformUtil.layoutWidth(this, 326), ViewTransformUtil.layoutHeigt(this, 60));
        paramsRL2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_photo);
        paramsRL2.leftMargin = ViewTransformUtil.layoutWidth(this, 24);
        photoNumberTv.setLayoutParams(paramsRL2);
        videoIv = (SelectableRoundedImageView)findViewById(R.id.iv_video);
        // Video cover mirrors the photo cover, pinned to the right with a right margin instead of
        // a left one.
        RelativeLayout.LayoutParams paramsRL3 = new RelativeLayout.LayoutParams(
                ViewTransformUtil.layoutWidth(this, 326),ViewTransformUtil.layoutHeigt(this, 224));
        paramsRL3.topMargin = ViewTransformUtil.layoutHeigt(this, 22);
        paramsRL3.bottomMargin = ViewTransformUtil.layoutHeigt(this, 22);
        paramsRL3.rightMargin = ViewTransformUtil.layoutWidth(this, 24);
        paramsRL3.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsRL3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        videoIv.setLayoutParams(paramsRL3);
        videoBg = findViewById(R.id.bg_video);
        RelativeLayout.LayoutParams paramsRL4 = new RelativeLayout.LayoutParams(
                ViewTransformUtil.layoutWidth(this, 326), ViewTransformUtil.layoutHeigt(this, 60));
        paramsRL4.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_video);
        paramsRL4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsRL4.rightMargin = ViewTransformUtil.layoutWidth(this, 24);
        videoBg.setLayoutParams(paramsRL4);
        videoNumberTv = (TextView)findViewById(R.id.tv_video_number);
        RelativeLayout.LayoutParams paramsRL5 = new RelativeLayout.LayoutParams(
                ViewTransformUtil.layoutWidth(this, 326), ViewTransformUtil.layoutHeigt(this, 60));
        paramsRL5.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_video);
        paramsRL5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsRL5.rightMargin = ViewTransformUtil.layoutWidth(this, 24);
        videoNumberTv.setLayoutParams(paramsRL5);
        videoPlayIv = (ImageView)findViewById(R.id.iv_video_play);

        resumeTxt = (TextView)findViewById(R.id.txt_resume);
        RelativeLayout.LayoutParams paramsRL6 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,ViewTransformUtil.layoutHeigt(this, 74));
        // The résumé heading is placed below the image/video row and is 74 units tall.
        paramsRL6.addRule(RelativeLayout.BELOW, R.id.rl_image_video);
        resumeTxt.setPadding(ViewTransformUtil.layoutWidth(this, 34),0,0,0);
        resumeTxt.setLayoutParams(paramsRL6);
        resumeTv = (TextView)findViewById(R.id.tv_resume);
        resumeTv.setPadding(ViewTransformUtil.layoutWidth(this, 34),ViewTransformUtil.layoutHeigt(this, 36),
                ViewTransformUtil.layoutWidth(this, 34),ViewTransformUtil.layoutHeigt(this, 36));
        tabLayout = (TabLayout)findViewById(R.id.tab);
        viewPager = (CustomViewPager) findViewById(R.id.pager);
        consultTv = (DrawableCenterTextView) findViewById(R.id.tv_consult);
        // Weight 2 gives the consult button a share of the bottom bar's spare width in proportion
        // to the weights of the bar's other children.
        LinearLayout.LayoutParams paramsLL1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewTransformUtil.layoutHeigt(this, 112));
        paramsLL1.weight = 2f;
        consultTv.setLayoutParams(paramsLL1);
        watchLessonTv = (TextView)findViewById(R.id.tv_watch_lesson);
        shareIv = (ImageView) findViewById(R.id.iv_share);
        array_2 = getResources().getStringArray(R.array.teacher_detail_array);
        // A colour state list, so the selected tab and the other tabs get different text colours.
        tabLayout.setTabTextColors(getResources().getColorStateList(R.color.selector_3cbed7_666666));
        tabLayout.addTab(tabLayout.newTab().setText(array_2[0]));
        tabLayout.addTab(tabLayout.newTab().setText(array_2[1]));
        tabLayout.addTab(tabLayout.newTab().setText(array_2[2]));
        bottomLL = (LinearLayout)findViewById(R.id.ll_bottom);
    }

    @Override
    public void initData() {
    }

    /**
     * 初始化分享窗口
     */
    protected void initPopWindow() {
        // Built only once; later calls just show the existing popup, so the share title, link and
        // text stay those of mTeacher at the first call, and mTeacher must be non-null then.
        if (sharePopwindow == null || builder == null) {
            builder = new SharePopwindow.Builder(this);
            Config config=new Config();
            config.setShareTitle(mTeacher.getShareTitle());
            config.setShareUrl(mTeacher.getShareUrl());
            // The same share content is copied into all four per-target text fields.
            config.setSmsShareContent(mTeacher.getShareContent());
            config.setWeiboShareContent(mTeacher.getShareContent());
            config.setWxFriendsShareContent(mTeacher.getShareContent());
            config.setWxShareContent(mTeacher.getShareContent());
            sharePopwindow = builder
                    .addSharePlatform(config)
                    .shareLogo(R.drawable.launcher_logo)
                    .initPlatformArg(ConstantsConfig.STUDENT_APP_ID, ConstantsConfig.STUDNET_AP_SECRET)
                    .create(-1, -1);
        }
        // Shown at the bottom of the window that holds the scroll view.
        sharePopwindow.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
    }

    protected void setTeacher(Teacher teacher) {
        RequestCreator requestCreator;
        // With a head URL, Picasso shows the default avatar while loading and on failure; without
        // one, the default avatar is loaded directly.
        if (teacher != null && !TextUtils.isEmpty(teacher.getHeadUrl())) {
            requestCreator = Picasso.with(this).load(teacher.getHeadUrl()).placeholder(R.drawable.default_avatar_teacher)
                    .error(R.drawable.default_avatar_teacher);
        } else {
            requestCreator = Picasso.with(this).load(R.drawable.default_avatar_teacher);
        }
        requestCreator.into(avatarIv);
        // From here teacher is used without a null check, so callers pass a non-null teacher.
        nameTv.setText(teacher.getName());
        // The star image is picked from a drawable array resource according to the teacher's
        // score.
        teaRateIv.setImageResource(StringHelper.getResourcesByXml(this, R.array.star_scoer_array_drawable, teacher.getScore()));
        StringBuilder sb = new StringBuilder();
        List<Subject> subjects = teacher.getSubjects();
        // Subject names are joined with '/', skipping null entries; Math then Piano gives
        // "Math/Piano".
        if (subjects != null && !subjects.isEmpty()) {
            for (int i = 0; i < subjects.size(); i++) {
                if (subjects.get(i) != null) {
                    if (i == 0) {
                        sb.append(subjects.get(i).getName());
                    } else {
                        sb.append("/" + subjects.get(i).getName());
                    }
                }
            }
        }

        subjectTv.setText(Html.fromHtml(MessageFormat.format(getResources().
                getString(R.string.text_html_subject), sb.toString())));
        String age;
        // Ages above 30 share one fixed text: 31 shows text_more_than_30, while 30 shows "30"
        // followed by the year unit.
        if (teacher.getTeachingAge() > 30) {
            age = getResources().getString(R.string.text_more_than_30);
        } else {
            age = teacher.getTeachingAge() + getResources().getString(R.string.unit_year);
        }
        teachAgeTv.setText(Html.fromHtml(MessageFormat.format(getResources().
                getString(R.string.text_html_teach_age), age)));
        watchHistoryTv.setText(MessageFormat.format(getResources().
                getString(R.string.text_tea_watch_count), teacher.getAccessCount()));
        // Label index 1 when collected and 0 otherwise; the heart icon switches between filled and
        // empty on the same flag.
        collectionTv.setText(getResources().getStringArray(R.array.array_collection)[teacher.getHasCollected() ? 1 : 0]);
        collectionTv.setCompoundDrawablesWithIntrinsicBounds(teacher.getHasCollected() ?
                R.drawable.teacher_icon_heart : R.drawable.teacher_icon_heart_empty, 0, 0, 0);
        collectionTv.setCompoundDrawablePadding(ViewTransformUtil.layoutWidth(this, 5));

        // Rebuilds the certificate grid every time a teacher is shown.
        setCertificates(teacher);

        // The photo count, its strip and the cover's click handling turn on only when a last image
        // URL exists; nothing here hides them again, so a later call keeps the visibility an
        // earlier call set.
        if (!TextUtils.isEmpty(teacher.getLastImageUrl())) {
            photoNumberTv.setText(MessageFormat.format(getResources().getString(R.string.message_format_photo_count), teacher.getPhotoCount()));
            photoNumberTv.setVisibility(View.VISIBLE);
            photoBg.setVisibility(View.VISIBLE);
            photoIv.setOnClickListener(this);
        }
        // Each cover falls back to its empty-folder drawable when its URL is empty, and uses the
        // same drawable while loading and on load error.
        if (teacher != null && !TextUtils.isEmpty(teacher.getLastImageUrl())) {
            requestCreator = Picasso.with(this).load(teacher.getLastImageUrl()).placeholder(R.drawable.folder_photo_empty)
                    .error(R.drawable.folder_photo_empty);
        } else {
            requestCreator = Picasso.with(this).load(R.drawable.folder_photo_empty);
        }
        requestCreator.into(photoIv);
        if (teacher != null && !TextUtils.isEmpty(teacher.getLastVideoImageUrl())) {
            requestCreator = Picasso.with(this).load(teacher.getLastVideoImageUrl()).placeholder(R.drawable.folder_video_empty)
                    .error(R.drawable.folder_video_empty);
        } else {
            requestCreator = Picasso.with(this).load(R.drawable.folder_video_empty);
        }
        requestCreator.into(videoIv);
        // The video count, strip and play icon depend on the count being above zero, while the
        // cover image depends on its URL; clicks are taken on the play icon, not on the cover.
        if (teacher.getVideoCount() > 0) {
            videoNumberTv.setText(MessageFormat.format(getResources().getString(R.string.message_format_video_count), teacher.getVideoCount()));
            videoNumberTv.setVisibility(View.VISIBLE);
            videoBg.setVisibility(View.VISIBLE);
            videoPlayIv.setVisibility(View.VISIBLE);
            videoPlayIv.setOnClickListener(this);
        }
        resumeTv.setText(teacher.getQuickfacts());
    }

    /**
     * Adapter of the certificate grid, replaced by every setCertificates call.
     */
    protected RecyclerViewAdapter cerAdapter;

    protected void setCertificates(Teacher teacher) {
        // Four columns, one per certificate kind; a new layout manager is set on every call.
        cerRv.setLayoutManager(new GridLayoutManager(this, 4));
        final String[] title = getResources().getStringArray(R.array.certificates_title);
        // title and resIds are read with the same certificate index 0 to 3, so both resource
        // arrays need at least four entries in matching order.
        final int[] resIds = StringHelper.getResourcesByXml(this, R.array.certificates_icon);
        final List<Integer> list = new ArrayList<>();
        // Collects, in the fixed order ID, E, T, P, the index of each status equal to 2; with
        // getIDStatus and getTCsStatus at 2 the list is [0, 2], giving two cells built from
        // title[0]/resIds[0] and title[2]/resIds[2].
        if (teacher.getIDStatus() == 2) list.add(0);
        if (teacher.getECsStatus() == 2) list.add(1);
        if (teacher.getTCsStatus() == 2) list.add(2);
        if (teacher.getPCsStatus() == 2) list.add(3);
        cerAdapter = new RecyclerViewAdapter(this, list) {
            @Override
            public View instantingGenerics() {
                // Each cell is built in code: a text view 68 units high with wrapped width and
                // grey text centred vertically, sized from the sp12 dimension in pixels.
                DrawableCenterTextView textView = new DrawableCenterTextView(BaseTeacherDetailActivity.this);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.WRAP_CONTENT, ViewTransformUtil.layoutHeigt(BaseTeacherDetailActivity.this, 68));
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        BaseTeacherDetailActivity.this.getResources().getDimensionPixelSize(R.dimen.sp12));
                textView.setLayoutParams(params);
                return textView;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Maps the cell position to a certificate index through list, then shows that
                // certificate's title with its icon on the left.
                DrawableCenterTextView textView = (DrawableCenterTextView) holder.itemView;
                /**显示 title*/
                textView.setText(title[list.get(position)]);
                textView.setCompoundDrawablesWithIntrinsicBounds(resIds[list.get(position)], 0, 0, 0);
                textView.setCompoundDrawablePadding(ViewTransformUtil.layoutWidth(BaseTeacherDetailActivity.this, 5));
            }
        };
        cerRv.setAdapter(cerAdapter);
    }

}
