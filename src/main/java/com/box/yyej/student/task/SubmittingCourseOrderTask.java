/*
 * Submits a course order. Course.createJSONObject turns the Course given to the constructor into
 * JSON, which is sent under the key course. On a successful reply, the server's data, read as a
 * String order id, is posted to the Handler under data. Other states post status 1 with the
 * remark, the three account states go to onFail(9), and the task listener is notified after
 * posting except in the onFail(9) case.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.Course;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.SubmittingCourseOrderExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

public class SubmittingCourseOrderTask extends BaseTask
{
    Course course;
    
    public SubmittingCourseOrderTask(Handler hanlder, Course course, DialogControl dialog)
    {
        super(hanlder, dialog);
        this.course = course;
    }
    
    /*
     * (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#getMethodData()
     */
    @Override
    protected String[] getMethodData()
    {
        // 方法名称与版本数组
        return new String[] { ServerConfig.getMehtodName(ServerConfig.METHOD_ADD_COURSE_ORDER),
                ServerConfig.getMehtodVersion(ServerConfig.METHOD_ADD_COURSE_ORDER) };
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
            // Any exception while building the course JSON, including one from
            // Course.createJSONObject, makes the whole argument object null.
            obj = new JSONObject();
            // 课程数据
            obj.put("course", Course.createJSONObject(course));
        }
        catch (Exception e)
        {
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
        return new SubmittingCourseOrderExecuter(url, params, this);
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
            // The cast runs for every non-null result, so the data must be a String or null
            // whatever the state.
            String orderId = (String) responseResult.getData();
            // Example: state 0 with data "A1" posts status 0 and data "A1"; state 4 posts status
            // 1, the remark and no order id.
            if (state == 0)
            {
                // 发送请求结果的处理
                sendMessage(state, remark, orderId);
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
            // putString accepts null, so error messages carry a data key mapped to null rather
            // than no key at all.
            bundle.putString("data", (String) data);
            message.setData(bundle);
            message.what = MessageWhats.WHAT_SUBMITTING_COURSE_ORDER;
            handler.sendMessage(message);
        }
    }
    
}
