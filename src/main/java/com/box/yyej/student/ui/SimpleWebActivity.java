/*
 * Hosts a web page in a WebView under a title bar whose right-hand buttons, status-bar style and
 * start URL come from a JsAction parcel in the "data" extra, or else from a plain "url" extra.
 * Pages call the app through the "HYWLModel" JavaScript bridge, which reaches doAction and
 * jsAction; the app answers by loading javascript:showInfoFromApp(...) URLs into the same WebView.
 * A "pay-select" request creates a recharge order on the server, runs Alipay or WeChat payment,
 * and reports success back to the page. A file input on the page opens a photo picker, and
 * onActivityResult hands the chosen file to whichever WebView file callback is pending.
 */
package com.box.yyej.student.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.AliPayResult;
import com.box.yyej.base.bean.JsAction;
import com.box.yyej.base.bean.PayInfo;
import com.box.yyej.base.bean.Person;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.MultipleStatusView;
import com.box.yyej.base.ui.view.MyWebView;
import com.box.yyej.base.ui.view.TitleBar;
import com.box.yyej.base.ui.view.dialog.DialogHelp;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.StudentApplication;
import com.box.yyej.student.action.BaseJsInterfaceObject;
import com.box.yyej.student.action.StudentProfileAction;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.system.StudentDbHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.PhotoPicker;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class SimpleWebActivity extends BaseActivity implements StudentProfileAction.IActivityListener, BaseJsInterfaceObject.JsActivityActionListener {

    /**
     * Request code for the photo picker; onActivityResult only treats results with this code as
     * picked files.
     */
    private static final int REQUEST_PICTURE_CODE = 0x00E9;
    public static boolean SHOW_NOTICE = false;
    /**
     * Shared WeChat payment result that onResume reads after a WeChat payment was sent; -1 means
     * no result, and onResume resets it to -1 on every resume.
     */
    public static int WX_PAY_RESULT = -1;

    protected MultipleStatusView multipleStatusView;

    protected MyWebView webView;

    private TitleBar titleBar;

    private BottomSheetDialog dialog;

    private Dialog shareDialog;

    private JsAction jsAction;

    private String url;

    private StudentProfileAction studentProfileAction;
    /**
     * True only between a successful WeChat sendReq in handleWeChat and the next onResume, so only
     * a return from a payment started here is checked.
     */
    private boolean callWxPay = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null jsAction means the page was opened with a plain "url" extra, and every jsAction
        // use below checks for that.
        jsAction = getIntent().getParcelableExtra("data");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // headStatus == 0 asks for a page with no title bar, so the status bar turns
            // translucent here and the title bar is hidden below; the flag this uses exists only
            // from KitKat on.
            setTranslucentStatus(jsAction != null && jsAction.headStatus != null && jsAction.headStatus == 0);
        }

        setContentView(R.layout.activity_simple_web);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        // Retry clears the error view and reloads the start URL stored in onCreate, not the page
        // that failed.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showContent();
                webView.loadUrl(url);
            }
        });
        webView = (MyWebView) findViewById(R.id.webView);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setVisibility(jsAction != null && jsAction.headStatus != null && jsAction.headStatus == 0 ? View.GONE : View.VISIBLE);
        // Both injected buttons take the theme's action bar height so they fill the title bar
        // vertically.
        int height = getActionBarSize();
        TextView rightButton = null;
        if (jsAction != null) {
            // With neither button type given, a single "home" button (type 0) is shown by default.
            if (jsAction.rightType == -1 && jsAction.rightOtherType == -1) {
                jsAction.rightType = 0;
            }
            if (jsAction.rightType >= 0) {
                rightButton = new TextView(this);
                // The fixed id lets the second button be placed LEFT_OF this one.
                rightButton.setId(R.id.title_bt_right);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        height);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // -1 is RelativeLayout.TRUE, so this switches vertical centring on.
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                rightButton.setLayoutParams(layoutParams);
                // An empty or blank title falls back to a label by type: 0 gets the home label, 1
                // the share label, and any other type, such as 10, gets no text.
                if (jsAction.rightTitle == null || "".equals(jsAction.rightTitle.trim())) {
                    if (jsAction.rightType == 0) {
                        rightButton.setText("首页");
                    } else if (jsAction.rightType == 1) {
                        rightButton.setText("分享");
                    }
                } else {
                    rightButton.setText(jsAction.rightTitle);
                }

                rightButton.setGravity(Gravity.CENTER);
                rightButton.setPadding(6, 0, 14, 0);
                rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.5f);
                titleBar.addView(rightButton);
                addButtonClickAction(rightButton, jsAction.rightType, jsAction.rightUrl, jsAction.shareTitle, jsAction.shareImage, jsAction.shareContent, jsAction.shareUrl);
            }

            if (jsAction.rightOtherType >= 0) {
                TextView rightOtherButton = new TextView(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        height);

                // The second button takes the right edge only when there is no first button;
                // otherwise it sits just left of it.
                if (rightButton == null) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    layoutParams.addRule(RelativeLayout.LEFT_OF, rightButton.getId());
                }

                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                rightOtherButton.setLayoutParams(layoutParams);
                if (jsAction.rightOtherTitle == null || "".equals(jsAction.rightOtherTitle.trim())) {
                    if (jsAction.rightOtherType == 0) {
                        rightOtherButton.setText("首页");
                    } else if (jsAction.rightOtherType == 1) {
                        rightOtherButton.setText("分享");
                    }
                } else {
                    rightOtherButton.setText(jsAction.rightOtherTitle);
                }

                rightOtherButton.setGravity(Gravity.CENTER);
                rightOtherButton.setPadding(6, 0, 14, 0);
                rightOtherButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.5f);
                titleBar.addView(rightOtherButton);
                addButtonClickAction(rightOtherButton, jsAction.rightOtherType, jsAction.rightOtherUrl, jsAction.shareTitle, jsAction.shareImage, jsAction.shareContent, jsAction.shareUrl);
            }
        }

        // throttleFirst drops further taps within 200 ms of an accepted one, so a double tap does
        // not go back twice; the back icon walks the WebView history first and only ends the
        // screen when there is none.
        RxView.clicks(titleBar.backIv).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    ActivityManager.getAppManager().finishActivity();
                }
            }
        });

        // url keeps the start address for the retry handler; webView.init gets the whole JsAction
        // when one was passed.
        if (jsAction != null) {
            url = jsAction.webUrl;
            webView.init(jsAction);
        } else {
            url = getIntent().getStringExtra("url");
            webView.init(url);
        }
        // Must run after webView is found and initialised, since it installs the bridge and
        // clients on it.
        initWebSetting();
    }

    private int getActionBarSize() {
        // Calculate ActionBar height
        int actionBarHeight = 0;
        int[] abSzAttr = new int[]{R.attr.actionBarSize};
        // Returns 0 if the theme does not define the attribute; the TypedArray is recycled because
        // it is pooled.
        TypedArray a = obtainStyledAttributes(abSzAttr);
        actionBarHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return actionBarHeight;
    }

    /**
     * Type 0 clears the activity stack and opens MainActivity, type 1 shows the share dialog built
     * from the share fields, and type 10 loads the given url into this WebView; other types do
     * nothing on click.
     */
    private void addButtonClickAction(TextView rightButton, final int type, final String url, final String shareTitle, final String shareImage, final String shareContent, final String shareUrl) {
        RxView.clicks(rightButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (type == 0) {
                    ActivityManager.getAppManager().finishAllActivity();
                    Intent intent = new Intent(SimpleWebActivity.this, MainActivity.class);
                    startActivity(intent);
                } else if (type == 1) {
                    // The one-millisecond timer delivers on the main thread, so the dialog is
                    // shown in a later main-thread callback rather than inside the click handler.
                    Observable.timer(1, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    // The dialog is built once from the first click's share data
                                    // and reused for later clicks.
                                    if (shareDialog == null) {
                                        shareDialog = DialogHelp.createShareDialog(SimpleWebActivity.this, shareImage, shareTitle, shareContent, shareUrl);
                                    }
                                    shareDialog.show();
                                }
                            });
                } else if (type == 10) {
                    webView.loadUrl(url);
                }
            }
        });
    }

    /**
     * Sets or clears only the translucent-status flag and leaves the other window flags as they
     * were.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void initWebSetting() {
        // The profile action and this activity are both given to the bridge, which calls back into
        // doAction and jsAction; onDestroy destroys the action.
        studentProfileAction = new StudentProfileAction(this, this);
        webView.addJavascriptInterface(new BaseJsInterfaceObject(webView, studentProfileAction, this), "HYWLModel");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to the system dialler and true stops the WebView from loading
                // them; if no app handles them the tap is ignored, and every other URL returns
                // false so the WebView loads it normally.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no handler for this link
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                hideLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // A loading dialog covers each page load from start to finish.
                showLoadingDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error replaces the page with the error view, whose retry reloads the
                // start URL.
                multipleStatusView.showError();
            }
        });
        webView.setWebChromeClient(mWebChromeClient);
    }

    /**
     * Chrome client that copies each page title into the title bar and turns page file inputs into
     * a photo-picker launch.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            titleBar.setTitle(title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // An earlier pending callback is answered with null before it is replaced, so the
            // earlier request is not left waiting.
            if (mUploadMessageList != null) {
                mUploadMessageList.onReceiveValue(null);
                mUploadMessageList = null;
            }
            mUploadMessageList = filePathCallback;
            choosePicture();
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // The single-Uri overloads store the older callback type; onActivityResult answers
            // whichever callback is set.
            mUploadMessage = uploadMsg;
            choosePicture();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            choosePicture();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            choosePicture();
        }

    };

    /**
     * Only the first back-key event is handled: it steps back in the WebView history, or leaves
     * the screen when there is none; repeats and all other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回按钮的时候判断有没有上一页
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack(); // goBack()表示返回WebView的上一页面
            } else {
                super.onBackPressed();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (mCameraPhotoPath != null) {
            Log.i("saveInstance", mCameraPhotoPath);
            outState.putString("cameraPhotoPath", mCameraPhotoPath);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            mCameraPhotoPath = savedInstanceState.getString("cameraPhotoPath");
            Log.i("saveInstance", mCameraPhotoPath + "restore");
        }
    }

    /**
     * When returning from WeChat after a payment was sent here, 0 in WX_PAY_RESULT reports success
     * to the page; any other value, including -1, shows a failure toast.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (callWxPay) {
            hideLoadingDialog();
            // 本页的微信支付结果已读取，不留给充值界面
            ((StudentApplication) StudentApplication.getInstance()).setWeChatAppId("");
            if (WX_PAY_RESULT == 0) {
                payResultToWeb();
            } else {
                ToastUtil.alertCenter(this, R.string.alert_pay_failure, R.drawable.failed);
            }
        }
        //重置微信支付结果
        WX_PAY_RESULT = -1;
        // Both the result and the flag are reset on every resume, so an old result is never read
        // twice.
        callWxPay = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView's child views are removed and the WebView itself is destroyed after the
        // activity is gone.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        if (studentProfileAction != null) {
            studentProfileAction.destroy();
        }
    }

    private String mCameraPhotoPath;

    @SuppressLint("SdCardPath")
    private File createImageFile() {
        // Create an image file name
        File storageDir = new File(Environment.getExternalStorageDirectory() + "/", "tmp.png");
        mCameraPhotoPath = storageDir.getAbsolutePath();

        if (!storageDir.exists()) {
            try {
                storageDir.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return storageDir;
    }

    /**
     * Allows exactly one photo, with camera and GIF entries and no preview; the result arrives in
     * onActivityResult with REQUEST_PICTURE_CODE.
     */
    private void choosePicture() {
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(this, REQUEST_PICTURE_CODE);
    }

    /**
     * Pending WebView file callbacks: the single-Uri form from openFileChooser and the array form
     * from onShowFileChooser; each is set to null once answered.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageList;

    /**
     * Called from the JS bridge; "pay-select" starts a payment, and the unread-message action
     * replies with the unread count from the local database; other actions are ignored.
     */
    @Override
    public void doAction(JsAction jsAction) {
        if ("pay-select".equals(jsAction.action)) {
            paySelect(jsAction);
        } else if (BaseJsInterfaceObject.ACTION_UNREAD_MSG.equals(jsAction.action)) {
            // 与“我的”页相同的未读推送消息数
            StudentDbHelper.getInstance().queryMessageUnreadCount().compose(this.<Long>bindToLifecycle())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long count) {
                            // The count is spliced into the JSON unquoted, so the page receives a
                            // number, for example {"count":3}.
                            webView.loadUrl("javascript:showInfoFromApp({\"action\":\"get-message-unread\", \"parameters\":{\"count\":" + count + "}})");
                        }
                    });
        }
    }

    /**
     * get-location：把应用保存的位置（定位时记在用户上）交给页面
     */
    @Override
    public void jsAction(JsAction jsAction) {
        // Nothing is sent to the page when no user is stored; otherwise the loadUrl is posted to
        // the UI thread.
        final Person user = YyejApplication.getInstance().getApiMethod().getUser();
        if (user != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:showInfoFromApp({\"action\":\"get-location\", \"parameters\":{\"latitude\":"
                            + user.lastLoginLatitude + ",\"longitude\":" + user.lastLoginLongitude + "}})");
                }
            });
        }
    }

    private void paySelect(final JsAction jsAction) {
        // The recharge order is created on an io thread with the page's price, pay type and
        // business fields; the reply is handled on the main thread.
        StudentService.getInstance().createService().recharge(jsAction.payPrice, jsAction.payType, jsAction.busiType, jsAction.busiId)
                .subscribeOn(Schedulers.io())//请求网络 在调度者的io线程
                .observeOn(AndroidSchedulers.mainThread())//指定Subscriber的回调发生在主线程
                .subscribe(new BaseSubscriber<PayInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.alert(SimpleWebActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(PayInfo payInfo) {
                        // payType 1 selects Alipay; every other value goes to WeChat.
                        if (jsAction.payType == 1) {
                            handleAlipay(payInfo);
                        } else {
                            handleWeChat(payInfo);
                        }
                    }
                });
    }

    /**
     * Builds the Alipay order string as key="value" pairs joined by &, in a fixed key order with
     * sign and sign_type last; each listed key must map to a non-null value, because toString() is
     * called on it.
     */
    private void handleAlipay(PayInfo payInfo) {
        String orderInfo = "";
        orderInfo += "_input_charset" + "=" + "\"" + payInfo.params.get("_input_charset").toString().trim() + "\"";
        orderInfo += "&body" + "=" + "\"" + payInfo.params.get("body").toString().trim() + "\"";
        orderInfo += "&it_b_pay" + "=" + "\"" + payInfo.params.get("it_b_pay").toString().trim() + "\"";
        orderInfo += "&notify_url" + "=" + "\"" + payInfo.params.get("notify_url").toString().trim() + "\"";
        orderInfo += "&out_trade_no" + "=" + "\"" + payInfo.params.get("out_trade_no").toString().trim() + "\"";
        orderInfo += "&partner" + "=" + "\"" + payInfo.params.get("partner").toString().trim() + "\"";
        orderInfo += "&payment_type" + "=" + "\"" + payInfo.params.get("payment_type").toString().trim() + "\"";
        orderInfo += "&seller_id" + "=" + "\"" + payInfo.params.get("seller_id").toString().trim() + "\"";
        orderInfo += "&service" + "=" + "\"" + payInfo.params.get("service").toString().trim() + "\"";
        orderInfo += "&subject" + "=" + "\"" + payInfo.params.get("subject").toString().trim() + "\"";
        orderInfo += "&total_fee" + "=" + "\"" + payInfo.params.get("total_fee").toString().trim() + "\"";
        orderInfo += "&sign" + "=" + "\"" + payInfo.signature.trim() + "\"";
        orderInfo += "&sign_type" + "=" + "\"" + payInfo.signType.trim() + "\"";

        // pay(...) runs on a new thread, and its result string is wrapped in an AliPayResult and
        // handled on the main thread.
        PublishSubject.just(orderInfo)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<String, AliPayResult>() {
                    @Override
                    public AliPayResult call(String s) {
                        PayTask alipay = new PayTask(SimpleWebActivity.this);
                        String result = alipay.pay(s, true);
                        return new AliPayResult(result);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AliPayResult>() {
                    @Override
                    public void call(AliPayResult result) {
                        // Only status "9000" reports success to the page and shows the success
                        // toast; "8000" and every other status show the failure toast.
                        if ("9000".equals(result.getResultStatus())) {
                            payResultToWeb();
                            ToastUtil.alertCenter(SimpleWebActivity.this, R.string.alert_pay_success, R.drawable.success);
                        } else if ("8000".equals(result.getResultStatus())) {
                            ToastUtil.alertCenter(SimpleWebActivity.this, R.string.alert_pay_failure, R.drawable.failed);
                        } else {
                            ToastUtil.alertCenter(SimpleWebActivity.this, R.string.alert_pay_failure, R.drawable.failed);
                        }
                    }
                });
    }

    /**
     * Registers the app id from the order, checks that WeChat is installed and supports the API,
     * then sends a PayReq built from the order fields; the outcome is read later in onResume.
     */
    private void handleWeChat(PayInfo payInfo) {
        String weiXinAppId = payInfo.params.get("appid").toString().trim();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(weiXinAppId);

        if (!msgApi.isWXAppInstalled() || !msgApi.isWXAppSupportAPI()) {
            ToastUtil.alert(getBaseContext(), R.string.alert_error_please_installed_wechat);
            return;
        }

        PayReq req = new PayReq();
        req.appId = weiXinAppId;
        req.partnerId = payInfo.params.get("partnerid").toString().trim();
        req.prepayId = payInfo.params.get("prepayid").toString().trim();
        req.packageValue = payInfo.params.get("package").toString().trim();
        req.nonceStr = payInfo.params.get("noncestr").toString().trim();
        req.timeStamp = payInfo.params.get("timestamp").toString().trim();
        req.sign = payInfo.signature;
        boolean isSend = msgApi.sendReq(req);
        // A send that fails is reported at once; a send that succeeds sets callWxPay and stores
        // the app id on the application, and onResume clears it again.
        if (!isSend) {
            ToastUtil.alertCenter(getBaseContext(), R.string.alert_pay_failure, R.drawable.failed);
        } else {
            callWxPay = true;
            ((StudentApplication) StudentApplication.getInstance()).setWeChatAppId(weiXinAppId);
        }
    }

    /**
     * Tells the page that the payment succeeded (state 0) through its showInfoFromApp function.
     */
    private void payResultToWeb() {
        String jsonStr = "{\"action\":\"pay-select\", \"parameters\":{\"state\":0}}";
        webView.loadUrl("javascript:showInfoFromApp(" + jsonStr + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A successful result for request code 999 either reloads the page when isRefresh is 1
        // (and skips the file handling below), or, when "continue" is true, sends the page a
        // need-logon message with state 1.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            int isRefresh = intent.getIntExtra("isRefresh", 0);
            if (isRefresh == 1) {
                webView.reload();
                return;
            } else if (intent.getBooleanExtra("continue", false)) {
                String jsonStr = "{\"action\":\"need-logon\", \"parameters\":{\"state\": 1}}";
                jsonStr = jsonStr.replaceAll("\\\\", "\\\\\\\\");
                webView.loadUrl("javascript:showInfoFromApp(" + jsonStr + ");");
            }
        }

        // File results go to the pending callback; the array form wins if both are set, and only
        // the first picked path is used, since the picker allows one photo.
        if (mUploadMessage != null || mUploadMessageList != null) {
            if (resultCode == RESULT_OK && requestCode == REQUEST_PICTURE_CODE) {
                ArrayList<String> photos = intent.getStringArrayListExtra("SELECTED_PHOTOS");
                Uri result = Uri.fromFile(new File(photos.get(0)));
                if (mUploadMessageList != null) {
                    mUploadMessageList.onReceiveValue(new Uri[]{result});
                    mUploadMessageList = null;
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            } else {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (mUploadMessageList != null) {
                    mUploadMessageList.onReceiveValue(null);
                    mUploadMessageList = null;
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_PICTURE_CODE || mUploadMessageList == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        mUploadMessageList.onReceiveValue(results);
        mUploadMessageList = null;
    }

}
