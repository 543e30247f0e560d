/*
 * Sends a free-text feedback message to the submit-opinion method and reports back only whether it
 * succeeded. The content from the constructor is the only JSON field. The reply's data is not
 * read, so the Handler message carries just a status and the server's remark. The task listener is
 * notified after the message unless the state is one of the three routed to onFail(9).
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.SubmittingOpinionExectuer;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

/**
 * 意见反馈
 *
 */
public class SubmittingOpinionTask extends BaseTask
{
    /**
     * Sent as given; if it is null, JSONObject.put drops the key and the request body is empty.
     */
    String content;

    public SubmittingOpinionTask(Handler hanlder, String content, DialogControl dialog)
    {
        super(hanlder, dialog);
        this.content = content;
    }

    /*
     * (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#getMethodData()
     */
    @Override
    protected String[] getMethodData()
    {
        // 方法名称与版本数组
        return new String[] { ServerConfig.getMehtodName(ServerConfig.METHOD_SUBMIT_OPINION),
                ServerConfig.getMehtodVersion(ServerConfig.METHOD_SUBMIT_OPINION) };
    }

    /*
     * (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#createArguments()
     */
    @Override
    protected JSONObject createArguments()
    {
        JSONObject obj = null;
        try
        {
            obj = new JSONObject();
            // 反馈意见
            obj.put("content", content);
        }
        catch (Exception e)
        {
            // A failed build returns null rather than throwing.
            obj = null;
        }

        return obj;
    }

    /*
     * (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#getExecuter(java.lang.String,
     * java.lang.String)
     */
    @Override
    protected BaseExecuter getExecuter(String url, String params)
    {
        return new SubmittingOpinionExectuer(url, params, this);
    }

    /*
     * (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#onFinish(java.lang.Object)
     */
    @Override
    protected void onFinish(Object result)
    {
        if (result != null)
        {
            ResponseResult responseResult = (ResponseResult) result;
            int state = responseResult.getState();
            String remark = responseResult.getRemark();
            // Example: state 0 posts status 0 with the remark; state 8 posts status 1 with the
            // remark; a null result calls onFail(1).
            if (state == 0)
            {
                // 发送请求结果的处理
                sendMessage(state, remark, null);
            }
            else
            {
                // 账号状态异常
                if (state == 3 || state == 21
                        || state == 20)
                {
                    onFail(9);
                    // Returning skips the listener notification below.
                    return;
                }
                else
                {
                    sendMessage(1, remark, null);
                }
            }

        }
        else
        {
            // 发送请求结果的处理
            onFail(1);
        }

        // Runs on success, on other error states and on a null result.
        if (taskListener != null)
        {
            taskListener.onTaskFinish(this, null);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#onPause(boolean)
     */
    @Override
    protected void onPause(boolean isPause)
    {

    }

    /*
     * (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#onDestroy()
     */
    @Override
    protected void onDestroy()
    {

    }

    /*
     * (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#onProgress(int)
     */
    @Override
    protected void onProgress(int progress)
    {

    }

    /*
     * 请求结果处理
     */
    protected void sendMessage(int status, String remark, Object data)
    {
        // 通过Message发送请求结果
        if (handler != null)
        {
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putInt("status", status);
            bundle.putString("remark", remark);
            // There is no data entry; for this what code, receivers get only status and remark.
            message.setData(bundle);
            message.what = MessageWhats.WHAT_SUBMITTING_OPINION;
            handler.sendMessage(message);
        }
    }

}
