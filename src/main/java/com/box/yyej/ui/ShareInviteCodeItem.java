/*
 * A card that shows an invite code, with a title row, a description and an embedded ShareItem, all
 * inflated from item_invite_code into this layout. Taps on the cancel icon and on the copy label
 * both go through onClick. Cancel reports DISMISS_POPUPWINDOW to the listener, while copy puts the
 * code text on the clipboard and shows a toast. Setters let the caller change the code text, its
 * colour and size, the description, and whether the title row is shown.
 */
package com.box.yyej.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;

public class ShareInviteCodeItem extends RelativeLayout implements View.OnClickListener{
	
	/**
	 * Action code sent to the listener when the cancel icon is tapped; it is the only action value
	 * this class sends.
	 */
	public static final int DISMISS_POPUPWINDOW = 0;

	private OnInviteCodeShareListener listener;
	
	private RelativeLayout titleRl;
	private TextView titleTv;
	private ImageView cancelIv;
	private TextView inviteCodeTv;
	
	private TextView descriptionText;
	
	private TextView copyCodeTv;
	private ShareItem shareItem;
	
	
	public interface OnInviteCodeShareListener{
		void onInviteCodeShareListener(int action);
	}
	
	public ShareInviteCodeItem(Context context, AttributeSet attrs,OnInviteCodeShareListener listener) {
		super(context, attrs);
		this.listener = listener;
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root makes the layout's views children of the card.
		View inviteRoot = layoutInflater.inflate(R.layout.item_invite_code, this);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_bg_white_6));
		initViews(inviteRoot);
	}
	
	

	private void initViews(View inviteRoot){
		titleRl = (RelativeLayout)inviteRoot.findViewById(R.id.rl_title);
		titleTv = (TextView)inviteRoot.findViewById(R.id.tv_title);
		// Height and paddings are converted from design units by the layout helper, so the card
		// scales with the screen.
		titleTv.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getContext(), 100);
		cancelIv = (ImageView)inviteRoot.findViewById(R.id.iv_cancel);
		cancelIv.setPadding(0, 0, ViewTransformUtil.layoutWidth(getContext(), 22), 0);
		cancelIv.setOnClickListener(this);
		inviteCodeTv = (TextView)inviteRoot.findViewById(R.id.tv_invite_code);
		inviteCodeTv.setPadding(0, ViewTransformUtil.layoutHeigt(getContext(), 68), 0, ViewTransformUtil.layoutHeigt(getContext(), 34));
		copyCodeTv = (TextView)inviteRoot.findViewById(R.id.tv_copy_code);
		copyCodeTv.setOnClickListener(this);
		descriptionText = (TextView) inviteRoot.findViewById(R.id.text_description);
		descriptionText.setPadding(ViewTransformUtil.layoutWidth(getContext(), 44), ViewTransformUtil.layoutHeigt(getContext(), 70), ViewTransformUtil.layoutWidth(getContext(), 44), ViewTransformUtil.layoutHeigt(getContext(), 70));
		// Comes from the layout under R.id.sharItem. setShareItem later replaces only this
		// reference, not the view shown in the layout.
		shareItem = (ShareItem)inviteRoot.findViewById(R.id.sharItem);
	}
	
	public void setInviteCodeColor(String color){
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
		inviteCodeTv.setTextColor(Color.parseColor(color));
	}
	
	public void setInviteContent(String content){
		// Null or empty content leaves the current description unchanged.
		if(!TextUtils.isEmpty(content)){
			descriptionText.setText(content);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Both actions need a listener; when it is null, even the copy tap does nothing.
		if(listener != null){
			if(v.getId() == R.id.iv_cancel){
				listener.onInviteCodeShareListener(DISMISS_POPUPWINDOW);
			}else if(v.getId() == R.id.tv_copy_code){
				copyInviteCode();
			}
		}
	}
	
	public void hintTitle(){
		// GONE removes the title row from layout, so the card shrinks instead of leaving a gap.
		titleRl.setVisibility(View.GONE);
	}
	
	public void setInviteCode(String code){
		inviteCodeTv.setText(code);
	}
	
	public void setInviteCodeSize(int value){
		// TextView.setTextSize(float) treats the value as scaled pixels (sp).
		inviteCodeTv.setTextSize(value);
	}
	
	/**拷贝邀请码**/
	private void copyInviteCode(){
		ClipboardManager clipboardManager = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		// Copies whatever the code view shows at that moment, which is the last value passed to
		// setInviteCode.
		clipboardManager.setText(inviteCodeTv.getText().toString());
		ToastUtil.alert(getContext(), R.string.alert_copy_success);
	}

	public void setShareItem(ShareItem shareItem) {
		this.shareItem = shareItem;
	}

	public ShareItem getShareItem() {
		return shareItem;
	}
}
