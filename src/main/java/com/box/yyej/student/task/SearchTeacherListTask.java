/*
 * Requests a page of teachers matching a search keyword and posts the outcome to a Handler. The
 * constructor keeps the keyword, paging direction and anchor id. createArguments turns them into
 * the JSON request body, adding the current site's coordinates when a site is set. getExecuter
 * pairs the request with a SearchingTeacherListExecuter that reports back to this task, and
 * onFinish reads the ResponseResult and maps its state either to a message or to onFail.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Site;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.SearchingTeacherListExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchTeacherListTask extends BaseTask
{

    private String value;
    /**
     * Id of the item the current page is anchored on; it is sent as currentId together with
     * pageDirection.
     */
    private String pageId;
    /**
     * 翻页方向
     */
    private int pageDirection;

    public SearchTeacherListTask(Handler handler, String serachKeyWord, int pageDirection, String pageId,
            DialogControl dialog)
    {
        super(handler, dialog);
        this.value = serachKeyWord;
        this.pageDirection = pageDirection;
        this.pageId = pageId;
    }

    /*
     * (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#getMethodData()
     */
    @Override
    protected String[] getMethodData()
    {
        // 方法名称与版本数组
        return new String[] { ServerConfig.getMehtodName(ServerConfig.METHOD_GET_SEARCH_TEACHER_LIST),
                ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_SEARCH_TEACHER_LIST) };
    }

    /*
     * (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#createArguments()
     */
    @Override
    protected JSONObject createArguments()
    {
        // Stays null if building throws, so the caller gets null rather than a partly filled
        // object.
        JSONObject obj = null;

        try
        {
            obj = new JSONObject();
            // 搜索词条
            obj.putOpt("keyword", value);
            // 翻页方向
            obj.put("pageDirection", pageDirection);
            // 当前位置界标
            obj.put("currentId", pageId);

            // Coordinates are optional: with no current site, the request carries only keyword,
            // direction and anchor.
            Site site = UserManager.getInstance().getCurrentSite();
            if (site != null)
            {
                // 用户当前经纬度 参数 latitude longitude；
                obj.put("latitude", site.getLatitude());
                // 经度
                obj.put("longitude", site.getLongitude());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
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
        return new SearchingTeacherListExecuter(url, params, this);
    }

    /*
     * (non-Javadoc)
     * @see com.box.yyej.student.task.BaseTask#onFinish(java.lang.Object)
     */
    @Override
    protected void onFinish(Object result)
    {
        // The data is cast to a Teacher list before the state is checked, but it is forwarded only
        // on success.
        List<Teacher> silist = null;
        if (result != null)
        {
            ResponseResult responseResult = (ResponseResult) result;
            int state = responseResult.getState();
            String remark = responseResult.getRemark();
            silist = (List<Teacher>) responseResult.getData();

            // Example: state 0 posts status 0 with the list; state 20 goes to onFail(9) and posts
            // nothing; state 5 posts status 1 with the server's remark and no data.
            if (state == 0)
            {
                // 发送请求结果的处理
                sendMessage(state, remark, silist);
            }
            else
            {
                // 账号状态异常
                if (state == 3 || state == 21 || state == 20)
                {
                    onFail(9);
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
            // putParcelableArrayList needs an ArrayList of Parcelable, so the data must be an
            // ArrayList at runtime; a null value is stored as null.
            bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) data);
            message.setData(bundle);
            // The what code lets a Handler shared by several tasks tell this result apart from
            // theirs.
            message.what = MessageWhats.WHAT_SEARCHING_TEACHER_LIST;
            handler.sendMessage(message);
        }
    }
}
