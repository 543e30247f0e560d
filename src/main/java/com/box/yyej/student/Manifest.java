/*
 * Holds the custom permission string for the push service's broadcasts.
 */
package com.box.yyej.student;

public final class Manifest {
    public static final class permission {
        //个推广播的自定义权限
        public static final java.lang.String student = "getui.permission.GetuiService.com.box.yyej.student";
    }
}
