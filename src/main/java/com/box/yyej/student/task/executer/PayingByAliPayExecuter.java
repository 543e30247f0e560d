/*
 * Runs an Alipay payment through the SDK's PayTask instead of an HTTP request, then reports the
 * outcome to the listener as either a parsed result or a failure.
 */
package com.box.yyej.student.task.executer;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.box.base.task.executer.Executer;
import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.student.data.AliPayResult;

public class PayingByAliPayExecuter extends Executer {
	
	String payInfo;
	
	Activity activity;

	public PayingByAliPayExecuter(String payInfo,Activity activity,ExecuterListener listener) {
		super(listener);
		this.payInfo=payInfo;
		this.activity=activity;
	}
	
	
	@Override
	public void run() {
		// PayTask is built on the given Activity, and pay() is handed the prepared order string;
		// its returned string is what decides the callback.
		PayTask alipay = new PayTask(activity);
        String result = alipay.pay(payInfo);
        // A non-null result goes to onExecuterFinish wrapped in an AliPayResult; a null one
        // reports failure code 1.
        if (result != null) {
        	AliPayResult aResult=new AliPayResult(result);
        	executerListener.onExecuterFinish(aResult);
        }else{
        	executerListener.onExecuterFail(1);
        }
	}

}
