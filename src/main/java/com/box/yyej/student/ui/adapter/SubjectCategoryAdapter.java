/*
 * Lists SubjectCategory entries as plain TextViews and highlights the row at selectedPosition with
 * a shaded background, accent text colour and bold text. Fixed layout is set once when a row is
 * built; selection styling is reapplied on every bind. setSelectedView restyles the old and new
 * rows directly and records the new index so later binds match.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.box.yyej.sqlite.db.SubjectCategory;
import com.box.yyej.student.R;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.List;

public class SubjectCategoryAdapter extends ArrayAdapter<SubjectCategory> {
    /**
     * -1 matches no row, so nothing is highlighted until setSelectedView is called.
     */
    private int selectedPosition;

    public SubjectCategoryAdapter(Context context, List<SubjectCategory> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        selectedPosition=-1;
    }

    /**
     * Either view may be null and is then skipped; selectPos is stored even then and used by the
     * next getView calls.
     */
    public View setSelectedView(View view, View oldView, int selectPos){
            TextView item = (TextView)view;
            TextView oldItem = (TextView)oldView;
            if (oldItem != null) {
                oldItem.setBackgroundColor(Color.WHITE);
                oldItem.setTextColor(Color.parseColor("#666666"));
                oldItem.getPaint().setFakeBoldText(false);
            }
            if (item != null) {
                item.setBackgroundColor(Color.parseColor("#f5f5f5"));
                item.setTextColor(Color.parseColor("#3cbed7"));
                item.getPaint().setFakeBoldText(true);
            }
            this.selectedPosition=selectPos;
            return item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView item ;
        SubjectCategory subject = getItem(position);
        if (convertView == null) {
            item = new TextView(getContext());
            item.setLayoutParams(new AbsListView.LayoutParams(-1, ViewTransformUtil.layoutHeigt(getContext(), 90)));
            // Left padding is 70 units scaled; the other sides are 0.
            item.setPadding(ViewTransformUtil.layoutWidth(getContext(), 70), 0, 0, 0);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(R.dimen.sp16));
        } else {
            item =(TextView) convertView;
        }
        // Set again on each bind because recycled TextViews keep the style of the row they last
        // showed.
        boolean isSelected=  selectedPosition==position;
        item.setBackgroundColor(isSelected ? Color.parseColor("#f5f5f5") : Color.WHITE);
        item.setTextColor(isSelected ? Color.parseColor("#3cbed7") : Color.parseColor("#666666"));
        item.getPaint().setFakeBoldText(isSelected);
        item.setText(subject.getName());

        return item;
    }
}
