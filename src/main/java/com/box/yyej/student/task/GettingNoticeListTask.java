/*
 * Syncs stored notices with the server by version. The request sends the notices version kept by
 * PushManager. On success, the reply Bundle's add, update and delete lists are applied through
 * PushManager, and then the reply's version is stored. Only a status and remark reach the caller's
 * Handler. The version is written after the lists are applied, so the next request sends the value
 * this reply returned.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Notice;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.PushManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingNoticeListExecuter;
import com.box.yyej.ui.dialog.DialogControl;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @description：获取通知列表的任务
 */
public class GettingNoticeListTask extends BaseTask {

	public GettingNoticeListTask(Handler hanlder, DialogControl dialog) {
		super(hanlder, dialog);
	}
	
	@Override
	protected String[] getMethodData() {
		return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_GET_NOTICE_LIST),ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_NOTICE_LIST)};
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject args = null;
		try {
			args = new JSONObject();
			// The request carries only this stored number, which the VERSION from a successful
			// reply later replaces.
			int version = PushManager.getInstance().getNoticesVersion();
			args.put("version", version);

		} catch (Exception e) {
			args = null;
		}
		return args;
	}

	@Override
	protected BaseExecuter getExecuter(String method, String param) {
		return new GettingNoticeListExecuter(method, param, this);
	}

	@Override
	protected void onFinish(Object object) {
		//判断收到的消息是否有效
		if(object != null){//有效
			//解析返回的信息
			ResponseResult result = (ResponseResult)object;
			int state = result.getState();
			String remark = result.getRemark();
			//用户授权失效
			if(state == 3 || state == 21 || state == 20){
				onFail(9);
				return;
			}
			if(state==0){			//成功
				
				// Here the success payload is a Bundle, not a list. A null Bundle skips the whole
				// sync but still reports status 0.
				Bundle bundle = (Bundle)result.getData();
				if(bundle != null){
					ArrayList<Notice> notices = (ArrayList<Notice>)(bundle.get("add"));
					if(notices != null && notices.size() > 0){
						for(Notice notice : notices){
							if(notice != null){
								//插入Notice到数据库中
								PushManager.getInstance().updateNotice(notice);
							}
						}
					}
					
					// Updated notices go through the same updateNotice call as added ones, so both
					// lists are applied the same way.
					notices = (ArrayList<Notice>)(bundle.get("update"));
					if(notices != null && notices.size() > 0){
						for(Notice notice : notices){
							if(notice != null){
								//更新数据库中的Notice
								PushManager.getInstance().updateNotice(notice);
							}
						}
					}
					
					// Deletions use only each notice's ID.
					notices = (ArrayList<Notice>)(bundle.get("delete"));
					if(notices != null && notices.size() > 0){
						for(Notice notice : notices){
							if(notice != null){
								//从数据库中删除Notice
								PushManager.getInstance().deleteNotice(notice.getID());
							}
						}
					}
					
					// Bundle.getInt returns 0 when VERSION is absent, so a reply without it stores
					// version 0.
					int version = bundle.getInt("VERSION");
					LogUtils.d("Notices version is " + version );
					PushManager.getInstance().updateNoticesVersion(version);
				}
				
				sendMessage(0, remark, null);
			}else{
				sendMessage(1, remark, null);
			}
		}else{
			onFail(1);
		}
		if(taskListener != null){
			taskListener.onTaskFinish(this, null);
		}
	}
	
	@Override
	protected void sendMessage(int result, String remark, Object data) {
		// The data argument is ignored; the bundle holds status and remark only.
		if(handler != null){
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("status", result);
			bundle.putString("remark", remark);
			msg.setData(bundle);
			msg.what = MessageWhats.WHAT_GETTING_NOTICE_LIST;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {

	}

	@Override
	protected void onPause(boolean isProcessing) {

	}

	@Override
	protected void onProgress(int progress) {
	
	}

}
