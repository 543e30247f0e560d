/*
 * Stand-in for the Alipay SDK's PayTask, written for this project: no payment is made. pay()
 * answers at once with Alipay's result string for "user cancelled" (not paid); only a test's own
 * call to setResultForTest may set another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** 用户取消，未支付 */
    private static final String NOT_PAID = "resultStatus={6001};result={};memo={用户取消}";
    private static String resultForTest;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return pay(orderInfo, true);
    }

    /**
     * Both arguments are ignored, unlike the SDK, which pays the given signed order.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String result = resultForTest;
        return result != null ? result : NOT_PAID;
    }

    /** 仅供测试：之后的 pay() 都返回 result；传 null 恢复为未支付 */
    public static void setResultForTest(String result) {
        resultForTest = result;
    }
}
