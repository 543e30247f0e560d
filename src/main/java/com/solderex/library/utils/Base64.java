package com.solderex.library.utils;

/**
 * 旧版的 Base64 工具，与 {@link com.box.yyej.base.utils.Base64} 是同一个工具。
 */
public class Base64 extends com.box.yyej.base.utils.Base64 {
}
