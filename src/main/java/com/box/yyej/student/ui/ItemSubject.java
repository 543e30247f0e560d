/*
 * A horizontal strip with one CourseGvItem chip per course, labelled by the course's subject name,
 * where clicking a chip selects it and hands that Course to an OnCourseSelectedListener.
 * setCourses stores the list and the initially selected position. Chips are built only when the
 * list is non-empty. onCourseClickListener keeps exactly the clicked chip selected.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.box.yyej.data.Course;
import com.box.yyej.student.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ItemSubject extends HorizontalScrollView implements CourseGvItem.OnCourseClickListener {
    private OnCourseSelectedListener courseSelectedListener;
    @ViewInject(height = 80, id = R.id.hsv_course)
    private HorizontalScrollView courseHsv;
    @ViewInject(height = 80, id = R.id.ll_courses)
    private LinearLayout coursesLl;
    private List<Course> courses;
    /**
     * Initialised at declaration and only appended to in initSubjects, never cleared.
     */
    private List<String> courseList = new ArrayList<>();
    private SparseArray<CourseGvItem> courseSp;
    private int position;

    public ItemSubject(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_course_category, this);
        ViewUtils.inject(this);

    }

    private void initSubjects() {
        courseSp = new SparseArray<>();
        // getCourses() is non-null here because setCourses only calls this method for a non-empty
        // list.
        for (Course course : getCourses()) {
            courseList.add(course.getSubject().getName());
        }
        for (int i = 0; i < getCourses().size(); i++) {
            CourseGvItem item = new CourseGvItem(getContext(), null);
            item.setPosition(i);
            // Each chip gets the full label list plus the position given to setCourses, which
            // marks the preselected course.
            item.setCourseList(courseList, position);
            item.setOnCourseClickListener(this);
            coursesLl.addView(item);
            courseSp.put(i, item);
        }
    }

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses, int position) {
        this.courses = courses;
        this.position = position;
        // A null or empty list stores the values but creates no chips, leaving courseSp null.
        if (courses != null && !courses.isEmpty()) {
            initSubjects();
        }
    }

    @Override
    public void onCourseClickListener(String course, int position) {
        // Selects the clicked chip, clears the others, and passes courses.get(position) to the
        // listener. setCourseSelectedListener must be called before any chip is clicked.
        for (int i = 0; i < courseSp.size(); i++) {
            if (position == i) {
                courseSp.get(i).setSelected(true);
                getCourseSelectedListener().onCourseSelectedListener(courses.get(position));
            } else {
                courseSp.get(i).setSelected(false);
            }
        }
    }

    public interface OnCourseSelectedListener {
        void onCourseSelectedListener(Course course);
    }

    public OnCourseSelectedListener getCourseSelectedListener() {
        return courseSelectedListener;
    }

    public void setCourseSelectedListener(OnCourseSelectedListener courseSelectedListener) {
        this.courseSelectedListener = courseSelectedListener;
    }
}
