/*
 * Sends a teacher id and a setting type to the set-his-teacher method and reports the outcome to a
 * Handler and, when one is set, to the task listener. createArguments packs the two constructor
 * values into JSON, and getExecuter wraps them in a SetHisTeacherExecuter bound to this task.
 * onFinish turns the ResponseResult state into a message that carries only a status and a remark.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.SetHisTeacherExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

public class SetHisTeacherTask extends BaseTask
{
    /** 老师ID */
    private String teacherId;
    /** 设置类型 */
    private int type;
    
    public SetHisTeacherTask(Handler hanlder, DialogControl dialog,String teacherId,int type)
    {
        super(hanlder, dialog);
        this.teacherId=teacherId;
        this.type=type;
    }
    /*
     * (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#getMethodData()
     */
    @Override
    protected String[] getMethodData()
    {
        //方法名称与版本数组
        return new String[] {ServerConfig.getMehtodName(ServerConfig.METHOD_SET_HIS_TEACHER),
                ServerConfig.getMehtodVersion(ServerConfig.METHOD_SET_HIS_TEACHER)};
    }

    /*
     * (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#createArguments()
     */
    @Override
    protected JSONObject createArguments()
    {
        // Returned as null when building the object throws.
        JSONObject obj = null;
        try
        {
            obj=new JSONObject();
            //老师ID
            obj.put("teacherId", teacherId);
            // 设置类型
            obj.put("type", type);
        }
        catch (Exception e)
        {
            e.printStackTrace();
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
        return new SetHisTeacherExecuter(url, params, this);
    }
    
    /* (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#onFinish(java.lang.Object)
     */
    @Override
    protected void onFinish(Object result)
    {
        // A null result goes to onFail(1); a non-null one is read as a ResponseResult.
        if (result != null)
        {
            ResponseResult responseResult = (ResponseResult) result;
            int state = responseResult.getState();
            String remark = responseResult.getRemark();
            // Example: state 0 posts status 0 with the remark; state 7 posts status 1 with the
            // remark; state 21 calls onFail(9) and posts nothing.
            if (state == 0)
            {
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
                    // Returning here skips the listener call below, so for these three states only
                    // onFail runs.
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
        
        // Reached on success, on other error states and on a null result; in each of those cases
        // the listener is told of completion, with no payload.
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
            // No data entry is written, so the receiver gets only status and remark, whatever data
            // is passed.
            message.setData(bundle);
            message.what = MessageWhats.WHAT_SET_HIS_TEACHER;
            handler.sendMessage(message);
        }
    }

}
