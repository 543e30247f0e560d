package com.box.base.task;

/**
 * Callbacks a Task makes when it finishes or pauses.
 */
public interface TaskListener {

	/**
	 * 任务完成的回调
	 * 
	 * @param task - 任务
	 * @param result - 任务的结果返回 
	 */
	void onTaskFinish(Task task, Object result);

	/**
	 * 暂停回调
	 * @param task - 任务
	 * @param waiting - true 等待任务， false 进行任务
	 */
	void onTaskPause(Task task, boolean waiting);
}
