package com.box.base.utils;

/**
 * 旧版的字符串工具，与 {@link com.box.yyej.base.utils.StringHelper} 是同一个工具。
 */
public class StringHelper extends com.box.yyej.base.utils.StringHelper {
}
