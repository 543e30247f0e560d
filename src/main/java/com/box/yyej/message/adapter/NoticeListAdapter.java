/*
 * Adapts notices to SysNoticeItem rows, reusing a recycled row when one is given and filling it
 * from the notice at that position.
 */
package com.box.yyej.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.box.yyej.R;
import com.box.yyej.sqlite.db.Notice;
import com.box.yyej.ui.SysNoticeItem;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class NoticeListAdapter extends ArrayAdapter<Notice>{

    public NoticeListAdapter(Context context, List<Notice> notices) {
        // getView is overridden and builds its rows itself, so this layout id is never used to
        // inflate rows.
        super(context, R.layout.item_notice_list, notices);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SysNoticeItem item = (SysNoticeItem) convertView;
        if (item == null) {
            item = new SysNoticeItem(getContext());
        }
        // A failure while filling a row is logged and the row is still returned, so one bad notice
        // does not break the list.
        try {
            item.setValue(getItem(position));
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        return item;
    }
}
