/*
 * Parses a promotion-list response into a ResponseResult with the state from "code" (-1 if
 * absent), the remark from "subMessage", and an ArrayList<Promotion> from data.promotionList as
 * the payload.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.Promotion;
import com.box.yyej.data.ResponseResult;

import java.util.ArrayList;

import org.json.JSONObject;

public class GettingPromotionsExecuter extends BaseExecuter
{
	public GettingPromotionsExecuter(String url, String body, ExecuterListener listener)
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

			JSONObject data = response.optJSONObject("data");
			// An absent "data" leaves the payload unset; any exception during parsing makes the
			// method return null.
			if (data != null)
			{
				ArrayList<Promotion> list = Promotion.createPromotionList(data.optJSONArray("promotionList"));
				result.setData(list);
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
