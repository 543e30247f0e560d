package com.box.yyej.base.ui.view.badgeview;

/**
 * 角标
 */
public interface IBadgeViewImpl {
    /**
     * @param backgroundColor
     *            背景颜色
     */
    IBadgeView setBadgeColor(int backgroundColor);

    /**
     * 设置显示在控件上的数字
     * 
     * @param numberOrText
     *            显示的内容
     */
    IBadgeView setBadgeCount(int numberOrText);

    /**
     * @param isShow
     *            是否显示BadgeView
     */
    IBadgeView setBadgeShown(boolean isShow);
}
