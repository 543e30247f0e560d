/*
 * Requests the home-page banner list from the server and caches it. getMethodData names the server
 * method and its version, createArguments builds the JSON body, and getExecuter builds the
 * executer with this task as its callback. onFinish reads the ResponseResult. On state 0 it stores
 * the list in ClientManager before notifying the handler, because the message itself carries only
 * status and remark.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.ClientManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingBannerListExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取首页广告列表
 * 
 */
public class GettingBannerListTask extends BaseTask
{

    /**
     * 构造方法
     * 
     * @param hanlder
     *            消息响应句柄
     * @param dialogControl
     *            对话框管理类
     */
    public GettingBannerListTask(Handler hanlder, DialogControl dialogControl)
    {
        super(hanlder, dialogControl);
    }

    @Override
    protected String[] getMethodData()
    {
        return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_GET_BANNER_LIST), ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_BANNER_LIST)};
    }

    @Override
    protected JSONObject createArguments()
    {
        JSONObject args = null;
        try
        {
            args = new JSONObject();
            // osType is always sent as 0; if building the object throws, null arguments are
            // returned instead.
            args.put("osType", 0);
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
        return new GettingBannerListExecuter(url, contentType, 600, this);
    }

    @Override
    protected void onFinish(Object result)
    {
        // The base class handling of the result runs first, before the state is inspected here.
        super.onFinish(result);
        if (result != null)
        {
            ResponseResult reult = (ResponseResult) result;
            int state = reult.getState();
            String remark = reult.getRemark();
            Object data = reult.getData();
            if (state == 0)
            {
                // 成功执行
                ClientManager.getInstance().setBanners((ArrayList) data);
                sendMessage(0, remark, null);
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
            // A null result is reported with onFail(1), and the listener is still notified below.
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
            msg.what = MessageWhats.WHAT_GETTING_BANNER_LIST;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onProgress(int progess)
    {
    }

    @Override
    protected void onPause(boolean report)
    {
    }

    @Override
    protected void onDestroy()
    {
    }

}
