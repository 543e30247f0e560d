/*
 * Maps a failure from a network call to a Chinese message for the user. Socket-level errors get a
 * fixed network hint, server errors pass through their own message, and unauthorized errors get a
 * login hint. Anything else gets a generic text with the throwable's message appended.
 */
package com.box.yyej.base.data;

import com.box.yyej.base.exception.YyejServerException;
import com.box.yyej.base.exception.YyejUnauhorizedException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NetDataProcess {

    /**
     * 将异常转换为默认错误信息，可处理不影响程序执行的异常
     */
    public static String processThrowable(Throwable t) {
        if (t instanceof ConnectException
                || t instanceof SocketException
                || t instanceof SocketTimeoutException
                || t instanceof UnknownHostException) {
            return "网络不可用，请检查您的网络";
        } else if (t instanceof YyejServerException) {
            return t.getMessage();
        } else if (t instanceof YyejUnauhorizedException) {
            return "当前未登录，请尝试重新登录";
        } else {
            // A null t fails every instanceof test and lands here, where t.getMessage() throws
            // NullPointerException.
            return "未知错误，请稍后重试[" + t.getMessage() + "]";
        }
    }
}
