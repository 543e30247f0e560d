/*
 * Thin wrapper over android.util.Base64. Encoding uses NO_WRAP; decoding uses DEFAULT, which
 * accepts line breaks and throws IllegalArgumentException on bad input.
 */
package com.box.yyej.base.utils;

/**
 * Base64 编解码（标准字母表，编码结果不换行）。
 * 旧版的 com.solderex.library.utils.Base64 继承本类。
 */
public class Base64 {

    protected Base64() {
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
