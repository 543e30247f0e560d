/*
 * Fetches one page of teachers filtered by subject, class way, sort order, gender, location and
 * keyword, and posts the Serializable list to a Handler under WHAT_GET_TEACHER_LIST_PAGE. The
 * constructor captures the filter, createArguments sends it as JSON, and
 * GettingTeacherListPageExecuter runs the call with this task. sendMessage records in the public
 * failure flag whether the reply failed. isSameData reads that flag, so a caller can tell whether
 * this task already holds a good answer for an identical query.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingTeacherListPageExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

public class GettingTeacherListPageTask extends BaseTask {
	
	String subjectID,keyword;
	byte classWay,sortBy,gender;
	double longitude, latitude;
	int pageDirection;
	String currentId;
	/**
	 * Set by sendMessage to status != 0 when a handler is present. The onFail paths leave it
	 * unchanged, so it starts false and can stay false.
	 */
	public boolean failure;
	
	@Override
	protected void onProgress(int progress) {
		
	}

	public GettingTeacherListPageTask(Handler hanlder, String subjectID,
			byte classWay, byte sortBy, byte gender, double longitude, double latitude,
			int pageDirection, String currentId, String keyword,
			DialogControl dc) {
		super(hanlder, dc);
		this.subjectID = subjectID;
		this.classWay = classWay;
		this.sortBy = sortBy;
		this.longitude = longitude;
		this.latitude = latitude;
		this.longitude = longitude;
		this.latitude = latitude;
		this.pageDirection = pageDirection;
		this.currentId = currentId;
		this.keyword = keyword;
		this.gender = gender;
	}

	/**
	 * Compares field by field, using exact == on the doubles, and returns false once the last
	 * posted reply failed. For example, a status 1 reply sets failure, so identical filters then
	 * return false. subjectID, currentId and keyword are dereferenced, so none of them may be
	 * null.
	 */
	public boolean isSameData(String subjectID, byte classWay, byte sortBy, byte gender, double longitude, double latitude,
			int pageDirection, String currentId, String keyword) {
		return !failure && subjectID.equals(this.subjectID) && classWay == this.classWay && sortBy == this.sortBy
				&& gender == this.gender && longitude == this.longitude && latitude == this.latitude && pageDirection == this.pageDirection
				&& currentId.equals(this.currentId) && keyword.equals(this.keyword);
	}
	
	@Override
	protected String[] getMethodData() {
		return new String[] { ServerConfig.getMehtodName(ServerConfig.METHOD_GET_TEACHER_LIST_PAGE),
				ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_TEACHER_LIST_PAGE) };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject jo = null;
		try {
			jo = new JSONObject();
			jo.put("subjectId",this.subjectID);
			jo.put("classWay", this.classWay);
			jo.put("sortBy", this.sortBy);
			jo.put("gender", this.gender);
			// JSONObject.put throws for a NaN or infinite double. The catch then returns null for
			// the whole argument object.
			jo.put("longitude", this.longitude);
			jo.put("latitude",this.latitude);
			jo.put("pageDirection", this.pageDirection);
			jo.put("currentId", this.currentId);
			jo.put("keyword", this.keyword);
		} catch (Exception e) {
			jo = null;
		}
		return jo;
	}

	@Override
	protected BaseExecuter getExecuter(String method, String signature) {
		return new GettingTeacherListPageExecuter(method,signature,this);
	}

	@Override
	protected void onPause(boolean isPause) {

	}
	
	@Override
	protected void onFinish(Object result) {
		if (result != null) {
			ResponseResult rr = (ResponseResult) result;

			int status = rr.getState();
			String remark = rr.getRemark();
			Object obj = rr.getData();

			if(status==0){
				sendMessage(0, remark, obj);
			} else if(status==3 || status==21 || status==20) {
				onFail(9);
				return;
			} else {
				sendMessage(1, remark, null);
			}

		} else {
			onFail(1);
		}

		if (taskListener != null) {
			taskListener.onTaskFinish(this, null);
		}

	}

	@Override
	protected void sendMessage(int status, String remark, Object obj) {

		if (handler != null) {
			failure = status != 0;
			
			Message msg = Message.obtain();
			Bundle b = new Bundle();
			b.putInt("status", status);
			b.putString("remark", remark);
			if(obj!=null){
				b.putSerializable("data", (ArrayList)obj);
			}
			
			msg.setData(b);
			msg.what = MessageWhats.WHAT_GET_TEACHER_LIST_PAGE;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {

	}

}
