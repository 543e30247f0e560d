/*
 * A deprecated LinearLayout that inflates a ListView, a NoContentScrollView and two
 * PullToRefreshView containers from layout_pull_refresh_listview. Both containers report
 * pull-to-refresh gestures to this class, which forwards them to the single listener set by
 * setOnRefreshListener. setRefreshing decides which container is visible: refreshView when the
 * adapter has items, refreshView2 when it is empty or missing.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.box.yyej.R;
import com.solderex.library.utils.ViewTransformUtil;

@Deprecated
public class PullToRefreshListView extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener {

	private ListView listView;
	private NoContentScrollView noContentView;
	/**
	 * Stays null until setOnRefreshListener is called; pulls made before then are ignored.
	 */
	private SwipeRefreshLayout.OnRefreshListener refreshListener;
	private PullToRefreshView refreshView, refreshView2;
	
	
	public PullToRefreshListView(Context context) {
		super(context);
		
		layoutUi();
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		layoutUi();
	}

	private void layoutUi(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_pull_refresh_listview, this);
		listView = (ListView) view.findViewById(R.id.lv_list);
		noContentView = (NoContentScrollView) view.findViewById(R.id.ncv_content);
		refreshView = (PullToRefreshView) view.findViewById(R.id.refresh_layout);
		refreshView2 = (PullToRefreshView) view.findViewById(R.id.refresh_layout2);
		// Both containers report to this class, so one outside listener covers whichever container
		// is showing.
		refreshView.setOnRefreshListener(this);
		refreshView2.setOnRefreshListener(this);
		noContentView.setText(R.string.text_no_content);
		setOrientation(VERTICAL);
	}
	
	public void setAdapter(ListAdapter adapter){
		listView.setAdapter(adapter);
	}
	public ListView getListView() {return listView;}
	public ListAdapter getAdapter(){
		return listView.getAdapter();
	}
	
	public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener){
		refreshListener = listener;
	}
	
	public void setNoContent(int resId){
		noContentView.setText(resId);
	}
	public void setNoContent(String msg){
		noContentView.setText(msg);
	}
	
	@Override
	public void onRefresh() {
		if(refreshListener!=null) refreshListener.onRefresh();
	}
	/**
	 * Containers swap only when refreshing stops, so nothing changes mid-refresh. The start call
	 * still picks the container by the current item count; a stop clears both. With no adapter, refreshView2 is always
	 * used.
	 */
	public void setRefreshing(boolean refreshing){
		// Worked case: with 0 items, setRefreshing(true) spins refreshView2. After 5 items arrive,
		// setRefreshing(false) stops both, then shows refreshView and hides refreshView2.
		if(listView.getAdapter()==null){
			refreshView.setVisibility(GONE);
			refreshView2.setVisibility(VISIBLE);
			refreshView2.setRefreshing(refreshing);
		}else{
			if(!refreshing){
				refreshView.setRefreshing(false);
				refreshView2.setRefreshing(false);
				if(listView.getAdapter().getCount()==0){
					refreshView.setVisibility(GONE);
					refreshView2.setVisibility(VISIBLE);
				}else{
					refreshView.setVisibility(VISIBLE);
					refreshView2.setVisibility(GONE);
				}
			}
			// Runs for both true and false. On a stop, both containers have already been cleared,
			// so this call only sets false again.
			if(listView.getAdapter().getCount()==0){
				refreshView2.setRefreshing(refreshing);
			}else{
				refreshView.setRefreshing(refreshing);
			}
		}
	}
	
	public void setListViewPadding(int left, int top, int right, int bottom){
		// Left and right values go through layoutWidth and top and bottom through layoutHeigt
		// before reaching the ListView.
		listView.setPadding(ViewTransformUtil.layoutWidth(getContext(), left), ViewTransformUtil.layoutHeigt(getContext(), top), ViewTransformUtil.layoutWidth(getContext(), right), ViewTransformUtil.layoutHeigt(getContext(), bottom));
	}
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		listView.setOnItemClickListener(listener);
	}
	public final AdapterView.OnItemClickListener getOnItemClickListener() {
		return listView.getOnItemClickListener();
	}
}
