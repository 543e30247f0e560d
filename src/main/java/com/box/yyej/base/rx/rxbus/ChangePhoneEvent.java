/*
 * Bus event for the change-phone flow. Action is one of the two commands, and phone and veriCode
 * carry its data.
 */
package com.box.yyej.base.rx.rxbus;

public class ChangePhoneEvent {

    public static final int ACTION_COMMAND_NEW_PHONE = 1;
    public static final int ACTION_COMMAND_SUBMIT = 2;

    public int action;
    public String phone;
    public String veriCode;

    public ChangePhoneEvent(int action, String phone, String veriCode) {
        this.action = action;
        this.phone = phone;
        this.veriCode = veriCode;
    }
}
