/*
 * Declares a single callback, onTabReselect, which takes no arguments and returns nothing.
 */
package com.box.base.interf;

public interface OnTabReselectListener {

	public void onTabReselect();

}
