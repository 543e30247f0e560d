/*
 * Gson model of a payment request: trade id, signature data and free-form params; the PAY_TYPE_
 * constants give 1 for Alipay and 2 for WeChat.
 */
package com.box.yyej.base.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class PayInfo {
	public static final int PAY_TYPE_ALIPAY = 1;
	public static final int PAY_TYPE_WECHAT = 2;
	@SerializedName("trade_id")
	public String tradeId;
	@SerializedName("sign_type")
	public String signType;
	@SerializedName("sign_content")
	public String signContent;
	public String signature;
	public Map<String, Object> params;

}
