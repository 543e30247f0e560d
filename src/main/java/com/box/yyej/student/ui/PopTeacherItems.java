/*
 * Declares a class with no fields or methods beyond those of Object.
 */
package com.box.yyej.student.ui;

public class PopTeacherItems   {
	
}
