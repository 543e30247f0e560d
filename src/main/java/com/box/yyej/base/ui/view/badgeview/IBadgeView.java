package com.box.yyej.base.ui.view.badgeview;

/**
 * 带角标的控件,角标的设置方法见 IBadgeViewImpl,每个设置方法返回控件本身,可以连着调用
 */
public interface IBadgeView extends IBadgeViewImpl {
}
