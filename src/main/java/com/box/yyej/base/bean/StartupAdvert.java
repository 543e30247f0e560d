/*
 * Plain holder for a startup advert's url and numeric id.
 */
package com.box.yyej.base.bean;

public class StartupAdvert {

	public String url;

	public int id;
}
