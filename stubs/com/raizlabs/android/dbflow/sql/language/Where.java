/*
 * Stand-in for the DBFlow library's Where, written for this project: the WHERE, ORDER BY and LIMIT
 * parts of a SELECT, UPDATE or DELETE, and running it on the table's database with every value
 * bound as a parameter.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the SQL with a "?" for each value and binds the values in order: head arguments first,
 * then WHERE arguments, with ORDER BY and LIMIT appended last.
 */
public class Where<T> {

    private final Class<T> table;

    /**
     * 语句开头, 如 SELECT * FROM `Student`
     */
    private final String head;

    private final List<Object> headArgs;

    private final ConditionGroup conditions = ConditionGroup.clause();

    private final StringBuilder orderBy = new StringBuilder();

    private int limit = -1;

    Where(Class<T> table, String head, List<Object> headArgs) {
        this.table = table;
        this.head = head;
        this.headArgs = headArgs;
    }

    public Where<T> and(SQLCondition... conditions) {
        for (SQLCondition condition : conditions) {
            this.conditions.and(condition);
        }
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.append(orderBy.length() > 0 ? "," : "").append(property.getQuery())
                .append(ascending ? " ASC" : " DESC");
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    private DatabaseWrapper getDatabase() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    /**
     * 拼出完整语句, 参数依次加入 args
     */
    private String toQuery(String start, List<Object> args, boolean withTail) {
        StringBuilder query = new StringBuilder(start);
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query, args);
        }
        if (withTail && orderBy.length() > 0) {
            query.append(" ORDER BY ").append(orderBy);
        }
        if (withTail && limit >= 0) {
            query.append(" LIMIT ").append(limit);
        }
        return query.toString();
    }

    private Cursor query() {
        List<Object> args = new ArrayList<>(headArgs);
        return getDatabase().rawQuery(toQuery(head, args, true), args.toArray());
    }

    public List<T> queryList() {
        Cursor cursor = query();
        try {
            return FlowManager.getModelAdapter(table).createListModelLoader().load(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * 第一行转成的模型, 没有行时为 null
     */
    public T querySingle() {
        if (limit < 0) {
            limit = 1;
        }
        Cursor cursor = query();
        try {
            return FlowManager.getModelAdapter(table).createSingleModelLoader().load(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * 把第一行读进 container (没有行时不动它)
     */
    public ModelContainer<T, ?> queryModelContainer(ModelContainer<T, ?> container) {
        if (limit < 0) {
            limit = 1;
        }
        Cursor cursor = query();
        try {
            if (cursor.moveToFirst()) {
                FlowManager.getContainerAdapter(table).loadFromCursor(cursor, container);
            }
            return container;
        } finally {
            cursor.close();
        }
    }

    public long count() {
        return count(getDatabase());
    }

    public long count(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        // Here count ignores the head, its arguments, ORDER BY and LIMIT, and counts only the rows
        // of the table that match the WHERE part.
        String query = toQuery("SELECT COUNT(*) FROM " + FlowManager.getTableName(table), args, false);
        DatabaseStatement statement = wrapper.compileStatement(query, args.toArray());
        try {
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    /**
     * 执行 UPDATE 或 DELETE
     */
    public void execute() {
        List<Object> args = new ArrayList<>(headArgs);
        DatabaseStatement statement = getDatabase().compileStatement(toQuery(head, args, true), args.toArray());
        try {
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
