/*
 * Base for background tasks: start hands the task to ExecuterPool, stop only sets isStopped, which
 * a subclass's run must check itself, and outcomes are reported to the listener given by
 * constructor or setter.
 */
package com.box.base.task.executer;

/**
 * 任务执行器基类
 */
public abstract class Executer implements Runnable {

    protected boolean isStopped;

    protected Object result;

    protected ExecuterListener executerListener;

    /**
     * 设置一个执行器回调监听者
     * @param executerListener
     */
    public void setExecuterListener(ExecuterListener executerListener) {
        this.executerListener = executerListener;
    }

    public Executer() {

    }

    public Executer(ExecuterListener executerListener) {


        this.executerListener = executerListener;
    }

    public ExecuterListener getExecuterListener() {
        return executerListener;
    }


    public void start() {
      ExecuterPool.run(this);

    }

    public void stop() {
        isStopped = true;
    }


}
