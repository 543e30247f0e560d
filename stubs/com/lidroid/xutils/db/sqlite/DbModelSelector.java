// Stand-in for the xUtils library's DbModelSelector, written for this project: a SELECT of chosen
// columns with WHERE and GROUP BY over an entity's table; the code here uses only its SQL text
// (toString) as a sub-query.
package com.lidroid.xutils.db.sqlite;

import android.text.TextUtils;

import com.lidroid.xutils.db.table.TableInfo;

public class DbModelSelector {

    private final Class<?> entityType;
    private String[] columnExpressions;
    private String groupByColumnName;
    private WhereBuilder whereBuilder;

    private DbModelSelector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static DbModelSelector from(Class<?> entityType) {
        return new DbModelSelector(entityType);
    }

    public DbModelSelector select(String... columnExpressions) {
        this.columnExpressions = columnExpressions;
        return this;
    }

    public DbModelSelector groupBy(String columnName) {
        groupByColumnName = columnName;
        return this;
    }

    public DbModelSelector where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sql = new StringBuilder("SELECT ")
                .append(columnExpressions == null ? "*" : TextUtils.join(",", columnExpressions))
                .append(" FROM ").append(TableInfo.quote(TableInfo.get(entityType).name));
        if (whereBuilder != null) {
            sql.append(" WHERE ").append(whereBuilder.toString());
        }
        if (groupByColumnName != null) {
            sql.append(" GROUP BY ").append(groupByColumnName);
        }
        return sql.toString();
    }
}
