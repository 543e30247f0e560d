/*
 * Parses a reply into a ResponseResult with the code as state and subMessage as remark. When a
 * data object is present, its version integer becomes the data. UpdateSongPlayCountTask uses this
 * parser too.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class DeletingOrderExecuter extends BaseExecuter {

	public DeletingOrderExecuter(String host, String arguments,
			ExecuterListener listener) {
		super(host, arguments, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject response) {
		ResponseResult result = null;

		try {
			result = new ResponseResult();
			int state = response.optInt("code", -1);
			String remark = response.optString("subMessage", null);
			result.setState(state);
			result.setRemark(remark);
			
			JSONObject dataObj = response.optJSONObject("data");
			if(dataObj != null){
				// A data object without a version stores 0, so the data is an Integer whenever a
				// data object exists.
				int version = dataObj.optInt("version", 0);
				result.setData(version);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;

	}

}
