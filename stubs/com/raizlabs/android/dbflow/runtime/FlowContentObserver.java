/*
 * Stand-in for the DBFlow library's FlowContentObserver, written for this project: in DBFlow it
 * holds back table-change notices for its registered listeners between beginTransaction and
 * endTransactionAndNotify. This app registers no listener, so it keeps only whether a batch is open.
 */
package com.raizlabs.android.dbflow.runtime;

public class FlowContentObserver {

    private boolean isInTransaction;

    public void beginTransaction() {
        isInTransaction = true;
    }

    public void endTransactionAndNotify() {
        isInTransaction = false;
    }
}
