/*
 * Requests a page of recommended teachers around a location and reports them to a UI handler.
 * BaseTask drives the calls: getMethodData names the server method and its version,
 * createArguments builds the JSON request, and getExecuter wraps both in an executer whose
 * ResponseResult comes back through onFinish. On success the teachers are registered with
 * RelationshipManager before the message is posted.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Site;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.sqlite.db.relation.TeacherSourceBy;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.RelationshipManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingRecommendTeacherListExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 *附近老师列表
 * 
 */
public class GettingRecommendTeacherListTask extends BaseTask {

	/**
	 * Id the server pages from, sent as currentId.
	 */
	private String pageId;
	/**
	 * Location to search around; when it is null, zero coordinates are sent instead.
	 */
	private Site site;

	public GettingRecommendTeacherListTask(Handler hanlder, Site site, String pageId, DialogControl iDialog) {
		super(hanlder, iDialog);
		this.site = site;
		this.pageId = pageId;

	}

	@Override
	protected String[] getMethodData() {
		String methodName = ServerConfig.getMehtodName(ServerConfig.METHOD_GET_RECOMMEND_TEACHER_LIST);
		String methodVersion = ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_RECOMMEND_TEACHER_LIST);
		return new String[] { methodName, methodVersion };
	}

	@Override
	protected JSONObject createArguments() {
		try {
			JSONObject data = new JSONObject();
			// The page direction is always the string "0" here, unlike GettingSubjectListExTask,
			// which sends an int chosen by its caller.
			data.put("pageDirection", "0");
			data.put("currentId", pageId);
			if(site != null){
				data.put("latitude", site.getLatitude());
				data.put("longitude", site.getLongitude());
			}else{
				data.put("latitude", 0);
				data.put("longitude", 0);
			}
			return data;

		} catch (Exception e) {
		}
		// Reached only when a put throws; the exception is swallowed and no arguments object is
		// produced.
		return null;
	}

	@Override
	protected BaseExecuter getExecuter(String method, String args) {
		return new GettingRecommendTeacherListExecuter(method, args, this);
	}

	@Override
	protected void onFinish(Object result) {
		super.onFinish(result);

		if (result != null) {
			ResponseResult res = (ResponseResult) result;
			int state = res.getState();
			String remark = res.getRemark();
			ArrayList<Teacher> datas = (ArrayList<Teacher>) res.getData();
			// State 0 is success; 3, 20 and 21 share onFail(9); any other state reaches the
			// handler as status 1 with the server remark and no list; a null result goes to
			// onFail(1).
			if (state == 0) {
				
				// Registering first stores the teachers under the recommend source even when no
				// handler is attached to receive the message.
				RelationshipManager.getInstance().addTeachers(datas,
						TeacherSourceBy.SOURCE_BY_RECOMMEND);
				sendMessage(state, remark, datas);
			} else if (state == 3
					 || state == 21
					 || state == 20) {
				onFail(9);
			} else {
				sendMessage(1, remark, null);
			}
			
		} else {
			onFail(1);
		}
	}
	
	@Override
	protected void sendMessage(int status, String remark, Object data) {
		if (handler != null) {
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("status", status);
			bundle.putString("remark", remark);
			// The list travels as a Parcelable array list under "data"; on the status-1 path it is
			// null.
			bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) data);
			msg.setData(bundle);
			// The what code lets the handler tell this reply apart from other tasks' messages.
			msg.what = MessageWhats.WHAT_GETTING_RECOMMEND_TEACHER_LIST;
			handler.sendMessage(msg);
		}
	}
}
