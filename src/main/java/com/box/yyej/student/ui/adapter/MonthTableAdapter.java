/*
 * Binds a list of RichLesson entries to MonthTableItem rows in a RecyclerView. Rows are built in
 * code from the stored context, and every bind passes the row the single sign-click listener given
 * to the constructor.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.box.yyej.data.RichLesson;
import com.box.yyej.student.ui.MonthTableItem;

import java.util.List;

public class MonthTableAdapter extends RecyclerView.Adapter<MonthTableAdapter.ViewHolder> {
	
	/**
	 * Held by reference with no copy, so callers that change the list must notify the adapter
	 * themselves.
	 */
	private List<RichLesson> data;
	private Context context;
	private MonthTableItem.OnSignClickListener listener;

	public MonthTableAdapter(Context context, List<RichLesson> data, MonthTableItem.OnSignClickListener listener) {
		this.context = context;
		this.data = data;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		// The list must be non-null, since its size is read directly.
		return data.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.item.setListener(listener);
		holder.item.setData(data.get(position));
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The row is built from the constructor's context with no layout params and is not
		// inflated into parent.
		MonthTableItem item = new MonthTableItem(context);
		return new ViewHolder(item);
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder{
		
		protected MonthTableItem item;

		public ViewHolder(View itemView) {
			super(itemView);
			// The cast holds because onCreateViewHolder only ever passes a MonthTableItem.
			item = (MonthTableItem) itemView;
		}
		
	}
	
}
