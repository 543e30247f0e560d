/*
 * Parses an incremental subject list. It records the raw response text and packs the version and
 * the insert, update and delete arrays from data.listInfo into a Bundle under "VERSION", "add",
 * "update" and "delete" as Subject lists.
 */
package com.box.yyej.student.task.executer;

import android.os.Bundle;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Subject;

import org.json.JSONObject;

public class GettingSubjectListExecuter extends BaseExecuter
{
	public GettingSubjectListExecuter(String url, String body, ExecuterListener listener)
	{
		super(url, body, listener);
	}

	/**
	 * Variant constructor that also forwards cacheTime to BaseExecuter.
	 */
	public GettingSubjectListExecuter(String url, String body, int cacheTime, ExecuterListener listener)
	{
		super(url, body, cacheTime, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject response)
	{
		ResponseResult result = null;
		try
		{
			result = new ResponseResult();
			// The raw text is stored before parsing, so it is set even when "data" or "listInfo"
			// is missing, though a later exception still makes the method return null.
			result.setOriginalData(response.toString());
			result.setState(response.optInt("code", -1));
			result.setRemark(response.optString("subMessage", null));

			JSONObject data = response.optJSONObject("data");
			if (data != null)
			{
				JSONObject listInfo = data.optJSONObject("listInfo");
				if (listInfo != null)
				{
					int version = listInfo.optInt("version", 0);

					Bundle list = new Bundle();
					list.putInt("VERSION", version);
					list.putParcelableArrayList("add", Subject.createSubjectList(listInfo.optJSONArray("insertList")));
					list.putParcelableArrayList("update", Subject.createSubjectList(listInfo.optJSONArray("updateList")));
					list.putParcelableArrayList("delete", Subject.createSubjectList(listInfo.optJSONArray("deleteList")));

					result.setData(list);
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
