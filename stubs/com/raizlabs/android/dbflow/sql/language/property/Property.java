/*
 * Stand-in for the DBFlow library's Property, written for this project: a column holding an object
 * value (Long, String, Boolean, Date ...).
 */
package com.raizlabs.android.dbflow.sql.language.property;

public class Property<T> extends BaseProperty {

    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
