/*
 * Builds a discovery screen from a pull-to-refresh layout, an advert banner, a horizontal list of
 * recommended teachers and a vertical list of articles. Nothing loads until requestData(activity)
 * supplies the activity, which every query needs for lifecycle binding and for opening other
 * screens. Each query runs on the io scheduler, delivers on the main thread and is bound to the
 * activity's lifecycle. A pull reloads adverts and articles only. The shared requestCount counts
 * their two responses and stops the refresh animation once both arrive. Taps on teachers,
 * articles, banner pages and the support button open the matching screens through the activity.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.db.bean.Advert;
import com.box.yyej.base.db.bean.Article;
import com.box.yyej.base.db.bean.Teacher;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.common.ArticleDetailActivity;
import com.box.yyej.base.ui.common.ChatActivity;
import com.box.yyej.base.ui.view.banner.AdvertHolderCreator;
import com.box.yyej.base.ui.view.banner.CusConvenientBanner;
import com.box.yyej.base.ui.view.refresh.RefreshPtrHeader;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.base.utils.compat.UtilCompat;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.autolayout.utils.AutoUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DiscoveryPanel extends RelativeLayout {

    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private CusConvenientBanner bannerViewPager;
    private RecyclerView teacherRecommendRv;
    private RecyclerView recyclerView;
    /**
     * Both adapters start with empty lists; the query callbacks fill them.
     */
    private CommonRecyclerViewAdapter articleAdapter;
    private CommonRecyclerViewAdapter teacherRecommendAdapter;
    /**
     * Holds the last non-empty advert result. Banner taps index into it by page position, so it
     * must be the same list the banner pages were built from.
     */
    private List<Advert> advertList;
    /**
     * Null until requestData runs. Click handlers and queries check for null and do nothing in
     * that case, except the teacher tap inside an article row.
     */
    private BaseActivity activity;
    /**
     * Counts finished advert and article responses in the current refresh cycle; refreshComplete
     * resets it to 0.
     */
    private int requestCount;

    public DiscoveryPanel(Context context) {
        super(context);
    }

    /**
     * Inflates the layout and wires every listener, adapter and decoration; it starts no network
     * request.
     */
    public DiscoveryPanel(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.panel_discovery, this);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_app_background_1));
        RxView.clicks(findViewById(R.id.kfTv)).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // A user who is not logged in gets the login screen; a logged-in user goes to
                // ChatActivity.
                if (!YyejApplication.getInstance().isAppLogined()) {
                    if (activity != null) {
                        activity.startActivity(YyejApplication.getInstance().getLoginIntent(getContext()));
                    }
                } else if (activity != null) {
                    activity.startActivity(new Intent(getContext(), ChatActivity.class));
                }
            }
        });
        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrClassicFrameLayout);
        // Horizontal drags, such as swiping the banner or the teacher list, do not start a
        // pull-to-refresh.
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        RefreshPtrHeader header = new RefreshPtrHeader(getContext());
        ptrClassicFrameLayout.setHeaderView(header);
        // The header is also registered as a UI handler so that it receives pull and refresh state
        // changes to animate.
        ptrClassicFrameLayout.addPtrUIHandler(header);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The teacher list is not reloaded on pull. The advert and article responses
                // supply the two counts that end the refresh.
                queryAdverts();
                queryArticles();
            }
        });

        bannerViewPager = (CusConvenientBanner) findViewById(R.id.bannerVp);
        bannerViewPager.setParentView(ptrClassicFrameLayout);
        teacherRecommendRv = (RecyclerView) findViewById(R.id.teacherRecommendRv);
        teacherRecommendAdapter = new CommonRecyclerViewAdapter<Teacher>(getContext(), new ArrayList<Teacher>()) {
            @Override
            public View instantingGenerics(int viewType) {
                return new TeacherRecommendItem(DiscoveryPanel.this.getContext());
            }
        };

        teacherRecommendAdapter.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                TeacherRecommendItem item = (TeacherRecommendItem) view;
                if (activity != null) {
                    // Opens the teacher detail screen for the tapped item's teacher id.
                    activity.startActivity(YyejApplication.getInstance().getApiMethod().getTeacherDetailIntent(getContext(), item.value.id));
                }
            }
        });
        teacherRecommendRv.setAdapter(teacherRecommendAdapter);
        teacherRecommendRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first item gets padding on both sides and every later item only on its
                // right. This gives equal gaps of 44 scaled units at both ends and between items;
                // with three items, the row reads pad, item, pad, item, pad, item, pad.
                int padding = AutoUtils.getPercentWidthSize(44);
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.set(padding, 0, padding, 0);
                } else {
                    outRect.set(0, 0, padding, 0);
                }
            }
        });
        teacherRecommendRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        articleAdapter = new CommonRecyclerViewAdapter<Article>(getContext(), new ArrayList<Article>()) {
            @Override
            public View instantingGenerics(int viewType) {
                final ArticleItem item;
                // The view type comes from Article.type through getItemViewType. Type 2 builds an
                // ArticleWithTeacherItem whose teacher tap opens that teacher's detail screen; any
                // other type builds a plain ArticleItem. Both types are ArticleItem, so the
                // article click handler's cast holds for every row.
                if (viewType == 2) {
                    ArticleWithTeacherItem articleWithTeacherItem = new ArticleWithTeacherItem(DiscoveryPanel.this.getContext());
                    item = articleWithTeacherItem;
                    articleWithTeacherItem.setOnArticleWithTeacherListener(new ArticleWithTeacherItem.OnArticleWithTeacherListener() {
                        @Override
                        public void onTeacherClick(Teacher teacher) {
                            activity.startActivity(YyejApplication.getInstance().getApiMethod().getTeacherDetailIntent(DiscoveryPanel.this.getContext(), teacher.id));
                        }
                    });
                } else {
                    item = new ArticleItem(DiscoveryPanel.this.getContext());
                }
                return item;
            }

            @Override
            public int getItemViewType(int position) {
                return getItem(position).type;
            }
        };

        articleAdapter.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ArticleItem item = (ArticleItem) view;
                Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                // The tapped Article travels under the "data" extra. The tapped row is paired with
                // the cover image's transition name for a shared-element start.
                intent.putExtra("data", item.value);
                UtilCompat.startActivity(activity, intent, Pair.create(view, UtilCompat.getTransitionName(item.coverIv)));

            }
        });

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(articleAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each article row gets a bottom gap of 12 height-scaled units.
                int padding = AutoUtils.getPercentHeightSize(12);
                outRect.set(0, 0, 0, padding);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The banner height is scaled from screen width, so it keeps its proportion across
        // devices.
        bannerViewPager.getLayoutParams().height = AutoUtils.getPercentWidthSize(350);
        bannerViewPager.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Advert advert = advertList.get(position);
                // The advert's targetUrl is turned into an intent. A null intent means no screen
                // matches, and the tap is ignored.
                Intent intent = YyejApplication.getInstance().getIntentByAction(getContext(), advert.targetUrl);
                if (intent != null && activity != null) {
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Call this once the hosting activity exists; every query is skipped until it is stored.
     * Calling refreshComplete first stops any refresh still showing. When adverts are already
     * loaded, they are not fetched again, and the counter is bumped so the article response alone
     * reaches two. For example, the counter goes from 0 to 1 here, articles arrive, it reaches 2
     * and resets.
     */
    public void requestData(BaseActivity activity) {
        this.activity = activity;
        ptrClassicFrameLayout.refreshComplete();
        if (advertList == null || advertList.isEmpty()) {
            queryAdverts();
        } else {
            requestCount++;
        }
        queryArticles();
        queryTeacherRecommends();
    }

    /**
     * Both success and error call refreshComplete, so each advert request adds exactly one to the
     * counter. A null or empty result keeps the previous banner and advertList.
     */
    private void queryAdverts() {
        Subscriber<List<Advert>> s = new BaseSubscriber<List<Advert>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshComplete();
            }

            @Override
            public void onNext(List<Advert> adverts) {
                super.onNext(adverts);
                refreshComplete();
                if (adverts != null && !adverts.isEmpty()) {
                    advertList = adverts;
                    // The banner shows active and normal dots centred below the pages, turns every
                    // 3000 ms and loops.
                    bannerViewPager.setPages(new AdvertHolderCreator(), adverts).setPageIndicator(new int[]{R.drawable.dot_active, R.drawable.dot_normal})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).startTurning(3000).setCanLoop(true);
                }
            }
        };

        // Without an activity no request is made, so the counter is not advanced for this query.
        if (activity != null) {
            YyejApplication.getInstance().getApiMethod().findAdverts(1).subscribeOn(Schedulers.io()).compose(activity.<List<Advert>>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(s);
        }
    }

    /**
     * Teacher responses never touch requestCount. A non-empty result replaces the list, while a
     * null or empty one leaves the current teachers shown.
     */
    private void queryTeacherRecommends() {
        Subscriber<List<Teacher>> s = new BaseSubscriber<List<Teacher>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(List<Teacher> teachers) {
                super.onNext(teachers);
                if (teachers != null && !teachers.isEmpty()) {
                    teacherRecommendAdapter.notifyClear();
                    if (teachers != null && !teachers.isEmpty()) {
                        teacherRecommendAdapter.notifyAddAll(teachers);
                    }
                }
            }
        };
        if (activity != null) {
            YyejApplication.getInstance().getApiMethod().getTeacherRecommendation().subscribeOn(Schedulers.io()).compose(activity.<List<Teacher>>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(s);
        }
    }

    /**
     * Unlike the teacher query, the list is cleared before checking the result, so an empty
     * response empties the article list. An error shows its message as a toast and still advances
     * the refresh counter.
     */
    private void queryArticles() {
        Subscriber<List<Article>> s = new BaseSubscriber<List<Article>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshComplete();
                ToastUtil.alert(getContext(), e.getMessage());
            }

            @Override
            public void onNext(List<Article> articles) {
                super.onNext(articles);
                refreshComplete();
                articleAdapter.notifyClear();
                if (articles != null && !articles.isEmpty()) {
                    articleAdapter.notifyAddAll(articles);
                }
            }
        };

        if (activity != null) {
            YyejApplication.getInstance().getApiMethod().findArticles(0).subscribeOn(Schedulers.io()).compose(activity.<List<Article>>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(s);
        }
    }

    /**
     * Each call adds one. At two or more, the counter resets to 0 and the refresh animation stops.
     * The counter expects exactly two responses per cycle: one for adverts (or the bump in
     * requestData) and one for articles.
     */
    private void refreshComplete() {
        requestCount++;
        if (requestCount >= 2 && ptrClassicFrameLayout != null) {
            requestCount = 0;
            ptrClassicFrameLayout.refreshComplete();
        }
    }
}
