/*
 * Stand-in for the DBFlow library's CacheableListModelLoader, written for this project: loads every
 * row of a cursor through the model cache, as CacheableModelLoader does for one row.
 */
package com.raizlabs.android.dbflow.sql.queriable;

public class CacheableListModelLoader<T> extends ListModelLoader<T> {

    public CacheableListModelLoader(Class<T> modelClass) {
        super(new CacheableModelLoader<>(modelClass));
    }
}
