/*
 * Sends a WeChat Pay request through the WeChat SDK, filling a PayReq from the WeixinPayConfig and
 * telling the listener whether the request was handed off. The payment's own outcome is not read
 * here, and the finish callback carries no data.
 */
package com.box.yyej.student.task.executer;

import android.app.Activity;

import com.box.base.task.executer.Executer;
import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.WeixinPayConfig;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayingByWeixinPayExecuter extends Executer {

	WeixinPayConfig config;
	
	Activity activity;
	
	public PayingByWeixinPayExecuter(WeixinPayConfig config,Activity activity, ExecuterListener listener) {
		super(listener);
		this.config=config;
		this.activity=activity;
	}

	@Override
	public void run() {
		 // 将该app注册到微信
	    IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
	    // Registration uses the same app id that the PayReq carries below.
	    msgApi.registerApp(config.getAppId());
		
	    PayReq req = new PayReq();
		req.appId = config.getAppId();
		req.partnerId = config.getPartnerId();
		req.prepayId = config.getPrepayid();
		req.packageValue = config.getWxPackage();
		req.nonceStr = config.getNoncestr();
		req.timeStamp = config.getTimestamp();
		req.sign = config.getSign();
		// sendReq's boolean alone picks the callback: true calls onExecuterFinish(null), while
		// false reports failure code 1.
		boolean isSend=msgApi.sendReq(req);
		if(isSend){
			executerListener.onExecuterFinish(null);
		}else{
			executerListener.onExecuterFail(1);
		}
	}

}
