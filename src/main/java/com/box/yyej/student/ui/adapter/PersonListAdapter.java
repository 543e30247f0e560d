/*
 * Shows a mixed list of Person entries, using a taller row layout for teachers. It reuses a
 * recycled row only when that row was built for the same kind of person.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.box.yyej.sqlite.db.Person;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.PersonListItem;
import com.lidroid.xutils.util.LogUtils;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.List;

public class PersonListAdapter extends ArrayAdapter<Person> {

	public PersonListAdapter(Context context, List<Person> objects) {
		super(context, R.layout.item_find, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonListItem item = (PersonListItem) convertView;
		Person person = getItem(position);
		// 0: teacher, 1: any other person
		int viewType = person instanceof Teacher ? 0 : 1;
		// Rebuild when nothing is recycled or the kinds differ. For example, a Teacher (0) landing
		// on a recycled row of type 1 gets a new row.
		if (convertView == null || item.viewType != viewType) {
			item = new PersonListItem(getContext(), viewType);
			// Teacher rows use height 300 and others use 190, each converted through
			// ViewTransformUtil.layoutHeigt for the current screen.
			item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewTransformUtil.layoutHeigt(getContext(), person instanceof Teacher ? 300 : 190)));
		}
		try {
			item.setValue(person);
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
		return item;
	}
	
}
