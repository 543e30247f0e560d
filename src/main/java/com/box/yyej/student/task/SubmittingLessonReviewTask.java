/*
 * Submits a text review for a lesson. The constructor builds a LessonReview holding a Lesson made
 * from the given id, plus the review text. createArguments reads these back out of that object,
 * and on success onFinish stores the server's returned id on the same review before posting it to
 * the Handler. Other states post status 1 with the remark, the three account states go to
 * onFail(9), and the task listener is notified at the end except in that last case.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.Lesson;
import com.box.yyej.data.LessonReview;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.SubmittingLessonReviewExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

public class SubmittingLessonReviewTask extends BaseTask
{
    /**
     * The review object holds this task's state: the request arguments are read from it, and it is
     * the posted result.
     */
    LessonReview review = new LessonReview();
    String lesson;
    String content;
    
    public SubmittingLessonReviewTask(Handler hanlder, String lesson, String content, DialogControl dialog)
    {
        super(hanlder, dialog);
        // The lesson id becomes a Lesson through its one-argument constructor.
        review.setLesson(new Lesson(lesson));
        review.setContent(content);
    }
    
    /*
     * (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#getMethodData()
     */
    @Override
    protected String[] getMethodData()
    {
        // 方法名称与版本数组
        return new String[] { ServerConfig.getMehtodName(ServerConfig.METHOD_ADD_LESSON_REVIEW),
                ServerConfig.getMehtodVersion(ServerConfig.METHOD_ADD_LESSON_REVIEW) };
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
            // 所评价的课程ID
            Lesson lesson = review.getLesson();
            // lessonId is left out when the review has no lesson; content is put in any case, and
            // JSONObject.put drops the key when content is null.
            if (lesson != null)
            {
                obj.put("lessonId", lesson.getID());
            }
            // 评价内容
            obj.put("content", review.getContent());
            
        }
        catch (Exception e)
        {
            // Returns null when building throws.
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
        return new SubmittingLessonReviewExecuter(url, params, this);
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
            Object data = responseResult.getData();
            if (state == 0)
            {
                // The server's data is taken as the new review id and must be a String for this
                // cast to succeed.
                review.setID((String) data);
                // 发送请求结果的处理
                sendMessage(state, remark, review);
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
        // Reached on success, on other error states and on a null result.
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
            // On the error path no data key is written, so receivers must allow for it being
            // absent.
            if (data != null)
            {
                bundle.putParcelable("data", (LessonReview) data);
            }
            message.setData(bundle);
            message.what = MessageWhats.WHAT_SUBMITTING_LESSON_REVIEW;
            handler.sendMessage(message);
        }
    }
    
}
