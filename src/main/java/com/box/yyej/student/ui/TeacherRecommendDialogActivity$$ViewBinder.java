/*
 * ButterKnife binder that finds the view with id teacherRecommendPanel in the source, casts it and
 * assigns it to the activity's panel field. unbind clears that field again.
 */
package com.box.yyej.student.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.box.yyej.student.R;
import com.box.yyej.student.ui.view.TeacherRecommendPanel;

public class TeacherRecommendDialogActivity$$ViewBinder<T extends com.box.yyej.student.ui.TeacherRecommendDialogActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the layout lacks this id, so the panel field is never left
        // null after bind.
        view = finder.findRequiredView(source, R.id.teacherRecommendPanel, "field 'panel'");
        target.panel = (TeacherRecommendPanel) finder.castView(view, R.id.teacherRecommendPanel, "field 'panel'");
    }

    @Override public void unbind(T target) {
        target.panel = null;
    }
}
