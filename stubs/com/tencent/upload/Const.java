/*
 * Stand-in for the Tencent cloud upload SDK's Const, written for this project: the kinds of file
 * and of server that the app names.
 */
package com.tencent.upload;

public class Const {
    public enum FileType {
        Photo
    }

    public enum ServerEnv {
        NORMAL
    }
}
