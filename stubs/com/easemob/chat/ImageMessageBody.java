/*
 * Stand-in for the EaseMob 2.x chat SDK's ImageMessageBody, written for this project: a image
 * message's local path and remote URL.
 */
package com.easemob.chat;

public class ImageMessageBody extends FileMessageBody {
    public ImageMessageBody(String localUrl, String remoteUrl) {
        super(localUrl, remoteUrl);
    }
}
