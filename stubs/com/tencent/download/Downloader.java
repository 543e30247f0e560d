/*
 * Stand-in for the Tencent cloud SDK's Downloader, written for this project: the app only holds a
 * field of this type and calls nothing on it.
 */
package com.tencent.download;

public class Downloader {
}
