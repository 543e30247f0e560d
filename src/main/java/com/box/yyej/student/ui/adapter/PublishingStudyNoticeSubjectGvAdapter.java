/*
 * Shows Subject entries in a grid and, when showAddBtn is true, adds one extra cell at the end for
 * adding a subject. That extra cell has no backing entry: getItem returns a new empty Subject for
 * it, and getView marks it through the second setSubject argument.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.PublishingStudyNoticeSubjectGvItem;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class PublishingStudyNoticeSubjectGvAdapter extends ArrayAdapter<Subject> {
    private boolean showAddBtn;
    public PublishingStudyNoticeSubjectGvAdapter(Context context, List<Subject> objects,boolean showAddBtn) {
        super(context, R.layout.item_publishing_studynotice_subject_gv_item, objects);
        this.showAddBtn=showAddBtn;
    }

    @Override
    public int getCount() {
        // With three subjects and showAddBtn true this returns 4; index 3 is the add cell.
        return showAddBtn ? super.getCount()+1 : super.getCount();
    }
    @Override
    public Subject getItem(int position) {
        LogUtils.i(position+"");
        // Logs every requested position. The last index gets a fresh Subject instead of reading
        // past the end of the list.
        return (showAddBtn && position==(getCount()-1))? new Subject():super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PublishingStudyNoticeSubjectGvItem item;
        if(convertView==null){
            item=new PublishingStudyNoticeSubjectGvItem(getContext());
        }else{
            item=(PublishingStudyNoticeSubjectGvItem)convertView;
        }
        // false for every data cell, true only for the trailing add cell.
        if(!showAddBtn || (position!=(getCount()-1)))
        item.setSubject(getItem(position),false);
        else
        item.setSubject(getItem(position),true);
        return item;
    }
}
