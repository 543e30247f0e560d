/*
 * Stand-in for the DBFlow library's From, written for this project: the table part of a SELECT or
 * DELETE, from which the WHERE part follows.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;

public class From<T> {

    private final Class<T> table;

    private final String head;

    From(Class<T> table, String head) {
        this.table = table;
        this.head = head;
    }

    public Where<T> where(SQLCondition... conditions) {
        return new Where<>(table, head, new ArrayList<>()).and(conditions);
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public Where<T> limit(int count) {
        return where().limit(count);
    }

    public void execute() {
        where().execute();
    }
}
