/*
 * Shows one of two fixed explanation texts under a title, both taken from the launching intent's
 * "title" and "flag" extras.
 */
package com.box.yyej.student.activity;

import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.yyej.student.R;
import com.box.yyej.ui.Titlebar;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RuleExplainActivity extends BaseActivity {

	@ViewInject(id = R.id.ruleTitlebar)
	private Titlebar ruleTitlebar;

	@PaddingInject(top = 34, left = 24, bottom = 24, right = 24)
	@ViewInject(id = R.id.ruleTV)
	private TextView ruleTV;

	/**
	 * Values of the "flag" extra: RULE selects the rule text and USE the usage text.
	 */
	public static final int RULE = 0;
	public static final int USE = 1;

	@Override
	protected int getLayoutId() {
		return R.layout.page_rule_explain;
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
		ruleTitlebar.setTitle(getIntent().getStringExtra("title"));
		// A missing flag reads as -1, which matches neither constant and leaves the text view as
		// the layout defines it.
		int flag = getIntent().getIntExtra("flag", -1);
		if (flag == RULE) {
			ruleTV.setText(R.string.text_rule_explain);
		} else if (flag == USE) {
			ruleTV.setText(R.string.text_use_explain);
		}
	}
}
