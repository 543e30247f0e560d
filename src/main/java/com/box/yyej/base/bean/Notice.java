/*
 * Gson model of a notice: title, message, button label and link.
 */
package com.box.yyej.base.bean;

public class Notice {
	public String title;
	public String url;
	public String button;
	public String message;
}
