/*
 * Sends a message id and a flag string to the update-message-read-status method and posts the
 * plain outcome to a Handler. Nothing is stored locally and the reply's data is not read; only the
 * state and remark matter. State 0 becomes message status 0, the three account states go to
 * onFail(9) and return, any other state becomes status 1 with the remark, and a null result goes
 * to onFail(1). The task listener is told of completion on every path except onFail(9).
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.UpdateMsgReadStatusExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

public class UpdateMsgReadStatusTask  extends BaseTask
{

    private String id;
    private String flag;
    
    public UpdateMsgReadStatusTask(Handler hanlder, String id, String flag,DialogControl dialog)
    {
        super(hanlder, dialog);
        this.id = id;
        this.flag = flag;
    }
    
    /* (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#getMethodData()
     */
    @Override
    protected String[] getMethodData()
    {
        // The method name and version are both looked up from the same ServerConfig constant.
        return new String[] { ServerConfig.getMehtodName(ServerConfig.METHOD_UPDATE_MSG_READ_STATUS),
                ServerConfig.getMehtodVersion(ServerConfig.METHOD_UPDATE_MSG_READ_STATUS) };
    }

    /* (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#createArguments()
     */
    @Override
    protected JSONObject createArguments()
    {
        JSONObject obj = null;
        try
        {
            obj=new JSONObject();
            // Both values are strings; if one is null, JSONObject.put leaves it out of the body.
            obj.put("id", id);
            obj.put("flag", flag);
        }
        catch (Exception e)
        {
            // Returns null when building throws.
            obj = null;
        }
        return obj;
    }

    /* (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#onProgress(int)
     */
    @Override
    protected void onProgress(int progress)
    {
       
        
    }

    /* (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#getExecuter(java.lang.String, java.lang.String)
     */
    @Override
    protected BaseExecuter getExecuter(String url, String params)
    {
        return new UpdateMsgReadStatusExecuter(url, params, this);
    }

    /* (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#onFinish(java.lang.Object)
     */
    @Override
    protected void onFinish(Object result)
    {
            
            // Example: state 0 posts status 0; state 20 calls onFail(9); state 9 posts status 1
            // with the remark.
            if(result != null)
            {
                ResponseResult responseResult = (ResponseResult)result;
                int state = responseResult.getState();
                String remark = responseResult.getRemark();
                if(state == 0){
                    //发送请求结果的处理
                    sendMessage(state, remark, null);
                }else{
                    // 账号状态异常
                    if(state == 3
                            ||state == 21
                            || state == 20)
                    {
                        onFail(9);
                        // Returning skips the listener notification below.
                        return;
                    }else{
                        sendMessage(1, remark, null);
                    }
                }
                
                
            }else{
                //发送请求结果的处理
                onFail(1);
            }
            
            // Runs on success, on other error states and on a null result.
            if(taskListener!=null)
            {
                taskListener.onTaskFinish(this, null);
            }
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
            // Only status and remark are sent for this what code.
            message.setData(bundle);
            message.what = MessageWhats.WHAT_UPDATE_MSG_READ_STATUS;
            handler.sendMessage(message);
        }
    }

}
