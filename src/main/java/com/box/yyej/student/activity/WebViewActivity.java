/*
 * Loads web pages with the client's session id added to the URL and sends share actions through a
 * SharePopwindow builder. handleUrl creates the builder, so it must run before initShareWindow or
 * any send method, which all use it. initShareWindow builds the share popup from a Config, and a
 * click on the iv view shows that popup once it exists. Deciding which URLs are platform calls,
 * and building their intents, is left to CommonTools.
 */
package com.box.yyej.student.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.box.yyej.data.Config;
import com.box.yyej.student.R;
import com.box.yyej.student.system.ClientManager;
import com.box.yyej.student.utils.CommonTools;
import com.box.yyej.ui.SharePopwindow;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class WebViewActivity extends com.box.yyej.activity.WebViewActivity {
	private SharePopwindow.Builder builder;
	private SharePopwindow sharePopwindow;

	@Override
	protected String handleUrl(String url) {
		// A new builder is made for every URL handled, so later shares use the builder from the
		// most recent URL.
		builder = new SharePopwindow.Builder(this);
		//微信
		builder.initPlatformArg("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
		String session = ClientManager.getInstance().getSession();
		session="sessionId=" + session;
		// The parameter is added only if it is missing, so a reload does not append it twice; for
		// example "/page" becomes "/page?sessionId=abc", and "/page?a=1" becomes
		// "/page?a=1&sessionId=abc".
		if (url.indexOf(session) < 0) {
			if(url.indexOf("?") < 0)url+="?" + session;
			else url += "&" + session;
		}
		return url;
	}

	@Override
	public void initShareWindow(String url, String title, String content) {
		super.initShareWindow(url,title,content);
		Config  config = new Config();
		config.setShareUrl(url);
		config.setShareTitle(title);
		config.setSmsShareContent(title+" "+url);
		config.setWeiboShareContent(content);
		config.setWxFriendsShareContent(content);
		config.setWxShareContent(content);
		// This replaces any earlier popup and depends on the builder that handleUrl created.
		sharePopwindow = builder.shareLogo(R.drawable.launcher_logo).addSharePlatform(config).create(-1, -1);
	}

	@OnClick(R.id.iv)
	private void onRightIVClick(View view) {
		// The popup is null until initShareWindow has run, so a click before then does nothing.
		if(sharePopwindow!=null){
			sharePopwindow.showAtLocation(iv, Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public boolean isPlatformapi(String url) {
		return  CommonTools.isPlatformapi(url);
	}

	@Override
	protected Intent getIntentByUrl(Context ctx, String url) {
		return CommonTools.getIntentByUrl(ctx,url);
	}

	@Override
	public void sendWeChatContent(String title, String content, String url, String logoUrl) {
		builder.shareLogo(logoUrl).setWeChatShareContent(title, content, url).performShareWeChat();
	}

	@Override
	public void sendFriendCircleContent(String title, String content, String url, String logoUrl) {
		builder.shareLogo(logoUrl).setFriendCircleShareContent(title, content, url).performShareFriendCircle();
	}

	@Override
	public void sendWeiboContent(String title, String content, String url, String logoUrl) {
		builder.shareLogo(logoUrl).setWeiBoShareContent(title, content, url).performShareWeiBo();
	}

	@Override
	public void sendSmsContent(String content) {
		builder.shareLogo(R.drawable.launcher_logo).setSmsShareContent(content).performShareSms();
	}

}
