/*
 * Stand-in for the DBFlow library's IntProperty, written for this project: a column holding an int value.
 */
package com.raizlabs.android.dbflow.sql.language.property;

public class IntProperty extends BaseProperty {

    public IntProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
