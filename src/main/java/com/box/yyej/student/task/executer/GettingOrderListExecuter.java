/*
 * Parses an incremental order list. The version and the insert, update and delete arrays under
 * data.listInfo go into a Bundle under "VERSION", "add", "update" and "delete", with each array
 * turned into Orders by Order.createOrderList.
 */
package com.box.yyej.student.task.executer;

import android.os.Bundle;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Order;

import org.json.JSONObject;

public class GettingOrderListExecuter extends BaseExecuter
{
	public GettingOrderListExecuter(String url, String body, ExecuterListener listener)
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
				// Without "data" or "listInfo", no Bundle is set, leaving the caller only the
				// state and remark.
				if (listInfo != null)
				{
					int version = listInfo.optInt("version", 0);

					Bundle list = new Bundle();
					list.putInt("VERSION", version);
					// The Bundle keys differ from the JSON names: "insertList" is stored as "add",
					// while update and delete keep their stems.
					list.putParcelableArrayList("add", Order.createOrderList(listInfo.optJSONArray("insertList")));
					list.putParcelableArrayList("update", Order.createOrderList(listInfo.optJSONArray("updateList")));
					list.putParcelableArrayList("delete", Order.createOrderList(listInfo.optJSONArray("deleteList")));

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
