/*
 * Declares int result codes: 0 marks success, and the nonzero values 3, 20 and 21 mark the error
 * cases named beside them.
 */
package com.box.yyej.config;

/**
 * 错误码
 */
public class ServerCode {

    public static final int STATE_OK = 0;
    public static final int STATE_ERROR_PERMISSIONS_NOT_ENOUGH = 3;// 权限不足
    public static final int STATE_ERROR_SESSION_WRONG = 20;// 会话错误
    public static final int STATE_ERROR_SESSION_EXPIRED = 21;// 会话过期


}
