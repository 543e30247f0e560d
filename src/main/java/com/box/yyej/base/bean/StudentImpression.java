/*
 * Groups a list of students with a list of tag counts.
 */
package com.box.yyej.base.bean;

import com.box.yyej.base.db.bean.Student;

import java.util.List;

/**
 * 学生印象
 */
public class StudentImpression {

    public List<Student> students;

    public List<TagStat> tags;
}
