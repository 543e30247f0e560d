/*
 * Renders one row of a conversation list for a RecyclerAdapter. The constructor inflates
 * item_chat_list and resizes the avatar, message text and unread badge through ViewTransformUtil.
 * setValue then fills those views from the EMConversation's last message. The peer's name and
 * avatar URL come from attributes on that message, or from a fixed support identity, and are kept
 * in person next to the bound conversation in value. Picasso loads the avatar asynchronously,
 * while the time, digest and unread count are written directly.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.utils.EasemobUtils;
import com.box.base.utils.SmileUtils;
import com.box.yyej.R;
import com.box.yyej.config.CommonConfig;
import com.box.yyej.sqlite.db.Person;
import com.box.yyej.ui.adapter.RecyclerAdapter;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Date;

/**
 * 用于进入聊天窗口的Item类
 * 
 */
public class ChatAllHistoryItem extends FrameLayout implements RecyclerAdapter.ViewValueControl<EMConversation> {
	private ImageView headIconTv;
	private TextView nameTv;
	private TextView timeTv;
	private TextView chatTv;
	private ImageView reviewArrowIv;
	private TextView msgUnreadTv;

	/**
	 * value is replaced on every setValue call, but person is replaced only when the conversation
	 * has a last message.
	 */
	public EMConversation value;
	public Person person;

	public ChatAllHistoryItem(Context context) {
		super(context);

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		layoutInflater.inflate(R.layout.item_chat_list, this);
		this.setBackgroundResource(R.drawable.selector_white);
		// Sizes are in design units that ViewTransformUtil.layoutWidth converts, and 90 units is
		// used for both width and height, so the avatar is square.
		int iconSize = ViewTransformUtil.layoutWidth(context, 90); // 头像的宽高

		int margin = ViewTransformUtil.layoutWidth(context, 34);
		int smdMargin = ViewTransformUtil.layoutWidth(context, 18);

		headIconTv = (ImageView) findViewById(R.id.tv_head_icon);
		// The cast needs the avatar's parent in item_chat_list to be a RelativeLayout, or a
		// ClassCastException is thrown here.
		RelativeLayout.LayoutParams headIconLlp = (RelativeLayout.LayoutParams) headIconTv
				.getLayoutParams();

		headIconLlp.rightMargin = margin;
		headIconLlp.height = iconSize;
		headIconLlp.width = iconSize;
		nameTv = (TextView) findViewById(R.id.tv_name);

		timeTv = (TextView) findViewById(R.id.tv_time);
		chatTv = (TextView) findViewById(R.id.tv_chat);
		ViewGroup.LayoutParams chatLp = chatTv.getLayoutParams();
		chatLp.width = ViewTransformUtil.layoutWidth(context, 460);

		reviewArrowIv = (ImageView) findViewById(R.id.iv_chat_arrow);
		reviewArrowIv.setImageBitmap(ViewTransformUtil.getTransformBitmap(context, R.drawable.btn_arrow));
		msgUnreadTv = (TextView) findViewById(R.id.tv_chat_unread);
		RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) msgUnreadTv
				.getLayoutParams();
		// The badge height is scaled with layoutHeigt while its right margin uses layoutWidth, and
		// 18 width units of padding are added on both sides.
		layParams.height = ViewTransformUtil.layoutHeigt(context, 54);
		layParams.rightMargin = ViewTransformUtil.layoutWidth(context, 20);
		msgUnreadTv.setPadding(smdMargin, 0, smdMargin, 0);

		nameTv.getPaint().setFakeBoldText(true);
	}

	@Override
	public void setValue(EMConversation value) {
		this.value = value;

		EMMessage emLastMessage = value.getLastMessage(); // 获取最后一条消息
		// A conversation with no last message skips everything below, so the views keep whatever
		// they showed before.
		if (emLastMessage != null) {

			// Direction picks the attribute keys: a sent message is read with localName and
			// localHeadUrl, a received one with name and headUrl, with "--" and "" as defaults.
			boolean isSend = emLastMessage.direct == EMMessage.Direct.SEND; // 判断是否是自己发出的消息

			// 客服消息使用固定的名字和头像
			if (CommonConfig.CHATTING_KF.equals(emLastMessage.getTo()) || CommonConfig.CHATTING_KF.equals(emLastMessage.getFrom())) {
				// The support identity gets a null head URL, which TextUtils.isEmpty treats as
				// empty, so it always shows the default avatar.
				person = new Person(CommonConfig.CHATTING_KF, getResources().getString(R.string.text_online_kefu), null);
			} else {

				// 获得对方的头像和名字
				person = new Person(emLastMessage.getUserName(),
						emLastMessage.getStringAttribute(isSend ? "localName" : "name", "--"),
						emLastMessage.getStringAttribute(isSend ? "localHeadUrl" : "headUrl", ""));
			}

			nameTv.setText(person.getName());
			RequestCreator picassoRc = null;
			// With a URL, the default avatar is both the loading placeholder and the error image.
			// Without one, the default drawable itself is loaded, so the ImageView is still reset.
			if (!TextUtils.isEmpty(person.getHeadUrl())) {
				picassoRc = Picasso.with(getContext()).load(
						person.getHeadUrl()).placeholder(R.drawable.chat_avatar_default).error(R.drawable.chat_avatar_default);
			} else {
				picassoRc = Picasso.with(getContext()).load(R.drawable.chat_avatar_default);
			}
			// fit() waits until headIconTv is measured, and centerCrop fills the square without
			// distortion.
			picassoRc.fit().centerCrop().into(headIconTv);

			timeTv.setText(EasemobUtils.getTimestampString(new Date(emLastMessage.getMsgTime())));
			// SmileUtils turns emoticon codes in the digest into spans, and the SPANNABLE buffer
			// type keeps them.
			chatTv.setText(SmileUtils.getSmiledText(getContext(), HXSDKHelper.getMessageDigest(emLastMessage, getContext())),
					TextView.BufferType.SPANNABLE);
			int msgCount = value.getUnreadMsgCount();
			// INVISIBLE rather than GONE keeps the badge's space in the row. The count text is set
			// even when it is zero.
			msgUnreadTv.setVisibility(msgCount > 0 ? View.VISIBLE : View.INVISIBLE);
			msgUnreadTv.setText(msgCount + "");
		}
	}
}
