/*
 * Stand-in for the Hyphenate chat SDK's EMOptions, written for this project: the stand-in client
 * takes no options.
 */
package com.hyphenate.chat;

/**
 * Empty here, unlike Hyphenate's EMOptions, which holds SDK settings.
 */
public class EMOptions {
}
