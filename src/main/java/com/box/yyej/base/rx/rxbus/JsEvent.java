/*
 * Plain bus payload of two flags and a type, with no logic.
 */
package com.box.yyej.base.rx.rxbus;

public class JsEvent {

    public boolean needRefresh;
    public boolean loginSuccess;
    public int type;
}
