/*
 * Parses an incremental notice list. Under data.listInfo it reads a version number and three
 * arrays, then packs them into a Bundle: "VERSION" holds the version, and "add", "update" and
 * "delete" hold the notices built from "insertList", "updateList" and "deleteList".
 */
package com.box.yyej.student.task.executer;

import android.os.Bundle;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Notice;

import org.json.JSONObject;

public class GettingNoticeListExecuter extends BaseExecuter
{
	public GettingNoticeListExecuter(String url, String body, ExecuterListener listener)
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
				JSONObject listInfo = data.optJSONObject("listInfo");
				// If either "data" or "listInfo" is missing, no Bundle is built and only the state
				// and remark reach the caller.
				if (listInfo != null)
				{
					// A missing version reads as 0.
					int version = listInfo.optInt("version", 0);

					Bundle list = new Bundle();
					list.putInt("VERSION", version);
					list.putParcelableArrayList("add", Notice.createNoticeList(listInfo.optJSONArray("insertList")));
					list.putParcelableArrayList("update", Notice.createNoticeList(listInfo.optJSONArray("updateList")));
					list.putParcelableArrayList("delete", Notice.createNoticeList(listInfo.optJSONArray("deleteList")));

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
