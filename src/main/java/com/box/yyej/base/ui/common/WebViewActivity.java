/*
 * Shows the page named by the "url" extra in a MyWebView inside a pull-to-refresh layout, with
 * that URL's host and scheme serving as the reference origin. Every load goes through loadUrl,
 * which attaches a Bearer token only for pages on that origin, while links of other kinds go to
 * app intents or other apps. The page talks back through the "HYWLModel" bridge with WebJson
 * messages. These can show a prompt, close the screen, send the user to login, or start a re-login
 * whose token showUser pushes back into the page. The page's file-chooser requests are answered in
 * onActivityResult.
 */
package com.box.yyej.base.ui.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.Person;
import com.box.yyej.base.presenter.ReLogonPresenter;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.interf.IReLogonView;
import com.box.yyej.base.ui.view.MyWebView;
import com.box.yyej.base.ui.view.TitleBar;
import com.box.yyej.base.ui.view.refresh.RefreshPtrHeader;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.base.utils.ToastUtil;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class WebViewActivity extends BaseActivity implements IReLogonView{

    /**
     * The launch URL. It is reloaded on every pull-to-refresh and is the reference that
     * isSameOrigin compares against.
     */
    private String url;
    private TitleBar titlebar;
    private MyWebView webView;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    /**
     * When true, both the title-bar back view and onBackPressed step back through web history
     * before leaving the screen.
     */
    private boolean webGoBack;
    /**
     * Written in onPageStarted and read by the bridge method. It is volatile so the latest value
     * is visible if the bridge runs off the UI thread.
     */
    private volatile String pageUrl;

    private Gson gson = new Gson();
    private ReLogonPresenter presenter;
    private final static int FILECHOOSER_RESULTCODE=1;
    /**
     * Holds the callback of the pending file request and is cleared once that request is answered.
     */
    ValueCallback<Uri> mUploadMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        presenter = new ReLogonPresenter(this);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrClassicFrameLayout);
        final RefreshPtrHeader header = new RefreshPtrHeader(this);
        ptrClassicFrameLayout.setHeaderView(header);
        ptrClassicFrameLayout.addPtrUIHandler(header);
        // The first load happens through this delayed autoRefresh, which calls onRefreshBegin. By
        // then, webView and url have been assigned further down in onCreate.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh();
            }
        },150);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadUrl(webView,url);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the web view rather than the content argument, so a pull starts a refresh
                // only when the page is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, webView, header);
            }
        });
        webView = (MyWebView) findViewById(R.id.rotate_header_web_view);
        titlebar = (TitleBar) findViewById(R.id.titleBar);
        url = getIntent().getStringExtra("url");
        webGoBack = getIntent().getBooleanExtra("web_go_back",false);
        if (webGoBack) {
            RxView.clicks(titlebar.getBackView()).throttleFirst(200, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                onBackPressed();
                            }
                        }
                    });
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // The page reaches JavaScriptObject under the name HYWLModel, and showAlertMsg is its only
        // exposed method.
        webView.addJavascriptInterface(new JavaScriptObject(this), "HYWLModel");
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new WebChrome());
        //使WebView可以响应Back键
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ret = false;
                // The hardware back key always steps back through web history first, whatever
                // webGoBack says. The key-down event is consumed so the activity does not also
                // handle it.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        onBackPressed();
                    }
                    ret = true;
                }
                return ret;
            }
        });
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String arg1, String arg2, String arg3,
                                        long arg4) {
                // The web view does not handle downloads itself. The URL is handed to whichever
                // app can view it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        webView.setOnLoadFinishListener(new MyWebView.OnLoadFinishListener() {
            @Override
            public void onLoadFinish() {
                // Ends the refresh indicator started by autoRefresh or by a pull.
                ptrClassicFrameLayout.refreshComplete();
            }
        });


    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void loginFailure(Throwable e) {
        // When re-login fails, every screen is closed and the login screen starts fresh.
        ToastUtil.alert(getBaseContext(),e.getMessage());
        ActivityManager.getAppManager().finishAllActivity();
        startActivity(YyejApplication.getInstance().getLoginIntent(this));
    }

    @Override
    public void showUser(Person user) {
        WebJson webJson = new WebJson();
        webJson.action = WebJson.ACTION_RE_LOGON;
        webJson.parameters.put("token",user.accessToken);
        // The token is pushed only when the page currently shown is on the launch origin.
        // Otherwise the result is dropped.
        if (!isSameOrigin(webView.getUrl()))
            return;
        // The JSON sits inside single quotes in a javascript: URL and is passed to the page's
        // showInfoFromApp function. An example payload is
        // {"action":"re-logon","parameters":{"token":"..."}}; Gson leaves out the null prompt.
        webView.loadUrl("javascript:showInfoFromApp('" + gson.toJson(webJson, WebJson.class)+ "')");
    }

    private  class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Records the URL at page start so that showAlertMsg checks the page that is actually
            // loading, not the launch URL.
            pageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The app intent is looked up for every URL but used only for non-http ones.
            Intent intent = YyejApplication.getInstance().getIntentByAction(getBaseContext(),url);
            // The "http" prefix matches both http and https. Such links are loaded here through
            // loadUrl so the headers are applied to each navigation.
            if (url.startsWith("http")) {
                loadUrl(view,url);
            } else if (intent != null) {
                startActivity(intent);
            } else {
                Intent local = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                try {
                    startActivity(local);
                } catch (ActivityNotFoundException e) {
                    // no handler for this link
                }
            }
            // Returning true for every URL keeps the web view from loading anything on its own.
            return true;
        }
    }

    private class WebChrome extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
        @Override
        public void onReceivedTitle(WebView webview, String title) {
            super.onReceivedTitle(webview, title);
            titlebar.setTitle(title);
        }

        /**
         * All three variants store the callback and open a system chooser. This one and the
         * three-argument one accept only images, while the two-argument one accepts any type.
         * acceptType and capture are not used.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(i,"File Chooser"),
                    FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(
                    Intent.createChooser(
                            i, "File Browser"),
                    FILECHOOSER_RESULTCODE);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(requestCode==FILECHOOSER_RESULTCODE){
            if (null == mUploadMessage) return;
            // A cancelled pick, or a result with no data, is delivered as null so that the page's
            // pending request still gets an answer.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            // Cleared so that a later result with the same request code is ignored by the null
            // check above.
            mUploadMessage = null;
        }
    }

    private  void loadUrl(WebView view,String url) {
        Map<String,String> extraHeaders = new HashMap<>();
        Person user = YyejApplication.getInstance().getApiMethod().getUser();
        // The token header is added only when a user with a non-empty token exists and the target
        // is on the launch origin. User-Agent is set on every load.
        if (user != null &&! TextUtils.isEmpty(user.accessToken) && isSameOrigin(url))
            extraHeaders.put("Authorization","Bearer " + user.accessToken);
        extraHeaders.put("User-Agent", YyejApplication.getInstance().getApiMethod().getUserAgent());
        view.loadUrl(url, extraHeaders);
    }

    /**
     * Returns true only when both host and scheme match the launch URL, ignoring letter case; an
     * empty launch URL or target gives false. For example, an https target whose host differs from
     * the launch URL's only in capitals matches, but an http target against an https launch URL
     * does not.
     */
    private boolean isSameOrigin(String target) {
        if (TextUtils.isEmpty(this.url) || TextUtils.isEmpty(target))
            return false;
        Uri base = Uri.parse(this.url);
        Uri other = Uri.parse(target);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(other.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(other.getScheme());
    }


    /**
     * The message shape shared with the page. Gson maps action, parameters and prompt to and from
     * the JSON text.
     */
    public class WebJson {
        public final static String ACTION_RE_LOGON = "re-logon";
        public final static String ACTION_NEED_LOGON = "need-logon";
        public final static String ACTION_CLOSE_ACTIVITY = "close-activity";
        public String action;
        public Map<String,Object> parameters = new HashMap<>();
        public String prompt;
    }

    public class JavaScriptObject {
        Context mContxt;
        public JavaScriptObject(Context c) {
            mContxt = c;
        }

        @JavascriptInterface
        public void  showAlertMsg(String json) {
            // A message that Gson reads as null is ignored, as is any message that arrives while
            // the current page is off the launch origin.
            WebJson webJson = gson.fromJson(json, WebJson.class);
            if (webJson != null && isSameOrigin(pageUrl)) {
                if (!TextUtils.isEmpty(webJson.prompt))
                    ToastUtil.alert(getBaseContext(),webJson.prompt);
                // re-logon signs in again with the stored username and password, and the presenter
                // answers through showUser or loginFailure.
                if (WebJson.ACTION_RE_LOGON.equals(webJson.action)) {
                    Person user = YyejApplication.getInstance().getApiMethod().getUser();
                    presenter.login(user.username,user.password);
                } else if (WebJson.ACTION_NEED_LOGON.equals(webJson.action)) {
                    // need-logon closes only this screen before opening login, unlike
                    // loginFailure, which closes all screens.
                    ActivityManager.getAppManager().finishActivity(WebViewActivity.this);
                    startActivity(YyejApplication.getInstance().getLoginIntent(getBaseContext()));
                } else if (WebJson.ACTION_CLOSE_ACTIVITY.equals(webJson.action)) {
                    ActivityManager.getAppManager().finishActivity(WebViewActivity.this);
                }

            }
        }
    }

    /**
     * Web history is used here only when webGoBack is set. Otherwise, back leaves the screen at
     * once.
     */
    @Override
    public void onBackPressed() {
        // 调用web的后退操作...
        if (webGoBack && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
