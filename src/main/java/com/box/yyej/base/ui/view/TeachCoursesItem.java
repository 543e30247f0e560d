/*
 * Fills a vertical list with TeachCourseItem cards for one teacher: first a preview of at most two
 * courses plus a footer, then every course once expanded. addCourses gives courses that share a
 * subject in consecutive runs numbered nicknames, writes them into the given Course objects, and
 * setData then displays them. Both the footer tap and showAllCourse rebuild the list with every
 * stored course.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.box.yyej.base.R;
import com.box.yyej.base.bean.Course;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class TeachCoursesItem extends LinearLayout{
    private Context mContext;
    private String headUrl;
    private long teacherId;
    private List<Course> courses;
    private boolean showAllCourse;

    public TeachCoursesItem(Context context) {
        this(context, null);
    }

    public TeachCoursesItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void addCourses(final List<Course> courses, long teacherId, String headUrl) {
        // A null or empty list leaves the current views and stored fields unchanged.
        if(courses != null && !courses.isEmpty()) {
            removeAllViews();
            this.headUrl = headUrl;
            this.teacherId = teacherId;
            this.courses = courses;
            //对科目昵称进行命名
            long tempSubjectId = -1;
            // kind counts runs of equal subjectId, not distinct subjects, so ids 5,7,5 give kind
            // 3.
            int kind = 0;
            int tempIndex = 0;
            Course temp = null;
            // For names Math, Math, Art with ids 5, 5, 7, course 0 first gets Math. Course 1 then
            // renames course 0 to Math1 and takes Math2, and course 2 gets Art. A run of one keeps
            // the plain name.
            for (int i = 0; i < courses.size(); i++) {
                if(tempSubjectId == courses.get(i).subjectId) {
                    tempIndex++;
                } else {
                    tempIndex = 1;
                    kind ++;
                }
                if(tempIndex > 1) {
                    // temp holds the previous course, so the first course of a run gets suffix 1
                    // once the second one appears; later members rewrite their predecessor with
                    // the value it already has.
                    if(temp != null) {
                        temp.subjectNickName = courses.get(i).subjectName + (tempIndex - 1);
                    }
                    courses.get(i).subjectNickName = courses.get(i).subjectName + tempIndex;
                } else {
                    courses.get(i).subjectNickName = courses.get(i).subjectName;
                }
                temp = courses.get(i);
                tempSubjectId = courses.get(i).subjectId;
            }

            //截取展示的数据
            List<Course> twoCourses = new ArrayList<>();
            // With more than one run, the preview takes the first course of each of the first two
            // runs, so ids 5,5,7 show Math and Art; with a single run it takes the first two
            // courses.
            if(kind > 1) {
                long subjectId = -1;
                for(Course course : courses) {
                    if(subjectId != course.subjectId) {
                        twoCourses.add(course);
                        subjectId = course.subjectId;
                    }
                    if(twoCourses.size() == 2) {
                        break;
                    }
                }
            } else {
                for(Course course : courses) {
                    twoCourses.add(course);
                    if(twoCourses.size() == 2) {
                        break;
                    }
                }
            }

            for (int i = 0; i < twoCourses.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                TeachCourseItem item = new TeachCourseItem(mContext);
                item.setData(twoCourses.get(i), teacherId, headUrl);
                addView(item, params);
            }
            // The footer appears only with more than two courses, so two courses of different
            // subjects get no footer, while ids 5,5,7 show two cards and a footer counting three.
            if(courses.size() > 2) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        AutoUtils.getPercentHeightSize(92));
                // The -1 top margin pulls the footer one pixel up so that it overlaps the card
                // above.
                params.topMargin = -1;
                CenterDrawableTextView textView = new CenterDrawableTextView(mContext);
                textView.setTag("foot");
                textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp4));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ele_arrow_down, 0);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                // The label is filled in with the full course count, not the number shown in the
                // preview.
                textView.setText(String.format(getResources().getString(R.string.format_see_all_course), courses.size()));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.body));
                textView.setTextColor(getResources().getColorStateList(R.color.color_orange_alpha));
                textView.setBackgroundResource(R.drawable.shape_see_all_course);
                addView(textView, params);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeAllViews();
                        for (int i = 0; i < courses.size(); i++) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            TeachCourseItem item = new TeachCourseItem(mContext);
                            item.setData(courses.get(i), teacherId, headUrl);
                            addView(item, params);
                        }
                        showAllCourse = true;
                    }
                });
            }
        }
    }

    /**
     * Expects an earlier addCourses with a non-empty list, since courses is read directly. It
     * skips the rebuild once the list is expanded, and addCourses does not clear that flag.
     */
    public void showAllCourse() {
        if(!showAllCourse) {
            removeAllViews();
            for (int i = 0; i < courses.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                TeachCourseItem item = new TeachCourseItem(mContext);
                item.setData(courses.get(i), teacherId, headUrl);
                addView(item, params);
            }
            showAllCourse = true;
        }
    }
}
