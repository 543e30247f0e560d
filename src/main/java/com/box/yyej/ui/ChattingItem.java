/*
 * Renders one message in a chat conversation, choosing one of four layouts from viewType at
 * construction: the user's own text (0), the other party's text (1), an invite-call card (2) or an
 * invite-call feedback card (3). The constructor inflates the matching ViewStub, and layoutTextUi
 * then looks up and sizes the views and wires their clicks to an OnChattingClickListener. setValue
 * fills the chosen layout from a ChatMessage and shows a failure icon for unsent own messages. It
 * also decides whether a timestamp appears above the bubble by comparing this message with the
 * previous message's date.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.android.library.application.BoxApplication;
import com.box.base.utils.SmileyUtil;
import com.box.common.util.TimeUtil;
import com.box.common.util.ViewTransformUtil;
import com.box.yyej.R;
import com.box.yyej.data.ChatMessage;
import com.box.yyej.data.Person;

import java.util.Date;

public class ChattingItem extends LinearLayout {

    public ChatMessage value;

    public byte viewType;// 0:right 1:left 2:call u to service 3:call feedback

    private ViewStub leftVs;
    private ViewStub rightVs;
    private ViewStub inviteCallVs;
    private ViewStub inviteCallFeedbackVs;
    private ImageView headIv;
    private ImageView chatFailedIv;
    private TextView chatTv;
    private TextView timeTv;

    private Person me;
    private Person chater;
    private Resources r;
    private OnChattingClickListener onChattingClickListener;

    /**
     * 5 * 60 * 1000 = 300000 ms; between two messages on the same day, the time is shown only when
     * the gap exceeds this.
     */
    private final int DIFFER_TIME = 5 * 60 * 1000;// 聊天信息显示时间间隔
    /**
     * Messages more than this many days from today get a full date, and closer ones get a weekday
     * and time.
     */
    private final int DIFFER_DAY = 1;// 相隔天数

    public ChattingItem(Context context, byte viewType, Person me, Person chater) {
	super(context);
	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	inflater.inflate(R.layout.item_chatting, this);
	setGravity(Gravity.CENTER_HORIZONTAL);
	setOrientation(LinearLayout.VERTICAL);

	timeTv = (TextView) findViewById(R.id.tv_time);
	leftVs = (ViewStub) findViewById(R.id.vs_left);
	rightVs = (ViewStub) findViewById(R.id.vs_right);
	inviteCallVs = (ViewStub) findViewById(R.id.vs_invite_call);
	inviteCallFeedbackVs = (ViewStub) findViewById(R.id.vs_invite_call_feedback);
	this.me = me;
	this.chater = chater;
	r = context.getResources();
	this.viewType = viewType;
	// Any other viewType inflates no stub and skips layoutTextUi, leaving headIv, chatTv and
	// chatFailedIv unassigned.
	switch (viewType) {
	case 0:
	    // The stub is inflated first so that the findViewById calls in layoutTextUi find the views
	    // it adds to this item.
	    rightVs.inflate();
	    layoutTextUi(viewType);
	    break;

	case 1:
	    leftVs.inflate();
	    layoutTextUi(viewType);
	    break;
	case 2:
	    inviteCallVs.inflate();
	    layoutTextUi(viewType);
	    break;
	case 3:
	    inviteCallFeedbackVs.inflate();
	    layoutTextUi(viewType);
	    break;
	default:
	    break;
	}
    }

    /**
     * Looks up the views used by every type, sizes the 90-unit head, then styles the rest by type.
     * Each click handler checks the listener only when clicked, so the listener may be set after
     * construction.
     */
    private void layoutTextUi(int viewType) {
	chatFailedIv = (ImageView) findViewById(R.id.iv_chat_failed);
	chatTv = (TextView) findViewById(R.id.tv_chat);
	headIv = (ImageView) findViewById(R.id.iv_head);
	headIv.getLayoutParams().width = ViewTransformUtil.layoutWidth(getContext(), 90);
	headIv.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getContext(), 90);
	headIv.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		if (onChattingClickListener != null) {
		    onChattingClickListener.onChatterHeadClick(ChattingItem.this);
		}
	    }

	});
	// On the invite card, the bubble gets its background and a 420-unit width, and the two buttons
	// report confirm (true) or cancel (false) to the listener.
	if (viewType == 2) {
	    findViewById(R.id.rl_chat).setBackgroundResource(R.drawable.chat_pop_u_bg);
	    findViewById(R.id.rl_chat).getLayoutParams().width = ViewTransformUtil.layoutWidth(getContext(), 420);
	    View sure = findViewById(R.id.btn_sure);
	    View cancle = findViewById(R.id.btn_cancle);
	    RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) sure.getLayoutParams();
	    RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) cancle.getLayoutParams();
	    sure.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
		    if (onChattingClickListener != null) {
			onChattingClickListener.onInviteCallConfirm(ChattingItem.this, true);
		    }
		}
	    });
	    cancle.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
		    if (onChattingClickListener != null) {
			onChattingClickListener.onInviteCallConfirm(ChattingItem.this, false);
		    }
		}
	    });
	    // Both buttons share one size, 140 by 68 layout units.
	    int btnPortraitH = ViewTransformUtil.layoutHeigt(getContext(), 68);
	    int btnPortraitW = ViewTransformUtil.layoutWidth(getContext(), 140);
	    lp1.width = btnPortraitW;
	    lp1.height = btnPortraitH;
	    lp2.width = btnPortraitW;
	    lp2.height = btnPortraitH;
	} else if (viewType == 3) {
	    findViewById(R.id.rl_chat).setBackgroundResource(R.drawable.chat_pop_u_bg);
	    TextView contactTv = (TextView) findViewById(R.id.tv_contact_person);
	    contactTv.getLayoutParams().height = ViewTransformUtil.layoutWidth(getContext(), 60);
	    contactTv.setPadding(ViewTransformUtil.layoutWidth(getContext(), 60), 0, ViewTransformUtil.layoutWidth(getContext(), 10), 0);
	    ((ImageView) findViewById(R.id.iv_contact_person)).setImageBitmap(ViewTransformUtil.getTransformBitmap(getContext(), R.drawable.msg_icon_call));
	} else {
	    // 设置气泡背景
	    chatTv.setBackgroundResource(viewType == 0 ? R.drawable.chat_pop_me_bg : R.drawable.chat_pop_u_bg);
	    // In the text bubble, type 0 puts the extra append padding on the right and type 1 puts it
	    // on the left, giving paddingW on one side and paddingW plus append on the other.
	    int paddingW = ViewTransformUtil.layoutWidth(getContext(), 30);
	    int paddingH = ViewTransformUtil.layoutHeigt(getContext(), 16);
	    int append = ViewTransformUtil.layoutHeigt(getContext(), 16);
	    chatTv.setPadding(paddingW + (viewType == 0 ? 0 : append), paddingH, paddingW + (viewType == 0 ? append : 0), paddingH);
	    chatTv.setMaxWidth(ViewTransformUtil.layoutWidth(getContext(), 420));
	}
	// The failure icon's click reaches the listener for every type; setValue decides whether the
	// icon is visible.
	chatFailedIv.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		if (onChattingClickListener != null) {
		    onChattingClickListener.onChattingFailedClick(ChattingItem.this);
		}
	    }

	});
    }

    /**
     * lastDate is the previous message's send time and isFirst marks the first message; both are
     * used only for the timestamp.
     */
    public void setValue(final ChatMessage value, Date lastDate, boolean isFirst) throws Exception {
	this.value = value;
	// Type 0 shows the user's own head and every other type shows the chatter's, so the matching
	// Person and its head must be non-null.
	String headUrl = (viewType == 0 ? me : chater).getHead().getUrl();
	BoxApplication.getBitmapUtils(R.drawable.avatar_default).display(headIv, headUrl);
	// Chat ways 0 and 1 are text with smiley codes replaced through SmileyUtil, while ways 2 and 3
	// set the content as is and then adjust the call card.
	if (value.getChatWay() == 0 || value.getChatWay() == 1) {
	    chatTv.setText(SmileyUtil.replace(getContext(), r, value.getContent()));
	} else if (value.getChatWay() == 2) {
	    chatTv.setText(value.getContent());
	    // When isRequestHandle is -1, the buttons stay visible. A value of 1 shows the agree text,
	    // which calls the chatter's phone when clicked; any other value shows the refuse text with
	    // no click.
	    if (value.isRequestHandle() != -1) {
		findViewById(R.id.btn_sure).setVisibility(View.GONE);
		findViewById(R.id.btn_cancle).setVisibility(View.GONE);
		TextView msg = (TextView) findViewById(R.id.tv_msg);
		msg.setVisibility(View.VISIBLE);
		msg.setText(value.isRequestHandle() == 1 ? R.string.text_agree_call : R.string.text_refuse_call);
		if (value.isRequestHandle() == 1) {
		    msg.setTextColor(getContext().getResources().getColor(R.color.color_3cb1d7));
		    msg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    if (onChattingClickListener != null) {
				onChattingClickListener.onCallChatterPhone(value.getChatter().getPhone());
			    }
			}
		    });
		} else {
		    // The handler is cleared so that a click handler set by an earlier agreed request does
		    // not remain.
		    msg.setOnClickListener(null);
		}
	    } else {
		// The buttons are restored here because an earlier setValue on this item may have hidden
		// them.
		findViewById(R.id.btn_sure).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_cancle).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_msg).setVisibility(View.GONE);
	    }
	} else if (value.getChatWay() == 3) {
	    chatTv.setText(value.getContent());
	    // The contact link appears only when the action's state parameter is the string "1". The
	    // state must be present, because equals is called on it.
	    String state = value.getAction().getParameters().get("state");
	    if (state.equals("1")) {
		findViewById(R.id.tv_contact_person).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_contact_person).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_contact_person).setOnClickListener(new OnClickListener() {

		    @Override
		    public void onClick(View v) {
			if (onChattingClickListener != null) {
			    onChattingClickListener.onCallChatterPhone(value.getChatter().getPhone());
			}
		    }
		});

	    } else {
		findViewById(R.id.tv_contact_person).setVisibility(View.GONE);
		findViewById(R.id.iv_contact_person).setVisibility(View.GONE);
	    }
	}
	// The failure icon shows only for the user's own messages (type 0) that are not sent;
	// otherwise it is hidden.
	if (!value.isSent() && viewType == 0) {
	    showFailed();
	} else {
	    chatFailedIv.setVisibility(View.GONE);
	}
	showOrHideTimeTv(lastDate, isFirst);
    }

    /**
     * 隐藏或显示时间信息
     */
    private boolean showOrHideTimeTv(Date lastDate, boolean isFirst) {
	boolean show = false;
	Date showDate = value.getTimeSend();
	int differenTime = 0;// 与当前时间相差的天数
	differenTime = Math.abs(TimeUtil.daysBetween(showDate, new Date()));
	String hm = TimeUtil.formatDate(showDate, r.getString(R.string.time_format4));
	// With no previous date and no first-message flag, the time is hidden.
	if (lastDate == null && !isFirst) {
	    timeTv.setVisibility(View.GONE);
	} else if (lastDate == null || (Math.abs(TimeUtil.daysBetween(showDate, lastDate)) > 0 && differenTime >= 0)) {
	    timeTv.setVisibility(View.VISIBLE);
	    if (differenTime > DIFFER_DAY) {
		timeTv.setText(TimeUtil.formatDate(showDate, r.getString(R.string.time_format3)));
	    } else {
		// The weekday array is indexed from zero, hence getWeekNum minus one; for example,
		// getWeekNum 3 picks index 2.
		timeTv.setText(r.getStringArray(R.array.week_xq_array)[TimeUtil.getWeekNum(showDate) - 1] + " " + hm);
	    }
	    show = true;
	} else {
	    // On the same day, if the previous message was at 10:00 and this one at 10:06, the 360000
	    // ms gap exceeds 300000, so only hm is shown.
	    if (showDate.getTime() - lastDate.getTime() > DIFFER_TIME) {
		timeTv.setVisibility(View.VISIBLE);
		timeTv.setText(hm);
		show = true;
	    } else {
		// Within five minutes of the previous message, a visible label is hidden; setValue does
		// not use the returned flag.
		if (timeTv.getVisibility() == View.VISIBLE) {
		    timeTv.setVisibility(View.GONE);
		} else {
		    show = true;
		}
	    }
	}
	return show;
    }

    /**
     * Can be called outside setValue to show the failure icon on this item.
     */
    public void showFailed() {
	chatFailedIv.setImageBitmap(ViewTransformUtil.getTransformBitmap(getContext(), R.drawable.chat_icon_failed));
	chatFailedIv.setVisibility(View.VISIBLE);
    }

    public void setOnChattingClickListener(OnChattingClickListener onChattingClickListener) {
	this.onChattingClickListener = onChattingClickListener;
    }

    /**
     * Each callback receives the clicked item, except onCallChatterPhone, which gets the chatter's
     * phone number.
     */
    public static interface OnChattingClickListener {

	public void onChattingFailedClick(ChattingItem item);

	public void onChatterHeadClick(ChattingItem item);

	public void onInviteCallConfirm(ChattingItem item, boolean isConfirm);

	public void onCallChatterPhone(String phone);

    }

}
