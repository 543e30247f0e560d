/*
 * Stand-in for the DBFlow library's SingleModelLoader, written for this project: turns the first
 * row of a cursor into a model through the table's adapter.
 */
package com.raizlabs.android.dbflow.sql.queriable;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class SingleModelLoader<T> {

    private final Class<T> modelClass;

    public SingleModelLoader(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    protected ModelAdapter<T> getModelAdapter() {
        return FlowManager.getModelAdapter(modelClass);
    }

    /**
     * 把游标当前行转成模型
     */
    protected T convertRow(Cursor cursor) {
        T model = getModelAdapter().newInstance();
        getModelAdapter().loadFromCursor(cursor, model);
        return model;
    }

    /**
     * 没有行时返回 null
     */
    public T load(Cursor cursor) {
        return cursor.moveToFirst() ? convertRow(cursor) : null;
    }
}
