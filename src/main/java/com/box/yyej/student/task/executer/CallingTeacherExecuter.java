/*
 * Turns a call-teacher reply into a ResponseResult that holds the raw JSON text, the code as
 * state, subMessage as remark, and data.resultMessage as data.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

public class CallingTeacherExecuter extends BaseExecuter {
	public CallingTeacherExecuter(String host, String arguments,
			ExecuterListener listener) {
		super(host, arguments, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject response) {
		ResponseResult result = null;

		try {
			result = new ResponseResult();
			result.setOriginalData(response.toString());
			// A missing or non-numeric code becomes -1, so it can never read as state 0.
			int state = response.optInt("code", -1);
			String remark = response.optString("subMessage", null);
			result.setState(state);
			result.setRemark(remark);

			JSONObject dataObj = response.optJSONObject("data");
			if (dataObj != null) {
				// Data stays unset when there is no data object. If resultMessage is absent, the
				// data is a null string.
				String transactionId = dataObj.optString("resultMessage", null);
				result.setData(transactionId);
			}

		} catch (Exception e) {
			// Any exception during parsing discards the partial result, and null is returned.
			e.printStackTrace();
			result = null;
		}

		return result;

	}

}
