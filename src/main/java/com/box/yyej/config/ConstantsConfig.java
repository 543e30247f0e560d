/*
 * Holds app-wide constants plus one mutable static flag that any code can flip and that returns to
 * true whenever the process restarts.
 */
package com.box.yyej.config;

/**
 * 常量配置
 */
public class ConstantsConfig {

	/** 微信开放平台 AppID and AppSecret of the student app, as StudentApplication sets them for sharing. */
	public static final String STUDENT_APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String STUDNET_AP_SECRET = "YOUR_WECHAT_APP_SECRET";

	/** Whether the course table shows its pull-to-refresh tip; cleared once the user has refreshed. */
	public static boolean showRefreshTip = true;
}
