/*
 * Sends the user's new status byte to the server and, once the server accepts it, writes the same
 * byte into UserManager before posting the result. The value stored locally is the one held by
 * this task, not anything read from the response. The flow is a JSON body, a
 * SettingMyStatusExecuter bound to this task, and then a state check in onFinish. That check posts
 * status and remark to the Handler and notifies the task listener.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.SettingMyStatusExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

public class SettingMyStatusTask extends BaseTask
{
    // 用户状态
    byte status;

    public SettingMyStatusTask(Handler hanlder, byte status, DialogControl dialog)
    {
        super(hanlder, dialog);
        this.status = status;
    }

    /*
     * (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#getMethodData()
     */
    @Override
    protected String[] getMethodData()
    {
        // 方法名称与版本数组
        return new String[] { ServerConfig.getMehtodName(ServerConfig.METHOD_SET_MY_STATUS),
                ServerConfig.getMehtodVersion(ServerConfig.METHOD_SET_MY_STATUS) };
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
            // The byte status widens to int when put, so it goes out as a JSON number.
            obj = new JSONObject();
            // 用户状态
            obj.put("status", status);
        }
        catch (Exception e)
        {
            // Returns null on failure; the exception is not printed.
            obj = null;
        }

        return obj;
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
     * (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#getExecuter(java.lang.String,
     * java.lang.String)
     */
    @Override
    protected BaseExecuter getExecuter(String url, String params)
    {
        return new SettingMyStatusExecuter(url, params, this);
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
            // Example: with status 2 and server state 0, the local user status becomes 2 and
            // status 0 is posted; with state 7, nothing is stored and status 1 is posted with the
            // remark.
            if (state == 0)
            {
                //更新内容处理
                UserManager.getInstance().updateUserStatus(status);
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
                    // Returning here skips the listener call, leaving onFail as the only reaction.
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

        // Reached on success, on other error states and on a null result.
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
            // The bundle carries only status and remark.
            message.setData(bundle);
            message.what = MessageWhats.WHAT_SETTING_MY_STATUS;
            handler.sendMessage(message);
        }
    }

}
