/*
 * Bus event with the count of orders awaiting confirmation. The empty constructor leaves it at
 * zero.
 */
package com.box.yyej.base.rx.rxbus;

/**
 * 需要更新的数据
 */
public class UpdateEvent {
    public int waitConfirmOrderCount;

    public UpdateEvent() {}

    public UpdateEvent(int count) {
        waitConfirmOrderCount = count;
    }
}
