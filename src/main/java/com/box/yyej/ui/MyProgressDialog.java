/*
 * Declares showing a dialog with a tip text and cancelling it, each returning a boolean result.
 */
package com.box.yyej.ui;

public interface MyProgressDialog{
	public boolean showDialog(String tip);
	public boolean cancelDialog();
}
