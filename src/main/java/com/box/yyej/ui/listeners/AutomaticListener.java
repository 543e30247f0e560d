/*
 * Fluent setup for an AutomaticTextView: setters return the view for chaining, then start and an
 * end callback.
 */
package com.box.yyej.ui.listeners;

import com.box.yyej.ui.AutomaticTextView;

public interface AutomaticListener
{
	AutomaticTextView setDuration(long duration);
	
	AutomaticTextView withNumber(int number);
	
	AutomaticTextView withNumber(float number);
	
	void start();
	
	void setOnEnd(AutomaticTextView.EndListener endListener);
}
