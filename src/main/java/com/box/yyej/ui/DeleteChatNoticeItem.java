/*
 * One row of a selectable conversation list, showing avatar, name, last-message time, message
 * digest and a checkbox. The constructor inflates the layout and scales sizes through
 * ViewTransformUtil. setValue fills the row from the conversation's last message and restores the
 * checkbox from the conversation's checked flag. onMeasure fixes the row height.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.utils.EasemobUtils;
import com.box.base.utils.SmileUtils;
import com.box.yyej.R;
import com.box.yyej.config.CommonConfig;
import com.box.yyej.data.CustomEMConversation;
import com.box.yyej.sqlite.db.Person;
import com.box.yyej.ui.adapter.RecyclerAdapter;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMMessage;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Date;

public class DeleteChatNoticeItem extends RelativeLayout implements RecyclerAdapter.ViewValueControl<CustomEMConversation> {
	private ImageView headIconTv;
	private TextView nameTv;
	private TextView timeTv;
	private TextView chatTv;
	/**对话数据*/
	public CustomEMConversation value;
	private CheckBox deleteItemCb;

	public DeleteChatNoticeItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.item_delete_chat_notice, this);
		setBackgroundResource(R.drawable.selector_white);
		setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Sizes are given in design units and scaled: a 90-unit square avatar with 34-unit margins
		// on both sides and a 460-unit-wide text area.
		int headIconSize = ViewTransformUtil.layoutWidth(context, 90);
		int padding = ViewTransformUtil.layoutWidth(context, 34);
		headIconTv = (ImageView) findViewById(R.id.tv_head_icon);
		LayoutParams headIconLp = (LayoutParams) headIconTv
				.getLayoutParams();
		headIconLp.leftMargin = padding;
		headIconLp.rightMargin = padding;
		headIconLp.height = headIconSize;
		headIconLp.width = headIconSize;
		nameTv = (TextView) findViewById(R.id.tv_name);
		timeTv = (TextView) findViewById(R.id.tv_time);
		chatTv = (TextView) findViewById(R.id.tv_chat);
		chatTv.getLayoutParams().width = ViewTransformUtil.layoutWidth(context,
				460);
		nameTv.getPaint().setFakeBoldText(true);
		deleteItemCb = (CheckBox) findViewById(R.id.cb_delete_item);
		
		deleteItemCb.setButtonDrawable(ViewTransformUtil.getStateImg(context,
				R.drawable.msg_icon_unselected,
				R.drawable.msg_icon_selected, R.drawable.msg_icon_selected));
	}


	@Override
	public void setValue(CustomEMConversation value) {
		this.value = value;
		// The row is drawn from the last message only, which must exist.
		EMMessage emMessage = value.getConversation().getLastMessage();
		
		boolean isSend = emMessage.direct == EMMessage.Direct.SEND;
		Person person = null;
		// Customer-service conversations, where either end is CHATTING_KF, get a fixed name from
		// resources and no avatar URL.
		if (CommonConfig.CHATTING_KF.equals(emMessage.getTo())
				|| CommonConfig.CHATTING_KF.equals(emMessage.getFrom())) {
			person = new Person(CommonConfig.CHATTING_KF, getResources()
					.getString(R.string.text_online_kefu), null);
		} else {
			// Sent messages read localName and localHeadUrl, and received ones read name and
			// headUrl; missing values become "--" and an empty URL.
			person = new Person(emMessage.getUserName(), emMessage
					.getStringAttribute(
							isSend ? "localName"
									: "name", "--"),
					emMessage.getStringAttribute(
							isSend ? "localHeadUrl"
									: "headUrl", ""));
		}
		nameTv.setText(person.getName());
		RequestCreator creator;
		// An empty URL loads the default avatar directly; with a URL, the default avatar serves as
		// placeholder and as error image.
		if (person != null && !TextUtils.isEmpty(person.getHeadUrl())) {
			creator = Picasso
					.with(getContext())
					.load(person.getHeadUrl())
					.placeholder(R.drawable.chat_avatar_default)
					.error(R.drawable.chat_avatar_default);
		} else {
			creator = Picasso.with(getContext()).load(
					R.drawable.chat_avatar_default);
		}
		creator.into(headIconTv);
		timeTv.setText(EasemobUtils.getTimestampString(new Date(emMessage
				.getMsgTime())));
		// The digest is passed through SmileUtils and kept spannable so that its spans are drawn.
		chatTv.setText(SmileUtils.getSmiledText(getContext(),
				HXSDKHelper.getMessageDigest(emMessage, getContext())),
				TextView.BufferType.SPANNABLE);
		// If a checked-change listener is already attached, this can fire it when a reused row's
		// state differs.
		setChecked(value.isChecked());
	}
	
	public void setChecked(boolean checked){
		deleteItemCb.setChecked(checked);
	}
	
	public boolean isChecked(){
		return deleteItemCb.isChecked();
	}
	
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener  listener){
		deleteItemCb.setOnCheckedChangeListener(listener);
	}
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is always the scaled 134 units whatever the parent's height spec, while width is
		// measured normally.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				ViewTransformUtil.layoutHeigt(getContext(), 134), MeasureSpec.EXACTLY));
	}
}
