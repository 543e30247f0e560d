/*
 * Builds a signed payment request string for an Order and hands it, with the Activity, to
 * PayingByAliPayExecuter, which runs it. onFinish maps the payment status string to status 0 or 1
 * and posts it with what 200. The string is built from the order's id, teacher and subject and
 * from the config's partner, seller, fee, notify URL and RSA private key.
 */
package com.box.yyej.student.task;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.base.task.Task;
import com.box.yyej.data.AliPayConfig;
import com.box.yyej.sqlite.db.Order;
import com.box.yyej.student.R;
import com.box.yyej.student.StudentApplication;
import com.box.yyej.student.data.AliPayResult;
import com.box.yyej.student.task.executer.PayingByAliPayExecuter;
import com.box.yyej.student.utils.AliPaySignUtils;

import java.net.URLEncoder;

public class PayingByAliPayTask extends Task {

	Order order;
	AliPayConfig config;
	Activity activity;
	/**
	 * Holds the last built request string, which onExecute sets before starting the executer.
	 */
	String payInfo;
	
	public PayingByAliPayTask(Handler hanlder,Activity activity, Order order, AliPayConfig config) {
		super(hanlder);
		this.activity = activity;
		this.order = order;
		this.config = config;
	}

	@Override
	protected Object onExecute() {
		// The pay info is built and the executer started, then null is returned; the payment
		// result does not come back through this return value.
		payInfo = createPayInfo();
		PayingByAliPayExecuter executer = new PayingByAliPayExecuter(payInfo, activity, this);
		executer.start();
		return null;
	}
	
	@Override
	protected void onFinish(Object obj) {
		AliPayResult aliPayResult = (AliPayResult)obj;
		// Status "9000" posts 0 and status "8000" posts 1, both with the returned result text. Any
		// other status posts 1 with the local fail tip.
		if("9000".equals(aliPayResult.getStatus())){
			sendMessage(0, aliPayResult.getResult(), null);
		}else if("8000".equals(aliPayResult.getStatus())){
			sendMessage(1, aliPayResult.getResult(), null);
		}else{
			sendMessage(1, StudentApplication.getInstance().getString(R.string.tip_pay_by_alipay_fail), null);
		}
		
		if(taskListener != null){
			taskListener.onTaskFinish(this, null);
		}
	}
	
	@Override
	protected void onFail(int status) {
		// The incoming status is posted unchanged, with the fail tip as remark.
		sendMessage(status, StudentApplication.getInstance().getString(R.string.tip_pay_by_alipay_fail), null);
		if(taskListener != null){
			taskListener.onTaskFinish(this, null);
		}
	}

	@Override
	protected void onPause(boolean isPause) {

	}

	@Override
	protected void onDestroy() {
		
	}

	@Override
	protected void onProgress(int progress) {
		
	}

	private void sendMessage(int status, String remark, Object obj) {
		if(handler != null){
			Message message = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("status", status);
			bundle.putString("remark", remark);
			message.setData(bundle);
			// The what value is the bare number 200 rather than a MessageWhats constant.
			message.what = 200;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String createPayInfo() {
		// Each field is written as key="value" and joined with &, so an order id of 42 gives
		// out_trade_no="42".
		String out_trade_no = order.getID(); //订单ID
		String orderInfo = "partner=" + "\"" + config.getPID() + "\"";
		orderInfo += "&seller_id=" + "\"" + config.getAccount() + "\"";
		orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";
		orderInfo += "&subject=" + "\"" + "示例学苑购买课程支付" + "\"";
		// The body is the teacher name, a dash, the subject name and a fixed suffix, so the order
		// must have a teacher and a subject.
		orderInfo += "&body=" + "\"" + order.getTeacher().getName() + "-" + order.getSubject().getName() + "课程支付" + "\"";
		// The fee comes from the config, not from the order.
		orderInfo += "&total_fee=" + "\"" + config.getFee() + "\"";
		orderInfo += "&notify_url=" + "\"" + config.getNotifyUrl() + "\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		orderInfo += "&it_b_pay=\"30m\"";	//半个小时内支付有效

		// 签名
		String sign = sign(orderInfo);
		// The signature covers orderInfo only, taken before the sign and sign_type fields are
		// added. If URL encoding throws, the unencoded signature is used.
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 完整的订单信息
		String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();
		// The final string is orderInfo followed by &sign="<encoded signature>"&sign_type="RSA".
		return payInfo;
	}
	
	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	private String sign(String content) {
		// Signs with the RSA private key taken from the config.
		return AliPaySignUtils.sign(content, config.getRSAPrivate());
	}
	
	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		// This must match the key type used in sign; here it is always "RSA".
		return "sign_type=" + "\"" + "RSA" + "\"";
	}
}
