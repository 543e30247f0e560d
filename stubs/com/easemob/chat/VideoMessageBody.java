/*
 * Stand-in for the EaseMob 2.x chat SDK's VideoMessageBody, written for this project: a video
 * message's local path and remote URL.
 */
package com.easemob.chat;

public class VideoMessageBody extends FileMessageBody {
    public VideoMessageBody(String localUrl, String remoteUrl) {
        super(localUrl, remoteUrl);
    }
}
