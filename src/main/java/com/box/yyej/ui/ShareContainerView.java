/*
 * Builds a full-screen share panel in code: a dimmed backdrop that dismisses the owning popup when
 * tapped, and a white card pinned to the bottom holding a title and a four-column grid of share
 * targets. setShareConfig fills the grid with the type codes whose share text in the config is
 * non-empty. Tapping a cell passes that cell's type code to the registered
 * OnShareItemClickListener. The popup reference is set only by the first constructor, so when the
 * view is inflated from XML a backdrop tap does nothing.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.box.yyej.data.Config;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareContainerView extends RelativeLayout{
	/**
	 * 微信
	 */
	public static final byte TYPE_WE_CHAT = 0;
	/**
	 * 朋友圈
	 */
	public static final byte TYPE_FRIEND_CIRCLE = TYPE_WE_CHAT + 1;
	/**
	 * 微博
	 */
	public static final byte TYPE_WEIBO = TYPE_FRIEND_CIRCLE + 1;
	/**
	 * 短信
	 */
	public static final byte TYPE_SMS = TYPE_WEIBO + 1;
	
	/**
	 * Grid adapter whose items are Byte type codes, shown as one DrawableBottomText cell each.
	 */
	private RecyclerViewAdapter adapter;
	
	private SharePopwindow sharePopwindow;
	
	private RecyclerView recyclerView;
	
	private View emptyView;
	
	/**
	 * Receives the type code of the tapped cell; while it is null, taps are dropped.
	 */
	private OnShareItemClickListener listener;
	
	public interface OnShareItemClickListener{
		
		void onShareItemClickListener(byte type);
	}
	
	/**
	 * initUI runs before the popup is stored. This still works because the backdrop listener reads
	 * the field only at tap time.
	 */
	public ShareContainerView(SharePopwindow sharePopwindow,Context context) {
		super(context);
		initUI();
		this.sharePopwindow = sharePopwindow;
	}
	
	public ShareContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	private void initUI(){
		LayoutParams parentParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		emptyView = new View(getContext());
		emptyView.setLayoutParams(parentParams);
		// Semi-transparent black, so the screen behind shows through dimmed.
		emptyView.setBackgroundColor(Color.parseColor("#bb000000"));
		emptyView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(sharePopwindow != null){
					sharePopwindow.dismiss();
				}
			}
		});
		addView(emptyView);
		
		// The card height is a design value of 320 converted by the layout helper.
		// ALIGN_PARENT_BOTTOM pins the card to the bottom edge over the backdrop.
		LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, ViewTransformUtil.layoutHeigt(getContext(), 320));
		containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		linearLayout.setBackgroundResource(R.drawable.shape_white_radius_corners);
		linearLayout.setLayoutParams(containerParams);
		// Added after the backdrop, so the card draws on top of it.
		addView(linearLayout);
		
		TextView titleTv = new TextView(getContext());
		LinearLayout.LayoutParams textviewTitleParams = new LinearLayout.LayoutParams(ViewTransformUtil.layoutWidth(getContext(), 676), ViewTransformUtil.layoutHeigt(getContext(), 98));
		titleTv.setLayoutParams(textviewTitleParams);
		titleTv.setTextColor(Color.parseColor("#666666"));
		titleTv.setGravity(Gravity.CENTER);
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp16));
		titleTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bottom_textlines));
		titleTv.setText(R.string.text_who_you_want_tell);
		linearLayout.addView(titleTv);
		
		LinearLayout.LayoutParams rvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rvParams.topMargin = ViewTransformUtil.layoutHeigt(getContext(), 20); 
		recyclerView = new RecyclerView(getContext());
		recyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
		// Four columns, so all four share types fit on a single row.
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(),4));
		recyclerView.setLayoutParams(rvParams);
		
		adapter = new RecyclerViewAdapter(getContext(), new ArrayList<>()){

			@Override
			public View instantingGenerics() {
				// Every cell is created as a DrawableBottomText, and the click listener below
				// relies on that when it casts the view.
				return new DrawableBottomText(ShareContainerView.this.getContext());
			}
			
		};
		adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(View view) {
				// The cell's value is the Byte type code the adapter was given in setShareConfig.
				DrawableBottomText drawableBottomText = (DrawableBottomText)view;
				handleShareContent(drawableBottomText.getValue());
			}
		});
		recyclerView.setAdapter(adapter);
		linearLayout.addView(recyclerView);
	}
	
	
	private void handleShareContent(byte type){
		if(listener != null){
			listener.onShareItemClickListener(type);
		}
	}

	/**
	 * shareConfig must not be null. The fixed order of checks keeps the grid order WeChat, friend
	 * circle, Weibo, SMS; for example, a config with only WeChat and SMS text yields [0, 3] and
	 * two cells.
	 */
	public void setShareConfig(Config shareConfig){
		adapter.notifyClear();
		List<Byte> values = new ArrayList<>();
		if(!TextUtils.isEmpty(shareConfig.getWxShareContent())){
			values.add(TYPE_WE_CHAT);
		}
		if(!TextUtils.isEmpty(shareConfig.getWxFriendsShareContent())){
			values.add(TYPE_FRIEND_CIRCLE);
		}
		if(!TextUtils.isEmpty(shareConfig.getWeiboShareContent())){
			values.add(TYPE_WEIBO);
		}
		if(!TextUtils.isEmpty(shareConfig.getSmsShareContent())){
			values.add(TYPE_SMS);
		}
		// If no content field is set, the list is empty and no share cells are added.
		adapter.addAll(values);
	}
	public OnShareItemClickListener getListener() {
		return listener;
	}

	public void setListener(OnShareItemClickListener listener) {
		this.listener = listener;
	}
}
