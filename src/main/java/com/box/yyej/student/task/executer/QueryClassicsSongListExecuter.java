/*
 * Converts a classic-song query reply into a ResponseResult carrying a ClassicsSong list built
 * from data.classicsSongList, with the state and remark taken from "code" and "subMessage".
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.ClassicsSong;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryClassicsSongListExecuter extends BaseExecuter {

	public QueryClassicsSongListExecuter(String url, String params,
			ExecuterListener listener) {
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
				JSONArray classicsSongListJA =data.optJSONArray("classicsSongList");
				// Whatever createClassicsSongList returns, null included, is stored unchecked,
				// unlike the counsel-time executer, which skips null lists.
				List<ClassicsSong> classicsSongs = ClassicsSong.createClassicsSongList(classicsSongListJA);
				rr.setData(classicsSongs);
			}
		} catch (Exception e) {
			// Any exception here, whether from the factory or from a null reply, discards the
			// partial result and returns null.
			e.printStackTrace();
			rr = null;
		}
		return rr;
	}

}
