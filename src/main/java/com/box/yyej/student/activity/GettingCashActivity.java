/*
 * Inherits all behavior from BaseActivity and adds nothing of its own.
 */
package com.box.yyej.student.activity;

public class GettingCashActivity extends BaseActivity {
}
