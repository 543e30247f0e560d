/*
 * Turns the raw Alipay result string into its resultStatus and result values. It splits the string
 * on ";" and reads what sits inside each "key={...}" part. A field stays null when the input is
 * empty or when its part is missing or not in that form, and parts with other keys are ignored.
 */
package com.box.yyej.base.bean;

import android.text.TextUtils;

/**
 * 支付宝支付结果，由 PayTask.pay 返回的 resultStatus={..};result={..};memo={..} 解析而来。
 * resultStatus：9000 成功，8000 处理中，其它为失败。
 */
public class AliPayResult {
    private String resultStatus;
    private String result;

    public AliPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus has to be tested first, because a "resultStatus" part also starts with
            // "result" and would otherwise be read under the result key.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    /**
     * key={value} 中花括号里的内容
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        // The key must open the part and a closing brace must come after the prefix; e.g.
        // "resultStatus={9000}" has a prefix length of 14 and its last brace at 18, giving "9000".
        if (start != 0 || end < prefix.length()) {
            return null;
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
