/*
 * Uploads a new head photo. The image at filePath is decoded, JPEG-compressed, Base64-encoded and
 * sent wrapped in an ImageResource. On success, the ImageResource the server returns is stored
 * through UserManager before a message goes to the Handler, so the local headshot changes before
 * the UI hears of it. The task listener, if any, is notified after the message, except for the
 * three states routed to onFail(9).
 */
package com.box.yyej.student.task;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.box.yyej.data.ImageResource;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.SettingHeadExecuter;
import com.box.yyej.ui.dialog.DialogControl;
import com.solderex.library.utils.ImageTools;
import com.solderex.library.utils.JsonUtil;
import com.solderex.library.utils.ScreenUtil;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class SettingHeadTask extends BaseTask
{
    private String filePath;
    
    public SettingHeadTask(Handler hanlder, String filePath, DialogControl dialog)
    {
        super(hanlder, dialog);
        this.filePath = filePath;
    }
    
    /*
     * (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#getMethodData()
     */
    @Override
    protected String[] getMethodData()
    {
        // 方法名称与版本数组
        return new String[] { ServerConfig.getMehtodName(ServerConfig.METHOD_SET_HEAD),
                ServerConfig.getMehtodVersion(ServerConfig.METHOD_SET_HEAD) };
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
            obj = new JSONObject();
            // Passes the screen width and height as the target bounds for decoding the file.
            Bitmap bitmap = ImageTools.decodeSampledBitmapFromPath(filePath, ScreenUtil.screenWidth,
                    ScreenUtil.screenHeight);
            
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 50 out of 100 gives a smaller request body at the cost of image detail; the
            // bytes gather in memory.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            // base 64 encode image
            String base64Img = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            // The ImageResource is turned into a JSON string and parsed back into a JSONObject, so
            // it nests under headPhoto as an object rather than as a quoted string.
            obj.put("headPhoto", new JSONObject(JsonUtil.objectToJson(new ImageResource("jpg", base64Img))));
        }
        catch (Exception e)
        {
            // Any exception while decoding, compressing or serialising yields null; nothing is
            // printed.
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
        return new SettingHeadExecuter(url, params, this);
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
            // The returned ImageResource is cast before the state is checked; on non-zero states
            // it is dropped.
            ImageResource data = (ImageResource) responseResult.getData();
            // Example: state 0 stores the returned image and posts status 0 with it; state 6 posts
            // status 1 with the remark and no image.
            if (state == 0)
            {
                // 更新内容处理
                UserManager.getInstance().updateHeadshot(data);
                // 发送请求结果的处理
                sendMessage(state, remark, data);
            }
            else
            {
                // 账号状态异常
                if (state == 3 || state == 21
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
            // A null data value leaves out the data key, so a receiver on the error path must
            // allow for it being absent.
            if (data != null)
            {
                bundle.putParcelable("data", (ImageResource) data);
            }
            message.setData(bundle);
            message.what = MessageWhats.WHAT_SETTING_HEAD;
            handler.sendMessage(message);
        }
    }
    
}
