/*
 * Wires a TeacherCoverItem's view fields and its price format string for ButterKnife. bind looks
 * up six views by id in the given source and casts each one onto the matching field of the target.
 * It then reads the html_price_qi string from the source's resources. unbind sets the six view
 * fields back to null but leaves formatHtmlPrice in place.
 */
package com.box.yyej.student.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.box.yyej.base.ui.view.ImageLoaderView;
import com.box.yyej.student.R;

public class TeacherCoverItem$$ViewBinder<T extends com.box.yyej.student.ui.view.TeacherCoverItem>
        implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is what findRequiredView reports when the id is missing from the
        // source. The lookup fails with an error instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.coverIv, "field 'coverIv'");
        target.coverIv = finder.castView(view, R.id.coverIv, "field 'coverIv'");
        view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.priceTv, "field 'priceTv'");
        target.priceTv = finder.castView(view, R.id.priceTv, "field 'priceTv'");
        view = finder.findRequiredView(source, R.id.labelTv, "field 'labelTv'");
        target.labelTv = finder.castView(view, R.id.labelTv, "field 'labelTv'");
        view = finder.findRequiredView(source, R.id.distanceTv, "field 'distanceTv'");
        target.distanceTv = finder.castView(view, R.id.distanceTv, "field 'distanceTv'");
        view = finder.findRequiredView(source, R.id.teacherRecommendTv, "field" +
                " 'teacherRecommendTv'");
        target.teacherRecommendTv = finder.castView(view, R.id.teacherRecommendTv, "field " +
                "'teacherRecommendTv'");
        // The string is loaded once per bind, and TeacherCoverItem.setValue later formats it with
        // a price.
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        target.formatHtmlPrice = res.getString(R.string.html_price_qi);
    }

    @Override
    public void unbind(T target) {
        target.coverIv = null;
        target.titleTv = null;
        target.priceTv = null;
        target.labelTv = null;
        target.distanceTv = null;
        target.teacherRecommendTv = null;
    }
}
