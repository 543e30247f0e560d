/*
 * Observable filter state for the teacher list, holding the selected subject and the visit mode;
 * each notifies its binding when set.
 */
package com.box.yyej.student.ui.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.box.yyej.student.BR;
import com.box.yyej.student.ui.view.TeacherFilterRadioGroup;

public class TeacherFilterRadioGroupModel extends BaseObservable {

    /**
     * Not bindable; setSubject writes it together with the label, and the constructor sets it to
     * null.
     */
    public Long subjectId;

    private String subject;


    // 上门方式
    private byte visitMode;


    // 老师过滤监听
    private TeacherFilterRadioGroup.OnTeacherFilterListener listener;


    /**
     * Starts with a null subject id and the default label via setSubject, so BR.subject is
     * notified once on construction.
     */
    public TeacherFilterRadioGroupModel() {
        setSubject(null, "全部老师");
    }

    @Bindable
    public byte getVisitMode() {
        return visitMode;
    }

    public void setVisitMode(byte visitMode) {
        this.visitMode = visitMode;
        notifyPropertyChanged(BR.visitMode);
    }

    @Bindable
    public String getSubject() {
        return subject;
    }

    public void setSubject(Long subjectId, String subject) {
        this.subject = subject;
        this.subjectId = subjectId;
        notifyPropertyChanged(BR.subject);
    }
}
