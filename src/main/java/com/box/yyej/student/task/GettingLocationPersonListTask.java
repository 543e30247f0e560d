/*
 * Requests teachers by location, filtered by subject and class way and ordered by sortBy, and
 * forwards the raw list to the handler. createArguments sends subject id, class way, sortBy,
 * longitude and latitude. onFinish maps the ResponseResult state to sendMessage or onFail in the
 * same way as the other tasks. sendMessage also records whether the last delivered status was a
 * failure. isSameData uses that flag together with the stored parameters to tell a caller whether
 * a new query matches this one.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingLocationPersonListExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获得周边老师信息
 * 
 */
public class GettingLocationPersonListTask extends BaseTask
{

    /** 科目 **/
    String subjectID;

    /**
     * Class-way code sent as classWay; the byte is widened to int when put into the JSON.
     */
    byte classWay;

    byte target;

    float distance;

    double longitude;

    double latitude;
    
    /**
     * Stays 0 when the first constructor is used, since only the second one sets it.
     */
    private int sortBy;

    /**
     * Public and mutable from outside; sendMessage sets it to true for any non-zero status and
     * back to false on status 0.
     */
    public boolean failure = false;

    /**
     * 构造方法
     * 
     * @param hanlder
     *            消息响应句柄
     * @param dialogControl
     *            对话框管理类
     */
    public GettingLocationPersonListTask(Handler hanlder, byte target, String subject, byte etc,
            float distance, double longitude, double latitude, DialogControl dialogControl)
    {
        super(hanlder, dialogControl);
        this.target = target;
        this.subjectID = subject;
        this.classWay = etc;
        this.distance = distance;
        this.longitude = longitude;
        this.latitude = latitude;
        this.longitude = longitude;
        this.latitude = latitude;
    }
    
    public GettingLocationPersonListTask(Handler hanlder, String subject, byte etc,
            byte sortBy, double longitude, double latitude, DialogControl dialogControl)
    {
        super(hanlder, dialogControl);
        this.subjectID = subject;
        this.classWay = etc;
        this.sortBy = sortBy;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Compares with exact equality, including the doubles, so coordinates differing in the last
     * bit count as different; subjectID must be non-null or equals throws. After a failed response
     * it always returns false: for example, status 1 sets failure, and every later comparison is
     * false until a status-0 message is sent.
     */
    public boolean isSameData(String subjectID, byte classWay, byte sortBy, double lng, double lat)
    {
        if (!failure)
        {
            return subjectID.equals(this.subjectID) && classWay == this.classWay && sortBy == this.sortBy
                    && lng == this.longitude && lat == this.latitude;
        }
        return false;
    }

    @Override
    protected String[] getMethodData()
    {
        return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_GET_LOCATION_TEACHER_LIST), ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_LOCATION_TEACHER_LIST)};
    }

    @Override
    protected JSONObject createArguments()
    {
        JSONObject args = null;
        try
        {
            args = new JSONObject();
            args.put("subjectId", subjectID);
            args.put("classWay", classWay);
            args.put("sortBy", sortBy);
            args.put("longitude", longitude);
            args.put("latitude", latitude);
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
        return new GettingLocationPersonListExecuter(url, contentType, this);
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
            // Recorded before dispatch and only when a handler is set, so without a handler the
            // flag keeps its previous value.
            failure = status != 0;
            Message msg = Message.obtain();
            Bundle b = new Bundle();
            b.putInt("status", status);
            b.putString("remark", remark);
            // The list is put as Serializable only when present; failures leave the data key out.
            if (data != null)
                b.putSerializable("data", (ArrayList) data);
            msg.setData(b);
            msg.what = MessageWhats.WHAT_GETTING_LOCATION_TEACHER_LIST;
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
