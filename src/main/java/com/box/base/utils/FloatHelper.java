/*
 * Float arithmetic that goes through BigDecimal built from each value's decimal string, so the
 * operation works on the printed digits rather than the binary float; NaN or infinite inputs make
 * the BigDecimal constructor throw NumberFormatException.
 */
package com.box.base.utils;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * 精度计算工具类
 */
public class FloatHelper {

    /**
     * For example 0.3f and 0.1f become BigDecimal 0.3 and 0.1, whose exact difference 0.2 is then
     * converted back to float.
     */
    public static Float subtract(float x, float y) {
        BigDecimal first = new BigDecimal(Float.toString(x));
        BigDecimal second = new BigDecimal(Float.toString(y));
        return first.subtract(second).floatValue();
    }

    public static Float add(float x, float y) {
        BigDecimal first = new BigDecimal(Float.toString(x));
        BigDecimal second = new BigDecimal(Float.toString(y));
        return first.add(second).floatValue();
    }

    public static Float multiply(float x,float y) {
        BigDecimal first = new BigDecimal(Float.toString(x));
        BigDecimal second = new BigDecimal(Float.toString(y));
        return  first.multiply(second).floatValue();
    }

    /**
     * A zero y still makes BigDecimal.divide throw ArithmeticException.
     */
    public static Float divide(float x, float y) {
        BigDecimal first = new BigDecimal(Float.toString(x));
        BigDecimal second = new BigDecimal(Float.toString(y));
        // 限定精度，避免无限循环小数时抛出异常
        return  first.divide(second, MathContext.DECIMAL64).floatValue();
    }
}
