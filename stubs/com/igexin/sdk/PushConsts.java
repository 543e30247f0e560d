/*
 * Stand-in for the Getui push SDK's PushConsts, written for this project: the extras key and the
 * command values of the broadcasts that the stand-in PushManager sends.
 */
package com.igexin.sdk;

public class PushConsts {
    /** extras 中命令的 key */
    public static final String CMD_ACTION = "action";
    /** 透传消息 */
    public static final int GET_MSG_DATA = 10001;
    /** 客户端 id */
    public static final int GET_CLIENTID = 10002;
    /** 第三方回执 */
    public static final int THIRDPART_FEEDBACK = 90001;
}
