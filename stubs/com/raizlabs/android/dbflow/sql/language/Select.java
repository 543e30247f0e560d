/*
 * Stand-in for the DBFlow library's Select, written for this project: SELECT of the given columns
 * (all when none) from one table.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {

    private final IProperty[] properties;

    public Select(IProperty... properties) {
        this.properties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        StringBuilder head = new StringBuilder("SELECT ");
        if (properties.length == 0) {
            head.append('*');
        }
        for (int i = 0; i < properties.length; i++) {
            head.append(i > 0 ? "," : "").append(properties[i].getQuery());
        }
        head.append(" FROM ").append(FlowManager.getTableName(table));
        return new From<>(table, head.toString());
    }
}
