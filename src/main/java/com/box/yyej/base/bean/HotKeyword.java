/*
 * Gson model of a trending search keyword and its heat multiplier.
 */
package com.box.yyej.base.bean;

/**
 * 热门搜索词
 *
 */
public class HotKeyword {
	public String keyword;
	/**
	 * 热词热度放大倍数
	 */
	public Integer hot;
}
