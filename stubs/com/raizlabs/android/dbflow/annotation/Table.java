/*
 * Stand-in for the DBFlow library's @Table annotation, written for this project: marks a model
 * class as a table of the given database. The table adapters are already generated, so nothing
 * reads it at run time.
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Table {

    /**
     * 表所在的数据库类
     */
    Class<?> database();
}
