/*
 * Joins the names in a subject list into one line of text; null entries and null names are
 * skipped, and a null or empty list gives an empty string.
 */
package com.box.yyej.student.utils;

import com.box.yyej.sqlite.db.Subject;

import java.util.List;

/**
 * 科目列表显示成一行文字：科目名以“、”分隔，没有科目时为空串
 */
public class GetSubjectString {

    public static String getSubjectString(List<Subject> subjects) {
        StringBuilder sb = new StringBuilder();
        if (subjects != null) {
            for (Subject subject : subjects) {
                if (subject != null && subject.getName() != null) {
                    // The separator goes only before the second and later names, so "Math" and
                    // "Art" become "Math、Art" with no leading mark.
                    if (sb.length() > 0) {
                        sb.append('、');
                    }
                    sb.append(subject.getName());
                }
            }
        }
        return sb.toString();
    }
}
