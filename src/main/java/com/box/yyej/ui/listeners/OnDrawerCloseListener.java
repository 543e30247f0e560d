/*
 * Callback fired once a drawer has finished closing.
 */
package com.box.yyej.ui.listeners;

public interface OnDrawerCloseListener
{
	void onDrawerClosed();
}
