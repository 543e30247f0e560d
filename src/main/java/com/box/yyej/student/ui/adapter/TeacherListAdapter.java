/*
 * Shows a list of Teacher entries as TeacherListItem rows, reusing recycled rows when available.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.TeacherListItem;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class TeacherListAdapter extends ArrayAdapter<Teacher> {

	public TeacherListAdapter(Context context, List<Teacher> objects) {
		super(context, R.layout.item_teacher_list, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeacherListItem item = (TeacherListItem) convertView;
		if (item == null) {
			item = new TeacherListItem(getContext());
		}
		// Binding errors are logged, and the row is still returned so the list keeps drawing.
		try {
			item.setValue(getItem(position));
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
		return item;
	}
	
}
