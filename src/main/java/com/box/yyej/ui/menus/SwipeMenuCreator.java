package com.box.yyej.ui.menus;

/**
 * SwipeMenuCreator, use this interface provide add Menu.
 */
public interface SwipeMenuCreator {

    /**
     * see {@link SwipeMenu}.
     *
     * @param menu
     */
    void create(SwipeMenu menu);

}
