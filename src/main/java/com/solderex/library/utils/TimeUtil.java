package com.solderex.library.utils;

/**
 * 旧版的日期工具，与 {@link com.box.yyej.base.utils.TimeUtil} 是同一个工具。
 */
public class TimeUtil extends com.box.yyej.base.utils.TimeUtil {
}
