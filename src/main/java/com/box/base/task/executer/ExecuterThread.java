/*
 * Thread that runs the given Runnable, optionally under a name; run simply delegates to
 * Thread.run, and the static counters are shared by every instance.
 */
package com.box.base.task.executer;

import java.util.concurrent.atomic.AtomicInteger;

public class ExecuterThread extends Thread {
    static final boolean isDebug = false;

    static final AtomicInteger created = new AtomicInteger();
    static final AtomicInteger alive = new AtomicInteger();

    public ExecuterThread(Runnable r, String threadName) {
        super(r, threadName);
    }
    public ExecuterThread(Runnable r) {
        super(r);
    }

    @Override
    public void run() {
        super.run();
    }

}
