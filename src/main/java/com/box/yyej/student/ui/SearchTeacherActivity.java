/*
 * Implements the teacher search screen. While the box is empty it shows hot keywords from
 * StudentService and saved search history from StudentDbHelper. Typing (debounced) or pressing the
 * keyboard's search key runs queryTeachers from page 0, and scrolling to the end of the list asks
 * for the next page. The fields pageIndex and keyWord always hold the most recent request. Every
 * response is checked against them through isLatestQuery, so results from an older keystroke or
 * page are dropped. Only the keyboard search action writes the keyword into history; history and
 * hot-tag clicks just set the text.
 */
package com.box.yyej.student.ui;

import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.box.yyej.base.bean.HotKeyword;
import com.box.yyej.base.db.bean.Teacher;
import com.box.yyej.base.db.cache.HistorySearch;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.recycler.EndlessRecyclerOnScrollListener;
import com.box.yyej.base.ui.view.recycler.HeaderAndFooterRecyclerViewAdapter;
import com.box.yyej.base.ui.view.recycler.LoadingFooter;
import com.box.yyej.base.ui.view.recycler.RecyclerViewStateUtils;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.DataHelper;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.base.utils.ViewUtils;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.databinding.ActivitySearchTeacherBinding;
import com.box.yyej.student.system.StudentDbHelper;
import com.box.yyej.student.ui.view.TeacherCoverItem;
import com.box.yyej.student.utils.IntentControl;
import com.google.gson.JsonArray;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.jakewharton.rxbinding.widget.TextViewEditorActionEvent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchTeacherActivity extends BaseActivity {

    private ActivitySearchTeacherBinding binding;
    /**
     * Holds the saved history keywords; it is refilled by querySearchs and emptied by the
     * clear-history button.
     */
    private CommonRecyclerViewAdapter<HistorySearch> historySearchAdapter;
    /**
     * Data holder for the result list; searchRv shows it through a
     * HeaderAndFooterRecyclerViewAdapter wrapper.
     */
    private CommonRecyclerViewAdapter<Teacher> searchAdapter;
    private RecyclerView searchRv;
    /**
     * Stay null when the intent carries no "latLng" extra, and are then sent as null to
     * findTeachers.
     */
    private Double latitude;
    private Double longitude;

    /**
     * Set by queryTeachers before each request. The scroll listener reads them to ask for
     * pageIndex + 1, and responses compare against them to tell whether they are still current.
     */
    private int pageIndex;
    private String keyWord;

    /**
     * The footer state guards against duplicate page requests. Loading means a page is already in
     * flight, and TheEnd means an earlier page came back with no new teachers. For example, after
     * page 0 succeeds the footer is Normal, so reaching the bottom sets Loading and requests page
     * 1 for the same keyword.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // 设置正在加载更多
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(searchRv);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }

            if (state != LoadingFooter.State.TheEnd) {

                RecyclerViewStateUtils.setFooterViewState(SearchTeacherActivity.this, searchRv, LoadingFooter.State.Loading, null);
                queryTeachers(keyWord, pageIndex + 1);

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_teacher);
        LatLng latLng = getIntent().getParcelableExtra("latLng");
        if (latLng != null) {
            latitude = latLng.latitude;
            longitude = latLng.longitude;
        }

        // Rows are plain TextViews built in code; handleItem stores the keyword in the view tag so
        // the click listener can read it back without the position.
        historySearchAdapter = new CommonRecyclerViewAdapter<HistorySearch>(this, new ArrayList<HistorySearch>()) {
            @Override
            public View instantingGenerics(int viewType) {
                TextView tv = new TextView(getBaseContext());
                tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextAppearance(getBaseContext(), R.style.Font_Body_Black);
                tv.setBackgroundResource(R.drawable.shape_bottom_frame);
                tv.setPadding(0, AutoUtils.getPercentHeightSize(16), 0, AutoUtils.getPercentHeightSize(16));
                return tv;
            }

            @Override
            protected void handleItem(View view, int position) {
                super.handleItem(view, position);
                view.setTag(getItem(position).key);
                ((TextView) view).setText(getItem(position).key);
            }
        };
        historySearchAdapter.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Setting the text fires the afterTextChangeEvents stream below, which runs the
                // search after its debounce; this path does not add the keyword to history again.
                String keyword = (String) view.getTag();
                binding.searchEt.setText(keyword);
                if(!TextUtils.isEmpty(keyword))
                    binding.searchEt.setSelection(keyword.length());
                ViewUtils.hideSoftKeyboard(binding.searchEt);
            }
        });
        binding.historyRv.setAdapter(historySearchAdapter);
        binding.historyRv.setLayoutManager(new LinearLayoutManager(this));

        searchAdapter = new CommonRecyclerViewAdapter<Teacher>(this, new ArrayList<Teacher>()) {
            @Override
            public View instantingGenerics(int viewType) {
                TeacherCoverItem item = new TeacherCoverItem(getBaseContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return item;
            }
        };
        searchAdapter.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                startActivity(IntentControl.toTeacherDetail(SearchTeacherActivity.this, ((TeacherCoverItem)view).value.id));
            }
        });

        searchRv = (RecyclerView) findViewById(R.id.recyclerView);

        // The wrapper is what RecyclerViewStateUtils attaches the loading footer to, so searchRv
        // must use it rather than searchAdapter directly.
        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(searchAdapter);
        searchRv.setAdapter(adapter);
        searchRv.addOnScrollListener(mOnScrollListener);
        searchRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts a scaled gap of 16 units under every result item and none on the other
                // sides.
                int padding = AutoUtils.getPercentHeightSize(16);
                outRect.set(0,0,0,padding);
            }
        });
        searchRv.setLayoutManager(new LinearLayoutManager(this));
        binding.searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // Only IME_ACTION_SEARCH with non-empty text searches, saves the keyword to history and
        // hides the keyboard. Here the raw text is used as is, while the text-change stream trims
        // it.
        RxTextView.editorActionEvents(binding.searchEt)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TextViewEditorActionEvent>() {
                    @Override
                    public void call(TextViewEditorActionEvent event) {
                        if (event.actionId() == EditorInfo.IME_ACTION_SEARCH) {
                            String keyWord = binding.searchEt.getText().toString();
                            if (!TextUtils.isEmpty(keyWord)) {
                                queryTeachers(keyWord, 0);
                                HistorySearch search = new HistorySearch(keyWord);
                                StudentDbHelper.getInstance().saveHistorySearch(search);
                                ViewUtils.hideSoftKeyboard(binding.searchEt);
                            }
                        }
                    }
                });

        // The 200 ms debounce waits for typing to pause, so typing "abc" quickly yields one query
        // rather than three. Text that is empty after trimming counts as cleared: results are
        // emptied, the status view is hidden and history is reloaded instead.
        RxTextView.afterTextChangeEvents(binding.searchEt)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void call(TextViewAfterTextChangeEvent onTextAfterEvent) {
                        String keyWord = onTextAfterEvent.editable().toString().trim();
                        if(!TextUtils.isEmpty(keyWord)){
                            queryTeachers(keyWord, 0);
                        }else{
                            searchAdapter.notifyClear();
                            binding.multipleStatusView.setVisibility(View.GONE);
                            querySearchs();
                        }
                    }
                });

        RxView.clicks(binding.cancelTv)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ActivityManager.getAppManager().finishActivity(SearchTeacherActivity.this);
                    }
                });

        // Deletes history from the database, then empties the adapter and hides the history title,
        // list and clear button together.
        RxView.clicks(binding.clearHistoryTv)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        StudentDbHelper.getInstance().clearHistorySearch();
                        historySearchAdapter.notifyClear();
                        binding.historyTv.setVisibility(View.GONE);
                        binding.historyRv.setVisibility(View.GONE);
                        binding.clearHistoryTv.setVisibility(View.GONE);
                    }
                });

        // Both run once at creation. Hot tags are appended to hotTagFl, so the hot section is
        // built only here.
        queryHots();
        querySearchs();

    }

    private void queryHots() {
        Subscriber<List<HotKeyword>> s = new BaseSubscriber<List<HotKeyword>>() {
            @Override
            public void onNext(List<HotKeyword> hotKeywords) {
                // A null or empty response leaves the hot section as the layout set it.
                if(hotKeywords == null || hotKeywords.isEmpty())
                    return;
                binding.hotTv.setVisibility(View.VISIBLE);
                binding.hotTagFl.setVisibility(View.VISIBLE);
                for(HotKeyword hk : hotKeywords){
                    // Each keyword becomes its own tag view from createHotTagView.
                    binding.hotTagFl.addView(createHotTagView(hk.keyword), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        };
        StudentService.getInstance().createService().findHotKeywords(16, null)
                .subscribeOn(Schedulers.io())
                .compose(this.<List<HotKeyword>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Reloads history only when the stored list is non-empty and its size differs from the number
     * of rows shown. For example, 3 stored and 3 shown is treated as unchanged and nothing is
     * redrawn.
     */
    private void querySearchs() {
        StudentDbHelper.getInstance().queryHistorySearchList().subscribe(new Action1<List<HistorySearch>>() {
            @Override
            public void call(List<HistorySearch> historySearches) {
                if(historySearches != null && !historySearches.isEmpty() && historySearches.size()!=historySearchAdapter.getItemCount()){
                    binding.historyTv.setVisibility(View.VISIBLE);
                    binding.historyRv.setVisibility(View.VISIBLE);
                    binding.clearHistoryTv.setVisibility(View.VISIBLE);
                    historySearchAdapter.notifyClear();
                    historySearchAdapter.notifyAddAll(historySearches);
                }

            }
        });
    }

    /**
     * True only when both the page and the keyword match the last request made through
     * queryTeachers.
     */
    private boolean isLatestQuery(String keyWord, int pageIndex) {
        return pageIndex == this.pageIndex && TextUtils.equals(keyWord, this.keyWord);
    }

    /**
     * Records this request as the latest before it is sent. Page 0 shows the full loading view,
     * while later pages rely on the Loading footer already set by the scroll listener.
     */
    private void queryTeachers(final String keyWord, final int pageIndex) {
        this.pageIndex = pageIndex;
        this.keyWord = keyWord;
        if(pageIndex == 0) {
            binding.multipleStatusView.showLoading();
        }
        Subscriber<JsonArray> s = new BaseSubscriber<JsonArray>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.alert(getBaseContext(), e.getMessage());
                // The footer is put back to Normal so the scroll listener is not stuck on Loading.
                // For example, if page 2 fails, pageIndex returns to 1 and the next end-of-list
                // scroll asks for page 2 again. A page-0 failure only shows the toast.
                if (pageIndex > 0 && isLatestQuery(keyWord, pageIndex)) {
                    // Lets the next scroll retry the same page.
                    SearchTeacherActivity.this.pageIndex = pageIndex - 1;
                    RecyclerViewStateUtils.setFooterViewState(searchRv, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onNext(JsonArray jsonElements) {
                // Drops stale responses: if "ab" then "abc" were requested, the late "ab" reply no
                // longer matches keyWord and is ignored.
                if (!isLatestQuery(keyWord, pageIndex))
                    return;
                List<Teacher> teachers = Teacher.createTeacherList(jsonElements);
                // A first page replaces the list; later pages append.
                if(pageIndex == 0)
                    searchAdapter.notifyClear();
                // New teachers are passed through DataHelper.differenceList against the ones
                // already shown. If nothing is left, a later page is treated as the end of the
                // list.
                if(!searchAdapter.isEmpty() && teachers !=null && !teachers.isEmpty()){
                    teachers = DataHelper.differenceList(searchAdapter.getData(), teachers);
                }
                // Results are applied only while the box still has text, so a reply that lands
                // after the user cleared it does not repopulate the list.
                if(!TextUtils.isEmpty(binding.searchEt.getText().toString())) {
                    binding.multipleStatusView.setVisibility(View.VISIBLE);
                    if (teachers != null && !teachers.isEmpty()) {
                        searchAdapter.notifyAddAll(teachers);
                        RecyclerViewStateUtils.setFooterViewState(searchRv, LoadingFooter.State.Normal);
                        binding.multipleStatusView.showContent();
                    } else {
                        // An empty first page shows the empty state. An empty later page sets the
                        // footer to TheEnd, which stops further scroll loading.
                        if (pageIndex == 0) {
                            binding.multipleStatusView.showEmpty();
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(SearchTeacherActivity.this, searchRv, LoadingFooter.State.TheEnd, null);
                        }
                    }
                }
            }
        };
        // Sends the keyword, the optional coordinates and the page; the remaining arguments are
        // fixed at null and 0 for this screen.
        StudentService.getInstance().createService().findTeachers(null, null, keyWord, latitude, longitude, pageIndex, 0)
                .subscribeOn(Schedulers.io())
                .compose(this.<JsonArray>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Builds one tag for the hot keyword area. A click fills the box exactly as a history click
     * does, so the search runs through the text-change stream and is not saved to history.
     */
    private View createHotTagView(final String keyword){
        TextView tv = new TextView(getBaseContext());
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER);
        tv.setTextAppearance(getBaseContext(), R.style.Font_Body_Black);
        tv.setBackgroundResource(R.drawable.shape_big_oval_stroke_gray);
        tv.setPadding(AutoUtils.getPercentHeightSize(24), AutoUtils.getPercentHeightSize(12), AutoUtils.getPercentHeightSize(24), AutoUtils.getPercentHeightSize(12));
        tv.setText(keyword);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.searchEt.setText(keyword);
                if(!TextUtils.isEmpty(keyword))
                    binding.searchEt.setSelection(keyword.length());
                ViewUtils.hideSoftKeyboard(binding.searchEt);
            }
        });
        return tv;
    }


}
