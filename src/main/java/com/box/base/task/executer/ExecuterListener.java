package com.box.base.task.executer;

/**
 * 任务执行回调监听器
 */
public interface ExecuterListener {
    /**
     *  执行进度变化触发的方法
     *
     * @param value
     */
    abstract public void onExecuterProgress(int value);

    /**
     *  执行完成触发的方法
     *
     * @param result
     */
    abstract public void onExecuterFinish(Object result);

    /**
     *  执行失败触发的方法
     *
     * @param what
     */
    abstract public void onExecuterFail(int what);
}
