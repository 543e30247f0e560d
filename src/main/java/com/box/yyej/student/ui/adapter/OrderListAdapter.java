/*
 * Shows a list of Order entries as OrderListItem rows and passes one click listener to the rows it
 * builds.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.box.yyej.sqlite.db.Order;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.OrderListItem;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class OrderListAdapter extends ArrayAdapter<Order> {
	
	private OrderListItem.OnOrderClickListener listener;

	public OrderListAdapter(Context context, List<Order> objects, OrderListItem.OnOrderClickListener listener) {
		super(context, R.layout.item_order_list, objects);
		this.listener = listener;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderListItem item = (OrderListItem) convertView;
		// The listener is attached only when a row is built. Recycled rows keep the one they got
		// when this adapter built them.
		if (item == null) {
			item = new OrderListItem(getContext());
			item.setListener(listener);
		}
		// Errors from setValue are logged, and the row is returned anyway.
		try {
			item.setValue(getItem(position));
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
		return item;
	}

}
