/*
 * Stand-in for the Hyphenate chat SDK's EMMessageBody, written for this project: the content of
 * a message.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
