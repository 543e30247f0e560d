/*
 * Stand-in for the WeChat SDK's BaseResp, written for this project: WeChat's answer to a
 * request, errCode 0 meaning done.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /**
     * Only two of the SDK's error codes are defined here.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;

    public abstract int getType();
}
