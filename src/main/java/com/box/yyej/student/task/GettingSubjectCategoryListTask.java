/*
 * Syncs the subject category list with the server using a locally stored version number. The
 * request carries SubjectManager's current category version. A successful reply's Bundle supplies
 * a new version under "VERSION" and the list under "add"; both are written back to SubjectManager,
 * and the update time is stamped. The handler learns only the outcome, because the categories stay
 * in SubjectManager rather than travelling in the message.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.SubjectCategory;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.SubjectManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingSubjectCategoryListExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获得最新的分类列表任务
 * 
 */
public class GettingSubjectCategoryListTask extends BaseTask {

	public GettingSubjectCategoryListTask(Handler hanlder, DialogControl iDialog) {
		super(hanlder, iDialog);

	}

	@Override
	protected String[] getMethodData() {
		String methodName = ServerConfig.getMehtodName(ServerConfig.METHOD_GET_SUBJECT_CATEGORY_LIST);
		String methodVersion = ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_SUBJECT_CATEGORY_LIST);
		return new String[] { methodName, methodVersion };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject data = null;
		try {
			data = new JSONObject();
			// The version comes from the same SubjectManager value that onFinish overwrites, so
			// each successful sync changes what the next request sends.
			data.put("version", SubjectManager.getInstance()
					.getCategoriseVersion());
		} catch (Exception e) {
			data = null;
		}
		return data;
	}

	@Override
	protected BaseExecuter getExecuter(String method, String args) {
		return new GettingSubjectCategoryListExecuter(method, args, 600, this);
	}

	@Override
	protected void onFinish(Object result) {
		super.onFinish(result);

		if (result != null) {
			ResponseResult res = (ResponseResult) result;
			int state = res.getState();
			String remark = res.getRemark();
			Bundle data = (Bundle) res.getData();
			if (state == 0) {
				if(data != null){
					// getInt returns 0 when the key is missing, so a reply without VERSION stores
					// version 0.
					int vs = data.getInt("VERSION");
				ArrayList<SubjectCategory> datas = (ArrayList<SubjectCategory>) data
						.get("add");
				// setCategorise receives the version along with the list, and the stored category
				// version is then moved to the same vs.
				SubjectManager.getInstance().setCategorise(vs, datas);
				SubjectManager.getInstance().updateCategoriseVersion(vs);
				}
				// The time is stamped on every success, even when the reply carried no Bundle.
				SubjectManager.getInstance().setUpdateTime(System.currentTimeMillis());
				sendMessage(state, remark, null);
			} else if (state == 3
					|| state == 21
					|| state == 20) {
				// Returning skips taskListener; every other outcome falls through to notify it.
				onFail(9);
				return;
			} else {
				sendMessage(1, remark, null);
			}
		} else {
			onFail(1);
		}
		if(taskListener != null){
			taskListener.onTaskFinish(this, null);
		}

	}

	@Override
	protected void sendMessage(int status, String remark, Object data) {
		if (handler != null) {
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("status", status);
			bundle.putString("remark", remark);
			// No category data is attached, only status and remark.
			msg.setData(bundle);
			msg.what = MessageWhats.WHAT_GETTING_SUBJECT_CATEGORY_LIST;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {
	}

	@Override
	protected void onProgress(int progress) {
	}

	@Override
	protected void onPause(boolean flag) {
		
	}
}
