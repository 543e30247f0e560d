/*
 * Receives the WeChat pay result. The activity builds a WeChat API object from the app id kept on
 * the application object, lets it parse the launching intent, and in onResp records the error code
 * in two shared places before closing itself.
 */
package com.box.yyej.student.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.box.yyej.student.StudentApplication;
import com.box.yyej.student.ui.SimpleWebActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页：微信支付完成后打开 <包名>.wxapi.WXPayEntryActivity。
 * 把结果码交给发起支付的界面（网页支付看 SimpleWebActivity.WX_PAY_RESULT，充值看 weChatAppId 是否为 "0"），
 * 这两个界面在 onResume 里读取，然后关闭本页。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused in onNewIntent when the activity is brought back with a fresh
     * result.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 发起支付时已把微信的 appId 存在 weChatAppId 里
        api = WXAPIFactory.createWXAPI(this, ((StudentApplication) StudentApplication.getInstance()).getWeChatAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new result instead of the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are recorded; other response types just close the page.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 为支付成功
            SimpleWebActivity.WX_PAY_RESULT = resp.errCode;
            ((StudentApplication) StudentApplication.getInstance()).setWeChatAppId(String.valueOf(resp.errCode));
        }
        // finish runs for every response, so the page never stays on screen.
        finish();
    }
}
