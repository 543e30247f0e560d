/*
 * Share content made of an introduction, a title and a url, set either field by field or through
 * the constructor that takes all three.
 */
package com.box.yyej.base.bean;

public class ShareCopywriter {

	public String introduction;
	public String title;
	public String url;

	public ShareCopywriter() {
		super();
	}

	public ShareCopywriter(String introduction, String title, String url) {
		super();
		this.introduction = introduction;
		this.title = title;
		this.url = url;
	}
}
