/*
 * Fetches the student's lesson tables for a date range and a type. Each returned table and the
 * lessons it adds are stored through CourseManager. A RichLesson list is then built from the
 * tables and posted to the handler. Success and non-auth failures also notify taskListener, while
 * states 3, 20 and 21 go to onFail(9) instead.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.Lesson;
import com.box.yyej.data.LessonTable;
import com.box.yyej.data.ListInfo;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.data.RichLesson;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.CourseManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingMyLessonTableListExecuter;
import com.box.yyej.ui.dialog.DialogControl;
import com.solderex.library.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class GettingMyLessonTableListTask extends BaseTask{

	private Date startDate;
	private Date endDate;
	/**
	 * Sent to the server, and also chooses how onFinish builds the RichLesson list, with 0 meaning
	 * no date filtering.
	 */
	private int type;

	public GettingMyLessonTableListTask(Handler hanlder, Date startDate,
			Date endDate, int type, DialogControl mDialog) {
		super(hanlder, mDialog);
		this.startDate = startDate;
		this.endDate = endDate;
		this.type = type;
	}

	@Override
	protected String[] getMethodData() {
		return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_GET_MY_LESSONTABLE_LIST),
				ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_MY_LESSONTABLE_LIST)};
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject arguments = null;
		try {
			arguments = new JSONObject();
			arguments.putOpt("type", type);
			// Both bounds are sent as day strings in yyyy-MM-dd form, without a time part.
			arguments.putOpt("startDate",  TimeUtil.formatDate(startDate, "yyyy-MM-dd"));
			arguments.putOpt("endDate", TimeUtil.formatDate(endDate, "yyyy-MM-dd"));
		} catch (Exception e) {
			arguments = null;
		}
		return arguments;
	}

	@Override
	protected BaseExecuter getExecuter(String uri, String body) {
		return new GettingMyLessonTableListExecuter(uri, body, this);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onFinish(Object object) {
		if(object != null){
			ResponseResult response = (ResponseResult) object;
			int state = response.getState();
			String remark = response.getRemark();
			ArrayList<LessonTable> menuList = (ArrayList<LessonTable>) response.getData();
			ArrayList<RichLesson> value = null;
			if(state == 0){
				if(menuList != null)
				{
					for(LessonTable item : menuList)
					{
						if(item != null){
							CourseManager.getInstance().updateLessonTable(item);
							ListInfo listInfo = item.getListInfo();
							// Only the adding list is processed here; updating and deleting lists
							// are not read.
							if(listInfo != null)
							{
								//添加
								List<Lesson> mList = (List<Lesson>) listInfo.getAddingList();
								if(mList != null && mList.size() > 0)
								{
									for(Lesson lesson : mList)
									{
										if(lesson != null){
											// Each lesson goes into the table object itself, and
											// into CourseManager only when the table's order has a
											// non-null ID, keyed by that order ID.
											item.updateLesson(lesson);
											if(item.getOrder() != null && item.getOrder().getID() != null)
											{
												CourseManager.getInstance().updateLesson(item.getOrder().getID(), lesson);
											}
										}
									}
								}
							}
						}
					}
					// Type 0 builds from the tables alone, while any other type also limits the
					// list to startDate through endDate.
					value = type == 0 ? CourseManager.getInstance().getRichLesson(menuList) :
							CourseManager.getInstance().getRichLesson(startDate, endDate, menuList);
				}
				// value stays null when the server returned no table list.
				sendMessage(0, remark, value);
			}else if((state == 3) || (state == 21) || (state == 20)){
				// Returning here skips the taskListener callback.
				onFail(9);
				return;
			}else {
				sendMessage(1, remark, null);
			}
		}else {
			onFail(1);
		}
		if(taskListener != null){
			taskListener.onTaskFinish(this, null);
		}
	}

	@Override
	protected void sendMessage(int state, String remark, Object object) {
		if(handler != null){
			Message msg = Message.obtain();
			Bundle data = new Bundle();
			data.putInt("status", state);
			data.putString("remark", remark);
			// The object must be an ArrayList of RichLesson or null, or this cast throws.
			data.putSerializable("data", (ArrayList<RichLesson>) object);
			msg.setData(data);
			msg.what = MessageWhats.WHAT_GET_MY_LESSONTABLE_LIST;
			handler.sendMessage(msg);
		}
	}
}
