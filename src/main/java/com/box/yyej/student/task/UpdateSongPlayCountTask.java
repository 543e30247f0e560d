/*
 * Reports a new play count for one classic song to the server and relays the outcome to a Handler.
 * getMethodData names the remote method and its version, and createArguments builds the JSON body
 * from the song id and the count. getExecuter hands the reply to a DeletingOrderExecuter for
 * parsing, and onFinish turns the parsed ResponseResult into a status message or a fail code.
 * Every message carries the song object back, so the receiver can tell which song was updated.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.ClassicsSong;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.DeletingOrderExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

public class UpdateSongPlayCountTask extends BaseTask {

	/**
	 * Song whose id is sent to the server; the same object is returned as the message payload.
	 */
	ClassicsSong classicsSong;
	int playCount;
	
	public UpdateSongPlayCountTask(Handler hanlder, ClassicsSong classicsSong,
			int playCount, DialogControl dialog) {
		super(hanlder, dialog);
		this.classicsSong = classicsSong;
		this.playCount = playCount;
	}

	@Override
	protected void onProgress(int progress) {
	}

	@Override
	protected void onPause(boolean forced) {
	}

	@Override
	protected void onDestroy() {
	}

	@Override
	protected String[] getMethodData() {
		return new String[] {
				ServerConfig.getMehtodName(ServerConfig.METHOD_UPDATE_SONG_PLAY_COUNT),
				ServerConfig.getMehtodVersion(ServerConfig.METHOD_UPDATE_SONG_PLAY_COUNT) };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject arguments = null;
		// If building the JSON throws, null is returned instead of a half-filled object.
		try {
			arguments = new JSONObject();
			arguments.put("id", classicsSong.getId());
			arguments.put("playCount", playCount);
		} catch (Exception e) {
			arguments = null;
		}
		return arguments;
	}

	@Override
	protected BaseExecuter getExecuter(String host, String arguments) {
		// This parser also reads an optional data.version integer, which this task does not use.
		return new DeletingOrderExecuter(host, arguments, this);
	}

	@Override
	protected void onFinish(Object data) {
		if (data != null) {
			ResponseResult result = (ResponseResult) data;
			int state = result.getState();
			String remark = result.getRemark();

			result.getData();
			
			// State 0 sends status 0. Any other state sends status 1, except 3, 20 and 21, which
			// become fail code 9.
			if (state == 0) {
				sendMessage(0, remark, null);
			} else {
				// invalid, banned or frozen account: login required
				switch (state) {
				case 3:
				case 21:
				case 20:
					onFail(9);
					// Returning here skips onTaskFinish, so the listener is not notified for these
					// three states.
					return;
				}
				sendMessage(1, remark, null);
			}
		} else {
			// A null result becomes fail code 1, and the listener is still notified below.
			onFail(1);
		}

		if (taskListener != null) {
			taskListener.onTaskFinish(this, null);
		}

	}

	@Override
	protected void sendMessage(int status, String remark, Object data) {
		if (handler != null) {
			Message msg = Message.obtain();
			
			Bundle bundle = new Bundle();
			bundle.putInt("status", status);
			bundle.putString("remark", remark);
			// The data argument is ignored; the bundle always carries this task's song.
			bundle.putParcelable("data", classicsSong);
			msg.setData(bundle);
			msg.what = MessageWhats.WHAT_UPDATE_SONG_PLAY_COUNT;
			handler.sendMessage(msg);
		}
	}

}
