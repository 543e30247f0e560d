// Stand-in for the xUtils library's OtherUtils, written for this project: only the stack helper
// that names the code that called it.
package com.lidroid.xutils.util;

public class OtherUtils {

    private OtherUtils() {
    }

    /**
     * @return 调用本方法的那一层（方法所在类、方法名、行号）
     */
    public static StackTraceElement getCallerStackTraceElement() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (int i = 0; i < stack.length - 1; i++) {
            if (stack[i].getClassName().equals(OtherUtils.class.getName())
                    && stack[i].getMethodName().equals("getCallerStackTraceElement")) {
                return stack[i + 1];
            }
        }
        return stack[stack.length - 1];
    }
}
