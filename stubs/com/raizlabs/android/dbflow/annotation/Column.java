/*
 * Stand-in for the DBFlow library's @Column annotation, written for this project: marks a model
 * field as a table column (the generated adapters hold the mapping).
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Column {

    /**
     * 列名, 为空时用字段名
     */
    String name() default "";
}
