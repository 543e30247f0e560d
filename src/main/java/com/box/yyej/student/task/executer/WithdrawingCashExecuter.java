/*
 * Parses a withdrawal reply into a ResponseResult whose data is a single float. The value is read
 * from balance or reward according to the type given at construction.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class WithdrawingCashExecuter extends BaseExecuter {

	public WithdrawingCashExecuter(String url, String body, ExecuterListener listener,int type) {
		super(url, body, listener);
		this.type = type;
	}

	// 0: read "balance", 1: read "reward"
	private int type;
	/**
	 * Kept across calls. For a type other than 0 or 1 neither branch assigns it, so the earlier
	 * value, 0 on a new instance, is returned.
	 */
	private float balance;
	
	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult result = null;
		try {
			result = new ResponseResult();
			result.setState(jo.optInt("code", -1));
			result.setRemark(jo.optString("subMessage", null));			
			JSONObject data = jo.optJSONObject("data");
			if(data != null){
				if(this.type==0){
					balance = (float) data.optDouble("balance",0);
				}else if(this.type==1){
					balance = (float) data.optDouble("reward",0);
				}
				result.setData(balance);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
