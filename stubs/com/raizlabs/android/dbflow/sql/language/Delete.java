/*
 * Stand-in for the DBFlow library's Delete, written for this project: DELETE FROM one table, and
 * emptying whole tables.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>(table, "DELETE FROM " + FlowManager.getTableName(table));
    }

    /**
     * 清空这些表的全部行
     */
    public static void tables(Class<?>... tables) {
        for (Class<?> table : tables) {
            new Delete().from(table).execute();
        }
    }
}
