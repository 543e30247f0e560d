/*
 * Parses a coupon reply into a ResponseResult with the code as state and subMessage as remark.
 * When a data object is present, data.couponList is turned into Coupon objects by
 * Coupon.createCouponList.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.Coupon;
import com.box.yyej.data.ResponseResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GettingCouponsExecuter extends BaseExecuter {

	public GettingCouponsExecuter(String host, String arguments, ExecuterListener listener) {
		super(host, arguments, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject response) {
		ResponseResult result = null;

		try {
			result = new ResponseResult();
			int state = response.optInt("code", -1);
			String remark = response.optString("subMessage", null);
			result.setState(state);
			result.setRemark(remark);
			
			JSONObject data = response.optJSONObject("data");
			if (data != null) {
				// ja is null when couponList is absent, and it is still passed to
				// createCouponList.
				JSONArray ja = data.optJSONArray("couponList");
				ArrayList<Coupon> list = Coupon.createCouponList(ja);
				result.setData(list);
			}

		} catch (Exception e) {
			// Any exception discards the partial result, and null is returned.
			e.printStackTrace();
			result = null;
		}

		return result;

	}

}
