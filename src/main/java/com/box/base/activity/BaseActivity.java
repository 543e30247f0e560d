/*
 * Abstract base for the app's screens. onCreate registers the activity with a shared activity
 * manager, creates a MyHandler bound to it and sets up screen scaling. It then runs a fixed chain
 * of hooks that subclasses override: onBeforeSetContentLayout, then the content view and view
 * injection, then init, initView and initData. The class owns a lazily built progress dialog and
 * is the static push listener only between onResume and onPause. It refreshes the launcher badge
 * on stop, and back presses also remove it from the manager.
 */
package com.box.base.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.box.base.application.BoxApplication;
import com.box.base.interf.BaseViewInterface;
import com.box.base.message.MessageProcessor;
import com.box.base.message.MyHandler;
import com.box.base.message.PushReceiveListener;
import com.box.yyej.R;
import com.box.yyej.data.receiver.BasePushReceiver;
import com.box.yyej.sqlite.db.Push;
import com.box.yyej.ui.CustomProgressDialog;
import com.box.yyej.ui.dialog.DialogControl;
import com.easemob.chat.EMMessage;
import com.lidroid.xutils.ACache;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.ScreenUtil;
import com.solderex.library.utils.ViewOperateUtil;
import com.umeng.analytics.MobclickAgent;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements DialogControl, BaseViewInterface, MessageProcessor, PushReceiveListener {

	/**
	 * 消息处理器
	 */
	protected MyHandler handler;
	
	/**
	 * Created on the first showWaitDialog and set back to null by hideWaitDialog, so each show
	 * after a hide builds a new dialog and reads isDialogCancelable again.
	 */
	private CustomProgressDialog _waitDialog;

	/**
	 * Guards both showing and hiding of the wait dialog; set to true in onCreate.
	 */
	private boolean _isVisible;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ViewOperateUtil.hideSoftKeyboard(getCurrentFocus());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.i("onCreate");
		_isVisible = true;
		MyActivityManager.getAppManager().pushActivity(this);
		// Created before any hook runs, so init, initView and initData can already post to it; its
		// messages come back through processMessage.
		handler = new MyHandler(this);
		ScreenUtil.isInitTransform(BoxApplication.getInstance(), BoxApplication.getInstance().getOriginalWidth(),
				BoxApplication.getInstance().getOriginalHeight(), BoxApplication.getInstance().isFullScreen());
		// Runs before any content view exists, for setup that must come before setContentView.
		onBeforeSetContentLayout();
		initActivity(savedInstanceState);
	}

	protected void initActivity(Bundle savedInstanceState){
		long start = System.currentTimeMillis();
		// A non-null view from getLayoutView wins; otherwise the id from getLayoutId is used, so a
		// subclass overrides one of them.
		View view = getLayoutView();
		if( view == null )
			setContentView(getLayoutId());
		else
			setContentView(view);
		// Runs after setContentView so the views it binds already exist in the window.
		ViewUtils.inject(this);
        LogUtils.w(String.format("%s-ViewUtils耗时：%s毫秒",getLocalClassName(),System.currentTimeMillis() - start));
        start = System.currentTimeMillis();
		// init is outside the try, so an exception from it leaves onCreate, unlike one from
		// initView or initData.
		init(savedInstanceState);
		try {
			initView();
            LogUtils.w(String.format("%s-initView耗时：%s毫秒",getLocalClassName(),System.currentTimeMillis() - start));
            start = System.currentTimeMillis();
			initData();	
            LogUtils.w(String.format("%s-initData耗时：%s毫秒",getLocalClassName(),System.currentTimeMillis() - start));
		} catch (Exception ex) {
			LogUtils.e(ex.getMessage(), ex);
		}
	}

	//setContentView 之前你的回调
	protected void onBeforeSetContentLayout(){
		//your code: don't setContentView
	}

	//初始化操作
	protected void init(Bundle savedInstanceState){

	}

	protected int getLayoutId() {
		return 0;
	}


	/**
	 * 优先级高于 getLayoutId 方法
	 */
	protected View getLayoutView(){
		return null;
	}

	/**
	 * 处理消息队列事件回调
	 */
	public void processMessage(Message msg) {
	}

	/**
	 * 默认可以取消
	 */
	public  boolean isDialogCancelable(){
		return true;
	}

	public CustomProgressDialog showWaitDialog() {
		// Returns null without showing anything when _isVisible is false; otherwise it shows and
		// returns the one cached dialog.
		if (_isVisible) {
			if (_waitDialog == null) {
				_waitDialog = CustomProgressDialog.createDialog(BaseActivity.this, R.anim.dialog_animation_list);
				_waitDialog.setCanceledOnTouchOutside(false);
				_waitDialog.setCancelable(isDialogCancelable());
			}
			if (_waitDialog != null) {
				_waitDialog.show();

			}
			return _waitDialog;
		}
		return null;
	}
	
	public void hideWaitDialog() {
		if (_isVisible ) {
			if( _waitDialog != null ){
				try {
					_waitDialog.dismiss();
					// The field is cleared only when dismiss succeeds; if dismiss throws, the old
					// dialog stays cached and the next show reuses it.
					_waitDialog = null;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		LogUtils.i("onResume");
        super.onResume();
		// A single static slot, so only the resumed activity gets push callbacks; onPause empties
		// it.
		BasePushReceiver.pushReceiveListener = this;
        MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		LogUtils.i("onPause");
		super.onPause();
		BasePushReceiver.pushReceiveListener=null;
        MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		LogUtils.i("onStop");
		// Sets the launcher icon badge to the app's unread message count whenever a screen stops.
		ShortcutBadger.applyCount(getApplicationContext(), BoxApplication.getInstance().getUnReadMsg());
		super.onStop();
		hideWaitDialog();
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// Removes this activity from the manager that onCreate pushed it onto.
		MyActivityManager.getAppManager().finishActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//按下的如果是BACK，同时没有重复
		  if (keyCode == KeyEvent.KEYCODE_BACK 
	                && event.getRepeatCount() == 0) { 
				onBackPressed();//调用上面重写的方法
	            return true; 
	    }
		return false;
	}

	@Override
	public void pushReceive(int type,Push push) {
		LogUtils.i("pushReceive");

	}

	@Override
	public void pushChatReceive(EMMessage message) {
		LogUtils.i("pushChatReceive");

		// Per-sender integer state cached under the sender id, -1 when absent; any other value
		// except 2 is overwritten with 2, so 1 becomes 2, while -1 and 2 are left as they are.
		int state = ACache.get(BoxApplication.getInstance()).getAsInteger(message.getFrom(), -1);
		 if(BoxApplication.getInstance() != null) {
			 if(state != -1 && state != 2){
				 LogUtils.i(message.getFrom()+" no execute sms");
				 ACache.get(BoxApplication.getInstance()).put(message.getFrom(), 2);
			 }

		 }
	}
}
