/*
 * Maps integer codes 0, 1 and 2 to refresh directions, with getFromInt turning a stored code back
 * into a constant.
 */
package com.box.yyej.ui.swipyrefreshlayout;

public enum SwipyRefreshLayoutDirection {
	
	TOP(0x0), 
	BOTTOM(0x1), 
	BOTH(0x2);

    private int mValue;

    SwipyRefreshLayoutDirection(int value) {
    	mValue = value;
    }

    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection style : SwipyRefreshLayoutDirection.values()) {
            if (style.mValue == value) {
                return style;
            }
        }
        // Any unmatched code, such as 7, yields BOTH instead of null.
        return SwipyRefreshLayoutDirection.BOTH;
    }
}
