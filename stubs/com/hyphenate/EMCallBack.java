/*
 * Stand-in for the Hyphenate chat SDK's EMCallBack, written for this project: the callback that
 * the stand-in EMClient calls when a login ends.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
