// Stand-in for the xUtils library's Finder, written for this project: a List or FinderLazyLoader field
// filled with the rows of the element type whose targetColumn equals this row's valueColumn.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Finder {
    /** 本表的列 */
    String valueColumn();

    /** 目标表的列 */
    String targetColumn();
}
