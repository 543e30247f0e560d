/*
 * Fetches the city list and forwards it to the handler as a parcelable list. No request arguments
 * are sent, and the executer is built with this task as its callback. onFinish maps the
 * ResponseResult state to a handler message: 0 carries the cities, and other states send status 1.
 * States 3, 20 and 21 instead go to onFail(9) without notifying the listener, and a null result
 * goes to onFail(1).
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.City;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingCityListExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取城市信息
 * 
 */
public class GettingCityListTask extends BaseTask
{

    /**
     * 构造方法
     * 
     * @param hanlder
     *            消息响应句柄
     * @param dialogControl
     *            对话框管理类
     */
    public GettingCityListTask(Handler hanlder, DialogControl dialogControl)
    {
        super(hanlder, dialogControl);
    }

    @Override
    protected String[] getMethodData()
    {
        return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_GET_CITY_LIST), ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_CITY_LIST)};
    }

    @Override
    protected JSONObject createArguments()
    {
        // Null means the request carries no argument object.
        return null;
    }

    @Override
    protected BaseExecuter getExecuter(String url, String contentType)
    {
        return new GettingCityListExecuter(url, contentType, this);
    }

    @Override
    protected void onFinish(Object result)
    {
        if (result != null)
        {
            ResponseResult reult = (ResponseResult) result;
            int state = reult.getState();
            String remark = reult.getRemark();
            // The raw cast happens before the state check, so the data must be an ArrayList or
            // null even when the request failed.
            ArrayList<City> cities = (ArrayList) reult.getData();
            if (state == 0)
            {
                // 成功执行
                sendMessage(0, remark, cities);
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
            // On failure data is null and is stored as a null entry under the data key; the raw
            // cast skips compile-time checks on the element type.
            b.putParcelableArrayList("data", (ArrayList) data);
            msg.setData(b);
            msg.what = MessageWhats.WHAT_GET_CITY_LIST;
            handler.sendMessage(msg);
        }
    }

}
