/*
 * Loads the collected-teacher list and records it locally. The version passed to the constructor
 * is sent as the request argument. On state 0, onFinish hands the list to RelationshipManager
 * tagged with SOURCE_BY_COLLECT before sending it to the handler, so the local store is updated
 * before any receiver reacts. States 3, 20 and 21 call onFail(9) and return early, other non-zero
 * states send status 1, and a null result calls onFail(1); those last two cases still notify
 * taskListener.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.sqlite.db.relation.TeacherSourceBy;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.RelationshipManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingCollectionTeacherListExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取收藏老师信息
 * 
 */
public class GettingCollectionTeacherListTask extends BaseTask
{

    /**
     * Defaults to 0 and is overwritten by the constructor; createArguments sends it unchanged
     * under the version key.
     */
    private int version = 0;

    /**
     * 构造方法
     * 
     * @param hanlder
     *            消息响应句柄
     * @param dialogControl
     *            对话框管理类
     * @param version
     *            版本
     */
    public GettingCollectionTeacherListTask(Handler hanlder, DialogControl dialogControl, int version)
    {
        super(hanlder, dialogControl);
        this.version = version;
    }

    @Override
    protected String[] getMethodData()
    {
        return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_GET_COLLECTION_TEACHER_LIST), ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_COLLECTION_TEACHER_LIST)};
    }

    @Override
    protected JSONObject createArguments()
    {
        JSONObject args = null;
        try
        {
            args = new JSONObject();
            // An exception here is printed and turns the arguments into null rather than reaching
            // the caller.
            args.put("version", version);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            args = null;
        }
        return args;
    }

    @Override
    protected BaseExecuter getExecuter(String url, String contentType)
    {
        return new GettingCollectionTeacherListExecuter(url, contentType, this);
    }

    @Override
    protected void onFinish(Object result)
    {
        if (result != null)
        {
            ResponseResult reult = (ResponseResult) result;
            int state = reult.getState();
            String remark = reult.getRemark();
            // Cast before the state check, so the data must be an ArrayList or null for every
            // state; only the state-0 path uses it.
            ArrayList<Teacher> teachers = (ArrayList) reult.getData();
            if (state == 0)
            {
                // 成功执行
                RelationshipManager.getInstance().setTeachers(teachers, TeacherSourceBy.SOURCE_BY_COLLECT);
                // The list is stored in RelationshipManager first, so the local copy is already
                // current when the handler receives status 0.
                sendMessage(0, remark, teachers);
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
            // Status 1 passes null, which is stored as a null list under data.
            b.putParcelableArrayList("data", (ArrayList) data);
            msg.setData(b);
            msg.what = MessageWhats.WHAT_COLLECTION_TEACHER_LIST;
            handler.sendMessage(msg);
        }
    }

}
