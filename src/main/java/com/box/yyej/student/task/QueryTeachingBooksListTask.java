/*
 * Fetches one page of teaching books from the server, using the same paging and filter fields as
 * the song list query. pageDirection and currentId act as the cursor, and keyword and subjectId
 * narrow the results; all four go into the request unchanged. A state 0 reply delivers an
 * ArrayList of TeachingBook to the handler with what WHAT_QUERY_TEACHING_BOOKS. States 3, 20 and
 * 21 go to onFail(9) and return, and other states post status 1 without a list.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.TeachingBook;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.QueryTeachingBooksListExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 查询教材列表
 */
public class QueryTeachingBooksListTask extends BaseTask {

	private int pageDirection;// 翻页方向
	private String currentId;// 当前数据的ID值
	private String keyword;// 搜索的关键字
	private String subjectId;// 细分科目ID
	
	public QueryTeachingBooksListTask(Handler hanlder, int pageDirection,
			String currentId, String keyword, String subjectId, DialogControl dialogControl) {
		super(hanlder, dialogControl);
		
		this.pageDirection = pageDirection;
		this.currentId = currentId;
		this.keyword = keyword;
		this.subjectId = subjectId;
	}

	@Override
	protected String[] getMethodData() {
		return new String[] { 
			ServerConfig.getMehtodName(ServerConfig.METHOD_QUERY_TEACHING_BOOKS), 
			ServerConfig.getMehtodVersion(ServerConfig.METHOD_QUERY_TEACHING_BOOKS) };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject args = null;
		try {
			args = new JSONObject();
			args.put("pageDirection", pageDirection);
			// put removes keys whose value is null, so an absent keyword or subjectId is simply
			// not sent.
			args.put("currentId", currentId);
			args.put("keyword", keyword);
			args.put("subjectId", subjectId);
		} catch (Exception e) {
			// The trace is printed before null is returned.
			e.printStackTrace();
			args = null;
		}
		return args;
	}

	@Override
	protected BaseExecuter getExecuter(String url, String body) {
		return new QueryTeachingBooksListExecuter(url, body, this);
	}

	@Override
	protected void onFinish(Object object) {
		if (object != null) {
			ResponseResult result = (ResponseResult) object;

			int method = result.getState();
			String remark = result.getRemark();
			// The cast is unchecked, so the element type is only trusted, not verified here.
			ArrayList<TeachingBook> data = (ArrayList<TeachingBook>) result.getData();

			switch (method) {
			case 0:
				sendMessage(0, remark, data);
				break;
			case 3:
			case 20:
			case 21:
				// Returning skips the taskListener notification at the end of this method.
				onFail(9);
				return;
			default:
				sendMessage(1, remark, null);
				break;
			}
		} else {
			onFail(1);
		}

		if (taskListener != null)
			taskListener.onTaskFinish(this, null);
	}
	
	@Override
	protected void sendMessage(int status, String remark, Object data) {
		if (handler != null) {
			Message msg = Message.obtain();

			Bundle bd = new Bundle();
			bd.putInt("status", status);
			bd.putString("remark", remark);
			// TeachingBook must be Parcelable for this call to compile; on failure the stored list
			// is null.
			bd.putParcelableArrayList("data", (ArrayList<TeachingBook>) data);

			msg.setData(bd);
			msg.what = MessageWhats.WHAT_QUERY_TEACHING_BOOKS;

			handler.sendMessage(msg);
		}
	}
}
