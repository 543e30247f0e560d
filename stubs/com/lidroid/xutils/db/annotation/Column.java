// Stand-in for the xUtils library's Column, written for this project: the column name of a stored
// field (fields without it are stored under their own name) and its default in the table.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /**
     * Required here; in xUtils it defaults to empty.
     */
    String column();

    String defaultValue() default "";
}
