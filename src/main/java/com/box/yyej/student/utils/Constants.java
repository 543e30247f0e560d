package com.box.yyej.student.utils;

/**
 * 学生端的常量
 */
public class Constants {

    /** 客服电话（与聊天页的客服电话相同） */
    public static final String CUSTOM_SERVER_PHONE = "400-000-0000";
}
