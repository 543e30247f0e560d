/*
 * Read-only row model. The constructor copies one Teacher's fields a single time, so later changes
 * to that Teacher do not show. There are no setters and no change notifications.
 */
package com.box.yyej.student.ui.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.box.yyej.base.db.bean.Teacher;

/**
 * 找老师列表中一行老师的绑定模型，由 Teacher 填充
 */
public class TeacherItemModel extends BaseObservable {
    private int price;
    private String subject;
    private float distance;
    private String label;
    private int teacherAge;
    private String name;
    private int tryClass;

    /**
     * teacher must not be null, since its fields are read directly.
     */
    public TeacherItemModel(Teacher teacher) {
        this.price = teacher.lowestPrice;
        this.subject = teacher.getCourseSubjects();
        this.distance = teacher.distance;
        // 标签逗号分隔，没有标签时为 null（隐藏标签）
        this.label = TextUtils.isEmpty(teacher.systemTags) ? null : teacher.systemTags.replace(",", " | ");
        this.teacherAge = teacher.teachingAge;
        this.name = teacher.name;
        this.tryClass = teacher.trialStudentCount;
    }

    @Bindable
    public int getPrice() {
        return price;
    }

    @Bindable
    public String getSubject() {
        return subject;
    }

    @Bindable
    public float getDistance() {
        return distance;
    }

    @Bindable
    public String getLabel() {
        return label;
    }

    @Bindable
    public int getTeacherAge() {
        return teacherAge;
    }

    @Bindable
    public String getName() {
        return name;
    }

    @Bindable
    public int getTryClass() {
        return tryClass;
    }
}
