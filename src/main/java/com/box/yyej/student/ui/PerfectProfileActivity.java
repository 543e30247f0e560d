/*
 * Completes a new student's profile with a nickname and one subject picked from a grid. onCreate
 * loads the hot subjects, shows at most ten of them plus a trailing "更多" entry with id -1 in a
 * three-column grid, and wires the adapter so that tapping that entry opens a bottom-sheet subject
 * panel whose pick is put into the grid and checked. lastPosition remembers the last real pick,
 * and the dialog's dismiss listener restores the adapter's checked entry from it. Submitting
 * validates both inputs, sends them, merges the returned student with credentials of the stored
 * user, saves it and opens the main screen; the close button goes to the main screen without
 * submitting.
 */
package com.box.yyej.student.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.db.bean.Subject;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.FilterSubjectPanel;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.FormVerifyUtils;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.databinding.ActivityPerfectProfileBinding;
import com.box.yyej.student.system.StudentDbHelper;
import com.box.yyej.student.utils.IntentControl;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PerfectProfileActivity extends BaseActivity {

    /**
     * Number of hot subjects shown before the "more" entry, and also the grid index where a
     * subject picked from the panel is placed.
     */
    private final int SUBEJCT_SHOW_COUNT = 10;
    /**
     * Grid index of the last subject the user picked, or -1 before any pick; the dismiss listener
     * rebuilds the checked state from it.
     */
    private Integer lastPosition = -1;
    ActivityPerfectProfileBinding binding;
    CommonRecyclerViewAdapter adapter;
    /**
     * Bottom-sheet dialog holding the subject panel, built on first use, reused afterwards and
     * dismissed in onDestroy.
     */
    Dialog mBottomSheetDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_perfect_profile);
        RxView.clicks(binding.closeIv)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ActivityManager.getAppManager().finishAllActivity();
                        startActivity(IntentControl.toMain(getBaseContext()));
                    }
                });

        // The result is delivered on the main thread after onCreate has returned, so adapter,
        // assigned further down, is already set when onNext uses it.
        StudentService.getInstance().createService().subjects(0, 0, "hot desc")
                .compose(PerfectProfileActivity.this.<List<Subject>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<Subject>>() {
                    @Override
                    public void onNext(List<Subject> subject) {
                        if (subject == null || subject.isEmpty()) {
                            return;
                        }

                        // Example: 25 subjects give endIndex 10, so ten are shown and the "more"
                        // entry lands at index 10; 4 subjects give four entries and "more" at
                        // index 4.
                        int endIndex = subject.size();
                        if (endIndex > SUBEJCT_SHOW_COUNT) {
                            endIndex = SUBEJCT_SHOW_COUNT;
                        }

                        List<Subject> noramlSubject = subject.subList(0, endIndex);

                        // Adding to the subList view inserts into the fetched list right after the
                        // kept range; the id -1 is what the click listener uses to tell this entry
                        // apart from real subjects.
                        noramlSubject.add(new Subject(-1l, "更多"));
                        adapter.notifyAddAll(noramlSubject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.alert(getBaseContext(), e.getMessage());
                    }
                });

        adapter = new CommonRecyclerViewAdapter<Subject>(this, new ArrayList<Subject>()) {
            @Override
            public View instantingGenerics(int viewType) {
                // Each cell is a centered TextView as wide as its column; percent-based padding
                // from AutoUtils keeps its height in proportion to the screen.
                TextView tv = new TextView(getBaseContext());
                tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setGravity(Gravity.CENTER);
                tv.setTextAppearance(getBaseContext(), R.style.Font_Body_Black);
                tv.setBackgroundResource(R.drawable.shape_big_oval_stroke_gray);
                tv.setPadding(0, AutoUtils.getPercentHeightSize(24), 0, AutoUtils.getPercentHeightSize(24));
                return tv;

            }

            @Override
            protected void handleItem(View view, int position) {
                Subject subject = getItem(position);
                // The Subject is stored as the view tag, which the click listener reads back.
                view.setTag(subject);
                ((TextView) view).setText(subject.name);
            }

            @Override
            protected void selectView(View view, boolean select) {
                ((TextView) view).setTextColor(select ? Color.WHITE : Color.parseColor("#333333"));
                // setBackgroundResource replaces the view's padding with the drawable's own, so
                // the padding is set again right after it.
                view.setBackgroundResource(select ? R.drawable.shape_big_oval_orage : R.drawable.shape_big_oval_stroke_gray);
                int px = AutoUtils.getPercentHeightSize(24);
                view.setPadding(0, px, 0, px);
            }
        };
        adapter.setCheckMode(1);

        adapter.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                Subject subject = (Subject) view.getTag();
                if (subject.id == -1) {
                    // The panel dialog is built only once, and only when the adapter's first
                    // checked entry is something other than -1; later taps reuse it.
                    if (!adapter.getCheckedArray().isEmpty() && ((Integer) adapter.getCheckedArray().get(0)) != -1) {
                        if (mBottomSheetDialog == null) {
                            mBottomSheetDialog = new AppCompatDialog(PerfectProfileActivity.this, R.style.MaterialDialogSheet_Buttom);
                            FilterSubjectPanel subjectPane = new FilterSubjectPanel(getBaseContext());
                            subjectPane.requestSubjectCategories(false);
                            subjectPane.setOnSubjectPanelListener(new FilterSubjectPanel.OnSubjectPanelListener() {
                                // Turns a panel pick into the single checked grid entry: a grid
                                // entry with the same id, compared by reference or equals so null
                                // ids are handled, is checked in place; otherwise the subject goes
                                // to index SUBEJCT_SHOW_COUNT.
                                @Override
                                public void onSubjectPanel(Subject subject) {
                                    adapter.getCheckedArray().clear();
                                    int index = -1;
                                    ArrayList<Subject> subjects = adapter.getData();
                                    for (int i = 0; i < subjects.size(); i++) {
                                        if (subjects.get(i).id == subject.id
                                                || (subjects.get(i).id != null && subjects.get(i).id.equals(subject.id))) {
                                            index = i;
                                            break;
                                        }
                                    }

                                    if (index < 0) {
                                        int selectIndex = SUBEJCT_SHOW_COUNT;
                                        // With ten hot subjects the grid has eleven items and
                                        // "more" sits at index 10; the first new pick is inserted
                                        // there, pushing "more" to 11 and making twelve items, and
                                        // any later new pick replaces index 10 instead of growing
                                        // the grid.
                                        if (adapter.getItemCount() >= (SUBEJCT_SHOW_COUNT + 2)) {
                                            adapter.notifySet(selectIndex, subject);
                                        } else {
                                            adapter.notifyAdd(selectIndex, subject);
                                        }
                                        adapter.getCheckedArray().add(selectIndex);
                                        index = selectIndex;
                                    } else {
                                        adapter.getCheckedArray().add(index);
                                    }
                                    // Recorded before dismissing, because the dismiss listener
                                    // rebuilds the checked state from lastPosition.
                                    lastPosition = index;
                                    if (mBottomSheetDialog != null) {
                                        mBottomSheetDialog.dismiss();
                                    }
                                }
                            });

                            mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Runs on every dismissal, picked or cancelled: the checked
                                    // array ends up holding only lastPosition, or nothing if no
                                    // subject has been picked, and the grid is redrawn to match.
                                    adapter.getCheckedArray().clear();
                                    if (lastPosition != -1)
                                        adapter.getCheckedArray().add(lastPosition);
                                    adapter.notifyDataSetChanged();
                                }
                            });


                            mBottomSheetDialog.setContentView(subjectPane);
                            mBottomSheetDialog.setCancelable(true);
                            // Full width, wrap height and bottom gravity make the dialog open as a
                            // bottom sheet.
                            mBottomSheetDialog.getWindow().setLayout(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            );

                            mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                        }
                    }
                    mBottomSheetDialog.show();
                } else {
                    // A plain subject tap records its grid index for the dismiss listener to
                    // restore.
                    lastPosition = adapter.indexOf(subject);
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);
        // Three columns, each cell inset on every side by the same percent-based padding from the
        // decoration below.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int padding = AutoUtils.getPercentHeightSize(18);
                outRect.set(padding, padding, padding, padding);
            }
        });

        RxView.clicks(binding.submitBtn)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The subscriber is built before validation but only subscribed when both
                        // checks pass.
                        Subscriber<JsonObject> s = new BaseSubscriber<JsonObject>() {
                            @Override
                            public void onNext(JsonObject jo) {
                                super.onNext(jo);
                                Student user = Student.createStudent(jo.getAsJsonObject());
                                // 密码、登录时间和 token 取自当前登录用户：UserManager 只读有这些的用户记录
                                Student me = StudentDbHelper.getInstance().getUser();
                                user.password = me.password;
                                user.loginTime = me.loginTime;
                                user.accessToken = me.accessToken;
                                StudentDbHelper.getInstance().saveStudent(user)
                                        .compose(PerfectProfileActivity.this.<Boolean>bindToLifecycle())
                                        .subscribe(new BaseSubscriber<Boolean>() {
                                            @Override
                                            public void onNext(Boolean aBoolean) {
                                                super.onNext(aBoolean);
                                                // The main screen opens only after the merged user
                                                // has been saved, and this screen is then closed.
                                                startActivity(IntentControl.toMain(getBaseContext()));
                                                onBackPressed();
                                            }
                                        });
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ToastUtil.alert(getBaseContext(), e.getMessage());
                            }
                        };
                        String nickname = binding.inputNicknameTv.getText().toString();
                        // The subject check comes first, then the nickname rule from
                        // FormVerifyUtils; each failure shows its own toast and sends nothing.
                        if (adapter.getCheckedArray().isEmpty()) {
                            ToastUtil.alert(getBaseContext(), R.string.alert_error_input_subject);
                        } else if (!FormVerifyUtils.isNickName(nickname)) {
                            ToastUtil.alert(getBaseContext(), R.string.alert_error_null_input_nickname);
                        } else {
                            showLoadingDialog();
                            // The first checked index picks the subject whose id is sent with the
                            // nickname.
                            Subject subject = (Subject) adapter.getItem((Integer) adapter.getCheckedArray().get(0));
                            StudentService.getInstance().createService().perfectProfile(nickname, subject.id)
                                    .subscribeOn(Schedulers.io())
                                    .compose(PerfectProfileActivity.this.<JsonObject>bindToLifecycle())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(s);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed here.
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
    }
}
