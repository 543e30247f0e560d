/*
 * Stand-in for the Tencent cloud upload SDK's ITask, written for this project: an upload task and
 * the states it passes through.
 */
package com.tencent.upload.task;

public interface ITask {
    enum TaskState {
        SENDING, SUCCEED, FAILED
    }
}
