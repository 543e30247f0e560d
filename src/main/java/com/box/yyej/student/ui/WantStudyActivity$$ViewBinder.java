/*
 * ButterKnife binder for WantStudyActivity. It finds multipleStatusView and recyclerView by id in
 * the source, casts each and assigns it to the target's field. findRequiredView fails if either id
 * is missing from the layout, and unbind sets both fields back to null.
 */
package com.box.yyej.student.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.box.yyej.base.ui.view.MultipleStatusView;
import com.box.yyej.student.R;

public class WantStudyActivity$$ViewBinder<T extends com.box.yyej.student.ui.WantStudyActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
        target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
        // Binding order does not matter here, since each field is looked up independently.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override public void unbind(T target) {
        target.multipleStatusView = null;
        target.recyclerView = null;
    }
}
