package com.box.yyej.config;

/**
 * 公共配置
 */
public class CommonConfig {

	/**
	 * 在线客服的聊天账号: the customer-service account that the student's chat talks to (as the
	 * current chat screen, ChatActivity, names it).
	 */
	public static final String CHATTING_KF = "8001";
}
