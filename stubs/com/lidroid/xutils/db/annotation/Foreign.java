// Stand-in for the xUtils library's Foreign, written for this project: an entity field stored as the
// value of its foreign column in this table's column; isNeedUpdate also saves the referenced entity
// when this one is saved. On reading, the referenced row is loaded into the field.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Foreign {
    /** 本表里存外键值的列 */
    String column();

    /** 被引用表里的列 */
    String foreign();

    boolean isNeedUpdate() default true;
}
