/*
 * Shows saved teachers as TeacherCollectListItem rows. It rebinds each row's data and the shared
 * collect listener on every getView call.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.TeacherCollectListItem;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class TeacherCollectListAdapter extends ArrayAdapter<Teacher> {
	
	private TeacherCollectListItem.OnTeacherCollectListener listener;

	public TeacherCollectListAdapter(Context context, List<Teacher> objects, TeacherCollectListItem.OnTeacherCollectListener listener) {
		super(context, R.layout.item_teacher_collect_list, objects);
		this.listener = listener;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeacherCollectListItem item = (TeacherCollectListItem) convertView;
		if (item == null) {
			item = new TeacherCollectListItem(getContext());
		}
		try {
			// setValue runs first. If it throws, the listener is not set on this pass, and a
			// recycled row keeps the listener it had.
			item.setValue(getItem(position));
			item.setOnTeacherCollectListener(listener);
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
		return item;
	}
	
}
