/*
 * Shows a list of strings as ImageGvItem cells, creating a cell only when no recycled one is
 * passed in.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.box.yyej.student.R;
import com.box.yyej.student.ui.ImageGvItem;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class ImageGvAdapter extends ArrayAdapter<String> {

	public ImageGvAdapter(Context context, List<String> objects) {
		super(context, R.layout.item_image_list, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageGvItem item = (ImageGvItem) convertView;
		if (item == null) {
			item = new ImageGvItem(getContext());
		}
		// A failing setValue is logged and the view is still returned as it stands, so one bad
		// entry does not break the whole grid.
		try {
			item.setValue(getItem(position));
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
		return item;
	}

}
