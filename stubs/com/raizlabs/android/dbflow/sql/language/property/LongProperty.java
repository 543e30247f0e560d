/*
 * Stand-in for the DBFlow library's LongProperty, written for this project: a column holding a long value.
 */
package com.raizlabs.android.dbflow.sql.language.property;

public class LongProperty extends BaseProperty {

    public LongProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
