/*
 * Stand-in for the DBFlow library's QueryBuilder, written for this project: only the quoting of
 * column names with backticks.
 */
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /**
     * name 与 `name` 都返回 `name`
     */
    public static String quoteIfNeeded(String name) {
        if (name != null && !name.startsWith("`")) {
            return "`" + name + "`";
        }
        return name;
    }
}
