/*
 * Fetches one lesson's details, writes them into the local course data and then notifies the
 * handler. The lesson id is the only request argument. The lesson-table id given to the
 * constructor keys the CourseManager update on success, so the cached lesson is replaced before
 * the handler message goes out. States 3, 20 and 21 end in onFail(9) with no listener callback,
 * other failures send status 1, and a null result calls onFail(1).
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.Lesson;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.CourseManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingLessonDetailExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

/**
 * 获取课程信息
 * 
 */
public class GettingLessonDetailTask extends BaseTask
{

    /**
     * Lesson id, sent as lessonId.
     */
    String lesson;

    /**
     * Lesson-table id; only used to tell CourseManager which table the returned lesson belongs to.
     */
    String lessonTable;

    /**
     * 获取课程信息
     * 
     * @param hanlder
     *            消息响应句柄
     * @param dialogControl
     *            对话框管理类
     */
    public GettingLessonDetailTask(Handler hanlder, String lessonTable, String lesson, DialogControl dialogControl)
    {
        super(hanlder, dialogControl);
        this.lessonTable = lessonTable;
        this.lesson = lesson;
    }

    @Override
    protected String[] getMethodData()
    {
        return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_GET_LESSON_DETAIL), ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_LESSON_DETAIL)};
    }

    @Override
    protected JSONObject createArguments()
    {
        JSONObject args = null;
        try
        {
            args = new JSONObject();
            args.put("lessonId", lesson);
        }
        catch (Exception e)
        {
            // If the object cannot be built, null arguments are returned.
            args = null;
        }
        return args;
    }

    @Override
    protected BaseExecuter getExecuter(String url, String contentType)
    {
        return new GettingLessonDetailExecuter(url, contentType, this);
    }

    @Override
    protected void onFinish(Object result)
    {
        if (result != null)
        {
            ResponseResult reult = (ResponseResult) result;
            int state = reult.getState();
            String remark = reult.getRemark();
            Object data = reult.getData();
            if (state == 0)
            {
                // 成功执行
                CourseManager.getInstance().updateLesson(lessonTable, (Lesson) data);
                sendMessage(0, remark, data);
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
            // Only attached when present, so on status 1 the bundle holds just status and remark.
            if (data != null)
                b.putParcelable("data", (Lesson) data);
            msg.setData(b);
            msg.what = MessageWhats.WHAT_GETTING_LESSON_DETAIL;
            handler.sendMessage(msg);
        }
    }

    /**
     * Nothing to do for progress, pause or destroy.
     */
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
