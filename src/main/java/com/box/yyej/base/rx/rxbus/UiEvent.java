/*
 * Bus event whose action, currently only ACTION_REFRESH, asks screens to refresh.
 */
package com.box.yyej.base.rx.rxbus;

/**
 * 刷新界面事件
 */
public class UiEvent {

    public static final int ACTION_REFRESH = 1;
    public int action;

    public UiEvent(int action) {
        this.action = action;
    }
}
