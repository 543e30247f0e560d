/*
 * Stand-in for the Tencent cloud upload SDK's FileInfo, written for this project: where an
 * uploaded file can be read.
 */
package com.tencent.upload.task.data;

public class FileInfo {
    public String url;
}
