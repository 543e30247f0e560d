/*
 * Stand-in for the DBFlow library's Condition, written for this project: one column test such as
 * `id`=? or `loginTime` IS NOT NULL; the value goes to SQLite as a bound parameter.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Condition implements SQLCondition {

    private final String column;

    private final String operation;

    private final Object value;

    private final boolean hasValue;

    /**
     * 不带值的条件, 如 IS NOT NULL
     */
    public Condition(String column, String operation) {
        this.column = column;
        this.operation = operation;
        this.value = null;
        this.hasValue = false;
    }

    public Condition(String column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
        this.hasValue = true;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(column).append(operation);
        // Values are bound as ? parameters here; DBFlow instead writes the escaped value into the
        // SQL text.
        if (hasValue) {
            query.append('?');
            args.add(value);
        }
    }
}
