/*
 * Displays the page_my_study_info layout with an injected title bar; initView and initData are
 * empty, so the screen adds no behaviour of its own.
 */
package com.box.yyej.student.activity;

import com.box.base.activity.BaseActivity;
import com.box.yyej.student.R;
import com.box.yyej.ui.Titlebar;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MyStudyInfoActivity extends BaseActivity {

    @ViewInject(id = R.id.titlebar)
    private Titlebar titlebar;

    @Override
    protected int getLayoutId() {
        return R.layout.page_my_study_info;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

}
