/*
 * Reads the balance and reward from the reply and writes them onto the current student held by
 * UserManager. That same Person object is then returned as the result data.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Person;
import com.box.yyej.student.system.UserManager;

import org.json.JSONObject;

public class ToBalanceExecuter extends BaseExecuter {

	public ToBalanceExecuter(String url, String body, ExecuterListener listener) {
		super(url, body, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult result = null;
		try {
			result = new ResponseResult();
			result.setState(jo.optInt("code", -1));
			result.setRemark(jo.optString("subMessage", null));

			JSONObject data = jo.optJSONObject("data");
			if (data != null) {
				// Missing values read as 0, so a data object without them sets the student's cash
				// and reward to 0. Doubles are narrowed to float, so 12.5 becomes 12.5f.
				float balance = (float) data.optDouble("balance", 0);
				float reward = (float) data.optDouble("reward", 0);
				// If getStudent returns null, setCash throws, and the catch turns the whole result
				// into null.
				Person person = UserManager.getInstance().getStudent();
				person.setCash(balance);
				person.setReward(reward);
				result.setData(person);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
