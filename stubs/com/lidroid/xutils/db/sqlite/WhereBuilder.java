// Stand-in for the xUtils library's WhereBuilder, written for this project: a WHERE clause of
// "column op value" terms joined by AND. DbUtils runs it with the values as bind args; toString()
// gives the clause as SQL text for callers that build statements from it.
package com.lidroid.xutils.db.sqlite;

import android.database.DatabaseUtils;

import com.lidroid.xutils.db.table.TableInfo;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

    /** 每项为 {连接词, 列, 运算符, 值} */
    private final List<Object[]> terms = new ArrayList<Object[]>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    private WhereBuilder append(String conj, String columnName, String op, Object value) {
        terms.add(new Object[]{conj, columnName, op, value});
        return this;
    }

    /**
     * @param args 不为 null 时值写成 ? 并依次加入 args；为 null 时值写成转义后的 SQL 字面量
     */
    public String toSql(List<Object> args) {
        StringBuilder sql = new StringBuilder();
        for (Object[] term : terms) {
            if (term[0] != null) {
                sql.append(' ').append(term[0]).append(' ');
            }
            sql.append(term[1]);
            String op = (String) term[2];
            Object value = term[3];
            if (value == null && ("=".equals(op) || "!=".equals(op) || "<>".equals(op))) {
                sql.append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
                continue;
            }
            // Any op takes one value here; xUtils's WhereBuilder also expands a collection or
            // array for IN and BETWEEN.
            sql.append(' ').append(op).append(' ');
            if (args != null) {
                sql.append('?');
                args.add(value);
            } else {
                Object dbValue = TableInfo.toDb(value);
                sql.append(dbValue == null ? "NULL" : dbValue instanceof Number ? dbValue.toString()
                        : DatabaseUtils.sqlEscapeString(dbValue.toString()));
            }
        }
        return sql.toString();
    }

    @Override
    public String toString() {
        return toSql(null);
    }
}
