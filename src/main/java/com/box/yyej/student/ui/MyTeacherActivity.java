/*
 * Shows the student's teachers in one list built from two server queries: taught teachers, split
 * into current and past, and favourite teachers. Each query's callback increments the shared
 * loadCount and adds rows to its own staging list (topPartTeachers or bottomPartTeachers). The
 * list is filled only once loadCount passes 1, so rows always appear as current, past, then
 * favourites, whichever reply lands first. Section titles and teacher rows share one adapter and
 * are told apart by ListType.type.
 */
package com.box.yyej.student.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.box.yyej.base.db.bean.Teacher;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.MultipleStatusView;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.ui.view.TeacherItem;
import com.box.yyej.student.utils.IntentControl;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyTeacherActivity extends BaseActivity {
    private MultipleStatusView multipleStatusView;
    /**
     * Holds ListType rows; it is only filled by loadAfter, never straight from a query callback.
     */
    CommonRecyclerViewAdapter<ListType> adapter;
    List<ListType> topPartTeachers = new ArrayList<>();
    List<ListType> bottomPartTeachers = new ArrayList<>();
    /**
     * Counts query replies that reached onNext. loadAfter treats a value above 1 as both queries
     * done; a failed query never increments it.
     */
    public int loadCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_teacher);

        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // View type 0 builds a TeacherItem with price and trial-class parts hidden, and any other
        // type inflates the section header. This must match ListType.type, which getItemViewType
        // returns.
        adapter = new CommonRecyclerViewAdapter<ListType>(this, new ArrayList<ListType>()) {

            @Override
            public View instantingGenerics(int viewType) {
                View view;
                if (viewType == 0) {
                    TeacherItem item = new TeacherItem(getBaseContext());
                    item.hidePriceAndtryClass();
                    view = item;
                } else {
                    view = LayoutInflater.from(getBaseContext()).inflate(R.layout.view_head_my_teacher, null);
                }
                return view;
            }

            @Override
            protected void handleItem(View view, int position) {
                super.handleItem(view, position);
                ListType listType = getItem(position);
                // Type 1 rows are section titles, so the inflated header view is cast to TextView
                // here.
                if (listType.type == 0) {
                    ((TeacherItem) view).setValue(listType.teacher);
                } else {
                    ((TextView) view).setText(listType.title);
                }
            }

            @Override
            public int getItemViewType(int position) {
                ListType listType = getItem(position);
                return listType.type;
            }
        };
        adapter.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Header rows are TextViews, so the instanceof check makes only teacher rows open
                // the detail screen.
                if (view instanceof TeacherItem) {
                    Teacher teacher = ((TeacherItem) view).value;
                    startActivity(IntentControl.toTeacherDetail(getBaseContext(), teacher.id));
                }
            }
        });

        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The same scaled value is used above and below each row, so two adjacent rows are
                // separated by twice this gap.
                int padding = AutoUtils.getPercentHeightSize(14);
                outRect.set(0, padding, 0, padding);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads only when the status view reports a value of 3 or more. It resets the
                // counter and both staging lists before querying again, so loadAfter again waits
                // for two fresh replies.
                if (multipleStatusView.getViewStatus() >= 3) {
                    loadCount = 0;
                    topPartTeachers.clear();
                    bottomPartTeachers.clear();
                    queryTeachers();
                    queryFavoriteTeachers();
                }
            }
        });

        queryTeachers();
        queryFavoriteTeachers();
    }

    private void queryTeachers() {
        StudentService.getInstance().createService()
                .findTeachers(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<Teacher>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        multipleStatusView.showError(e);
                        ToastUtil.alert(getBaseContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(List<Teacher> teachers) {
                        super.onNext(teachers);
                        // Counted even for an empty or null list, so an empty reply still lets
                        // loadAfter run.
                        loadCount++;
                        if (teachers != null && !teachers.isEmpty()) {
                            if (loadCount > 1) {
                                multipleStatusView.showContent();
                            }
                            List<ListType> currentTeachers = new ArrayList<>();
                            List<ListType> historytTeachers = new ArrayList<>();
                            for (Teacher t : teachers) {
                                // Only status 1 (current) and status 2 (past) are kept; teachers
                                // with any other status are dropped.
                                if (t.teachingStatus == 1) {
                                    currentTeachers.add(new ListType(t));
                                } else if (t.teachingStatus == 2) {
                                    historytTeachers.add(new ListType(t));
                                }
                            }
                            if (currentTeachers != null && !currentTeachers.isEmpty()) {
                                String string = getString(R.string.txt_my_teacher_current);
                                // Each section gets its title row at index 0, ahead of its
                                // teachers.
                                currentTeachers.add(0, new ListType(string));
                                // Inserted at the front so current teachers come before any past
                                // teachers already in the list.
                                topPartTeachers.addAll(0, currentTeachers);
                            }
                            if (historytTeachers != null && !historytTeachers.isEmpty()) {
                                String string = getString(R.string.txt_my_teacher_history);
                                historytTeachers.add(0, new ListType(string));
                                topPartTeachers.addAll(historytTeachers);
                            }
                        }
                        loadAfter();
                    }
                });
    }


    private void queryFavoriteTeachers() {
        StudentService.getInstance().createService()
                .findFavoriteTeachers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<Teacher>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        multipleStatusView.showError(e);
                    }

                    @Override
                    public void onNext(List<Teacher> teachers) {
                        super.onNext(teachers);
                        // Counted before the empty check, so a reply with no favourites still
                        // counts toward the two needed.
                        loadCount++;

                        List<ListType> favoriteTeachers = new ArrayList<>();

                        // With no favourites, no title is added either, so the section disappears
                        // instead of showing an empty heading.
                        if (teachers != null && !teachers.isEmpty()) {
                            String string = getString(R.string.txt_my_teacher_favorite);
                            favoriteTeachers.add(0, new ListType(string));
                            for (Teacher t : teachers) {
                                favoriteTeachers.add(new ListType(t));
                            }
                            bottomPartTeachers.addAll(favoriteTeachers);
                        }
                        loadAfter();
                    }
                });
    }

    // Fills the list once both queries have delivered their results
    private void loadAfter() {
        // Example: the first reply to arrive makes loadCount 1 and nothing is shown; the second
        // makes it 2 and the list is built. If either query errors, the count stays below 2 and
        // the error view remains.
        if (loadCount > 1) {
            if (topPartTeachers.isEmpty() && bottomPartTeachers.isEmpty()) {
                multipleStatusView.showEmpty();
            } else {
                multipleStatusView.showContent();
                // Top rows go in before bottom rows, so favourites always come last.
                adapter.addAll(topPartTeachers);
                adapter.addAll(bottomPartTeachers);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * One list row: type 0 carries a Teacher, and type 1 carries only a section title. The field
     * not set by the chosen constructor stays null.
     */
    public class ListType {
        public int type;
        public Teacher teacher;
        public String title;

        public ListType(Teacher teacher) {
            type = 0;
            this.teacher = teacher;
        }

        public ListType(String title) {
            type = 1;
            this.title = title;
        }
    }
}
