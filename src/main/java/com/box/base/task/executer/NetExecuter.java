/*
 * Runs one HTTP request on the executer thread and turns the JSON reply into a ResponseResult. A
 * constructor builds the HttpBox request up front, then run calls prepare and connect, maps the
 * HTTP status and the subclass-parsed result to a StatusCode value, and finally closes the
 * connection and reports to the listener. The stop flag is checked before connecting, right after
 * connect returns and before the callback, so a stopped task gets neither finish nor fail.
 * Subclasses supply getResponse and may override prepare to veto the request.
 */
package com.box.base.task.executer;

import com.box.base.io.HttpBox;
import com.box.base.status.StatusCode;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.data.exception.UnauhorizedException;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.okhttp.Headers;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 网络执行器，根据返回的 JSON 源码，生成自定义的返回值对象
 */
public abstract class NetExecuter extends Executer {
    public static final int ACTION_GET = 0;
    public static final int ACTION_POST = 1;


    static String TAG = "NetExecuter";
    HttpBox messenger;

    protected int statusCode;
    protected long length;

    public NetExecuter(String url, int action, String content, int cacheTime, ExecuterListener listener) {
        this(url, action, content, cacheTime, (Headers) null, listener);
    }

    public NetExecuter(String url, int action, String content, int cacheTime, Headers headers, ExecuterListener listener) {
        initMessenger(url, action, content, cacheTime, headers);
        setExecuterListener(listener);
    }

    public NetExecuter(String url, int action, String content, ExecuterListener listener) {
        this(url, action, content, 0, (Headers)null, listener);
    }

    /**
     * Leaves messenger unset; a subclass must call initMessenger before start, otherwise connect
     * throws and the run reports DATA_ERROR.
     */
    public NetExecuter(ExecuterListener listener) {
        setExecuterListener(listener);
    }

    /**
     * Build failures are only printed, leaving messenger null or not fully built, so the problem
     * shows up later as a DATA_ERROR from run.
     */
    protected void initMessenger(String url, int action, String content, int cacheTime, Headers headers) {
        try {
            messenger = new HttpBox(url, action, content, headers);
            messenger.buildRequest(cacheTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在执行开始之前,进行一些操作
     *
     * @return
     */
    protected boolean prepare() {
        return true;
    }

    @Override
    public void run() {
        // If prepare returns false or the task is already stopped, no request is made and no
        // listener callback happens.
        if(prepare() && !isStopped) {
            int errorCode = 12;
            try {
                statusCode = connect();
                // A stop during connect returns here; finally still closes the connection but
                // suppresses the callback.
                if(isStopped) return;

                // 401 is tested first so it maps to UNAUHORIZED; otherwise any 2xx code, for
                // example 204 (204/100 == 2), is an HTTP-level success and everything else is
                // NETWORK_ERROR.
                if( statusCode == 401) {
                    errorCode = StatusCode.UNAUHORIZED;
                }else if(statusCode/100 == 2) {
                    length = getContentLength();
                    JSONObject jsonObject = messenger.getJSONObject();
                    // result is only assigned when jsonObject is non-null; a null JSON object or a
                    // null from getResponse gives NO_DATA.
                    if(jsonObject != null && (result = getResponse(jsonObject)) != null) {
                        errorCode = StatusCode.SUCCESSFUL;
                    }else {
                        errorCode = StatusCode.NO_DATA;
                    }
                }else {
                    errorCode = StatusCode.NETWORK_ERROR;
                }
            } catch (UnauhorizedException e) {
                errorCode = StatusCode.UNAUHORIZED;
                LogUtils.e(e.getMessage(), e);
            } catch (OutOfMemoryError e) {
                errorCode = StatusCode.DATA_ERROR;
                LogUtils.e(e.getMessage(), e);
            } catch (IOException e) {
                errorCode = StatusCode.DATA_ERROR;
                LogUtils.e(e.getMessage(), e);
            } catch (Throwable e) {
                errorCode = StatusCode.DATA_ERROR;
                LogUtils.e(e.getMessage(), e);
            }finally {
                // Closing comes before the callback, so the connection is released even if the
                // listener throws.
                close();
                if(! isStopped && executerListener != null) {
                    if(errorCode == StatusCode.SUCCESSFUL) {
                        executerListener.onExecuterFinish(result);
                    }else {
                        executerListener.onExecuterFail(errorCode);
                    }
                }
            }
        }
    }

    int connect() {
        return messenger.connect();
    }

    long getContentLength() {
        return messenger.getContentLength();
    }

    public abstract ResponseResult getResponse(JSONObject jsonObject);

    /**
     * Exceptions from closing are swallowed so they cannot replace the outcome already chosen in
     * run.
     */
    private void close() {
        try{
            if(messenger != null) messenger.close();
        }catch (Exception e) {
        }
    }

}
