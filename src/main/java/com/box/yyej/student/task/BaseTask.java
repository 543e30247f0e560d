/*
 * Base for network tasks: it wraps the Task lifecycle with an optional wait dialog, builds the
 * signed JSON request envelope and hands it to a subclass-supplied BaseExecuter. Subclasses supply
 * the method name and version, the arguments, the executer, and a sendMessage that reports results
 * to the caller's Handler. If a call other than login fails as unauthorized, the task logs in
 * again with the saved account through otherHanlder and re-executes itself on success. After
 * repeated failure it logs out and sends the user to the login screen.
 */
package com.box.yyej.student.task;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.box.base.application.BoxApplication;
import com.box.base.message.MessageProcessor;
import com.box.base.message.MyHandler;
import com.box.base.status.StatusCode;
import com.box.base.task.Task;
import com.box.base.task.executer.NetExecuter;
import com.box.base.utils.StringHelper;
import com.box.yyej.data.ClientInfo;
import com.box.yyej.sqlite.db.Person;
import com.box.yyej.student.R;
import com.box.yyej.student.StudentApplication;
import com.box.yyej.base.ui.common.LoginActivity;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.storage.SharedPreferencesUtil;
import com.box.yyej.student.system.ClientManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.ui.dialog.DialogControl;
import com.lidroid.xutils.util.LogUtils;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.TimeUtil;

import org.json.JSONObject;

public abstract class BaseTask extends Task implements MessageProcessor {

	
	/**
	 * Set to this task's hashCode in the constructor unless a caller overrides it.
	 */
	private int bindSerial;
	
	public int getBindSerial() {
		return bindSerial;
	}

	public void setBindSerial(int bindSerial) {
		this.bindSerial = bindSerial;
	}

	/**
	 * 处理登录过期及重新登录结果的处理器
	 */
	protected MyHandler otherHanlder=new MyHandler(this);
	/**
	 * 进度框，可以为空
	 */
	DialogControl  progressDialog;

	public BaseTask(Handler handler,DialogControl progressDialog) {
		super(handler);
		this.progressDialog = progressDialog;
		setBindSerial(this.hashCode());
	}
	
	
	/**
	 * The dialog is shown before super.execute so that it is up while the request runs; finish and
	 * fail close it after their own super calls.
	 */
	@Override
	public Object execute() {
		showProgressDialog();
		return super.execute();
	}

	@Override
	public void finish(Object result) {
		super.finish(result);
		closeProgressDialog();
	}

	protected void showProgressDialog() {
		if(progressDialog!= null){
			progressDialog.showWaitDialog();
		}
	}
	
	protected void closeProgressDialog() {
		if(progressDialog!= null){
			progressDialog.hideWaitDialog();
		}
	}
	@Override
	public void fail(int error) {
		super.fail(error);
		closeProgressDialog();
	}

	
	
	
	@Override
	protected void onDestroy() {
		
	}

	@Override
	protected void onPause(boolean isSave) {
		
	}

	@Override
	protected void onProgress(int sum) {
		
	}

	@Override
	protected void onFinish(Object result) {
		
	}

	/**
	 * Unauthorized from any method except login posts WHAT_AGAIN_LOGIN to otherHanlder and
	 * returns, so neither the caller's handler nor the listener hears of the failure until the
	 * re-login ends. Every other error sends FAILED with the generic loading-fail text and ends
	 * the task for the listener.
	 */
	@Override
	protected void onFail(int error) {
		int errorCode=StatusCode.FAILED;
		int id=R.string.tip_loading_fail;
		switch (error) {
		case StatusCode.UNAUHORIZED:
			errorCode=StatusCode.UNAUHORIZED;
			id=R.string.tip_no_session;
			String[] data=getMethodData();
			if(data.length>0 && !data[0].equals(ServerConfig.getMehtodName(ServerConfig.METHOD_LOGIN))){
				//不是登陆接口返回的该错误,需要重新登录
				Message msg=Message.obtain();
				msg.what=MessageWhats.WHAT_AGAIN_LOGIN;
				otherHanlder.sendMessage(msg);
				return;
			}
			break;
		default:
			break;
		}
		this.sendMessage(errorCode, StudentApplication.getInstance().getString(id), null);
		if(taskListener!=null){
			taskListener.onTaskFinish(this, null);
		}
	}

	@Override
	protected Object onExecute() {
		// tempPath stays empty, so the executer gets SERVER_HOST alone as its URL, and the body
		// names the method.
		StringBuffer tempPath = new StringBuffer();
		String body=createBody();
		LogUtils.d("body length = "+(body==null ? 0 : body.length()));
		BaseExecuter executer=getExecuter(ServerConfig.SERVER_HOST+tempPath, body);
		executer.start();
		// The result is not returned here; the executer delivers it after start.
		return null;
	}
	
	protected NetExecuter userCacheExecuter() {
		return null;
	}
	
	protected abstract String[] getMethodData();

	protected abstract JSONObject createArguments();

	/**
	 * Every request shares this envelope. Any exception while building it is swallowed and null is
	 * returned, which onExecute logs as length 0.
	 */
	protected String createBody() {
		JSONObject json =null;
		try {
			json = new JSONObject();
			// The same time string is sent as ts and hashed into mud, so both must come from this
			// one value.
			String time=TimeUtil.formatDate(TimeUtil.getSymTime(), "yyyy-MM-dd HH:mm:ss");
			json.put("ts", time);
			LogUtils.d("TS = "+time);
			json.put("clientInfo", ClientInfo.createJSONObject(ClientManager.getInstance().getClientInfo()));
			json.put("appKey", ClientManager.getInstance().getPackageName());
			String sign=ClientManager.getInstance().getSign();
			if(TextUtils.isEmpty(sign)){
				sign="123456789";
			}
			json.put("sign", sign);
			Person user=SharedPreferencesUtil.getInstance().getCurrentUser();
			String mudString = null;
			if(user!=null){
				//有登录成功的账号信息就进行登录，否者就是无角色的请求
				mudString=user.getAccount()+"#"+StringHelper.toMD5(user.getAccount()+user.getPassword()+time);
			}
			json.putOpt("mud", mudString);
			String session=ClientManager.getInstance().getSession();
			if(TextUtils.isEmpty(session)){
				session="123456789";
			}
			json.put("sessionId",session);
			json.put("format", "json");
			json.putOpt("clientId", ClientManager
					.getInstance().getClientId());
			// When non-null, the array must hold the method name at index 0 and its version at
			// index 1.
			String[] methodData=getMethodData();
			if(methodData!=null){
				json.put("method", methodData[0]);
				json.put("v", methodData[1]);
			}
			JSONObject argments=createArguments();
			if(argments!=null){
				json.put("args", argments);
			}
			return json.toString();
		} catch (Exception e) {
		}
		return null;
	}
	
	protected abstract BaseExecuter getExecuter(String url, String body);
	
	
	

	private LoginTask loginTask;
	/**
	 * Counts fallback logins; it is reset to 0 after a successful re-login.
	 */
	int loginAgainCount = 0;

	/**
	 * 处理登陆过期，再次登陆的回调
	 * @param msg
	 */
	@Override
	public void processMessage(Message msg) {
		// Messages without a Bundle are ignored; the "status" entry is 0 when the re-login
		// succeeded.
		int what=msg.what;
		Bundle data=msg.getData();
		if(data!=null){
			int status=data.getInt("status");
			
			StudentApplication.getInstance();
			
			switch (what) {
			case MessageWhats.WHAT_AGAIN_LOGIN:
				{
					Person person=SharedPreferencesUtil.getInstance().getCurrentUser();
					// With a saved user and fewer than three attempts, a LoginTask reports to
					// otherHanlder, and its result is handled by the WHAT_LOGIN case. Otherwise
					// retryLogin runs and the count goes up.
					if(person!=null && loginAgainCount < 3){
						//表示也有保存用户密码
						loginTask=new LoginTask(otherHanlder,person.getAccount(),person.getPassword(),progressDialog);
						loginTask.execute();	  
					}else{
						retryLogin();
						loginAgainCount ++;
					}
				}
				break;
			case MessageWhats.WHAT_LOGIN:
				// loginTask is non-null only for a re-login started here, so other WHAT_LOGIN
				// messages are ignored; it is cleared after either outcome.
				if(loginTask!=null){//表示需要重新登录之后再次执行该任务
					if(status==0){
						loginAgainCount =0;
						// Runs the whole task again, including the dialog and a freshly built body
						// with the new session data.
						execute();
					}else if(taskListener!=null){//表示重新登录失败
						taskListener.onTaskFinish(this, null);
					}
					loginTask=null;
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Logs out in the background and starts the login screen as a new task, which an application
	 * context needs. It then finishes every activity except LoginActivity.
	 */
	protected void retryLogin() {
		new LogoutTask(new Handler(), null).execute();
		Intent intent = IntentControl.toLogin(BoxApplication.getInstance());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		BoxApplication.getInstance().startActivity(intent);
		MyActivityManager.getAppManager().finishAllActivityExceptOne(LoginActivity.class);
	}
	/**
	 * 通过handler对象返回任务结果
	 * @param status
	 * @param reamrk
	 * @param data
	 */
	protected abstract void sendMessage(int status,String reamrk, Object data);
	
}
