/*
 * Keeps the parent's parsing of the raw result string and adds getStatus as another name for the
 * inherited getResultStatus.
 */
package com.box.yyej.student.data;

/**
 * 旧版的支付宝支付结果，与 {@link com.box.yyej.base.bean.AliPayResult} 是同一个类。
 */
public class AliPayResult extends com.box.yyej.base.bean.AliPayResult {

    public AliPayResult(String rawResult) {
        super(rawResult);
    }

    public String getStatus() {
        return getResultStatus();
    }
}
