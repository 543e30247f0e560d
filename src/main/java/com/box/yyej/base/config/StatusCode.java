/*
 * Integer status codes agreed with the server, where 0 means success and every other value names a
 * failure case.
 */
package com.box.yyej.base.config;

public class StatusCode {

	//服务器端约定状态码，必须与服务器端保持一致
	public static final int STATE_SUCCESSFUL = 0;
	public static final int STATE_SERVICE_UNAVAILABLE = 1;//服务器无法访问或已停用
	public static final int STATE_ERROR_PERMISSIONS_NOT_ENOUGH = 3;//权限不足
	
	public static final int STATE_ERROR_SESSION_WRONG = 20;//权限不足 Session 错误
	public static final int STATE_ERROR_SESSION_EXPIRED = 21;//用户登录信息已过期
}
