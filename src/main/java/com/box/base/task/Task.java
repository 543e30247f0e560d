/*
 * execute runs onExecute on the caller's own thread and returns its value. finish and fail can
 * also be called directly, and then deliver on the calling thread. Executer callbacks reach them
 * only through poster.
 */
package com.box.base.task;

import android.os.Handler;
import android.os.Looper;

import com.box.base.task.executer.ExecuterListener;

/**
 * One job of the older version: execute() starts it (a task usually hands the work to an executer
 * that runs off the main thread with this task as its listener); the executer's result, failure
 * and progress come back on the thread of the task's handler (the main thread without one) as
 * onFinish, onFail and onProgress. Tasks report to their screen through the handler and, when one
 * is set, to the task listener.
 */
public abstract class Task implements ExecuterListener {

	protected Handler handler;

	protected TaskListener taskListener;

	private final Handler poster;

	private Object customTag;

	public Task(Handler handler) {
		this.handler = handler;
		// The looper is fixed here; assigning a different handler later does not change where the
		// callbacks run.
		this.poster = new Handler(handler != null ? handler.getLooper() : Looper.getMainLooper());
	}

	public Object execute() {
		return onExecute();
	}

	public void finish(Object result) {
		onFinish(result);
	}

	public void fail(int error) {
		onFail(error);
	}

	/** A value the caller keeps with the task (for example whether its last run succeeded). */
	public Object getCustomTag() {
		return customTag;
	}

	public void setCustomTag(Object customTag) {
		this.customTag = customTag;
	}

	@Override
	public void onExecuterProgress(final int value) {
		// Posts made to one looper run in the order they were made, so progress posted before the
		// finish reaches the task before the finish does.
		poster.post(() -> onProgress(value));
	}

	@Override
	public void onExecuterFinish(final Object result) {
		// Goes through finish rather than onFinish, so a subclass that overrides finish also
		// handles executer results.
		poster.post(() -> finish(result));
	}

	@Override
	public void onExecuterFail(final int what) {
		poster.post(() -> fail(what));
	}

	protected abstract Object onExecute();

	protected abstract void onFinish(Object result);

	protected abstract void onFail(int error);

	protected abstract void onProgress(int progress);

	protected abstract void onPause(boolean isPause);

	protected abstract void onDestroy();
}
