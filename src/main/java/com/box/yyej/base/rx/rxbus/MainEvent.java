/*
 * Requests a switch to a tab. The constructor always overwrites the -1 default.
 */
package com.box.yyej.base.rx.rxbus;

public class MainEvent {
    public int tab = -1; // 跳转到第几个Tab

    public MainEvent(int tab) {
        this.tab = tab;
    }
}
