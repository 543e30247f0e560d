/*
 * Shows a teacher's profile screen. onCreate reads the teacher id, starts two independent requests
 * (details and photos), then finds the views and wires the click handlers. The details result
 * fills the header, introduction, courses, addresses, weekly calendar and first article, and moves
 * the status view from loading to content, empty or error. The photos result fills the photo wall
 * and decides whether the sliding panel may be dragged or collapsed. Scrolling past a scaled
 * threshold animates the title in and swaps the nav icons, and scrolling back reverses this.
 * Subclasses reach the protected views, teacherId and teacherDetail.
 */
package com.box.yyej.base.ui.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.Photo;
import com.box.yyej.base.bean.TeacherDetail;
import com.box.yyej.base.db.bean.Teacher;
import com.box.yyej.base.interf.IYyejApiMethod;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.ArticleItem;
import com.box.yyej.base.ui.view.MultipleStatusView;
import com.box.yyej.base.ui.view.MyScrollView;
import com.box.yyej.base.ui.view.PhotoWallView;
import com.box.yyej.base.ui.view.TeaIntruduceView;
import com.box.yyej.base.ui.view.TeachCoursesItem;
import com.box.yyej.base.ui.view.TeachDateCalendarView;
import com.box.yyej.base.ui.view.TeacherAddressView;
import com.box.yyej.base.ui.view.TeacherDetailHeadView;
import com.box.yyej.base.ui.view.slidinguppanel.SlidingUpPanelLayout;
import com.box.yyej.base.utils.ImageLoader;
import com.box.yyej.base.utils.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/***
 * 老师详情
 */
public abstract class BaseTeacherDetailActivity extends BaseActivity
        implements PhotoWallView.OnPhotoWallViewListener, MyScrollView.OnScrollChangedListener {

    private IYyejApiMethod apiMethod;
    protected long teacherId;
    private MultipleStatusView multipleStatusView;
    private SlidingUpPanelLayout slidingUpPanelLayout;
    protected MyScrollView scrollView;
    private PhotoWallView photoRecycler;
    private RelativeLayout titleRl;
    private TextView titleTv;
    private ImageView backIv;
    protected ImageView collectionIv;
    private TeacherDetailHeadView teacherDetailHeadView;
    protected TextView txtTeachCoruse;
    private TeaIntruduceView teaIntruduceView;
    protected TeachCoursesItem teachCoursesItem;
    private TeacherAddressView teacherAddressView;
    private TeachDateCalendarView teachDateCalendarView;
    private TextView articleTextTv;
    protected ArticleItem articleItem;
    private ImageView slideUpIv;

    /**
     * Animators played together by the show and hide title sets; each list is filled once, when
     * its set is first built.
     */
    private List<Animator> showAnimators = new ArrayList<>();
    private List<Animator> hideAnimators = new ArrayList<>();


    //数据
    protected TeacherDetail teacherDetail;

    /**
     * Becomes true only when more than one photo arrives, and no code here sets it back to false;
     * it gates collapsing the panel from a header tap.
     */
    private boolean canExpand;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail);
        // The launching Intent must carry extras with a long "id"; if the key is absent, getLong
        // returns 0.
        teacherId = getIntent().getExtras().getLong("id");
        apiMethod = YyejApplication.getInstance().getApiMethod();
        // Calling this before initUI works because results are delivered through the main-thread
        // scheduler, so the callbacks run after onCreate returns and the views have been found.
        queryData();
        initUI();
        // Must follow initUI, which assigns teacherAddressView; onDestroy later forwards the
        // matching teardown.
        teacherAddressView.setBundle(savedInstanceState);
    }

    private void initUI() {
        //展示loading框
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Retry reruns both requests, not only the details request that drives the status
                // view.
                queryData();
            }
        });
        // Loading stays on screen until the details request answers; the photos request never
        // changes this view.
        multipleStatusView.showLoading();

        slidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // The panel starts EXPANDED with touch disabled; setPhotos enables dragging only once at
        // least two photos have loaded.
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        slidingUpPanelLayout.setTouchEnabled(false);
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        scrollView.setOnScrollChangedListener(this);

        photoRecycler = (PhotoWallView) findViewById(R.id.recyclerView);
        //标题栏
        titleRl = (RelativeLayout) findViewById(R.id.rl_title);
        titleTv = (TextView) findViewById(R.id.tv_title);
        backIv = (ImageView) findViewById(R.id.iv_back);
        collectionIv = (ImageView) findViewById(R.id.iv_collection);

        teacherDetailHeadView = (TeacherDetailHeadView) findViewById(R.id.teacherDetalHeadView);
        txtTeachCoruse = (TextView) findViewById(R.id.txt_teach_course);
        teaIntruduceView = (TeaIntruduceView) findViewById(R.id.teaIntroduceView);
        teachCoursesItem = (TeachCoursesItem) findViewById(R.id.ll_course);
        teacherAddressView = (TeacherAddressView) findViewById(R.id.teacherAddressView);
        teachDateCalendarView = (TeachDateCalendarView) findViewById(R.id.teachDateCalendarView);
        articleTextTv = (TextView) findViewById(R.id.txt_articleItem);
        articleItem = (ArticleItem) findViewById(R.id.articleItem);

        slideUpIv = (ImageView) findViewById(R.id.iv_up);

        initListener();
    }

    private void initListener() {
        // throttleFirst keeps the first tap in each 200 ms window, so taps at 0 ms and 150 ms
        // trigger one back action.
        RxView.clicks(backIv).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onBackPressed();
            }
        });
        RxView.clicks(slideUpIv).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Undoes a collapse and returns the photo wall to its first item, the same steps
                // onBackPressed takes.
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                photoRecycler.smoothScrollToPosition(0);
            }
        });
        RxView.clicks(articleItem).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Opens only the first article, the one setTeacherDetail shows in articleItem;
                // with no articles the tap does nothing.
                if (teacherDetail != null && teacherDetail.articles != null && !teacherDetail.articles.isEmpty()) {
                    Intent intent = new Intent(BaseTeacherDetailActivity.this, ArticleDetailActivity.class);
                    intent.putExtra("data", teacherDetail.articles.get(0));
                    startActivity(intent);
                }
            }
        });
        RxView.clicks(teacherDetailHeadView).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Header taps collapse the panel only after setPhotos has received two or more
                // photos.
                if (canExpand)
                    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
    }


    /**
     * Both requests run on the io scheduler and report on the main thread, and bindToLifecycle
     * ties each subscription to this activity's lifecycle. A details failure shows the error
     * state, while a photos failure only shows a toast and leaves the page visible. onRestart
     * calls this again, so views are refilled on every return to the screen.
     */
    public void queryData() {

        apiMethod.getTeacherDetails(teacherId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<TeacherDetail>bindToLifecycle())
                .subscribe(new BaseSubscriber<TeacherDetail>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        multipleStatusView.showError(e);
                    }

                    @Override
                    public void onNext(TeacherDetail teacherDetail) {
                        super.onNext(teacherDetail);
                        // A response with no teacher counts as empty, and setTeacherDetail is
                        // skipped.
                        if (teacherDetail == null || teacherDetail.teacher == null) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                            setTeacherDetail(teacherDetail);
                        }
                    }

                });

        apiMethod.getTeacherPhotos(teacherId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<Photo>>bindToLifecycle())
                .subscribe(new BaseSubscriber<List<Photo>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.alert(BaseTeacherDetailActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(List<Photo> photoes) {
                        super.onNext(photoes);
                        setPhotos(photoes);
                    }

                });
    }

    /**
     * Ignores input without a teacher. The field is stored before the views are filled, so the
     * article click handler and setTitleBarIcons read the new data.
     */
    public void setTeacherDetail(TeacherDetail teacherDetail) {
        if (teacherDetail == null || teacherDetail.teacher == null)
            return;
        this.teacherDetail = teacherDetail;
        final Teacher teacher = teacherDetail.teacher;
        titleTv.setText(teacher.name);
        teacherDetailHeadView.setData(teacherDetail);
        teaIntruduceView.setData(teacherDetail);
        teachCoursesItem.addCourses(teacherDetail.courses, teacher.id, teacher.headPhoto);
        teacherAddressView.setData(teacherDetail.addresses);
        teachDateCalendarView.setData(teacherDetail.canTeachWeekTable);
        // With no articles, both the article item and its heading text are hidden; otherwise only
        // the first article is shown.
        if (teacherDetail.articles == null || teacherDetail.articles.isEmpty()) {
            articleItem.setVisibility(View.GONE);
            articleTextTv.setVisibility(View.GONE);
        } else {
            articleItem.setValue(teacherDetail.articles.get(0));
        }
    }

    /**
     * Null or empty list: touch off. One photo: touch off, and canExpand keeps its value. Two or
     * more: touch on and canExpand true. The click listener is registered only when photos exist.
     */
    private void setPhotos(List<Photo> photoes) {
        if(photoes != null && !photoes.isEmpty()){
            if (photoes.size() == 1) {
                slidingUpPanelLayout.setTouchEnabled(false);
            } else {
                slidingUpPanelLayout.setTouchEnabled(true);
                canExpand = true;
            }
            photoRecycler.setValue(photoes);
            photoRecycler.setOnPhotoWallViewListener(this);
        }else{
            slidingUpPanelLayout.setTouchEnabled(false);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes both requests each time the activity comes back from being stopped.
        queryData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the address view release what it holds; it received the saved state in onCreate.
        teacherAddressView.onDestroy();

        // Clears the image loader entries filed under this tag.
        ImageLoader.getInstance(this).clearClearTag("clear_tag_teacher_photos");
    }

    @Override
    public void onBackPressed() {
        // When the panel is collapsed, back re-expands it and scrolls the photo wall to its start
        // instead of leaving the screen.
        if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            photoRecycler.smoothScrollToPosition(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPhotoClickListener(List<Photo> photoes, int position) {
        Intent intent = new Intent(this, PhotoActivity.class);
        // The cast requires the list handed over by PhotoWallView to be an ArrayList.
        intent.putParcelableArrayListExtra("data", (ArrayList<Photo>) photoes);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    private AnimatorSet showTitleBarAnimatorSet;
    private AnimatorSet hideTitleBarAnimatorSet;
    /**
     * Records which title state was last requested; each animator method runs only when this flag
     * changes, so repeated scroll events do nothing.
     */
    protected boolean showTitle;

    /**
     * Builds the show set on first use. On later calls it cancels a running hide set so the two
     * sets don't animate titleTv at the same time.
     */
    private void showTitleBarAnimator() {
        if (!showTitle) {
            if (showTitleBarAnimatorSet == null) {
                showTitleBarAnimatorSet = new AnimatorSet();
                //渐显
                PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
                //由小变大
                PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
                PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
                ObjectAnimator textAnimator = ObjectAnimator.ofPropertyValuesHolder(
                        titleTv, alphaHolder, xHolder, yHolder);
                showAnimators.add(textAnimator);

                showTitleBarAnimatorSet.setDuration(200);
                showTitleBarAnimatorSet.playTogether(showAnimators);
            } else {
                if (hideTitleBarAnimatorSet != null && hideTitleBarAnimatorSet.isRunning()) {
                    hideTitleBarAnimatorSet.cancel();
                }
            }
            showTitleBarAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Icons and the framed background change when the animation starts, not when
                    // it ends.
                    setTitleBarIcons(true);
                    titleRl.setBackgroundResource(R.drawable.shape_bottom_frame);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            showTitleBarAnimatorSet.start();
            // The flag is set right away, not at animation end, so scroll events that arrive
            // during the 200 ms don't restart it.
            showTitle = true;
        }
    }

    /**
     * Mirror of showTitleBarAnimator: it builds a 1-to-0 fade and shrink on first use and cancels
     * a running show set on later calls.
     */
    private void hideTitlebarAnimator() {
        if (showTitle) {
            if (hideTitleBarAnimatorSet == null) {
                hideTitleBarAnimatorSet = new AnimatorSet();
                //渐隐
                PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
                //由大变小
                PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
                PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
                ObjectAnimator textAnimator = ObjectAnimator.ofPropertyValuesHolder(
                        titleTv, alphaHolder, xHolder, yHolder);
                hideAnimators.add(textAnimator);

                hideTitleBarAnimatorSet.setDuration(200);
                hideTitleBarAnimatorSet.playTogether(hideAnimators);
            } else {
                if (showTitleBarAnimatorSet != null && showTitleBarAnimatorSet.isRunning()) {
                    showTitleBarAnimatorSet.cancel();
                }
            }

            hideTitleBarAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setTitleBarIcons(false);
                    // Clears the background so the bar goes back to transparent.
                    titleRl.setBackgroundColor(Color.TRANSPARENT);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            hideTitleBarAnimatorSet.start();
            showTitle = false;
        }
    }

    /**
     * favoriteStatus == 1 selects the faved icons and any other value selects the plain ones. show
     * picks the solid or the alpha variant. Before details load, the plain icons are used.
     */
    private void setTitleBarIcons(boolean show) {
        backIv.setImageResource(show ? R.drawable.nav_back : R.drawable.nav_back_alpha);
        if (teacherDetail != null && teacherDetail.favoriteStatus == 1)
            collectionIv.setImageResource(show ? R.drawable.nav_faved : R.drawable.nav_faved_alpha);
        else
            collectionIv.setImageResource(show ? R.drawable.nav_fav : R.drawable.nav_fav_alpha);
    }

    @Override
    public void onScrollChangedListener(int l, int t, int oldl, int oldt) {
        // t is the new vertical scroll offset, compared against AutoUtils' screen-scaled size for
        // 560. At t = 0 the title always hides, and the showTitle flag turns repeated calls on the
        // same side into no-ops.
        if (t > AutoUtils.getPercentHeightSize(560)) {
            showTitleBarAnimator();
        } else {
            hideTitlebarAnimator();
        }
    }

}
