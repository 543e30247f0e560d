/*
 * Parses the reply to publishing study info into a ResponseResult whose data is the studyInfoId
 * string read from the "data" object. The state comes from "code" and the remark from
 * "subMessage"; failures return null.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;

import org.json.JSONObject;

/** * @Description:  发布学习信息执行类 */
public class PublishingStudyInfoExecuter extends BaseExecuter {

	public PublishingStudyInfoExecuter(String url, String params, ExecuterListener listener) {
		super(url, params, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult rr = null;
		try {
			rr = new ResponseResult();
			rr.setState(jo.optInt("code", -1));
			rr.setRemark(jo.optString("subMessage", null));
			JSONObject data=jo.optJSONObject("data");
			if(data!=null){
				// The id is kept as a string, and a missing key stores null.
				String id=data.optString("studyInfoId", null);
				rr.setData(id);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rr = null;
		}
		return rr;
	}

}
