/*
 * Parses an incremental subject-category list. The version and the insert, update and delete
 * arrays under data.listInfo are packed into a Bundle under "VERSION", "add", "update" and
 * "delete", with each array turned into SubjectCategory objects.
 */
package com.box.yyej.student.task.executer;

import android.os.Bundle;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.SubjectCategory;

import org.json.JSONObject;

public class GettingSubjectCategoryListExecuter extends BaseExecuter
{
	public GettingSubjectCategoryListExecuter(String url, String body, ExecuterListener listener)
	{
		super(url, body, listener);
	}

	/**
	 * Same as the three-argument constructor, but it also passes cacheTime on to BaseExecuter.
	 */
	public GettingSubjectCategoryListExecuter(String url, String body, int cacheTime, ExecuterListener listener)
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
			result.setState(response.optInt("code", -1));
			result.setRemark(response.optString("subMessage", null));

			JSONObject data = response.optJSONObject("data");
			if (data != null)
			{
				JSONObject listInfo = data.optJSONObject("listInfo");
				// If "data" or "listInfo" is absent, no Bundle is set and the result carries only
				// the state and remark.
				if (listInfo != null)
				{
					// A missing version defaults to 0.
					int version = listInfo.optInt("version", 0);

					Bundle list = new Bundle();
					list.putInt("VERSION", version);
					list.putParcelableArrayList("add",
							SubjectCategory.createSubjectCategoryList(listInfo.optJSONArray("insertList")));
					list.putParcelableArrayList("update",
							SubjectCategory.createSubjectCategoryList(listInfo.optJSONArray("updateList")));
					list.putParcelableArrayList("delete",
							SubjectCategory.createSubjectCategoryList(listInfo.optJSONArray("deleteList")));

					result.setData(list);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any exception, including one raised while building the category lists, discards the
			// result and returns null.
			result = null;
		}

		return result;
	}

}
