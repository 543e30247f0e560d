/*
 * Stand-in for the EaseMob 2.x chat SDK's FileMessageBody, written for this project: a file
 * message's local path and remote URL.
 */
package com.easemob.chat;

public abstract class FileMessageBody extends MessageBody {
    private final String localUrl;
    private final String remoteUrl;

    FileMessageBody(String localUrl, String remoteUrl) {
        this.localUrl = localUrl;
        this.remoteUrl = remoteUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }
}
