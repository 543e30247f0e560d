/*
 * Stand-in for the DBFlow library's Update, written for this project: UPDATE one table SET the
 * given column values WHERE the given conditions.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Update<T> {

    private final Class<T> table;

    private final List<SQLCondition> sets = new ArrayList<>();

    public Update(Class<T> table) {
        this.table = table;
    }

    public Update<T> set(SQLCondition... conditions) {
        sets.addAll(Arrays.asList(conditions));
        return this;
    }

    public Where<T> where(SQLCondition... conditions) {
        StringBuilder head = new StringBuilder("UPDATE ").append(FlowManager.getTableName(table)).append(" SET ");
        List<Object> args = new ArrayList<>();
        for (int i = 0; i < sets.size(); i++) {
            head.append(i > 0 ? "," : "");
            sets.get(i).appendConditionToQuery(head, args);
        }
        return new Where<>(table, head.toString(), args).and(conditions);
    }
}
