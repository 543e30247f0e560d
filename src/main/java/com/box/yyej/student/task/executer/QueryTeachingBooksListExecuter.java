/*
 * Parses the server's reply to a teaching-book list query into a ResponseResult. The result holds
 * the status code, the sub-message and, when a data object is present, a list of TeachingBook
 * built from its teachingBookList array.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.TeachingBook;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryTeachingBooksListExecuter extends BaseExecuter {

	public QueryTeachingBooksListExecuter(String url, String body, ExecuterListener listener) {
		super(url, body, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult result = null;
		try {
			result = new ResponseResult();
			result.setState(jo.optInt("code", -1));
			result.setRemark(jo.optString("subMessage", null));
			JSONObject joData = jo.optJSONObject("data");
			if(joData != null){
				// ja is null when the key is absent or is not an array, and it is handed to
				// createTeachingBookList unchanged.
				JSONArray ja = joData.optJSONArray("teachingBookList");
				List<TeachingBook> teachingBooks = TeachingBook.createTeachingBookList(ja);
				result.setData(teachingBooks);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including one from a null jo, yields null instead of a partly filled
			// result.
			result = null;
		}
		return result;
	}
}
