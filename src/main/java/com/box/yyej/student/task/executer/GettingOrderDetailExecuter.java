/*
 * Parses an order-detail response into a ResponseResult whose payload is the Order built from
 * data.order, with the state from "code" and the remark from "subMessage".
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Order;

import org.json.JSONObject;

public class GettingOrderDetailExecuter extends BaseExecuter
{
	public GettingOrderDetailExecuter(String url, String body, ExecuterListener listener)
	{
		super(url, body, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject response)
	{
		ResponseResult result = null;
		try
		{
			result = new ResponseResult();
			result.setState(response.optInt("code", -1));
			result.setRemark(response.optString("subMessage", null));

			// getJSONObject throws when "data" is absent, so such a response ends as a null result
			// through the catch below.
			JSONObject data = response.getJSONObject("data");
			if (data != null)
			{
				Order order = Order.createOrder(data.optJSONObject("order"));
				result.setData(order);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = null;
		}

		return result;
	}

}
