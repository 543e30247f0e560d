/*
 * Requests a teacher's lesson table between two points in time and posts the resulting ArrayList
 * of LessonTable to a Handler under WHAT_GET_TEACHER_LESSONTABLE. The constructor's id and dates
 * become JSON arguments. GettingTeacherLessonTableExecuter performs the call with this task.
 * onFinish converts the ResponseResult state into a status 0 or 1 message or an onFail code, then
 * notifies the listener unless onFail(9) was taken.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.LessonTable;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingTeacherLessonTableExecuter;
import com.box.yyej.ui.dialog.DialogControl;
import com.solderex.library.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class GettingTeacherLessonTableTask extends BaseTask {

	private String teacherId;
	private Date startTime;
	private Date endTime;

	public GettingTeacherLessonTableTask(Handler hanlder, String teacherId, Date startTime, Date endTime, DialogControl dc) {
		super(hanlder, dc);
		this.teacherId = teacherId;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	protected String[] getMethodData() {
		return new String[]{
				ServerConfig.getMehtodName(ServerConfig.METHOD_GET_TEACHER_LESSONTABLE),
				ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_TEACHER_LESSONTABLE)};
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject jo = null;
		try {
			jo = new JSONObject();
			// putOpt skips the key when the value is null, so a null teacherId is simply absent
			// from the request.
			jo.putOpt("teacherId", this.teacherId);
			// Both bounds use the same pattern, yyyy-MM-dd HH:mm:ss, so the two strings sort in
			// time order.
			jo.putOpt("startTime", TimeUtil.formatDate(this.startTime, "yyyy-MM-dd HH:mm:ss"));
			jo.putOpt("endTime", TimeUtil.formatDate(this.endTime, "yyyy-MM-dd HH:mm:ss"));
		} catch (Exception e) {
			jo = null;
		}
		return jo;
	}

	@Override
	protected BaseExecuter getExecuter(String method, String signature) {
		return new GettingTeacherLessonTableExecuter(method, signature, this);
	}

	@Override
	protected void onPause(boolean isPause) {

	}

	@Override
	protected void onProgress(int progress) {
	}

	@Override
	protected void onFinish(Object result) {
		if (result != null) {
			ResponseResult rr = (ResponseResult) result;

			int status = rr.getState();
			String remark = rr.getRemark();
			// This unchecked cast only holds if the executer stores an ArrayList of LessonTable,
			// or null, as the data.
			ArrayList<LessonTable> obj = (ArrayList<LessonTable>) rr.getData();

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

			Message msg = Message.obtain();
			Bundle b = new Bundle();
			b.putInt("status", status);
			b.putString("remark", remark);
			// The data key is written even when obj is null, as on the status 1 path, so the
			// receiver finds the key mapped to null.
			b.putSerializable("data", (ArrayList<LessonTable>) obj);

			msg.setData(b);
			msg.what = MessageWhats.WHAT_GET_TEACHER_LESSONTABLE;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {

	}

}
