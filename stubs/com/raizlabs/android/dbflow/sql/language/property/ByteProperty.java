/*
 * Stand-in for the DBFlow library's ByteProperty, written for this project: a column holding a byte value.
 */
package com.raizlabs.android.dbflow.sql.language.property;

public class ByteProperty extends BaseProperty {

    public ByteProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
