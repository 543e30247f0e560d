/*
 * Fills a LinearLayout with blue subject name labels, followed by a grey more label once
 * maxSubjectCount names are shown and subjects remain. Children already in the layout count toward
 * the limits, so repeated calls on the same layout keep adding labels only until the caps are
 * reached.
 */
package com.box.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.box.yyej.sqlite.db.Subject;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.List;

public class ViewShowUtil {

    public static void showMoreSubjectView(LinearLayout subjectsLl, List<Subject> subjects, int maxSubjectCount) {
        // An empty or null list hides the layout, but a non-empty one never sets it visible again,
        // so a previously hidden layout stays hidden.
        if (subjects == null || subjects.isEmpty()) {
            subjectsLl.setVisibility(View.GONE);
        } else {
            Context context = subjectsLl.getContext();
            Resources resources = subjectsLl.getContext().getResources();
            for (Subject subject : subjects) {
                // Independent of maxSubjectCount, the loop stops once the layout has more than
                // three children; with maxSubjectCount 5 and six subjects, four names appear and
                // no more label.
                if (subjectsLl.getChildCount() > 3) {
                    break;
                } else {
                    TextView t = new TextView(subjectsLl.getContext());
                    t.setTextColor(resources.getColor(android.R.color.white));
                    t.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp14));
                    int widthPxPadding = ViewTransformUtil.layoutWidth(context, 10);
                    t.setPadding(widthPxPadding, 0, widthPxPadding, 0);
                    LinearLayout.LayoutParams ivlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    int widthPxMargin = ViewTransformUtil.layoutWidth(context, 6);
                    ivlp.setMargins(0, 0, widthPxMargin, 0);
                    // With maxSubjectCount 2 and five subjects: two names are added, the third
                    // subject adds the more label instead of its own name, and the loop ends.
                    if (subjectsLl.getChildCount() < maxSubjectCount) {
                        t.setText(subject.getName());
                        t.setBackgroundColor(Color.parseColor("#3cbed7"));
                        t.setLayoutParams(ivlp);
                        subjectsLl.addView(t);
                    } else if (subjectsLl.getChildCount() == maxSubjectCount) {
                        // The more label is added without ivlp, so it gets default layout params
                        // and none of the right margin the name labels have.
                        t.setText(R.string.text_more);
                        t.setBackgroundColor(Color.parseColor("#bdc4cb"));
                        subjectsLl.addView(t);
                        break;
                    } else {
                        break;
                    }
                }
            }
        }
    }

}
