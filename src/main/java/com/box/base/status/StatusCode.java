/*
 * Integer codes from 0 to 11 for the outcome of a task or request: success, failure, no data,
 * network, timeout, data, server, file and memory errors, unauthorized, in progress and no update.
 */
package com.box.base.status;

/**
 * STATUS_MAX is 12, one above the highest real code, 11.
 */
public class StatusCode {
	/**
	 * 成功
	 */
	public static final int SUCCESSFUL = 0;
	/**
	 * 失败
	 */
	public static final int FAILED = 1;
	
	/**
	 * 没有数据
	 */
	public static final int NO_DATA = 2;
	/**
	 * 网络的异常
	 */
	public static final int NETWORK_ERROR = 3;

	/**
	 * 请求超时
	 */
	public static final int TIME_OUT = 4;

	/**
	 * 数据错误
	 */
	public static final int DATA_ERROR = 5;

	/**
	 * 服务器异常
	 */
	public static final int SERVER_ERROR = 6;

	/**
	 * 文件错误
	 */
	public static final int FILE_ERROR = 7;

	/**
	 * 内存溢出异常
	 */
	public static final int OUT_OF_MEMORY = 8;
	
	/**
	 * 未授权
	 */
	public static final int UNAUHORIZED = 9;
	
	/**
	 * 进行中
	 */
	public static final int DOING = 10;
	
	/**
	 * 没有进行任何更新
	 */
	public static final int NO_UPDATE = 11;
	
	/**
	 * 最大到11
	 */
	public static final int STATUS_MAX = 12;
}
