/*
 * Binds CommendDetailActivity's four annotated fields to their views and clears them again. bind
 * looks up each id in source with findRequiredView, which fails with an error naming the field
 * when the view is absent, then casts the view to the field's type. unbind sets every field back
 * to null so the activity no longer holds the views.
 */
package com.box.yyej.student.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.box.yyej.base.ui.view.CommendDetailPanel;
import com.box.yyej.base.ui.view.MultipleStatusView;
import com.box.yyej.student.R;

public class CommendDetailActivity$$ViewBinder<T extends com.box.yyej.student.ui.CommendDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.commendDetailPanel, "field 'commendDetailPanel'");
    target.commendDetailPanel = (CommendDetailPanel) finder.castView(view, R.id.commendDetailPanel, "field 'commendDetailPanel'");
    view = (View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multiPleStatusView'");
    target.multiPleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multiPleStatusView'");
    view = (View) finder.findRequiredView(source, R.id.tv_ignore, "field 'ignoreTv'");
    target.ignoreTv = (TextView) finder.castView(view, R.id.tv_ignore, "field 'ignoreTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_agree, "field 'agreeTv'");
    target.agreeTv = (TextView) finder.castView(view, R.id.tv_agree, "field 'agreeTv'");
  }

  @Override public void unbind(T target) {
    target.commendDetailPanel = null;
    target.multiPleStatusView = null;
    target.ignoreTv = null;
    target.agreeTv = null;
  }
}
