package com.box.yyej.student.config;

/**
 * 数据库配置
 *
 */
public class DbConfig {

	/** 数据库名称 */
	public static final String DB_NAME = "db_yyej_student";
	
	/** 数据库版本 */
	public static final int DB_VERSION = 20;
}
