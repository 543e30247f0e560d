// Stand-in for the xUtils library's OnItemClick, written for this project: ViewUtils.inject sets an
// AdapterView.OnItemClickListener on each AdapterView id in value() that calls the annotated
// method (AdapterView<?>, View, int, long).
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnItemClick {
    int[] value();
}
