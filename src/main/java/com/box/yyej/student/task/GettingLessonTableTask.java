/*
 * Synchronises one lesson table with the server using a version-based delta. createArguments sends
 * the table id together with the version currently cached by CourseManager. On state 0, onFinish
 * stores the returned table and applies its ListInfo lists: added and updated lessons go through
 * updateLesson, and deleted ones are removed by id. It then records the server's version, which
 * the next request will send. The handler message carries only status and remark, so receivers
 * read the table from CourseManager.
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
import com.box.yyej.student.task.executer.GettingLessonTableExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取课程表
 * 
 */
public class GettingLessonTableTask extends BaseTask
{

    /**
     * Id of the table to fetch, sent as lessonTableId.
     */
    String lessonTable;

    int version;

    /**
     * 获取课程表
     * 
     * @param hanlder
     *            消息响应句柄
     * @param dialogControl
     *            对话框管理类
     */
    public GettingLessonTableTask(Handler hanlder, String lessonTable, int version, DialogControl dialogControl)
    {
        super(hanlder, dialogControl);
        this.lessonTable = lessonTable;
        this.version = version;
    }

    @Override
    protected String[] getMethodData()
    {
        return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_GET_LESSON_TABLE), ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_LESSON_TABLE)};
    }

    @Override
    protected JSONObject createArguments()
    {
        JSONObject args = null;
        try
        {
            args = new JSONObject();
            args.putOpt("lessonTableId",lessonTable);
            // The version comes from CourseManager's cache for this table, not from the
            // constructor argument; putOpt skips lessonTableId when it is null.
            args.putOpt("version",CourseManager.getInstance().getLessonTableVersion(lessonTable));
        }
        catch (Exception e)
        {
            args = null;
        }
        return args;

    }

    @Override
    protected BaseExecuter getExecuter(String url, String contentType)
    {
        return new GettingLessonTableExecuter(url, contentType, this);
    }

    @Override
    protected void onFinish(Object result)
    {
        if (result != null)
        {
            ResponseResult reult = (ResponseResult) result;
            int state = reult.getState();
            String remark = reult.getRemark();
            // Cast before the state check, so the data must be a LessonTable or null for every
            // state.
            LessonTable table = (LessonTable) reult.getData();
            if (state == 0)
            {
                // 成功执行
                if(table != null){
                    CourseManager.getInstance().updateLessonTable(table);
                    // Starts from the cached version, but it is only written back when ListInfo is
                    // present, and by then it has been replaced by the server's value.
                    int version = CourseManager.getInstance().getLessonTableVersion(table.getID());
                    ListInfo info = table.getListInfo();
                    // Without ListInfo no lessons are added, updated or deleted, and the stored
                    // version stays as it was.
                    if(info != null){
                        version = info.getVersion();
                        ArrayList<Lesson> lessons = (ArrayList<Lesson>) info.getAddingList();
                        if(lessons != null && lessons.size() > 0){
                            // Null entries are skipped; adding and updating both go through
                            // updateLesson.
                            for(Lesson lesson : lessons){
                                if(lesson != null)
                                    CourseManager.getInstance().updateLesson(table.getID(), lesson);
                            }
                        }
                        lessons = (ArrayList<Lesson>) info.getUpdatingList();
                        if(lessons != null && lessons.size() > 0){
                            for(Lesson lesson : lessons){
                                if(lesson != null)
                                    CourseManager.getInstance().updateLesson(table.getID(), lesson);
                            }
                        }
                        lessons = (ArrayList<Lesson>) info.getDeletingList();
                        if(lessons != null && lessons.size() > 0){
                            // Deleted lessons are removed by id only, so these entries need just a
                            // valid ID.
                            for(Lesson lesson : lessons){
                                if(lesson != null)
                                    CourseManager.getInstance().deleteLesson(table.getID(), lesson.getID());
                            }
                        }
                        // Written after all three lists are applied. For example, a request sent
                        // with cached version 4 whose response carries version 7 leaves 7 stored
                        // for the next call.
                        CourseManager.getInstance().updateLessonTableVersion(table.getID(), version);
                    }
                }
                sendMessage(0, remark, table);
            }
            else if(state == 3 || state == 21 || state == 20){
                onFail(9);
                return;
            }
            else
            {
                // 执行失败
                sendMessage(1, remark, null);
            }
        }
        else
        {
            onFail(1);
        }
        if (taskListener != null)
        {
            taskListener.onTaskFinish(this, null);
        }
    }

    @Override
    protected void sendMessage(int status, String remark, Object data)
    {
        if (handler != null)
        {
            Message msg = Message.obtain();
            Bundle b = new Bundle();
            b.putInt("status", status);
            b.putString("remark", remark);
            msg.setData(b);
            msg.what = MessageWhats.WHAT_GETTING_LESSON_TABLE;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onProgress(int progress)
    {
    }

    @Override
    protected void onPause(boolean flag)
    {
    }

    @Override
    protected void onDestroy()
    {
    }

}
