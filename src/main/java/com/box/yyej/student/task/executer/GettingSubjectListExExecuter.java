/*
 * Parses a subject-list response into a ResponseResult whose payload is a List<Subject> built from
 * data.subjectList, with the state from "code" (-1 if absent) and the remark from "subMessage".
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Subject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GettingSubjectListExExecuter extends BaseExecuter
{
	public GettingSubjectListExExecuter(String url, String body, ExecuterListener listener)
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
				// optJSONArray returns null when "subjectList" is missing, and that null is passed
				// to Subject.createSubjectList as it is.
				JSONArray array = data.optJSONArray("subjectList");
				List<Subject> list = Subject.createSubjectList(array);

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
