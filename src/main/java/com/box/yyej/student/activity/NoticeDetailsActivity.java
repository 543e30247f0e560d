/*
 * Shows one push notice passed in the intent under "notice": its title, its send time and its HTML
 * content with clickable web links. On opening it sends a receipt to the push SDK and clears the
 * notice's unread count. For notices that are not system notices it shows an underlined link that
 * opens the screen the notice points to. Going back either just closes this page, or reopens the
 * main tab screen when that screen is no longer running.
 */
package com.box.yyej.student.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.base.utils.StringHelper;
import com.box.yyej.sqlite.db.Push;
import com.box.yyej.student.R;
import com.box.yyej.student.utils.CommonTools;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.ui.BaseTitlebar;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.TimeUtil;

/**
 * 消息通知详情
 */
public class NoticeDetailsActivity extends BaseActivity {

	@ViewInject(id = R.id.tv_title)
	@MarginsInject(top = 40)
	private TextView titleTv;
	@MarginsInject(top = 20, bottom = 20)
	@ViewInject(id = R.id.tv_time)
	private TextView timeTv;
	@MarginsInject(top = 40)
	@ViewInject(id = R.id.tv_content)
	private TextView contentTv;
	@ViewInject(id = R.id.tv_look_detail)
	private TextView lookDetailTv;

	private Push push;

	@Override
	protected int getLayoutId() {
		return R.layout.page_notice_detail;
	}

	@Override
	public void initView() {

		Bundle bundle = getIntent().getExtras();
		String taskid = bundle.getString("taskid");
		String messageid = bundle.getString("messageid");
		if (!TextUtils.isEmpty(taskid) && !TextUtils.isEmpty(messageid)) {
			// The receipt is sent only when both ids are non-empty, so intents that do not carry
			// them skip the report.
			PushManager.getInstance().sendFeedbackMessage(this, taskid, messageid, 90001);
		}

		titleTv.getPaint().setFakeBoldText(true);
		push = getIntent().getParcelableExtra("notice");
		// The unread count is cleared by the notice's id as soon as the page opens.
		com.box.yyej.student.system.PushManager.getInstance().clearNoticeUnreadCount(push.getID());
		// For system notices the link keeps whatever visibility the layout gives it and gets no
		// click handler.
		if (!CommonTools.isSysNotice(push)) {
			// setFlags replaces every paint flag with the underline flag alone.
			lookDetailTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); // 下划线
			lookDetailTv.setVisibility(View.VISIBLE);
			lookDetailTv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears the count again just before leaving for the notice's target screen.
					com.box.yyej.student.system.PushManager.getInstance().clearNoticeUnreadCount(push.getID());
					startActivity(CommonTools.getIntentByAction(getBaseContext(), push));
				}
			});
		}

		BaseTitlebar titlebar = (BaseTitlebar) findViewById(R.id.titlebar);
		titlebar.setBackClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

	}

	/**
	 * Reads push, so it relies on initView having set it first; any exception is only logged,
	 * which can leave some views unfilled.
	 */
	@Override
	public void initData() {
		try {
			titleTv.setText(push.getTitle());
			timeTv.setText(TimeUtil.formatDate(push.getTimeSend(), getResources().getString(R.string.time_format1)));
			// 来文本内容有网址的支射点击打开网页
			contentTv.setAutoLinkMask(Linkify.WEB_URLS);
			// The content is passed through ToDBC and then parsed as HTML, so tags in the notice
			// are rendered as formatted text.
			contentTv.setText(Html.fromHtml(StringHelper.ToDBC(push.getContent().toString())));
			// Without a LinkMovementMethod the detected links would show but not respond to taps.
			contentTv.setMovementMethod(LinkMovementMethod.getInstance());
		} catch (Exception e) {
			LogUtils.i(e.getMessage(), e);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// 如果主界面还在就直接关闭页面，否者就重新跳转
		if (MyActivityManager.getAppManager().isExist(com.box.yyej.student.ui.MainActivity.class)) {
			MyActivityManager.getAppManager().finishActivity(this);
		} else {
			Intent mainIntent = IntentControl.toMainTab(this, -1);
			startActivity(mainIntent);
			// Restarts the main screen and then clears the activity stack through the manager,
			// passing null as the one to keep.
			MyActivityManager.getAppManager().finishAllActivityExceptOne(null);
		}

	}

}
