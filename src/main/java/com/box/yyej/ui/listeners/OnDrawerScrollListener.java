/*
 * Callback pair marking the start and end of a drawer scroll.
 */
package com.box.yyej.ui.listeners;

public interface OnDrawerScrollListener
{
	void onScrollStarted();
	
	void onScrollEnded();
}
