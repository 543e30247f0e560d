/*
 * Observable form model for ordering a course from a teacher. Student name, age, chosen subjects
 * and message notify their bindings, while teacher id and head URL are plain fields. Static
 * adapters load the teacher photo with Picasso at screen-scaled dimensions and fill a TagGroup
 * with subject names.
 */
package com.box.yyej.student.ui.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.box.yyej.student.BR;
import com.box.yyej.base.db.bean.Subject;
import com.box.yyej.base.ui.view.TagGroup;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderCourseActivityModel extends BaseObservable {
    private String teaHeadUrl;

    //学生姓名
    private String stuName;
    //教师ID
    private long teaId;
    
    public long getTeaId() {
        return teaId;
    }

    public void setTeaId(long teaId) {
        this.teaId = teaId;
    }

    //学生年龄
    private int stuAge;
    //所选科目
    private List<Subject> subjects;
    //留言
    private String message;

    public String getTeaHeadUrl() {
        return teaHeadUrl;
    }

    public void setTeaHeadUrl(String teaHeadUrl) {
        this.teaHeadUrl = teaHeadUrl;
    }

    @Bindable
    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
        notifyPropertyChanged(BR.stuName);
    }

    @Bindable
    public int getStuAge() {
        return stuAge;
    }

    public void setStuAge(int stuAge) {
        this.stuAge = stuAge;
        notifyPropertyChanged(BR.stuAge);
    }

    @Bindable
    public List<Subject> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
        notifyPropertyChanged(BR.subjects);
    }

    @Bindable
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
        notifyPropertyChanged(BR.message);
    }

    @BindingAdapter({"teaHeadUrl", "error", "pic_width", "pic_height"})
    public static void setImageUrl(ImageView imageView, String headUrl, Drawable error, float w, float h) {
        if (TextUtils.isEmpty(headUrl)) {
            imageView.setImageDrawable(error);
        } else {
            // w and h are cast to int before scaling, so a width of 80.7 is scaled as 80.
            Picasso.with(imageView.getContext()).load(headUrl).placeholder(error).error(error).resize(AutoUtils.getPercentWidthSize((int) w), AutoUtils.getPercentWidthSize((int) h)).into(imageView);
        }
    }

    @BindingAdapter("subjectTags")
    public static void setSubjectTags(TagGroup tagGroup, List<Subject> tags) {
        // Null or empty subjects return early, leaving any tags already shown in place.
        if (tags == null || tags.isEmpty()) {
            return;
        }
        List<String> tagStrs = new ArrayList<>();
        for (Subject tag : tags) {
            // Only each subject's name is shown, in list order.
            tagStrs.add(tag.name);
        }
        tagGroup.setTags(tagStrs);
    }
}
