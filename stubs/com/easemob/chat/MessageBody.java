/*
 * Stand-in for the EaseMob 2.x chat SDK's MessageBody, written for this project: the content of
 * a message.
 */
package com.easemob.chat;

public abstract class MessageBody {
}
