/*
 * Sends a balance source type (fromType) to the to-balance method, then refreshes the local user
 * from the reply. On state 0, the response data is cast to a Student and passed to
 * UserManager.updateUser before a status-only message goes to the Handler. The three account
 * states go to onFail(9), and other states post status 1 with the remark. The task listener is
 * notified last, except on the onFail(9) path.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Student;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.ToBalanceExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

public class ToBalanceTask extends BaseTask
{

    /** 余额来源类型 */
    private int fromType;
    
    
    public ToBalanceTask(Handler hanlder,int fromType, DialogControl dialog)
    {
        super(hanlder, dialog);
        this.fromType=fromType;
    }
    
    /* (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#getMethodData()
     */
    @Override
    protected String[] getMethodData()
    {
      //方法名称与版本数组
        return new String[] {ServerConfig.getMehtodName(ServerConfig.METHOD_TO_BALANCE),
                ServerConfig.getMehtodVersion(ServerConfig.METHOD_TO_BALANCE)};
    }

    /* (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#createArguments()
     */
    @Override
    protected JSONObject createArguments()
    {
        // Returns null when building throws.
        JSONObject obj = null;
        try
        {
            obj=new JSONObject();
            //余额来源类型
            obj.put("fromType", fromType);
        }
        catch (Exception e)
        {
            obj = null;
        }
        return obj;
    }
    
    /* (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#getExecuter(java.lang.String, java.lang.String)
     */
    @Override
    protected BaseExecuter getExecuter(String url, String params)
    {
        return new ToBalanceExecuter(url, params, this);
    }
    
    /* (non-Javadoc)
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
            Object data = responseResult.getData();
            if (state == 0)
            {
                // The cast happens only on success; if the data is not a Student it fails here,
                // before the user is updated or any message is sent.
                Student student =(Student)data;
                UserManager.getInstance().updateUser(student);
                //发送请求结果的处理
                sendMessage(state, remark, null);
            }
            else
            {
                // 账号状态异常
                if(state == 3
                        || state == 21
                        || state == 20)
                {
                    onFail(9);
                    // Returning skips the listener notification for these three states.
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
            //发送请求结果的处理
            onFail(1);
        }
        // Reached on success, on other error states and on a null result.
        if (taskListener != null)
        {
            taskListener.onTaskFinish(this, null);
        }
    }

    /* (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#sendMessage(int, java.lang.String, java.lang.Object)
     */
    @Override
    protected void sendMessage(int status, String remark, Object data)
    {
        // 通过Message发送请求结果
        if (handler != null)
        {
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putInt("status", status);
            bundle.putString("remark", remark);
            // Data is added only when given, and must then be a Student; onFinish passes null on
            // every path, so these messages hold only status and remark.
            if(data != null){
                bundle.putParcelable("data", (Student)data);
            }
            message.setData(bundle);
            message.what = MessageWhats.WHAT_TO_BALANCE;
            handler.sendMessage(message);
        }
    }

    /* (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#onProgress(int)
     */
    @Override
    protected void onProgress(int progress)
    {
        
    }

    /* (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#onPause(boolean)
     */
    @Override
    protected void onPause(boolean isPause)
    {
        
    }

    /* (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#onDestroy()
     */
    @Override
    protected void onDestroy()
    {
        
    }

}
