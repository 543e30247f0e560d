/*
 * Shows the details of one instrument (a Subject). initData reads "subjectId" from the intent and
 * starts GettingSubjectDetailTask, whose reply reaches processMessage through the handler. On
 * status 0 the Subject is stored and responseGetSubjectDetail fills the text blocks, cost items,
 * difficulty bar chart and share popup, and starts a Picasso load. That load's Target blurs the
 * picture into the collapsing header. Long text blocks are cut to a few lines with a "more"
 * marker, and tapping one restores the full text from the stored subject.
 */
package com.box.yyej.student.activity;

import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.base.utils.StringHelper;
import com.box.yyej.data.Config;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.SubjectDifficult;
import com.box.yyej.student.R;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.GettingSubjectDetailTask;
import com.box.yyej.student.ui.CostItem;
import com.box.yyej.student.ui.InstrumentInfoItem;
import com.box.yyej.student.utils.ImageUtils;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.ui.SharePopwindow;
import com.db.chart.model.BarSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.BarChartView;
import com.db.chart.view.Tooltip;
import com.db.chart.view.animation.Animation;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * 乐器详情
 *
 */
public class InstrumentDetailActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(id = R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(id = R.id.collapsingToolbarLayout)
    private CollapsingToolbarLayout collapsingToolbarLayout;
    @ViewInject(id = R.id.head_background)
    private ImageView headLayout;
    @ViewInject(id = R.id.sv_content)
    private NestedScrollView contentSv;
    // 介绍
    @ViewInject(height = 420, id = R.id.fl_instrument_info)
    private FrameLayout instrumentInfoFl;
    @ViewInject(id = R.id.tv_instrument_info)
    private TextView instrumentInfoTv;
    @ViewInject(id = R.id.tv_instrument_feature)
    private TextView instrumentFeatureTv;
    @ViewInject(id = R.id.tv_play_tip)
    private TextView playTipTv;
    @ViewInject(id = R.id.tv_learn_advice)
    private TextView learnAdviceTv;
    // 乐曲和教材
    @PaddingInject(left = 72)
    @ViewInject(id = R.id.tv_classic_music)
    private TextView classicalMusicTv;
    @PaddingInject(right = 72)
    @ViewInject(id = R.id.tv_teaching_material)
    private TextView teachingMaterialTv;
    // body
    @ViewInject(height = 329, id = R.id.difficulty_chart)
    private BarChartView difficultyChart;
    // 乐器描述
    @PaddingInject(bottom = 60, left = 22, top = 145)
    @ViewInject(id = R.id.instrument_info)
    private InstrumentInfoItem instrumentInfoView;
    // 综合难度
    @ViewInject(id = R.id.tv_difficulty_info)
    private TextView difficultyInfoTv;
    // 综合费用
    @MarginsInject(left = 72, right = 51)
    @ViewInject(id = R.id.tv_cost_score)
    private TextView costScoreTv;
    @ViewInject(id = R.id.tv_comp_score_remark)
    private TextView compScoreRemarkTv;
    @ViewInject(id = R.id.tv_cost_info)
    private TextView costInfoTv;
    // 学费
    @ViewInject(id = R.id.learn_cost)
    private CostItem learnCost;
    // 每节课时间
    @MarginsInject(bottom = 20, top = 20)
    @ViewInject(id = R.id.time_cost)
    private CostItem timeCost;
    // 乐器费用
    @ViewInject(id = R.id.instrument_cost)
    private CostItem instrumentCost;
    // 分享
    private SharePopwindow sharePopwindow;
    private SharePopwindow.Builder builder;

    // 声明常量
    private final int MAX_LINE = 3;
    // 乐器id
    private String subjectId;
    // 乐器数据
    private Subject subject;
    // 到处模糊图像进行显示
    private Bitmap blurBitmap;

    /**
     * Filled together by setDifficultyChart with the same length, at least 12. showTooltipOne
     * reads the levels by bar index to label each bar.
     */
    private String[] difficultyNameArray;
    private float[] difficultyLevelArray;

    @Override
    protected int getLayoutId() {
        return R.layout.page_instrument_detail;
    }

    @Override
    public void initView() {
        collapsingToolbarLayout.setTitle(getResources().getString(R.string.text_instrument_detail));
        // Height the toolbar keeps when collapsed. Because the expanded title is transparent, the
        // white title only shows once the header collapses.
        collapsingToolbarLayout.setMinimumHeight(ViewTransformUtil.layoutHeigt(InstrumentDetailActivity.this, 96));
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyActivityManager.getAppManager().finishActivity(InstrumentDetailActivity.this);
            }
        });
        // Default banner shown until Picasso delivers the blurred picture.
        headLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.banner_default));
        // 显示更多
        instrumentInfoTv.setOnClickListener(this);
        instrumentFeatureTv.setOnClickListener(this);
        playTipTv.setOnClickListener(this);
        learnAdviceTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // 接收传递过来的数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            subjectId = bundle.getString("subjectId");
        }
        // If the intent carries no extras, subjectId stays null and the task is still started with
        // it.
        new GettingSubjectDetailTask(handler, subjectId, this).execute();
    }

    /**
     * 查看经典乐曲
     */
    @OnClick(R.id.tv_classic_music)
    private void onClassicMusicClick(View view) {
        startActivity(IntentControl.toClassicSong(this, subjectId));
    }

    /**
     * 查看教材
     */
    @OnClick(R.id.tv_teaching_material)
    private void onTeachiingMaterialClick(View view) {
        startActivity(IntentControl.toTeachingBook(this, subjectId));
    }

    /**
     * 查看乐器pk
     */
    @OnClick(R.id.tv_instrument_pk)
    private void onInstrumentPkClick(View view) {
        startActivity(IntentControl.toMusicalInstrumentPk(this));
    }

    /**
     * 响应是否获取详情成功
     *
     * @param subject
     */
    private void responseGetSubjectDetail(Subject subject) {
        if (subject != null) {
            // target blurs the downloaded picture before putting it in the header.
            Picasso.with(this).load(subject.getPicUrl()).into(target);
            // Every empty field falls back to this no-content text, so each view below gets some
            // text to show.
            String noData = getResources().getString(R.string.text_no_content);

            // 对乐器介绍设置显示值
            setMoreTexView(instrumentInfoTv, MAX_LINE, TextUtils.isEmpty(subject.getIntroduction()) ? noData : subject.getIntroduction());
            // 对难度说明进行赋值
            difficultyInfoTv.setText(TextUtils.isEmpty(subject.getDifficultyRemark()) ? noData : subject.getDifficultyRemark());
            // 费用说明
            costInfoTv.setText(TextUtils.isEmpty(subject.getCostRemark()) ? noData : subject.getCostRemark());
            // 乐器特点
            setMoreTexView(instrumentFeatureTv, MAX_LINE, TextUtils.isEmpty(subject.getInstCharacter()) ? noData : subject.getInstCharacter());
            // 演奏技巧
            setMoreTexView(playTipTv, MAX_LINE, TextUtils.isEmpty(subject.getPlaySkill()) ? noData : subject.getPlaySkill());
            // 学习建议
            setMoreTexView(learnAdviceTv, MAX_LINE, TextUtils.isEmpty(subject.getAdvice()) ? noData : subject.getAdvice());
            // 每一个难度的条形图
            setDifficultyChart(subject.difficults);
            // 设定乐器综合信息等信息
            instrumentInfoView.setData(subject);
            // 综合费用得分
            costScoreTv.setText(StringHelper.formatStyle(Color.parseColor("#f16637"), getResources().getDimensionPixelSize(R.dimen.sp48), getResources().getString(R.string.message_format_score), subject.getCompCost()));
            compScoreRemarkTv.setText(subject.getCompCostRemark());
            // 学费
            learnCost.setData(subject.getTuitionCost(), subject.getTuitionCostRemark());
            // 每节课时间费用
            timeCost.setData(subject.getTimeCost(), subject.getTimeCostRemark());
            // 乐器费用
            instrumentCost.setData(subject.getInstCost(), subject.getInstCostRemark());

            // 分享的数据
            initShareWindow();
        }
    }

    /**
     * 设置难度条形图
     *
     * @param difficults 难度
     */
    private void setDifficultyChart(List<SubjectDifficult> difficults) {
        // A null or empty list draws no chart and leaves both arrays as they were.
        if (difficults != null && !difficults.isEmpty()) {
            // 对乐器难度有多少个等级进行赋值(其中如果不超过12，则取12)
            int difficultTotal = difficults.size() > 12 ? difficults.size() : 12;
            difficultyLevelArray = new float[difficultTotal];
            difficultyNameArray = new String[difficultTotal];
            // 设定条形图高度
            for (int i = 0; i < difficultTotal; i++) {
                if (i < difficults.size()) {
                    // A null entry leaves its slot at the array defaults: level 0f and a null
                    // name.
                    if (difficults.get(i) != null) {
                        difficultyLevelArray[i] = difficults.get(i).getScore();
                        difficultyNameArray[i] = difficults.get(i).getName();
                    }
                } else {
                    difficultyLevelArray[i] = 0f;
                    difficultyNameArray[i] = "";
                }
            }

            Tooltip tip = new Tooltip(this, R.layout.barchart_tooltip);
            // The fades animate View.ALPHA, which exists only from API 14, so older devices show
            // the tooltip without them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                tip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1f));
                tip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0f));
            }

            difficultyChart.setTooltips(tip);

            BarSet barSet = new BarSet(difficultyNameArray, difficultyLevelArray);
            barSet.setColor(Color.parseColor("#ff9628"));
            difficultyChart.addData(barSet);

            difficultyChart.setBarSpacing(ViewTransformUtil.layoutWidth(this, 50));
            // Fixes the value axis at 0 to 12 in steps of 1. The Y axis line and its labels are
            // hidden, and the difficulty names are drawn outside the chart as X labels.
            difficultyChart.setAxisBorderValues(0, 12, 1)
                    .setYAxis(false)
                    .setFontSize(getResources().getDimensionPixelSize(R.dimen.sp12))
                    .setXLabels(AxisController.LabelPosition.OUTSIDE)
                    .setYLabels(AxisController.LabelPosition.NONE)
                    .setLabelsColor(Color.parseColor("#999999"))
                    .setAxisColor(Color.parseColor("#ffffff"));

            Runnable chart2Action = new Runnable() {
                @Override
                public void run() {
                    showTooltipOne();
                }
            };

            // Animates the bars in over 300 ms. Only when that ends does showTooltipOne run to
            // label them.
            difficultyChart.show(new Animation(300).setEndAction(chart2Action));
        }
    }

    /**
     * Puts a value tooltip on every bar of the chart's only set. getEntriesArea(0) gives one Rect
     * per bar, and the level at the same index in difficultyLevelArray is passed to prepare. For
     * example, bar 3 gets difficultyLevelArray[3].
     */
    private void showTooltipOne() {
        ArrayList<Rect> entrieRects = new ArrayList<>();
        entrieRects = difficultyChart.getEntriesArea(0);

        for (int i = 0; i < entrieRects.size(); i++) {
            Tooltip tip = new Tooltip(this, R.layout.barchart_tooltip, R.id.value);
            tip.prepare(entrieRects.get(i), difficultyLevelArray[i]);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                tip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1f));
                tip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0f));
            }
            difficultyChart.showTooltip(tip, true);
        }
    }

    /**
     * 初始化share控件视图
     */
    private void initShareWindow() {
        // Built only once. Later calls keep the first popup and its captured bitmap.
        if (sharePopwindow == null || builder == null) {
            builder = new SharePopwindow.Builder(InstrumentDetailActivity.this);
            // 分享的参数
            Config config = new Config();
            config.setShareTitle(subject.getName());
            config.setShareUrl(ServerConfig.getShareSubjectUrl(subjectId));
            config.setWxShareContent(subject.getIntroduction());
            config.setWxFriendsShareContent(subject.getIntroduction());
            // 模糊背景
            final Bitmap bitmap = ImageUtils.getViewBitmap(contentSv, contentSv.getWidth(), contentSv.getHeight());
            contentSv.setBackgroundDrawable(new BitmapDrawable(bitmap));
            sharePopwindow = builder.shareLogo(bitmap).addSharePlatform(config).initPlatformArg("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET").create(-1, -1);
        }
    }

    /**
     * 设置更多
     *
     * @param textView
     * @param maxLine  最大行数
     * @param info     信息
     */
    private void setMoreTexView(final TextView textView, final int maxLine, String info) {
        textView.setText(info);
        // 延迟执行任务
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(textView.getText())) {
                    // 获取到多少行
                    int lineTotal = textView.getLineCount();
                    if (lineTotal > maxLine) {
                        Layout layout = textView.getLayout();
                        StringBuilder builderInfo = new StringBuilder();
                        int start = 0;
                        String str = textView.getText().toString();
                        // Each pass appends one visual line, from the previous line end up to
                        // getLineEnd(i), so the copy keeps exactly the first maxLine lines.
                        for (int i = 0; i < maxLine; i++) {
                            int end = layout.getLineEnd(i);
                            builderInfo.append(str.substring(start, end));
                            start = end;
                        }
                        if (builderInfo.length() > 5) {
                            String resultStr = builderInfo.substring(0, builderInfo.length() - 5);
                            // The cut text is tinted blue, with part of the formatted text styled
                            // grey. onClick sets it back to grey when the full text returns.
                            textView.setTextColor(Color.parseColor("#3cbed7"));
                            textView.setText(StringHelper.formatStyle(Color.parseColor("#666666"), getResources().getString(R.string.message_format_more_text), resultStr));
                        }
                    }
                }
            }
        }, 300);
    }

    @Override
    public void processMessage(Message msg) {
        super.processMessage(msg);
        if (msg != null) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                String remark = bundle.getString("remark");
                int status = bundle.getInt("status");
                switch (msg.what) {
                    case MessageWhats.WHAT_GET_SUBJECT_DETAIL:
                        // Status 0 is success. The subject field must be set before
                        // responseGetSubjectDetail, because onClick and initShareWindow read the
                        // field.
                        if (status == 0) {
                            subject = bundle.getParcelable("data");
                            responseGetSubjectDetail(subject);
                        } else {
                            ToastUtil.alert(InstrumentDetailActivity.this, remark);
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any pending header download so target does not fire while the screen is stopped.
        Picasso.with(this).cancelRequest(target);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the blurred header bitmap. It is cleared to null so a second check does not touch
        // a recycled bitmap.
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When details are loaded but no blurred header exists yet, any pending load into target
        // is cancelled.
        if (subject != null && blurBitmap == null) {
            Picasso.with(this).cancelRequest(target);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                // The popup exists only after the detail reply has been handled, so tapping share
                // before then does nothing.
                if (sharePopwindow != null) {
                    sharePopwindow.showAtLocation(contentSv, Gravity.BOTTOM, 0, 0);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Taps before the details arrive are ignored. The cast holds because this listener is set
        // only on the four TextViews.
        if (subject == null) {
            return;
        }
        ((TextView) v).setTextColor(Color.parseColor("#666666"));
        switch (v.getId()) {
            case R.id.tv_instrument_info:
                // 介绍
                instrumentInfoTv.setText(subject.getIntroduction());
                break;
            case R.id.tv_instrument_feature:
                // 乐器特点
                instrumentFeatureTv.setText(subject.getInstCharacter());
                break;
            case R.id.tv_play_tip:
                // 演奏技巧
                playTipTv.setText(subject.getPlaySkill());
                break;
            case R.id.tv_learn_advice:
                // 学习建议
                learnAdviceTv.setText(subject.getAdvice());
                break;
        }
    }

    // 加载图片
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The downloaded picture is blurred with radius 50 and the result is stored in
            // blurBitmap so onDestroy can recycle it.
            headLayout.setAlpha(1f);
            // 从网络拿回来的为原图
            blurBitmap = ImageUtils.getGaussianBlur(bitmap, 50, false);
            headLayout.setImageBitmap(blurBitmap);
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
            ToastUtil.alert(InstrumentDetailActivity.this, "load failed !!!!!");
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {

        }
    };

}
