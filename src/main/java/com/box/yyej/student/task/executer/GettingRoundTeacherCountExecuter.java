/*
 * Reads a teacher count from the response: the state comes from "code", the remark from
 * "subMessage", and data.teacherCount becomes an Integer payload.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class GettingRoundTeacherCountExecuter extends BaseExecuter
{
	public GettingRoundTeacherCountExecuter(String url, String body, ExecuterListener listener)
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
				// A missing count reads as 0, while a missing "data" sets no payload at all, so
				// callers can tell the two cases apart.
				int teacherCount = data.optInt("teacherCount", 0);
				result.setData(teacherCount);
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
