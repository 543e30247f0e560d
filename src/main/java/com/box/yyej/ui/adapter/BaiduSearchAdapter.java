/*
 * Lists map POI results as BaiduSearchItem rows and flags the first homeNum rows. The filter
 * ignores its constraint and always returns the whole backing list, so filtering only serves as a
 * refresh. notifyData runs the filter, and publishing its results notifies a data change, or
 * invalidates the data when the list is empty.
 */
package com.box.yyej.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.baidu.mapapi.search.core.PoiInfo;
import com.box.yyej.R;
import com.box.yyej.ui.BaiduSearchItem;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;

public class BaiduSearchAdapter extends ArrayAdapter<PoiInfo> implements
		Filterable{

	private ArrayList<PoiInfo> datas;
	private ArrayFilter mFilter;
	
	// 用作标记,家庭的跳到前面去
	private int homeNum;

	public BaiduSearchAdapter(Context context, ArrayList<PoiInfo> datas) {
		super(context, R.layout.item_baidu_search, datas);
		this.datas = datas;
	}
	
	public void setHomeNum(int homeNum){
		this.homeNum = homeNum;
	}

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaiduSearchItem item = (BaiduSearchItem) convertView;
		if (convertView == null) {
			item = new BaiduSearchItem(getContext());
			// Layout params are set only when a row is created; recycled rows keep theirs.
			item.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewTransformUtil.layoutHeigt(getContext(), 100)));
		}

		item.setValue(getItem(position), (position < homeNum));
		return item;
	}

	/**
	 * Has no effect until getFilter has been called once, because mFilter is created there on
	 * first use.
	 */
	public void notifyData() {
		if (mFilter != null){			
			mFilter.filter("");
		}
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new ArrayFilter(datas);
		}
		return mFilter;
	}
	
	private class ArrayFilter extends Filter {
		
		private ArrayList<PoiInfo> list;
		
		/**
		 * Holds the list object passed to the adapter's constructor, so any changes made to it
		 * show up in the next filter run.
		 */
		public ArrayFilter(ArrayList<PoiInfo> list) {
			this.list = list;
		}
		
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			// The prefix is never read; results always cover the full list.
			results.values = list;
			results.count = list.size();
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Tests the held list rather than results.count; both come from the same list.
			if (list.size() > 0){				
				notifyDataSetChanged();
			}
			else{				
				notifyDataSetInvalidated();
			}
			
		}
		
	}
}
