/*
 * Extends the X5 web view with a load-finish callback, user-agent tagging and a fixed settings
 * profile. getUserAgent appends an app marker chosen from the package name. initJsAction,
 * init(JsAction, boolean) and init(JsAction) apply that marker when the action's headStatus is
 * null or non-zero. init(String) sets up settings and loads the page. init(JsAction) raises
 * mUserAgentHandled around its own call to init(String) so the agent is not extended twice.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;

import com.box.yyej.base.bean.JsAction;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MyWebView extends WebView {
	/**
	 * Stays false until a draw finds the content taller than 20, after which onDraw stops
	 * notifying.
	 */
	private boolean isRendered = false;
	private OnLoadFinishListener mOnLoadFinishListener;
	private boolean mUserAgentHandled = false;

	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The listener fires on every draw while the content height is 20 or less, and once more
		// on the draw that first exceeds it, so it can be called several times.
		if (!isRendered) {
			isRendered = getContentHeight() > 20;
			if (mOnLoadFinishListener != null) {
				mOnLoadFinishListener.onLoadFinish();
			}
		}

	}

	public void setOnLoadFinishListener(
			OnLoadFinishListener onLoadFinishListener) {
		mOnLoadFinishListener = onLoadFinishListener;
	}

	public interface OnLoadFinishListener {
		void onLoadFinish();
	}

	public void initJsAction(JsAction action) {
		// A null headStatus counts the same as any non-zero value; only exactly 0 leaves the user
		// agent unchanged.
		if (action.headStatus == null || action.headStatus!= 0) {
			String userAgent = this.getSettings().getUserAgentString();
			getSettings().setUserAgentString(getUserAgent(userAgent));
			Log.i("userAgent", getSettings().getUserAgentString());
		}
	}
	/**
	 *
	 * @param url 加载的链接
	 */
	public void init(String url) {
		// Every link followed is loaded into this same view.
		this.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		@SuppressWarnings("deprecation")
		WebSettings webSettings = this.getSettings();
		// Skipped while init(JsAction) is running, because it has already extended the agent;
		// otherwise each call to init(String) appends another suffix to the current agent.
		if (!mUserAgentHandled) {
			String userAgent = this.getSettings().getUserAgentString();
			getSettings().setUserAgentString(getUserAgent(userAgent));
		}
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webSettings.setDefaultTextEncodingName("utf-8"); // 设置字符编码
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		IX5WebViewExtension ix5wv = this.getX5WebViewExtension();
		if (ix5wv != null) {
			ix5wv.setVerticalScrollBarEnabled(false); // 不显示滚动条
			ix5wv.setScrollBarSize(1);
			ix5wv.setScrollBarFadingEnabled(false);
		}
		loadUrl(url);
	}

	public void init(JsAction action,boolean isLogin) {
		if (!isLogin) {
			if (action.headStatus == null || action.headStatus!= 0) {
				String userAgent = this.getSettings().getUserAgentString();
				getSettings().setUserAgentString(getUserAgent(userAgent));
				Log.i("userAgent", getSettings().getUserAgentString());
			}
		}

	}

	public void init(JsAction action) {
		if (action.headStatus == null || action.headStatus!= 0) {
			String userAgent = this.getSettings().getUserAgentString();
			getSettings().setUserAgentString(getUserAgent(userAgent));
			Log.i("userAgent", getSettings().getUserAgentString());
		}
		mUserAgentHandled = true;
		// The finally block clears the flag even if loading throws, so a later direct init(String)
		// still tags the agent.
		try {
			init(action.webUrl);
		} finally {
			mUserAgentHandled = false;
		}
	}

	/**
	 * 设置userAgent
	 */
	public String getUserAgent(String userAgent) {
		// For an agent "UA" in a package containing com.box.yyej.student on Android 9, the result
		// is "UA/YYEJ_Student/2.3(android 9)"; any other package gets Teacher instead.
		String pkgName = getContext().getPackageName();
		StringBuilder sbUserAgent = new StringBuilder();
		sbUserAgent.append(userAgent).append("/").append("YYEJ_");
		if (pkgName.contains("com.box.yyej.student")) {
			sbUserAgent.append("Student/2.3");
		} else {
			sbUserAgent.append("Teacher/2.3");
		}
		sbUserAgent.append("(android ").append(Build.VERSION.RELEASE)
				.append(")");

		return sbUserAgent.toString();
	}
}
