/*
 * Stand-in for the EaseMob 2.x chat SDK's TextMessageBody, written for this project: a text
 * message's content.
 */
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
