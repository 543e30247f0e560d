/*
 * Stand-in for the WeChat SDK's WXAPIFactory, written for this project: no payment is made. The
 * stand-in plays an installed WeChat: sendReq answers a pay request as WeChat does, by opening the
 * app's <package>.wxapi.WXPayEntryActivity, whose handleIntent then hands a PayResp to its
 * handler. The answer is "user cancelled" (not paid); only a test's own call to
 * setPayAnswerForTest may set another errCode.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    private static Integer payAnswerForTest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        // The appId is ignored here, while the SDK's API keeps it for registering the app with
        // WeChat.
        return new StandInApi(context.getApplicationContext());
    }

    /** 仅供测试：之后的支付请求以 errCode 作答（0 为已支付）；传 null 恢复为未支付 */
    public static void setPayAnswerForTest(Integer errCode) {
        payAnswerForTest = errCode;
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // This is always true here, even with no WeChat on the device. The SDK checks for the
            // installed WeChat app.
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Any request that is not a pay request is refused here, while the SDK forwards other
            // request types to WeChat as well.
            if (!(req instanceof PayReq)) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                return false;
            }
            Integer answer = payAnswerForTest;
            int errCode = answer != null ? answer : BaseResp.ErrCode.ERR_USER_CANCEL;
            intent.putExtra(EXTRA_ERR_CODE, errCode);
            intent.putExtra(EXTRA_ERR_STR, errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "用户取消" : null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            handler.onResp(resp);
            return true;
        }
    }
}
