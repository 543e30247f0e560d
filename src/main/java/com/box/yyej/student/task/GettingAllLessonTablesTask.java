/*
 * Syncs every lesson table with the server. It sends the locally held tables from CourseManager as
 * the request arguments, then merges each table the server returns back into CourseManager.
 * BaseTask is given the method name and version, the JSON arguments and the executer. onFinish
 * then merges the result, posts a message to the handler and notifies taskListener, except on the
 * states 3, 20 and 21.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.Lesson;
import com.box.yyej.data.LessonTable;
import com.box.yyej.data.ListInfo;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.CourseManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingAllLessonTablesExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GettingAllLessonTablesTask extends BaseTask{

	public GettingAllLessonTablesTask(Handler hanlder, DialogControl mDialog) {
		super(hanlder, mDialog);
	}

	@Override
	protected String[] getMethodData() {
		return new String[]{
				ServerConfig.getMehtodName(ServerConfig.METHOD_GET_ALL_LESSON_TABLES),
				ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_ALL_LESSON_TABLES)};
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject arguments = null;
		try {
			arguments = new JSONObject();
			ArrayList<LessonTable> mList = CourseManager.getInstance().getLessonTables();
			// If building the array or putting it fails, the arguments become null instead of a
			// partial object.
			arguments.putOpt("lessonTableList", LessonTable.createJSONArray(mList));
		} catch (Exception e) {
			arguments = null;
		}
		return arguments;
	}

	@Override
	protected BaseExecuter getExecuter(String uri, String body) {
		return new GettingAllLessonTablesExecuter(uri, body, this);
	}

	@Override
	protected void onDestroy() {
	}

	@Override
	protected void onFinish(Object object) {
		if(object != null){
			ResponseResult response = (ResponseResult) object;
			int state = response.getState();
			String remark = response.getRemark();
			@SuppressWarnings("unchecked")
			ArrayList<LessonTable> lessonTableList = (ArrayList<LessonTable>) response.getData();
			// Only state 0 merges data, and any state other than 0, 3, 20 and 21 posts status 1
			// with no merge.
			if(state == 0){
				if(lessonTableList != null)
				{
					for(LessonTable item : lessonTableList)
					{
						if(item != null)
						{
							// The table is stored first, then its lesson changes are applied in
							// the order add, update, delete, so a lesson that appears in both the
							// updating and deleting lists ends up deleted.
							CourseManager.getInstance().updateLessonTable(item);
							int version = CourseManager.getInstance().getLessonTableVersion(item.getID());
							ListInfo listInfo = item.getListInfo();
							if(listInfo != null)
							{
								version = listInfo.getVersion();
								//添加
								List<Lesson> mList = (List<Lesson>) listInfo.getAddingList();
								if(mList != null && mList.size() > 0)
								{
									for(Lesson lesson : mList)
									{
										// Added lessons go through the same updateLesson call as
										// updated ones, keyed by the table ID.
										if(lesson != null) CourseManager.getInstance().updateLesson(item.getID(), lesson);
									}
								}
								//修改
								mList = (List<Lesson>) listInfo.getUpdatingList();
								if(mList != null && mList.size() > 0)
								{
									for(Lesson lesson : mList)
									{
										if(lesson != null) CourseManager.getInstance().updateLesson(item.getID(), lesson);
									}
								}
								//删除
								mList = (List<Lesson>) listInfo.getDeletingList();
								if(mList != null && mList.size() > 0)
								{
									for(Lesson lesson : mList)
									{
										if(lesson != null) CourseManager.getInstance().deleteLesson(item.getID(), lesson.getID());
									}
								}
								// The version is written only when listInfo is present, so a table
								// without one keeps its stored version.
								CourseManager.getInstance().updateLessonTableVersion(item.getID(), version);
							}
						}
					}
				}
				// Sent even when lessonTableList is null, in which case nothing was merged.
				sendMessage(0, remark, lessonTableList);
			}else if((state == 3) || (state == 21) || (state == 20)){
				onFail(9);
				// Returning here skips the taskListener callback below.
				return;
			}else {
				sendMessage(1, remark, null);
			}
		}else {
			// A null response reports failure code 1 and still falls through to taskListener.
			onFail(1);
		}
		if(taskListener != null){
			taskListener.onTaskFinish(this, null);
		}
	}

	@Override
	protected void onPause(boolean isDestory) {
	}

	@Override
	protected void onProgress(int progress) {
	}

	@Override
	protected void sendMessage(int state, String remark, Object object) {
		if(handler != null){
			Message msg = Message.obtain();
			Bundle data = new Bundle();
			data.putInt("status", state);
			data.putString("remark", remark);
			// The bundle's data is the home lesson list read from CourseManager after the merge,
			// not the object argument.
			data.putSerializable("data", CourseManager.getInstance().getHomeLessonList());
			msg.setData(data);
			msg.what = MessageWhats.WHAT_GETTING_ALL_LESSON_TABLES;
			handler.sendMessage(msg);
		}
	}
}
