/*
 * Requests the student's lesson tables for a date span, merges them into CourseManager and posts a
 * RichLesson list to the caller's Handler. createArguments sends the type together with both
 * bounds formatted as date strings. On success, onFinish stores each returned LessonTable. It then
 * applies each lesson in that table's adding list to the table itself and, when the table has an
 * order ID, to that order's lessons as well. The RichLesson list is built only after this merge,
 * from the same updated table objects.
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
import com.box.yyej.student.task.executer.GettingMonthTableListExecuter;
import com.box.yyej.ui.dialog.DialogControl;
import com.solderex.library.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class GettingMonthTableListTask extends BaseTask {
	private Date startDate;		//查询课表的开始日期
	private Date endDate;		//结束日期
	private int type;			//类型
	public GettingMonthTableListTask(Handler hanlder, Date startDate, Date endDate, int type,
			DialogControl dialog) {
		super(hanlder, dialog);
		this.startDate = startDate;
		this.endDate = endDate;
		this.type = type;
	}

	@Override
	protected String[] getMethodData() {
		return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_GET_MY_LESSONTABLE_LIST), ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_MY_LESSONTABLE_LIST)};
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject args = null;
		try {
			args = new JSONObject();
			args.putOpt("type", type);
			// Both bounds use the pattern yyyy-MM-dd. If formatting or putting throws, the whole
			// argument object becomes null.
			args.putOpt("startDate", TimeUtil.formatDate(startDate, "yyyy-MM-dd"));
			args.putOpt("endDate", TimeUtil.formatDate(endDate, "yyyy-MM-dd"));
		} catch (Exception e) {
			args = null;
		}

		return args;
	}

	@Override
	protected BaseExecuter getExecuter(String method, String param) {
		return new GettingMonthTableListExecuter(method, param, this);
	}

	@Override
	protected void onFinish(Object object) {
		if(object != null){
			ResponseResult result = (ResponseResult)object;
			int state = result.getState();
			String remark = result.getRemark();
			//用户授权失效
			if(state == 3 || state == 21 || state == 20){
				onFail(9);
				return ;
			}
			if(state == 0){ //成功
				ArrayList<LessonTable> list = (ArrayList<LessonTable>)result.getData();
				// A null list on success still reports status 0, with null data, from the else
				// branch below.
				if(list != null){
					for(LessonTable table : list){
						// Null tables are skipped. Each non-null table is stored before its
						// lessons are merged, and the merge then runs on that same table object.
						if(table != null){
							//更新学生课表
							CourseManager.getInstance().updateLessonTable(table);
							ListInfo listInfo = table.getListInfo();
							if(listInfo != null){
								ArrayList<Lesson> lessons = (ArrayList<Lesson>)listInfo.getAddingList();
								if(lessons != null && lessons.size() >0){
									for(Lesson lesson : lessons){
										if(lesson != null){
											//更新拉取的课表列表中的课程
											table.updateLesson(lesson);
											// Both the order and its ID must be non-null.
											// Otherwise the lesson is merged into the table only,
											// and no order is touched.
											if(table.getOrder() != null && table.getOrder().getID() != null){
												//更新订单中课程列表
												CourseManager.getInstance().updateLesson(table.getOrder().getID(), lesson);
											}
										}
									}
								}
							}
						}
					}
					
					//更新课表成功，返回学生课表数据
					ArrayList<RichLesson> datas = null;
					// A non-zero type passes the query's start and end dates along with the
					// tables. Type 0 builds the list from the tables alone.
					if(type != 0){
						datas = CourseManager.getInstance().getRichLesson(startDate, endDate, list);
					}else{
						datas = CourseManager.getInstance().getRichLesson(list);
					}
					
					sendMessage(0, remark, datas);
				}else{
					sendMessage(0, remark, null);
				}
			}else{//失败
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
		if(handler != null){
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("status", result);
			bundle.putString("remark", remark);
			// The list is stored as a Serializable rather than as a parcelable list. A null list
			// from the failure path is stored the same way.
			bundle.putSerializable("data", (ArrayList<RichLesson>)data);
			msg.setData(bundle);
			msg.what = MessageWhats.WHAT_GET_MY_LESSONTABLE_LIST;
			handler.sendMessage(msg);
		}
	}
}
