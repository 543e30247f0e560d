// Stand-in for the xUtils library's Table, written for this project: the SQLite table name of an
// entity class that DbUtils stores.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    /**
     * xUtils's Table also has execAfterTableCreated.
     */
    String name();
}
