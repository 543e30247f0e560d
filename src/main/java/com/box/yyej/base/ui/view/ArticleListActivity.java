/*
 * Lists the articles of one type, given by the launching intent. onCreate reads the type, sets the
 * title from a string array indexed by that type, and shows a loading state. It then builds an
 * adapter that chooses an item view from each article's type, and starts the first query.
 * queryData fetches off the main thread and switches the status view to empty, error or content.
 * Tapping a row opens ArticleDetailActivity, with the row's cover image as a shared-element
 * transition.
 */
package com.box.yyej.base.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.db.bean.Article;
import com.box.yyej.base.db.bean.Teacher;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.common.ArticleDetailActivity;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.compat.UtilCompat;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 专辑文章列表
 */
public class ArticleListActivity extends BaseActivity {

    private int type;
    private CommonRecyclerViewAdapter mAdapter;
    private MultipleStatusView multipleStatusView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        // The intent must carry an extras bundle. The type defaults to 0 when the "data" key is
        // absent.
        type = getIntent().getExtras().getInt("data", 0);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        // The type must be a valid index into article_type_content_array, or this lookup throws.
        titleBar.setTitle(getResources().getStringArray(R.array.article_type_content_array)[type]);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry issues the same query again for the same type.
                queryData();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonRecyclerViewAdapter<Article>(this, new ArrayList<Article>()) {
            @Override
            public View instantingGenerics(int viewType) {
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                // Gives every row a 12dp gap below it.
                params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp12);
                // 当前暂支持教师文章和Base_Article
                ArticleItem view;
                // getItemViewType returns the article's own type field. Type 2 gets the teacher
                // item, and every other type falls back to a plain ArticleItem.
                if (viewType == 2) {
                    ArticleWithTeacherItem item = new ArticleWithTeacherItem(ArticleListActivity.this);
                    item.setOnArticleWithTeacherListener(new ArticleWithTeacherItem.OnArticleWithTeacherListener() {
                        @Override
                        public void onTeacherClick(Teacher teacher) {
                            startActivity(YyejApplication.getInstance().getApiMethod().getTeacherDetailIntent(ArticleListActivity.this, teacher.id));
                        }
                    });
                    view = item;
                    item.setLayoutParams(params);
                    item.setFrame(0);
                } else {
                    view = new ArticleItem(ArticleListActivity.this);
                    view.setLayoutParams(params);
                    view.setFrame(0);
                }
                return view;
            }

            @Override
            public int getItemViewType(int position) {
                // The view type comes straight from Article.type, so the adapter's view kinds
                // follow the data.
                return getItem(position).type;
            }
        };
        mAdapter.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Both kinds of row created above extend ArticleItem, so this cast holds for every
                // row.
                ArticleItem item = (ArticleItem) view;
                Intent intent = new Intent(ArticleListActivity.this, ArticleDetailActivity.class);
                intent.putExtra("data", item.value);
                // The cover's transition name pairs this row with the detail screen for the
                // shared-element animation.
                UtilCompat.startActivity(ArticleListActivity.this, intent, Pair.create(view, UtilCompat.getTransitionName(item.coverIv)));
            }
        });
        recyclerView.setAdapter(mAdapter);

        queryData();
    }

    private void queryData() {
        // subscribeOn sends the request to the io scheduler wherever it appears in the chain.
        // observeOn delivers the results and errors on the main thread, where the views are
        // touched.
        YyejApplication.getInstance().getApiMethod().findArticles(type).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(this.<List<Article>>bindToLifecycle())
                .subscribe(new BaseSubscriber<List<Article>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        multipleStatusView.showError(e);
                    }

                    @Override
                    public void onNext(List<Article> articles) {
                        super.onNext(articles);
                        // A null or empty result shows the empty state and leaves the adapter
                        // untouched.
                        if (articles == null || articles.isEmpty()) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                            // Clearing before adding replaces the list, so a retry after a success
                            // does not append duplicates.
                            mAdapter.notifyClear();
                            mAdapter.notifyAddAll(articles);
                        }
                    }
                });
    }
}
