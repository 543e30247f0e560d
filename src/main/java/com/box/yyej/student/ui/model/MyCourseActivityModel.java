/*
 * Empty observable model for the my-course screen; it adds nothing to BaseObservable.
 */
package com.box.yyej.student.ui.model;

import android.databinding.BaseObservable;

public class MyCourseActivityModel extends BaseObservable {
}
