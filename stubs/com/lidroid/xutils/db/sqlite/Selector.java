// Stand-in for the xUtils library's Selector, written for this project: a SELECT over an entity's
// table with an optional WHERE and ORDER BY, for DbUtils.findAll/count; toString() gives it as SQL
// text for callers that build statements from it.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableInfo;

import java.util.List;

public class Selector<T> {

    private final Class<T> entityType;
    private WhereBuilder whereBuilder;
    private String orderBy;

    private Selector(Class<T> entityType) {
        this.entityType = entityType;
    }

    public static <T> Selector<T> from(Class<T> entityType) {
        return new Selector<T>(entityType);
    }

    public Selector<T> where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector<T> orderBy(String columnName, boolean desc) {
        orderBy = columnName + (desc ? " DESC" : " ASC");
        return this;
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    /**
     * @param columns 要查的列，如 "*" 或 "COUNT(*)"
     * @param args    见 {@link WhereBuilder#toSql(List)}
     */
    public String toSql(String columns, List<Object> args) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ")
                .append(TableInfo.quote(TableInfo.get(entityType).name));
        if (whereBuilder != null) {
            sql.append(" WHERE ").append(whereBuilder.toSql(args));
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        return sql.toString();
    }

    @Override
    public String toString() {
        return toSql("*", null);
    }
}
