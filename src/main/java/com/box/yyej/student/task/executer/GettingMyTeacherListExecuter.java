/*
 * Merges two teacher arrays from the response into one list. Entries from "teacherHisList" are
 * marked with setHasHised(true) and placed first, followed by those from "teacherList". The merged
 * list is the payload, next to the state from "code" and the remark from "subMessage".
 */
package com.box.yyej.student.task.executer;

import android.util.Log;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Teacher;

import java.util.ArrayList;

import org.json.JSONObject;

public class GettingMyTeacherListExecuter extends BaseExecuter
{
	/**
	 * The merged list receives both arrays in order; it is created with the executer, not on each
	 * call.
	 */
	ArrayList<Teacher> myTeacherList = new ArrayList<Teacher>();
	ArrayList<Teacher> teacherList = new ArrayList<Teacher>();
	ArrayList<Teacher> teacherHisList = new ArrayList<Teacher>();

	public GettingMyTeacherListExecuter(String url, String body, ExecuterListener listener)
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
				teacherList =  Teacher.createTeacherList(data.optJSONArray("teacherList"));
				teacherHisList = Teacher.createTeacherList(data.optJSONArray("teacherHisList"));

				// former teachers are flagged and listed first
				if (teacherHisList != null && !teacherHisList.isEmpty())
				{
					// Example: two entries in teacherHisList and three in teacherList give a
					// five-item list whose first two are flagged.
					for (int i = 0; i < teacherHisList.size(); i++)
					{
						teacherHisList.get(i).setHasHised(true);
						Log.d("see see", teacherHisList.get(i).getName() + "        原来是你");
					}
					myTeacherList.addAll(teacherHisList);
				}
				// Either list may be null or empty, and each is skipped on its own, so a response
				// with only current teachers still yields them.
				if (teacherList != null && !teacherList.isEmpty())
				{
					myTeacherList.addAll(teacherList);
				}

				result.setData(myTeacherList);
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
