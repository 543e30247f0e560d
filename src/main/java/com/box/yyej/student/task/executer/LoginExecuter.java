/*
 * Parses a login reply into a ResponseResult whose data is a Bundle with the session id under
 * "session" and the Student built from data.student under "data". Failures while parsing return
 * null.
 */
package com.box.yyej.student.task.executer;

import android.os.Bundle;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Student;

import org.json.JSONObject;

/** * @Description:  用户登录执行类 */
public class LoginExecuter extends BaseExecuter {

	public LoginExecuter(String url, String params, ExecuterListener listener) {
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
			// setData is called only inside the check below, so a reply without "data" leaves the
			// result with null data rather than an empty Bundle.
			Bundle myData=new Bundle();
			if(data!=null){
				// A missing sessionId is stored as a null "session" entry.
				String session=data.optString("sessionId", null);
				myData.putString("session", session);
				Student user=Student.createStudent(data.optJSONObject("student"));
				myData.putParcelable("data", user);
				rr.setData(myData);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rr = null;
		}
		return rr;
	}

}
