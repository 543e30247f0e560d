/*
 * Fetches a configuration object of a caller-chosen type and delivers it to the handler as a
 * Parcelable. The type string is sent as configType and is also handed to the executer, which is
 * built with this task as its callback. onFinish sends status 0 with the Config on success and
 * status 1 with null for most other states. States 3, 20 and 21 go to onFail(9) and return before
 * taskListener is told, and a null result goes to onFail(1).
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.Config;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingConfigExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

public class GettingConfigTask extends BaseTask {
    private String type;

    public GettingConfigTask(Handler handler, String type, DialogControl dialogControl){
        super(handler, dialogControl);
        this.type = type;
    }

    @Override
    protected String[] getMethodData() {
        return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_GET_CONFIG), ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_CONFIG)};
    }

    @Override
    protected JSONObject createArguments() {
        JSONObject args = null;
        try {
            args = new JSONObject();
            // putOpt skips the key when type is null, so a null type yields an empty argument
            // object instead of an exception.
            args.putOpt("configType", type);
        } catch (Exception e){
            e.printStackTrace();
            args = null;
        }
        return args;
    }

    @Override
    protected BaseExecuter getExecuter(String httpUrl, String baseBody) {
        return new GettingConfigExecuter(httpUrl, baseBody, this, type);
    }

    @Override
    protected void onFinish(Object object) {
        if (object != null) {
            ResponseResult responseResult = (ResponseResult)object;
            int state = responseResult.getState();
            String remark = responseResult.getRemark();
            // Cast before the state is checked, so the data must be a Config or null for every
            // state.
            Config config = (Config) responseResult.getData();
            if (state == 0) {
                sendMessage(0, remark, config);
            } else if(state == 3 || state == 21 || state == 20) {
                onFail(9);
                return;
            } else {
                sendMessage(1, remark, null);
            }
        } else {
            onFail(1);
        }
        if (taskListener != null) {
            taskListener.onTaskFinish(this, null);
        }
    }

    @Override
    protected void sendMessage(int status, String remark, Object data) {
        if (handler != null) {
            Message msg = Message.obtain();
            Bundle b = new Bundle();
            b.putInt("status", status);
            b.putString("remark", remark);
            // A null Config from the failure path is stored as a null entry.
            b.putParcelable("data", (Config)data);
            msg.setData(b);
            msg.what = MessageWhats.WHAT_GET_CONFIG;
            handler.sendMessage(msg);
        }

    }
}
