/*
 * Parses a recommended-teacher list. It stores the raw response text as original data and a
 * List<Teacher> from data.teacherList as the payload, together with the state from "code" and the
 * remark from "subMessage".
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Teacher;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GettingRecommendTeacherListExecuter extends BaseExecuter
{
	public GettingRecommendTeacherListExecuter(String url, String body, ExecuterListener listener)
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
			result.setOriginalData(response.toString());
			result.setState(response.optInt("code", -1));
			result.setRemark(response.optString("subMessage", null));

			JSONObject data = response.optJSONObject("data");
			// The list stays null when "data" is absent, so setData is called with null in that
			// case.
			List<Teacher> list = null;
			if (data != null)
			{
				// getJSONArray throws if "teacherList" is missing, turning the result into null.
				JSONArray array = data.getJSONArray("teacherList");
				list = Teacher.createTeacherList(array);
			}

			result.setData(list);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = null;
		}

		return result;
	}
}
