/*
 * Stand-in for the DBFlow library's IProperty, written for this project: something that can stand
 * in a select list or an ORDER BY, as its SQL text.
 */
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    String getQuery();
}
