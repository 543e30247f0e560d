/*
 * Stand-in for the EaseMob 2.x chat SDK's EMCallBack, written for this project: the callback
 * that the stand-in EMChatManager calls when a login ends.
 */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
