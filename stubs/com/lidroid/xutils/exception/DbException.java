// Stand-in for the xUtils library's DbException, written for this project: the checked exception
// of DbUtils and FinderLazyLoader.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
