/*
 * Parses a subject-detail response. It keeps the raw response text as original data and the
 * Subject built from data.subject as the payload, with the state from "code" and the remark from
 * "subMessage".
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Subject;

import org.json.JSONObject;

public class GettingSubjectDetailExecuter extends BaseExecuter
{
	public GettingSubjectDetailExecuter(String url, String body, ExecuterListener listener)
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
			// Without "data", no Subject is set, though the original text, state and remark are
			// still filled.
			if (data != null)
			{
				Subject subject = Subject.createSubject(data.optJSONObject("subject"));
				result.setData(subject);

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
