/*
 * Lists Subject entries as plain TextViews and highlights the one whose id matches
 * selectedSubjectId with its own text colour, bold text and a trailing icon. getView builds each
 * row's fixed layout once and reapplies the selection style on every bind. setSelectedView
 * restyles the old and new rows at once and records the new id, so rows drawn later agree with
 * what is on screen.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.student.R;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.List;

public class SubjectAdapter extends ArrayAdapter<Subject> {
    private Drawable selectDrawable;
    private Drawable unSelectDrawable;
    /**
     * Compared against subject ids in getView, so it must not be null; the constructor sets it
     * before any row is drawn.
     */
    private String selectedSubjectId;
    public SubjectAdapter(Context context, List<Subject> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        selectedSubjectId="";
        // Both icons are loaded once here and reused by every row.
        selectDrawable = ViewTransformUtil.getTransformDrawable(context, R.drawable.filter_icon_slected);
        unSelectDrawable = ViewTransformUtil.getTransformDrawable(context, R.drawable.blank);
    }

    /**
     * Only records the id; rows already on screen keep their look until they are bound again or
     * passed to setSelectedView.
     */
    public void setSelectedSubjectId(String selectedSubjectId) {
        this.selectedSubjectId = selectedSubjectId;
    }

    /**
     * Either view may be null and is then skipped. Returns the new view cast to TextView, which a
     * caller can keep and pass back as oldView on the next selection.
     */
    public View setSelectedView(View view, View oldView, String subjectId){
        TextView item = (TextView)view;
        TextView oldItem = (TextView)oldView;
        if (oldItem != null) {
            oldItem.setTextColor(Color.parseColor("#666666"));
            oldItem.getPaint().setFakeBoldText(false);
            oldItem.setCompoundDrawablesWithIntrinsicBounds(null, null, unSelectDrawable, null);
        }
        if (item != null) {
            item.setTextColor(Color.parseColor("#3cbed7"));
            item.getPaint().setFakeBoldText(true);
            item.setCompoundDrawablesWithIntrinsicBounds(null, null, selectDrawable, null);
        }
        this.selectedSubjectId=subjectId;
        return item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView item ;
        Subject subject = getItem(position);
        if (convertView == null) {
            item = new TextView(getContext());
            // -1 is MATCH_PARENT for width; the height is 90 units scaled by ViewTransformUtil.
            item.setLayoutParams(new AbsListView.LayoutParams(-1, ViewTransformUtil.layoutHeigt(getContext(), 90)));
            item.setPadding(ViewTransformUtil.layoutWidth(getContext(), 30), 0, ViewTransformUtil.layoutWidth(getContext(), 30), 0);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(R.dimen.sp16));
            // Starts every new row with the blank icon so unselected rows line up with the
            // selected one.
            item.setCompoundDrawablesWithIntrinsicBounds(null, null, unSelectDrawable, null);
            item.setCompoundDrawablePadding(ViewTransformUtil.layoutWidth(getContext(),20));
            item.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            item =(TextView) convertView;
        }

        // Recomputed on each bind because a recycled TextView may still carry the selected style
        // from another row.
        boolean isSelected = selectedSubjectId.equals(subject.getID());
        item.setTextColor(isSelected ? Color.parseColor("#3cbed7") : Color.parseColor("#666666"));
        item.getPaint().setFakeBoldText(isSelected);
        item.setCompoundDrawablesWithIntrinsicBounds(null, null, isSelected ? selectDrawable : unSelectDrawable, null);
        item.setText(subject.getName());

        return item;
    }

}
