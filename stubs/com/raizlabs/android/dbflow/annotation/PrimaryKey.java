/*
 * Stand-in for the DBFlow library's @PrimaryKey annotation, written for this project: marks the
 * primary key field of a model (the generated adapters hold the key condition).
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
