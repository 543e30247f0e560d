package com.box.base.interf;

/**
 * 界面的初始化：先 initView 取控件、设监听，再 initData 取数据
 */
public interface BaseViewInterface {

    void initView();

    void initData();
}
