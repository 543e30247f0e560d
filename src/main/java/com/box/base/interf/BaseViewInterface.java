/*
 * BaseFragment calls initView, then initData, after injecting views.
 */
package com.box.base.interf;

/**
 * What an older screen does once its layout is in place: set up its views, then load its data.
 */
public interface BaseViewInterface {

	void initView();

	void initData();
}
