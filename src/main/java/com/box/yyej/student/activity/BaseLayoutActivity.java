/*
 * Provides a shared screen frame: a title bar plus view stubs for left and right title elements,
 * the main panel, a network error page and an empty page. onCreate sets that frame, then calls the
 * subclass hooks initView and initData in that order, logging their timing and catching any
 * exception. The panel is inflated once by inflateLayout, which also injects annotated fields, and
 * the error and empty pages can appear only while the panel is not inflated. Back presses go
 * through the title bar, whose save prompt calls cancelSave or sureSave.
 */
package com.box.yyej.student.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.base.interf.BaseViewInterface;
import com.box.yyej.student.R;
import com.box.yyej.ui.BaseTitlebar;
import com.box.yyej.ui.Titlebar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;
import com.umeng.analytics.MobclickAgent;

@Deprecated
public abstract class BaseLayoutActivity extends BaseActivity implements
		BaseViewInterface, BaseTitlebar.OnNeedTipSavePressListener {

	protected Titlebar titlebar;
	protected ViewStub titleLeftElementVs;
	protected ViewStub titleRightElementVs;
	protected ViewStub panelVs;
	protected ViewStub netErrorVs;
	protected ViewStub noContentVs;

	/**
	 * Each flag keeps its page from inflating twice, since a ViewStub can be inflated only once.
	 */
	private boolean isNetErrorInflate;
	private boolean isNoContextInflate;

	private ImageView netErrorIv;
	private TextView netErrorTv;
	private Button refreshBtn;

	/**
	 * Set by inflateLayout; once true, the error and empty pages are no longer inflated.
	 */
	protected boolean isInflate = false;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) is handled; repeats and other keys return
		// false without calling the parent.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackPressed();
			return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* 设置主布局 */
		setContentView(R.layout.layout_base);
		long startTime = System.currentTimeMillis();
		/* 实例化标题栏 */
		titlebar = (Titlebar) findViewById(R.id.titlebar);
		titlebar.setTitle(getTitle());
		titlebar.setOnNeedTipSavePressListener(this);
		titleLeftElementVs = (ViewStub) findViewById(R.id.vs_title_left_element);
		titleRightElementVs = (ViewStub) findViewById(R.id.vs_title_right_element);
		panelVs = (ViewStub) findViewById(R.id.vs_panel);
		netErrorVs = (ViewStub) findViewById(R.id.vs_net_error);
		noContentVs = (ViewStub) findViewById(R.id.vs_no_content);

		LogUtils.w(String.format("%s-ViewUtils耗时：%s毫秒", getLocalClassName(),
				System.currentTimeMillis() - startTime));

		startTime = System.currentTimeMillis();
		// Exceptions from initView or initData are logged and not rethrown, so the activity still
		// opens with whatever was set up.
		try {

			/* 实例化ActivityLayout */
			initView();
			LogUtils.w(String.format("%s-initView耗时：%s毫秒", getLocalClassName(),
					System.currentTimeMillis() - startTime));

			startTime = System.currentTimeMillis();
			/* 实例化Activity数据 */
			initData();

			LogUtils.w(String.format("%s-initData耗时：%s毫秒", getLocalClassName(),
					System.currentTimeMillis() - startTime));
		} catch (Exception ex) {
			LogUtils.e(ex.getMessage(), ex);
		}
	}

	@Override
	protected void initActivity(Bundle savedInstanceState) {
	}

	/**
	 * 填充布局
	 * 
	 * @param titleLeftResId
	 * @param titleRightResId
	 * @param panelResId
	 * @return 本次完成填充返回 false，之前已填充过返回 true
	 */
	protected boolean inflateLayout(int titleLeftResId, int titleRightResId,
			int panelResId) {

		// A zero resource ID leaves that stub uninflated.
		if (!isInflate) {

			long startTime = System.currentTimeMillis();
			if (titleLeftResId != 0) {
				titleLeftElementVs.setLayoutResource(titleLeftResId);
				titleLeftElementVs.inflate();
			}
			if (titleRightResId != 0) {
				titleRightElementVs.setLayoutResource(titleRightResId);
				titleRightElementVs.inflate();
			}

			if (panelResId != 0) {
				panelVs.setLayoutResource(panelResId);
				panelVs.inflate();
			}

			/* 隐藏错误信息 */
			netErrorVs.setVisibility(View.GONE);
			// Both fallback pages are hidden, and the subclass's annotated fields are injected
			// just below, so those fields stay null until this first call.
			noContentVs.setVisibility(View.GONE);

			/* 注入注释块 */
			ViewUtils.inject(this);
			isInflate = true;

			LogUtils.w(String.format("%s-inflateLayout耗时：%s毫秒",
					getLocalClassName(), System.currentTimeMillis() - startTime));
			return false;
		} else
			return isInflate;

	}

	/**
	 * 填充网络错误布局
	 * 
	 * @param errMsg
	 */
	protected void inflateNetErrorLayout(String errMsg) {
		// Once the panel exists, or on a second error, only a toast with errMsg is shown.
		if (!isInflate && !isNetErrorInflate) {
			View view = netErrorVs.inflate();
			netErrorIv = (ImageView) view.findViewById(R.id.iv_net_error);
			netErrorTv = (TextView) view.findViewById(R.id.tv_net_error);
			if (!TextUtils.isEmpty(errMsg))
				netErrorTv.setText(errMsg);
			refreshBtn = (Button) view.findViewById(R.id.btn_refresh);
			refreshBtn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.selector_common_orange_button));
			netErrorIv.setImageBitmap(ViewTransformUtil.getTransformBitmap(
					this, R.drawable.icon_network_request));
			refreshBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retries through the subclass's refreshUi.
					refreshUi();
				}
			});
			/* 隐藏布局 */
			noContentVs.setVisibility(View.GONE);
			isNetErrorInflate = true;
		} else {
			ToastUtil.alert(this, errMsg);
		}
	}

	/**
	 * 填充没有内容布局
	 * 
	 * @param textRId
	 */
	protected void inflateNoContextLayout(int textRId) {
		// Does nothing once the panel or this page has already been inflated.
		if (!isInflate && !isNoContextInflate) {
			View view = noContentVs.inflate();
			ImageView noContentIv = (ImageView) view
					.findViewById(R.id.iv_no_content);
			TextView noContentTv = (TextView) view
					.findViewById(R.id.tv_no_content);
			noContentTv.setText(textRId);
			noContentIv.setImageBitmap(ViewTransformUtil.getTransformBitmap(
					this, R.drawable.zige_icon_empty));
			/* 隐藏布局 */
			netErrorVs.setVisibility(View.GONE);
			isNoContextInflate = true;
		}
	}

	/**
	 * 重新加载布局
	 */
	public abstract void refreshUi();

	@Override
	public void onBackPressed() {
		titlebar.onBackPressed(this);
	}

	@Override
	public void cancelSave(DialogInterface dialogInterface) {
		if (dialogInterface != null)
			dialogInterface.cancel();
	}

	@Override
	public void sureSave(DialogInterface dialogInterface) {
		if (dialogInterface != null)
			dialogInterface.cancel();
		// After confirming, the dialog is closed and this activity is finished through the app's
		// activity manager.
		MyActivityManager.getAppManager().finishActivity(this);
	}
}
