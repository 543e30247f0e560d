package com.box.yyej.student.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.yyej.student.R;
import com.box.yyej.ui.Titlebar;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;

// 关于页面
public class AboutActivity extends BaseActivity {
    @ViewInject(id = R.id.about_titlebar)
    private Titlebar mAboutTitleBar;

    /**
     * The logo image comes from the annotation's src value, not from a setImage call in code.
     */
    @ImgViewInject(id = R.id.log_imageview, src = R.drawable.login_logo)
    private ImageView mLogImageView;

    @MarginsInject(bottom = 20)
    @ViewInject(id = R.id.versionname_textview)
    private TextView mVersionNameTextView;

    @MarginsInject(bottom = 50)
    @ViewInject(id = R.id.copyright_textview)
    private TextView mCopyrightTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.page_about;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
