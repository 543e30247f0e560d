/*
 * Collects order counters from the response into a Bundle keyed by the same names as the JSON
 * fields: totalCount, paidCount, waitPayCount, waitReviewCount and waitConfirmCount.
 */
package com.box.yyej.student.task.executer;

import android.os.Bundle;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class GettingStatOrderExecuter extends BaseExecuter
{
	public GettingStatOrderExecuter(String url, String body, ExecuterListener listener)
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

			Bundle bundle = new Bundle();
			// getJSONObject throws when "data" is absent, so that response yields a null result
			// instead of a Bundle of zeros.
			JSONObject data = response.getJSONObject("data");
			// optInt without a default gives 0 for a missing or non-numeric counter.
			bundle.putInt("totalCount", data.optInt("totalCount"));
			bundle.putInt("paidCount", data.optInt("paidCount"));
			bundle.putInt("waitPayCount", data.optInt("waitPayCount"));
			bundle.putInt("waitReviewCount", data.optInt("waitReviewCount"));
			bundle.putInt("waitConfirmCount", data.optInt("waitConfirmCount"));

			result.setData(bundle);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = null;
		}

		return result;
	}
}
