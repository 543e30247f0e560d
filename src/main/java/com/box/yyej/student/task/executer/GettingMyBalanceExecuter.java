/*
 * Reads balance figures from the response and writes them into the student Person held by
 * UserManager. That same object is returned as the payload, with the state from "code" and the
 * remark from "subMessage".
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Person;
import com.box.yyej.student.system.UserManager;

import org.json.JSONObject;

public class GettingMyBalanceExecuter extends BaseExecuter
{
	public GettingMyBalanceExecuter(String url, String body, ExecuterListener listener)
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
			if (data != null)
			{
				// Each figure defaults to 0 when its field is missing, so a response without
				// "balance" sets the stored cash to 0 instead of leaving it unchanged.
				float cash = (float) data.optDouble("balance", 0);
				float reward = (float) data.optDouble("reward", 0);
				float haveReward = (float) data.optDouble("totalReward", 0);
				{
					// The shared student object is updated in place, so anything else holding it
					// sees the new figures.
					Person user = UserManager.getInstance().getStudent();
					user.setCash(cash);
					user.setReward(reward);
					user.setHaveReward(haveReward);

					result.setData(user);
				}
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
