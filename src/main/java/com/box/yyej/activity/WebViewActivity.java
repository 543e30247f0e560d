/*
 * Shows a web page in a WebView with a title bar, a pull-to-refresh spinner and an optional help
 * link. initView reads the intent extras, with the "url" extra passed through the subclass's
 * handleUrl, and initData turns on JavaScript, registers the bridge object and loads the page.
 * Each link tap goes through WebClient: isPlatformapi URLs become intents from getIntentByUrl, and
 * http links load in place. Every page start recomputes bridgeAllowed from the page host, and the
 * JavaScript share calls only reach the abstract send methods while that flag is true.
 */
package com.box.yyej.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.yyej.R;
import com.box.yyej.ui.BaseTitlebar;
import com.box.yyej.ui.PullToRefreshView;
import com.lidroid.xutils.util.LogUtils;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.ViewTransformUtil;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public abstract class WebViewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	private PullToRefreshView refreshView;
	private WebView webView;
	private BaseTitlebar titlebar;
	// The form returned by handleUrl; it is both the first page loaded and one of the hosts
	// isTrustedHost compares against.
	private String url;
	private String helpUrl;
	private String HelpUrlText;
	private String title;
	private String content;
	private TextView textHelp;
	// When true, the title bar's back button closes the activity even if the WebView has history.
	private boolean isBackQuit;
	// It is written by onPageStarted on the UI thread and read by JavaScript interface calls,
	// which WebView runs on a different thread.
	private volatile boolean bridgeAllowed;
	protected ImageView	iv;
	@Override
	protected int getLayoutId() {
		return R.layout.page_webview;
	}

	/**
	 * WebView网络处理,设置分享图标的显示和隐藏
	 */
	@Override
	public void initView() {
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		webView = (WebView) findViewById(R.id.webView);
		titlebar = (BaseTitlebar) findViewById(R.id.titlebar);
		textHelp = (TextView) findViewById(R.id.text_help);
		iv = (ImageView) findViewById(R.id.iv);
		iv.getLayoutParams().height = ViewTransformUtil.layoutHeigt(this, 96);
		url = handleUrl(getIntent().getStringExtra("url"));
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		//标题和内容和url一起分享
		if(!TextUtils.isEmpty(getIntent().getStringExtra("url")) && (content!=null && title!=null)){
		initShareWindow(getIntent().getStringExtra("url"),title,content);
		}


		helpUrl = getIntent().getStringExtra("help_url");//帮助地址
		HelpUrlText = getIntent().getStringExtra("help_url_text");
		isBackQuit = getIntent().getBooleanExtra("is_back_quit", false);
		refreshView.setOnRefreshListener(this);
		titlebar.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isBackQuit && webView.canGoBack()) {
					webView.goBack();
					// The help link is shown again after going back, because tapping it hid it.
					textHelp.setVisibility(View.VISIBLE);
				}else{
					MyActivityManager.getAppManager().finishActivity(WebViewActivity.this);
				}
			}
		});
	}

	@Override
	public void initData() {
		if(helpUrl!=null){
			textHelp.setVisibility(View.VISIBLE);
			textHelp.setText(HelpUrlText);
		}
		webView.getSettings().setJavaScriptEnabled(true);//支持js
		// Page scripts reach JavaScriptObject under the name "HYWLModel"; its method returns early
		// unless bridgeAllowed is set.
		webView.addJavascriptInterface(new JavaScriptObject(this), "HYWLModel");
		webView.loadUrl(url);
		webView.setWebViewClient(new WebClient());
		webView.setWebChromeClient(new WebChrome());
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN of the back key is handled, and returning true consumes it;
				// other keys fall through with false.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (webView.canGoBack()) {
							webView.goBack();
							textHelp.setVisibility(View.VISIBLE);
						}else{
							onBackPressed();
						}
						return true;
					}
				}
				return false;
			}
		});
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				LogUtils.i("url="+url);
				LogUtils.i("userAgent="+userAgent);
				LogUtils.i("contentDisposition="+contentDisposition);
				LogUtils.i("mimetype="+mimetype);
				LogUtils.i("contentLength="+contentLength);
				// Downloads are not saved here; the URL is handed to another app through
				// ACTION_VIEW.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		textHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Loads the help page in the same WebView and hides the link until the user goes
				// back.
				webView.loadUrl(helpUrl);
				textHelp.setVisibility(View.GONE);
			}
		});
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.setVisibility(View.GONE);
		webView.removeAllViews();
		webView.destroy();
	}

	private final long timeOut = 15 *1000l;

	@Override
	public void onRefresh() {
		// Only stops the spinner; pulling does not reload the page.
		refreshView.setRefreshing(false);
	}

	private class WebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Always returns true, so the WebView never navigates by itself: platform URLs start
			// an intent (a null intent is ignored), "http"-prefixed URLs, https included, load
			// here, and any other scheme is dropped.
			if (isPlatformapi(url)) {
				Intent intent = getIntentByUrl(getBaseContext(),url);
				if (intent != null) {
					startActivity(intent);
				}
			}else if(url.startsWith("http")){//非platformapi且为网页
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			refreshView.setRefreshing(false);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Recomputed before each page, so the flag tracks the host of the page now loading.
			bridgeAllowed = isTrustedHost(url);
			refreshView.setRefreshing(true);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	private class WebChrome extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// The title bar follows each page's own title.
			titlebar.setTitle(title);
		}
	}

	/**
	 * 发送短信息
	 * @param mes msg内容
	 */
	public abstract void sendSmsContent(String mes);

	/**
	 * 发送朋友圈
	 *  @param title  标题
	 *  @param mes   内容 如果mes在json格式中包含双引号要加转转义符\
	 * @param url   跳转地址
	 * @param imgUrl 图片地址
	 */
	public abstract void sendFriendCircleContent(String title, String mes, String url, String imgUrl);

	/**
	 * 发送微信
	 *  @param title  标题
	 *  @param mes   内容 如果mes在json格式中包含双引号要加转转义符\
	 * @param url   跳转地址
	 * @param imgUrl 图片地址
	 */
	public abstract void sendWeChatContent(String title,String mes, String url, String imgUrl);

	/**
	 * 发送微博
	 *  @param tile  标题
	 *  @param mes   内容 如果mes在json格式中包含双引号要加转转义符\
	 * @param url   跳转地址
	 * @param imgUrl 图片地址
	 */
	public abstract void sendWeiboContent(String tile,String mes, String url, String imgUrl);


	/**
	 * 处理url  获取朋友圈、短信、微信、微博标题 文字描述 跳转链接 图片地址 编码等
	 * @param url 直接加载url
	 * @return  处理后的url
	 */
	protected abstract String handleUrl(String url);

	protected abstract Intent getIntentByUrl(Context context,String url);

	/**
	 * 判断是否调用其它第三方App
	 *
	 * @param url 待加载的地址
	 * @return 是否为第三方App调用
	 */
	public abstract boolean isPlatformapi(String url);
	private boolean isTrustedHost(String pageUrl) {
		String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
		if (host == null) {
			return false;
		}
		return (url != null && host.equalsIgnoreCase(Uri.parse(url).getHost()))
				|| (helpUrl != null && host.equalsIgnoreCase(Uri.parse(helpUrl).getHost()));
	}

	public  void initShareWindow(String url,String title,String content)
	{
		iv.setVisibility(View.VISIBLE);
	}

	//提供给js 的类
	public class JavaScriptObject {
	Context mContxt;

		public JavaScriptObject(Context c) {
			mContxt = c;
		}
		@JavascriptInterface
		public void showAlertMsg(String str){
			//str json{"key":"rmfjkjt","title":"jhot","content":"hjjjjjimkc","url":"hyxt","imgUrl":"reef>”bmme"}
			if (!bridgeAllowed) {
				return;
			}
			try {
				// All five keys are required: a missing one makes getString throw JSONException,
				// which is only printed, so nothing is sent; an unrecognised key value is ignored.
				JSONObject json = new JSONObject(str);
				String key = json.getString("key");
				String title = json.getString("title");
				String mes = json.getString("content");
				String url = json.getString("url");
				String imgUrl = json.getString("imgUrl");
				if("weChat".equals(key)){
					sendWeChatContent(title,mes, url, imgUrl);
				}else if("friendCircle".equals(key)){
					sendFriendCircleContent(title, mes, url, imgUrl);
				}else if("weibo".equals(key)){
					sendWeiboContent(title,mes, url, imgUrl);
				}else if("sms".equals(key)){
					sendSmsContent(mes);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs after both success and parse failure, but not after the early return.
			LogUtils.i("print JavaScriptObject:"+str);
		}
	}
}
