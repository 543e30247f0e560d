/*
 * Adapts a list of Notice rows for a list view, building each row as a SysNoticeItem and filling
 * it with the notice at that position.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.box.yyej.R;
import com.box.yyej.sqlite.db.Notice;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class NoticeListAdapter extends ArrayAdapter<Notice> {

    public NoticeListAdapter(Context context, List<Notice> objects) {
	super(context, R.layout.item_notice_list, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	// A recycled view is cast directly to SysNoticeItem, so it must be a row this adapter created.
	SysNoticeItem item = (SysNoticeItem) convertView;
	if (item == null) {
	    item = new SysNoticeItem(getContext());
	}
	try {
	    item.setValue(getItem(position));
	} catch (Exception e) {
	    LogUtils.e(e.getMessage(), e);
	}
	return item;
    }

}
