/*
 * Wraps a protocol value, built either from one content string or from a protocol, domain and
 * parameter map, and defines the protocol and method name constants used with it. Its text form
 * uses the stored command when there is one and otherwise falls back to the inherited build step,
 * so both construction paths can be turned back into a string.
 */
package com.box.yyej.data;

import android.text.TextUtils;

import com.box.yyej.base.bean.Protocolion;

import java.util.HashMap;

public class Action extends Protocolion {

    /**
     * Hands the whole content string to the inherited constructor, which does any splitting into
     * parts.
     */
    public Action(String content){
        super(content);
    }

    /**
     * Builds from separate parts, and the parameter map goes to the inherited constructor as
     * given.
     */
    public Action(String protocol, String domain, HashMap<String, String> parameters){
        super(protocol, domain, parameters);
    }

    /**
     * TextUtils.isEmpty treats both null and length zero as empty, so build() runs only when there
     * is no usable command. An action made from parts without a command therefore prints in its
     * built form.
     */
    @Override
    public String toString() {
        if(!TextUtils.isEmpty(getCommand())){
            return getCommand();
        }
        else{
            return build();
        }
    }

    //protocature
    public static final String PROTOCOL_HTTP = "http";
    public static final String PROTOCOL_HYYYEJ = "hyyyej";
    public static final String PROTOCOL_HYYYEJ2 = "hyyyej2";
    public static final String PROTOCOL_CLIENT = "client";

    //mothod
    public static final String METHOD_PLATFORMAPI_BAOMING = "baoming";
    /**
     * Method names are lowercase words joined by hyphens. METHOD_SHOW_INVITECODE is the only one
     * with an uppercase letter, so a case-sensitive match must use it exactly.
     */
    public static final String METHOD_PLATFORMAPI_ARRANGE_COURSE = "arrange-course";
    public static final String METHOD_PLATFORMAPI_ORDER_LIST = "look-order-list";
    public static final String METHOD_PLATFORMAPI_LOOK_TEACHER = "look-teacher";
    public static final String METHOD_PLATFORMAPI_LOOK_STUDENT = "look-student";
    public static final String METHOD_PLATFORMAPI_CHAT = "chat";
    public static final String METHOD_PLATFORMAPI_REVIEWS_ORDER = "reviews-order";
    public static final String METHOD_PLATFORMAPI_SHOW_COUPON = "show-coupon";
    public static final String METHOD_PLATFORMAPI_MY_LESSONTABLE = "my-lessontable";
    public static final String METHOD_PLATFORMAPI_MY_ACCOUNT = "my-account";
    public static final String METHOD_DOWNLOAD_LESSONTABLE = "download-lessontable";
    public static final String METHOD_DOWNLOAD_HOMEWORK = "download-homework";
    public static final String METHOD_PLATFORMAPI_PAY_ORDER="pay-order";//付款
    public static final String METHOD_SHOW_ORDER = "show-order";//订单
    public static final String METHOD_SHOW_LESSON = "show-lesson";//上课
    public static final String METHOD_LESSON_STATUS_CHANGED = "lesson-status-changed";//上课状态
    public static final String METHOD_INVITE_CALL = "invite-call";//呼叫学生或老师上课
    public static final String METHOD_INVITE_CALL_FEEDBACK = "invite-call-feedback";//呼叫学生或老师上课反馈
    public static final String METHOD_CHECK_REFUND = "check-refund";//检查有无退课
    public static final String METHOD_CHECK_CONTINUE_COURSE = "check-continue-course";//有无续课提示
    public static final  String METHOD_SHOW_INVITECODE="show-inviteCode";//分享提示
}
