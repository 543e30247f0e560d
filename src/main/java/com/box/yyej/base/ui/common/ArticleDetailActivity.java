/*
 * Shows an article with either a video or an image header, its info block and a comment list, plus
 * a bottom comment bar chosen by client type. onCreate inflates the matching bottom bar from a
 * ViewStub and reads the article passed as "data" in the intent. It then calls queryData and
 * setComment. queryData fires two lifecycle-bound requests: the detail replaces the article field
 * and lazily inflates the header, and the comment list refills the adapter. The player callback
 * toggles landscape, where onConfigurationChanged makes the video fill the screen and hides the
 * bar; portrait and onBackPressed reverse that.
 */
package com.box.yyej.base.ui.common;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.db.bean.Article;
import com.box.yyej.base.db.bean.ArticleComment;
import com.box.yyej.base.interf.IYyejApiMethod;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.ArticleCommentItem;
import com.box.yyej.base.ui.view.ArticleInfoItem;
import com.box.yyej.base.ui.view.ImageLoaderView;
import com.box.yyej.base.ui.view.MultipleStatusView;
import com.box.yyej.base.ui.view.StudentArticleCommentView;
import com.box.yyej.base.ui.view.TeaArticleCommentView;
import com.box.yyej.base.ui.view.videoplay.MediaController;
import com.box.yyej.base.ui.view.videoplay.SuperVideoPlayer;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.ImageLoader;
import com.box.yyej.base.utils.StringHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.autolayout.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 文章详情
 */
public class ArticleDetailActivity extends BaseActivity {

    private ImageView backIv;
    private MultipleStatusView multipleStatusView;
    private ArticleInfoItem infoItem;
    private ViewStub viewStubVideo;
    private SuperVideoPlayer videoPlayView;
    private ViewStub viewstubBottom;
    private ViewStub viewStubImage;
    private ImageLoaderView headIv;
    private NestedScrollView scrollView;
    private TextView commentTv;
    private RecyclerView recyclerView;
    private CommonRecyclerViewAdapter adapter;
    private Article article;
    /**
     * API interface taken from the application once, when the activity object is constructed.
     */
    IYyejApiMethod apiMethod = YyejApplication.getInstance().getApiMethod();
    private StudentArticleCommentView studentArticleCommentView;
    private TeaArticleCommentView teaArticleCommentView;
    /**
     * Any non-zero value takes the teacher path for both the bottom bar and setData calls.
     */
    private int clientType; // 学生0   老师1
    private View bottomView;
    /**
     * Id of the inflated bottom bar, used as the ABOVE anchor when the scroll view is laid out in
     * queryData.
     */
    private int bottomViewId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_article_detail);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        // Retry reruns both the detail and comment requests.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryData();
            }
        });
        multipleStatusView.showLoading();
        backIv = (ImageView) findViewById(R.id.iv_back);
        RxView.clicks(backIv)
                .throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onBackPressed();
            }
        });
        infoItem = (ArticleInfoItem) findViewById(R.id.info_item);
        viewStubVideo = (ViewStub) findViewById(R.id.viewStubVideo);
        viewStubImage = (ViewStub) findViewById(R.id.viewStubImage);
        viewstubBottom = (ViewStub) findViewById(R.id.viewstub_bottom);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        commentTv = (TextView) findViewById(R.id.tv_comment_count);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        backIv = (ImageView) findViewById(R.id.iv_back);
        clientType = YyejApplication.getInstance().getCurrentClientType();
        if (clientType == 0) {
            viewstubBottom.setLayoutResource(R.layout.view_student_comment);
            bottomView = viewstubBottom.inflate();
            studentArticleCommentView = (StudentArticleCommentView) bottomView.findViewById(R.id.student_comment);
            // A newly posted comment is inserted at position 0 and the list scrolls there, so it
            // appears first without refetching.
            studentArticleCommentView.setOnFinishCommentListener(new StudentArticleCommentView.OnFinishCommentListener() {
                @Override
                public void onFinishCommentListener(ArticleComment articleComment) {
                    adapter.notifyAdd(0, articleComment);
                    recyclerView.scrollToPosition(0);
                }
            });
        } else {
            viewstubBottom.setLayoutResource(R.layout.view_teacher_comment);
            bottomView = viewstubBottom.inflate();
            teaArticleCommentView = (TeaArticleCommentView) bottomView.findViewById(R.id.tea_comment);
            teaArticleCommentView.setOnFinishCommentListener(new TeaArticleCommentView.OnFinishCommentListener() {
                @Override
                public void onFinishCommentListener(ArticleComment articleComment) {
                    adapter.notifyAdd(0, articleComment);
                    recyclerView.scrollToPosition(0);
                }
            });
        }

        // Full width and wrap height, pinned to the parent bottom; this replaces whatever params
        // the inflated bar had.
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomViewId = bottomView.getId();
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomView.setLayoutParams(bottomLayoutParams);
        // If no article was passed, queryData does nothing and the loading state remains.
        article = getIntent().getParcelableExtra("data");
        queryData();
        setComment();
    }

    /**
     * Returning to this screen refetches the detail and comments so they reflect changes made
     * elsewhere.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        queryData();
    }

    /**
     * Results arrive on the main thread after onCreate returns, so the adapter created by
     * setComment already exists when onNext runs.
     */
    private void queryData() {
        if (article != null) {
            apiMethod.findArticleDetail(article.id).compose(this.<Article>bindToLifecycle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Article>() {
                @Override
                public void onNext(Article articleDetail) {
                    // A null detail shows the empty state and leaves the header and info
                    // untouched.
                    if(articleDetail == null) {
                        multipleStatusView.showEmpty();
                    }else {
                        multipleStatusView.showContent();
                        // The server copy replaces the intent's article, so later refetches and
                        // the teacher id use it.
                        article = articleDetail;
                        if (clientType == 0) {
                            studentArticleCommentView.setData(articleDetail);
                        } else {
                            teaArticleCommentView.setData(articleDetail);
                        }
                        // Header height is 560 design units converted by AutoUtils to the current
                        // screen height.
                        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(560));
                        // Type 1 means a video header; every other type gets an image header.
                        if (articleDetail.type == 1) {
                            // A ViewStub can only be inflated once, so the player is created on
                            // the first load and reused on retry or onRestart.
                            if (videoPlayView == null) {
                                viewStubVideo.setLayoutParams(scrollParams);
                                viewStubVideo.setLayoutResource(R.layout.item_article_detail_video);
                                videoPlayView = (SuperVideoPlayer) viewStubVideo.inflate();
                            }
                            videoPlayView.setVisibility(View.VISIBLE);
                            videoPlayView.setAutoHideController(false);
                            videoPlayView.setVideoPlayCallback(mVideoPlayCallback);
                            videoPlayView.loadCoverUrl(articleDetail.url);
                            videoPlayView.loadVideoUrl(articleDetail.videoUrl);
                            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            // The scroll view sits between the header (id videoView) and the
                            // bottom bar.
                            contentParams.addRule(RelativeLayout.ABOVE, bottomViewId);
                            contentParams.addRule(RelativeLayout.BELOW, R.id.videoView);
                            scrollView.setLayoutParams(contentParams);
                        } else {
                            // Same inflate-once rule as the video header, for the image view.
                            if (headIv == null) {
                                viewStubImage.setLayoutParams(scrollParams);
                                viewStubImage.setLayoutResource(R.layout.item_article_detail_image);
                                headIv = (ImageLoaderView) viewStubImage.inflate();
                            }
                            ImageLoader.getInstance(getBaseContext()).load(headIv, articleDetail.url);
                            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            contentParams.addRule(RelativeLayout.ABOVE, bottomViewId);
                            contentParams.addRule(RelativeLayout.BELOW, R.id.image);
                            scrollView.setLayoutParams(contentParams);
                        }
                        infoItem.setData(articleDetail);
                        // The teacher id is only set when the detail carries a teacher.
                        if(article != null && article.teacher != null) {
                            infoItem.setTeacherId(article.teacher.id);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    multipleStatusView.showError(e);
                }
            });

            apiMethod.findArticleComments(article.id).compose(this.<List<ArticleComment>>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<List<ArticleComment>>() {
                        @Override
                        public void onNext(List<ArticleComment> articleComments) {
                            // A null or empty list leaves the current count text and items as they
                            // are; e.g. 3 comments produce the formatted count with the number
                            // shown in orange.
                            if (articleComments != null && !articleComments.isEmpty()) {
                                commentTv.setText(StringHelper.formatStyle(Color.parseColor(("#ff8c28")), getResources().getString(R.string.message_format_comment_count), articleComments.size()));
                                // Clearing before adding keeps a refetch from duplicating rows.
                                adapter.notifyClear();
                                adapter.notifyAddAll(articleComments);
                            }
                        }
                    });
        }

    }

    /**
     * Creates the list adapter with an empty backing list; rows are filled later by queryData and
     * the comment bars.
     */
    private void setComment() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonRecyclerViewAdapter<ArticleComment>(this, new ArrayList<ArticleComment>()) {
            @Override
            public View instantingGenerics(int viewType) {
                // Every row is a new ArticleCommentItem; viewType is ignored.
                return new ArticleCommentItem(getBaseContext());
            }
        };
        recyclerView.setAdapter(adapter);
    }


    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {

        }

        @Override
        public void onSwitchPageType() {

            // Toggles orientation: landscape goes to portrait with the shrunk controller, anything
            // else goes to landscape with the expanded one; resizing happens in
            // onConfigurationChanged.
            if (ArticleDetailActivity.this.getRequestedOrientation() ==
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                ArticleDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                videoPlayView.setPageType(MediaController.PageType.SHRINK);
            } else {
                ArticleDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                videoPlayView.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onPlayFinish() {

        }
    };

    /**
     * Only acts once the video player exists, since image articles need no resizing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoPlayView != null) {
            // Element 0 is used as the width and element 1 as the height.
            int screenSize[] = ScreenUtils.getScreenSize(this, true);
            if (this.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().invalidate();

                float screenWidth = screenSize[0];
                float screenHeight = screenSize[1];
                // In landscape the player takes the full screen size and the bottom bar is hidden.
                videoPlayView.getLayoutParams().height = (int) screenHeight;
                videoPlayView.getLayoutParams().width = (int) screenWidth;
                if(bottomView != null) {
                    bottomView.setVisibility(View.GONE);
                }
            } else if (this.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT) {
                android.view.WindowManager.LayoutParams attr = getWindow().getAttributes();
                // Clears only the fullscreen bit and keeps the other window flags.
                attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attr);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                float screenWidth = screenSize[0];
                // Portrait restores the same 560-unit header height used when the player was
                // inflated.
                float screenHeight = AutoUtils.getPercentHeightSize(560);
                videoPlayView.getLayoutParams().height = (int) screenHeight;
                videoPlayView.getLayoutParams().width = (int) screenWidth;
                if (bottomView != null) {
                    bottomView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait with the shrunk player instead of leaving the
        // screen.
        if (this.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoPlayView.setPageType(MediaController.PageType.SHRINK);
        } else {
            super.onBackPressed();
        }
    }
}
