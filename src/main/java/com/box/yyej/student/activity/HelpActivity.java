/*
 * Help menu with four rows. Three open web pages through IntentControl.toWebView, each with an
 * address from ServerConfig, and the fourth opens FeedbackActivity. The fields exist only so the
 * injection annotations can bind the rows, set their heights and margins and load the arrow
 * images. initView and initData have nothing to do.
 */
package com.box.yyej.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.yyej.student.R;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.ui.Titlebar;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 帮助界面
 */
public class HelpActivity extends BaseActivity {

    @ViewInject(id = R.id.help_titlebar)
    private Titlebar mHelpTitleBar;

    /**
     * Bound but never read in this class.
     */
    @ViewInject(id = R.id.help_linearlayout)
    private LinearLayout mHelpLinearLayout;

    /**
     * 规则说明
     */
    @ViewInject(id = R.id.rl_use_rule, height = 100)
    private RelativeLayout useRuleRl;
    @ViewInject(id = R.id.txt_use_rule)
    private TextView useRuleTv;
    @MarginsInject(right = 34)
    @ImgViewInject(src = R.drawable.btn_arrow, id = R.id.rule_description_imgageview)
    private ImageView mRuleDescriptionImageView;

    /**
     * 使用说明
     */
    @ViewInject(id = R.id.txt_common_issue)
    private TextView commonIssueTv;
    /**
     * A top margin of 1 leaves a thin line above this row, as on each lower row; the first row has
     * none.
     */
    @MarginsInject(top = 1)
    @ViewInject(id = R.id.rl_common_issue, height = 100)
    private RelativeLayout commonIssueRl;
    @ImgViewInject(src = R.drawable.btn_arrow, id = R.id.use_description_imgageview)
    @MarginsInject(right = 34)
    private ImageView mUseDescriptionImageView;

    /**
     * 使用协议
     */
    @ViewInject(id = R.id.txt_protocol)
    private TextView protocolTv;
    @MarginsInject(top = 1)
    @ViewInject(id = R.id.rl_protocol, height = 100)
    private RelativeLayout protocolRl;
    @ImgViewInject(src = R.drawable.btn_arrow, id = R.id.about_imgageview)
    @MarginsInject(right = 34)
    private ImageView mAboutImageView;

    /**
     * 意见反馈
     */
    @MarginsInject(top = 1)
    @ViewInject(id = R.id.feedback_relativelayout, height = 100)
    private RelativeLayout mFeedbackRelativelayout;
    @ImgViewInject(src = R.drawable.btn_arrow, id = R.id.feedback_imgageview)
    @MarginsInject(right = 34)
    private ImageView feedbackImgageview;

    @Override
    protected int getLayoutId() {
        return R.layout.page_help;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /** 规则说明单击 */
    @OnClick(R.id.rl_use_rule)
    private void ruleDescriptionRelativelayoutOnClick(View v) {
        // Row-to-page mapping: this row opens the rule details, and the next two open the FAQ and
        // the usage agreement. Changing which page a row opens means changing its ServerConfig
        // constant here.
        startActivity(IntentControl.toWebView(this, ServerConfig.RULE_DETAIL_URL));
    }

    /** 使用说明单击 */
    @OnClick(R.id.rl_common_issue)
    private void commonIssueRelativelayoutOnClick(View v) {
        startActivity(IntentControl.toWebView(this, ServerConfig.FAQ_URL));
    }

    /** 使用协议单击 */
    @OnClick(R.id.rl_protocol)
    private void protocolRelativelayoutOnClick(View v) {
        startActivity(IntentControl.toWebView(this, ServerConfig.USE_AGREEMENT_URL));
    }

    /** 意见反馈单击 */
    @OnClick(R.id.feedback_relativelayout)
    private void onFeedbackRelativelayoutClick(View v) {
        // Feedback is a native screen, so a plain explicit intent is used instead of the web view.
        startActivity(new Intent(HelpActivity.this, FeedbackActivity.class));
    }
}
