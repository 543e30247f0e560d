/*
 * Stand-in for the EaseMob 2.x chat SDK's VoiceMessageBody, written for this project: a voice
 * message's local path and remote URL.
 */
package com.easemob.chat;

public class VoiceMessageBody extends FileMessageBody {
    public VoiceMessageBody(String localUrl, String remoteUrl) {
        super(localUrl, remoteUrl);
    }
}
