/*
 * Fetches the reviews of one lesson and forwards them unprocessed to the handler. The lesson id
 * becomes the lessonId argument, and the executer is built with this task as its callback.
 * onFinish maps the ResponseResult state: 0 sends the data with status 0, and most other states
 * send status 1. States 3, 20 and 21 call onFail(9) and return without notifying taskListener, and
 * a null result calls onFail(1).
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingLessonReviewListExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获得课程点评列表
 * 
 */
public class GettingLessonReviewListTask extends BaseTask
{

    /** 课程ID **/
    String lesson;


    /**
     * 获得课程点评列表
     * 
     * @param hanlder
     *            消息响应句柄
     * @param dialogControl
     *            对话框管理类
     */
    public GettingLessonReviewListTask(Handler hanlder, String lesson, DialogControl dialogControl)
    {
        super(hanlder, dialogControl);
        this.lesson = lesson;
    }

    @Override
    protected String[] getMethodData()
    {
        return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_GET_LESSON_REVIEW_LIST), ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_LESSON_REVIEW_LIST)};
    }

    @Override
    protected JSONObject createArguments()
    {
        JSONObject args = null;
        try
        {
            args = new JSONObject();
            // A null lesson removes the lessonId key under Android's JSONObject instead of
            // throwing.
            args.put("lessonId", lesson);
        }
        catch (Exception e)
        {
            // Any exception while building the object yields null arguments.
            args = null;
        }
        return args;
    }

    @Override
    protected BaseExecuter getExecuter(String url, String contentType)
    {
        return new GettingLessonReviewListExecuter(url, contentType, this);
    }

    @Override
    protected void onFinish(Object result)
    {
        if (result != null)
        {
            ResponseResult reult = (ResponseResult) result;
            int state = reult.getState();
            String remark = reult.getRemark();
            // Kept as Object and only cast when put into the bundle, so a non-ArrayList payload
            // fails there rather than here.
            Object data = reult.getData();
            if (state == 0)
            {
                // 成功执行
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
            // Stored as Serializable, so receivers read it with getSerializable rather than as a
            // parcelable list; failures send null and leave the key out.
            if (data != null)
                b.putSerializable("data", (ArrayList) data);
            msg.setData(b);
            msg.what = MessageWhats.WHAT_GETTING_LESSON_REVIEW_LIST;
            handler.sendMessage(msg);
        }
    }

    /**
     * Progress, pause and destroy need no handling here.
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
