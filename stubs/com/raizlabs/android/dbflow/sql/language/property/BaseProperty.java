/*
 * Stand-in for the DBFlow library's BaseProperty, written for this project: one column of a table,
 * which gives its quoted name and builds the conditions the queries use.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Condition;

public class BaseProperty implements IProperty {

    private final String columnName;

    /**
     * table 是列所在的表; 查询只用到单表, 列名不需要带表名
     */
    public BaseProperty(Class<?> table, String columnName) {
        this.columnName = QueryBuilder.quoteIfNeeded(columnName);
    }

    /**
     * 带反引号的列名, 也是 ContentValues 的键
     */
    public String getCursorKey() {
        return columnName;
    }

    @Override
    public String getQuery() {
        return columnName;
    }

    public Condition eq(Object value) {
        return new Condition(columnName, "=", value);
    }

    public Condition is(Object value) {
        return eq(value);
    }

    public Condition isNotNull() {
        return new Condition(columnName, " IS NOT NULL");
    }
}
