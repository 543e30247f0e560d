/*
 * Stand-in for the DBFlow library's @Database annotation, written for this project: names a
 * database and its version (the generated definition YyejDatabaseYyejDatabase_Database holds them).
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Database {

    String name();

    int version();
}
