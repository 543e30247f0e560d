/*
 * Logs a student in with a phone number, the MD5 of the password and the push client id. On
 * success it stores the user id, the session, the credentials and the student record locally, then
 * posts the student to the Handler. onFinish does this local bookkeeping in a fixed order, onFail
 * folds failure statuses into a few values, and sendMessage attaches the Student as a Parcelable
 * when one is given.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.box.base.utils.StringHelper;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Student;
import com.box.yyej.student.R;
import com.box.yyej.student.StudentApplication;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.storage.SharedPreferencesUtil;
import com.box.yyej.student.system.ClientManager;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.LoginExecuter;
import com.box.yyej.ui.dialog.DialogControl;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONObject;

public class LoginTask extends BaseTask {
	
	String account;
	String password;

	public LoginTask(Handler hanlder, String account, String password, DialogControl dialog) {
		super(hanlder, dialog);
		this.account = account;
		this.password = password;
	}

	@Override
	protected String[] getMethodData() {
		return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_LOGIN), ServerConfig.getMehtodVersion(ServerConfig.METHOD_LOGIN)};
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject arg_lists = null;
		try{
			arg_lists = new JSONObject();
			arg_lists.put("phone", account);
			// Only the hash goes into the request; the plain password stays in the field so it can
			// be stored after a successful login.
			arg_lists.put("password", StringHelper.toMD5(password));
			// The client id comes from the push SDK for the application context.
			arg_lists.put("clientId", PushManager.getInstance().getClientid(StudentApplication.getInstance()));
		}catch(Exception e){
			arg_lists = null;
		}
		return arg_lists;
	}

	@Override
	protected BaseExecuter getExecuter(String url, String sesseion) {
		return new LoginExecuter(url, sesseion, this);
	}
	
	@Override
	protected void onFinish(Object obj) {
		if(obj != null){
			ResponseResult result = (ResponseResult) obj ;
			int state = result.getState();
			String remark = result.getRemark();
			Bundle bundle = (Bundle) result.getData();
			// On state 0, a message is posted only if the bundle is present, the student id is
			// non-empty and the user id write succeeds. The listener is notified either way.
			if(state == 0){
				if(bundle != null){
					String session = bundle.getString("session");
					LogUtils.d("session received");
					Student student = (Student) bundle.get("data");
					if(!TextUtils.isEmpty(student.getID())){
						boolean result0 = SharedPreferencesUtil.getInstance().setCurrentUserId(student.getID());
						if(result0){ //本地记录当前的user id 成功
							// The session is saved only once the current user id has been recorded
							// successfully.
							ClientManager.getInstance().setSession(session); //保存session
							student.setLoginTime(System.currentTimeMillis());
							//登录时，比较保存的sp里的账号与本次登录的账号
							if(SharedPreferencesUtil.getInstance().getCurrentUser() != null  
									&& !SharedPreferencesUtil.getInstance().getCurrentUser().getAccount().equals(account)){
								//如果本地保存的账号不一致，这需要重置clientmanager里的一些资料
								ClientManager.getInstance().reset();
							}
							// The account comparison above has to run before this call, because
							// this call overwrites the stored current user that the comparison
							// reads.
							SharedPreferencesUtil.getInstance().setCurrentUser(account, password);
							UserManager.getInstance().updateUser(student); //更新数据库student资料
							// Posts the student read back from UserManager after the update, not
							// the object parsed from the response.
							sendMessage(0, remark, UserManager.getInstance().getStudent()); 
						}
					}
				}
			}else if(state == 3 || 
					state == 21 ||
					state == 20  ){
				onFail(9);
				return;
			}else if(state == 3){
				sendMessage(1, remark, null);
			}else{
				sendMessage(1, remark, null);
			}
		}else{
			onFail(1);
		}
		if(taskListener != null){
			taskListener.onTaskFinish(this, null);
		}
	}
	
	@Override
	protected void onFail(int status){
		// For example, onFail(3) keeps 3, onFail(9) gives 9, and onFail(5) or onFail(1) gives 1.
		// The remark is always the tip_loading_fail text.
		int newStatus = status;
		if(status != 3){
			newStatus = 1;
		}
		int tip = R.string.tip_loading_fail;
		if(status == 9){
			newStatus = 9;
		}
		sendMessage(newStatus, StudentApplication.getInstance().getString(tip), null);
		if(taskListener != null){
			taskListener.onTaskFinish(this, null);
		}
	}

	@Override
	protected void onPause(boolean isPause) {

	}

	@Override
	protected void onDestroy() {
		
	}

	@Override
	protected void sendMessage(int status, String remark, Object obj) {
		if(handler != null){
			Message message = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("status", status);
			bundle.putString("remark", remark);
			// A non-null obj must be a Student, or the cast throws.
			if(obj != null)	bundle.putParcelable("data", (Student)obj);
			message.setData(bundle);
			message.what = MessageWhats.WHAT_LOGIN;
			handler.sendMessage(message);
		}
	}

	@Override
	protected void onProgress(int progress) {
		
	}

}
