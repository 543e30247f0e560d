/*
 * Link row tying a student id to one subject's id and name.
 */
package com.box.yyej.base.db.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class StudentSubject extends BaseModel {

    public Long studentId;
    public Long subjectId;

    public String subjectName;
}
