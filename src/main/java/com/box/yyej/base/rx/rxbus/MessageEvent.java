/*
 * Carries a count in size for a type. Only the unread type is defined.
 */
package com.box.yyej.base.rx.rxbus;

public class MessageEvent {

    public static final int ACTION_COMMAND_UNREAD = 0;
    public int type;
    public long size;

    public MessageEvent(int type, long size) {
        this.type = type;
        this.size = size;
    }
}
