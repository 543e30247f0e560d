/*
 * Stand-in for the DBFlow library's DoubleProperty, written for this project: a column holding a double value.
 */
package com.raizlabs.android.dbflow.sql.language.property;

public class DoubleProperty extends BaseProperty {

    public DoubleProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
