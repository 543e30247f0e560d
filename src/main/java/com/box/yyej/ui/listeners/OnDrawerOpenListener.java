/*
 * Callback fired once a drawer has finished opening.
 */
package com.box.yyej.ui.listeners;

public interface OnDrawerOpenListener
{
	void onDrawerOpened();
}
