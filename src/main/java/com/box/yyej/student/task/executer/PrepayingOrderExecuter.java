/*
 * Parses a prepay reply into a ResponseResult whose data is a Bundle. The Bundle holds a "status"
 * byte and, depending on the payment type given at construction, a payment config under "data".
 * Without a "data" object, the result carries no Bundle.
 */
package com.box.yyej.student.task.executer;

import android.os.Bundle;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.AliPayConfig;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.data.WeixinPayConfig;

import org.json.JSONObject;

public class PrepayingOrderExecuter extends BaseExecuter {
	
	/**
	 * A value of 1 selects the Alipay config and 3 selects the WeChat config; any other value puts
	 * only the status into the Bundle.
	 */
	private int type;

	public PrepayingOrderExecuter(String url, String params, ExecuterListener listener,int type) {
		super(url, params, listener);
		this.type=type;
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {

		try {
			ResponseResult rr = new ResponseResult();
			rr.setState(jo.optInt("code", -1));
			rr.setRemark(jo.optString("subMessage", null));
			JSONObject data=jo.optJSONObject("data");
			if(data!=null){
				Bundle bundle=new Bundle();
				// The int is cast to a byte, so -1 stays -1 when "status" is missing, while values
				// outside -128..127 wrap; for example, 200 becomes -56.
				byte status=(byte) data.optInt("status", -1);
				bundle.putByte("status", status);
				if(type==1){
					AliPayConfig config=AliPayConfig.createAliPayConfig(data.optJSONObject("aliPayConfig"));
					bundle.putParcelable("data", config);
				}else if(type==3){
					WeixinPayConfig config=WeixinPayConfig.createWeixinPayConfig(data.optJSONObject("wxPayResult"));
					bundle.putParcelable("data", config);
				}	
				rr.setData(bundle);
			}
			// Because the return sits inside the try, an exception skips it and falls through to
			// the null return below.
			return rr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
