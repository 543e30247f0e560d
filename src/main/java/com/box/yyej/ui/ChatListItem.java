/*
 * Shows one conversation row in a chat list: the chatter's name and avatar, the time and text of a
 * message, and an unread badge whose content is left to an OnChatListener. The constructor
 * inflates the row and sizes its children through ViewTransformUtil, and setValue then fills them
 * from a ChatMessage. The listener has to be set before setValue, because setValue calls it only
 * if it is already present.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.android.library.application.BoxApplication;
import com.box.common.util.TimeUtil;
import com.box.common.util.ViewTransformUtil;
import com.box.yyej.R;
import com.box.yyej.data.ChatMessage;
import com.box.yyej.data.Person;

public class ChatListItem extends FrameLayout {

    /**
     * Holds the message last passed to setValue, and is public so callers holding the row can read
     * it back.
     */
    public ChatMessage message;

    private ImageView reviewArrowIv;
    private ImageView headIconTv;
    private TextView nameTv, chatTv, timeTv, msgUnreadTv;

    private OnChatListener listener;

    private Context context;

    public ChatListItem(Context context) {
	super(context);
	this.context = context;
	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	inflater.inflate(R.layout.item_chat_list, this);

	setBackgroundResource(R.drawable.selector_white);

	// Sizes are given in layout units and converted by ViewTransformUtil, so the 90-unit head icon
	// is square with 34 units of margin on each side.
	int w90 = ViewTransformUtil.layoutWidth(context, 90);
	int w34 = ViewTransformUtil.layoutWidth(context, 34);
	int w18 = ViewTransformUtil.layoutWidth(context, 18);

	headIconTv = (ImageView) findViewById(R.id.tv_head_icon);
	RelativeLayout.LayoutParams headIconLp = (RelativeLayout.LayoutParams) headIconTv.getLayoutParams();
	headIconLp.leftMargin = w34;
	headIconLp.rightMargin = w34;
	headIconLp.height = w90;
	headIconLp.width = w90;
	nameTv = (TextView) findViewById(R.id.tv_name);
	timeTv = (TextView) findViewById(R.id.tv_time);
	chatTv = (TextView) findViewById(R.id.tv_chat);
	chatTv.getLayoutParams().width = ViewTransformUtil.layoutWidth(context, 460);
	reviewArrowIv = (ImageView) findViewById(R.id.iv_chat_arrow);
	reviewArrowIv.setImageBitmap(ViewTransformUtil.getTransformBitmap(context, R.drawable.btn_arrow));
	reviewArrowIv.setPadding(0, 0, ViewTransformUtil.layoutWidth(context, 22), 0);

	msgUnreadTv = (TextView) findViewById(R.id.tv_chat_unread);
	// The unread badge gets a fixed scaled height, a right margin and 18 units of horizontal
	// padding.
	RelativeLayout.LayoutParams msgUnreadLp = (RelativeLayout.LayoutParams) msgUnreadTv.getLayoutParams();
	msgUnreadLp.height = ViewTransformUtil.layoutHeigt(context, 54);
	msgUnreadLp.rightMargin = ViewTransformUtil.layoutWidth(context, 20);
	msgUnreadTv.setPadding(w18, 0, w18, 0);

	// 加粗
	nameTv.getPaint().setFakeBoldText(true);

    }

    public void setValue(ChatMessage message) throws Exception {
	this.message = message;
	// With no chatter, the name, avatar and unread handling are skipped, but the time and text are
	// still set.
	Person person = message.getChatter();
	if (person != null) {
	    nameTv.setText(person.getName());
	    // The default avatar is shown first and the image at the head URL is then loaded over it;
	    // getBitmapUtils is given the same default drawable.
	    headIconTv.setImageBitmap(ViewTransformUtil.getTransformBitmap(context, R.drawable.avatar_default));
	    BoxApplication.getBitmapUtils(R.drawable.avatar_default).display(headIconTv, person.getHead().getUrl());
	}
	timeTv.setText(TimeUtil.formatDate(message.getTimeSend(), "MM-dd  HH:mm"));
	chatTv.setText(message.getContent());
	// The listener handles the badge with the chatter's ID, so the row itself keeps no unread
	// count.
	if (listener != null && person != null) {
	    listener.handleUnreadView(msgUnreadTv, person.getID());
	}
    }
    
    public void setOnChatListener(OnChatListener listener) {
	this.listener = listener;
    }

    /**
     * 聊天管理
     * 
     */
    public static interface OnChatListener {

	public void handleUnreadView(TextView msgUnreadTv, String chatterID);

    }

}
