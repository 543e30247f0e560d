/*
 * Form for sending a trial-class request to one teacher, with a subject, the student's name and
 * age, and an optional message. Teacher data and courses come from intent extras, and the student
 * comes from the local database. Tag clicks, age picks and name edits each call verifyForm, which
 * enables the send button once name, age and subject are all set. sendTrailApply looks up the
 * chosen subject, reads the age back from its label and posts the request, then closes the screen
 * on success.
 */
package com.box.yyej.student.ui;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.box.yyej.base.bean.Course;
import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.db.bean.Subject;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.TagGroup;
import com.box.yyej.base.utils.FormVerifyUtils;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.databinding.ActivityOrderCourseBinding;
import com.box.yyej.student.system.StudentDbHelper;
import com.box.yyej.student.ui.model.OrderCourseActivityModel;
import com.box.yyej.student.ui.view.UserAgePanel;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrderCourseActivity extends BaseActivity implements TagGroup.OnTagClickListener {
    private Dialog mBottomSheetDialog;
    private UserAgePanel agePanel;
    /**
     * Name of the last clicked subject tag; stays null until one is clicked, which keeps sending
     * disabled.
     */
    private String selectedTag;
    /**
     * -1 means no age yet. It is taken from the stored student when that age is 3 or more, and
     * otherwise from the age picker.
     */
    private int ageIndex = -1;
    private Student student;
    private ActivityOrderCourseBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_course);

        OrderCourseActivityModel model = new OrderCourseActivityModel();
        student = StudentDbHelper.getInstance().getUser();
        if (student.age >= 3) {
            ageIndex = student.age;
        }
        model.setStuName(student.name);
        model.setStuAge(student.age);
        model.setTeaId(getIntent().getLongExtra("id", 0));
        model.setTeaHeadUrl(getIntent().getStringExtra("head_pic_url"));
        // getSubjects handles a missing extra by returning an empty list.
        List<Course> courses = getIntent().getParcelableArrayListExtra("course_subjects");
        model.setSubjects(getSubjects(courses));
        binding.setModel(model);

        // Must run before initClickEvent, because the age-picker click handler shows this dialog.
        initPopupWindow();
        initClickEvent();
    }

    private void initClickEvent() {
        binding.tagGrop.setOnTagClickListener(this);

        // The age picker is wired only for students whose stored age is under 3. Older students
        // keep their stored age and cannot change it here.
        if (student.age < 3) {
            // throttleFirst drops repeat taps within 200 ms, so a quick double tap cannot open the
            // sheet twice.
            RxView.clicks(binding.tvSelectAge).throttleFirst(200, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // The panel is created once and reused; each open restores the current
                            // ageIndex into it.
                            if (agePanel == null) {
                                agePanel = new UserAgePanel(OrderCourseActivity.this);
                                agePanel.setOnAgePanelListener(new UserAgePanel.OnAgePanelListener() {
                                    @Override
                                    public void onCancel() {
                                        mBottomSheetDialog.dismiss();
                                    }

                                    @Override
                                    public void onSelected(int age) {
                                        ageIndex = age;
                                        // The label gets a one-character unit after the number,
                                        // which sendTrailApply strips off again before parsing.
                                        binding.tvSelectAge.setText(ageIndex + "岁");
                                        mBottomSheetDialog.dismiss();
                                        verifyForm();
                                    }
                                });
                            }
                            agePanel.setAge(ageIndex);

                            mBottomSheetDialog.setContentView(agePanel);
                            mBottomSheetDialog.show();
                        }
                    });
        }


        RxView.clicks(binding.tvSend).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        sendTrailApply();
                    }
                });

        RxTextView.afterTextChangeEvents(binding.etName)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                        verifyForm();
                    }
                });
        // A student who already has a name cannot edit it, and the name hint is hidden.
        if (!TextUtils.isEmpty(student.name)) {
            binding.etName.setClickable(false);
            binding.etName.setFocusable(false);
            binding.etName.setFocusableInTouchMode(false);
            binding.tvNameInfo.setVisibility(View.GONE);
        }
    }

    private void initPopupWindow() {
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = new AppCompatDialog(this, R.style.MaterialDialogSheet_Buttom);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Adds a subject only when its id differs from the previous course's id. Only consecutive
     * repeats are merged: ids 5, 5, 7 give subjects 5 and 7, but 5, 7, 5 gives three entries.
     */
    private List<Subject> getSubjects(@Nullable List<Course> courses) {
        List<Subject> subjects = new ArrayList<>();
        if (courses == null) {
            return subjects;
        }
        long tempId = -1;
        for (Course course : courses) {
            if (course.subjectId != tempId) {
                subjects.add(new Subject(course.subjectId, course.subjectName));
                tempId = course.subjectId;
            }
        }

        return subjects;
    }

    private void sendTrailApply() {
        OrderCourseActivityModel model = binding.getModel();
        List<Subject> subjects = model.getSubjects();
        Subject selectedSubject = null;
        for (Subject subject : subjects) {
            // Subjects are matched by display name, so the first subject whose name equals the
            // clicked tag is used.
            if (subject.name.equals(selectedTag)) {
                selectedSubject = subject;
                break;
            }
        }
        // If no subject matches the tag, the tap does nothing and shows no message.
        if (selectedSubject != null) {
            int age = 0;
            String ageStr = binding.tvSelectAge.getText().toString();
            // Example: label "7" plus the unit character becomes "7", which parses to 7. An empty
            // label sends age 0.
            if (!TextUtils.isEmpty(ageStr)) {
                // Strip the trailing age unit before parsing
                String newAgeStr = ageStr.substring(0, ageStr.length() - 1);
                age = Integer.parseInt(newAgeStr);
            }

            // The name is checked only here, at send time, while verifyForm only checks that it is
            // non-empty.
            if (!FormVerifyUtils.isName(binding.etName.getText().toString())) {
                ToastUtil.alert(this, R.string.toast_name_verify);
            } else {
                // The subject id is narrowed from long to int for the request; bindToLifecycle
                // ties the request to this screen's lifecycle.
                StudentService.getInstance().createService()
                        .sendTrialApply(model.getTeaId(),
                                (int) selectedSubject.id.longValue(),
                                binding.etName.getText().toString(),
                                age,
                                binding.etMsg.getText().toString())
                        .subscribeOn(Schedulers.io())
                        .compose(this.<Void>bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Void>() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                ToastUtil.alert(OrderCourseActivity.this, R.string.toast_send_success);
                                // Updates only the in-memory student object, then leaves the
                                // screen.
                                student.name = binding.etName.getText().toString();
                                onBackPressed();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ToastUtil.alert(OrderCourseActivity.this, e.getMessage());
                            }
                        });
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps its window from outliving the activity.
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
    }

    /**
     * All three must hold: non-empty name, an age other than -1, and a selected tag. The button
     * style, text colour and enabled state all follow the same result.
     */
    private void verifyForm() {
        boolean canSend;
        if (TextUtils.isEmpty(binding.etName.getText())) {
            canSend = false;
        } else if (ageIndex == -1) {
            canSend = false;
        } else if (selectedTag == null) {
            canSend = false;
        } else {
            canSend = true;
        }
        binding.tvSend.setBackgroundResource(canSend ? R.drawable.selector_orange_4 :
                R.drawable.shape_gray_oval);
        binding.tvSend.setTextColor(canSend ? Color.WHITE : Color.parseColor("#BBBBBB"));
        binding.tvSend.setEnabled(canSend);
    }

    @Override
    public void onTagClick(String tag) {
        this.selectedTag = tag;
        verifyForm();
    }
}
