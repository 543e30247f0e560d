/*
 * A horizontal strip of subject-category chips where one is selected at a time, reporting the
 * chosen category ID to an OnCategorySelectedListener. setCategoryList builds one CourseGvItem per
 * category known to SubjectManager and marks the first one selected. Each click reselects through
 * onCourseClickListener and reports the ID at the same index of the list passed to
 * setCategoryList. Setting the listener after the list fires it at once with the first category's
 * ID.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.box.yyej.sqlite.db.SubjectCategory;
import com.box.yyej.student.R;
import com.box.yyej.student.system.SubjectManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ItemCouCategory extends HorizontalScrollView
        implements CourseGvItem.OnCourseClickListener {
    private OnCategorySelectedListener categoryListener;
    @ViewInject(height = 80, id = R.id.hsv_course)
    private HorizontalScrollView courseHsv;
    @ViewInject(height = 80, id = R.id.ll_courses)
    private LinearLayout coursesLl;
    private List<SubjectCategory> categoryList;
    /**
     * Maps a chip index to its chip so clicks can update the selected state of every chip.
     */
    private SparseArray<CourseGvItem> courseSp;
    private List<String> courseList;
    private boolean isVisiable;
    private String objectValue;

    public String getObjectValue() {
        return objectValue;
    }

    public void setObjectValue(String objectValue) {
        this.objectValue = objectValue;
    }

    public void setCategoryList(List<SubjectCategory> categoryList) {
        this.categoryList = categoryList;
        courseSp = new SparseArray<>();
        // Chip labels come from SubjectManager's categories, not from the categoryList argument.
        // Click IDs come from categoryList, so both lists should hold the same categories in the
        // same order.
        List<SubjectCategory> categories = SubjectManager.getInstance().getCategorise();
        if (categories == null) {
            categories = new ArrayList<>();
        }
        courseList = new ArrayList<>();
        for (SubjectCategory subjectCategory : categories) {
            courseList.add(subjectCategory.getName());
        }

        for (int i = 0; i < categories.size(); i++) {
            CourseGvItem item = new CourseGvItem(getContext(), null);
            item.setPosition(i);
            // Every chip receives the full label list plus its own position; the 0 passed here
            // matches the first chip being selected below.
            item.setCourseList(courseList, 0);
            item.setOnCourseClickListener(this);
            if (i == 0) {
                item.setSelected(true);
            }
            coursesLl.addView(item);
            courseSp.put(i, item);
        }
    }

    public List<SubjectCategory> getCategoryList() {
        return categoryList;
    }

    public ItemCouCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_course_category, this);
        ViewUtils.inject(this);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.CategoryItem);
        // Index 0 of the CategoryItem styleable, defaulting to true, decides whether the strip
        // starts visible or GONE.
        isVisiable = ta.getBoolean(0, true);
        if (isVisiable) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
        ta.recycle();

    }

    @Override
    public void onCourseClickListener(String course, int position) {
        // Walks every chip, selecting only the clicked index and clearing the rest. For position 2
        // of 4 chips, chips 0, 1 and 3 are cleared, chip 2 is selected, and the listener receives
        // categoryList.get(2).getID(). The listener must already be set.
        for (int i = 0; i < courseSp.size(); i++) {
            if (position == i) {
                courseSp.get(i).setSelected(true);
                categoryListener.OncategorySelectedListener(categoryList.get(i).getID());
            } else {
                courseSp.get(i).setSelected(false);
            }
        }
    }

    public interface OnCategorySelectedListener {
        void OncategorySelectedListener(String cateId);
    }

    public OnCategorySelectedListener getCategoryListener() {
        return categoryListener;
    }

    /**
     * Call setCategoryList first if the initial callback is wanted: with a null or empty list no
     * category is reported here.
     */
    public void setCategoryListener(OnCategorySelectedListener categoryListener) {
        this.categoryListener = categoryListener;
        if (categoryList != null && !categoryList.isEmpty()) {
            categoryListener.OncategorySelectedListener(categoryList.get(0).getID());
        }
    }

}
