/*
 * Stand-in for the DBFlow library's CacheableModelLoader, written for this project: a row whose
 * caching id is in the adapter's model cache gives the cached model; any other row is loaded and
 * added to the cache.
 */
package com.raizlabs.android.dbflow.sql.queriable;

import android.database.Cursor;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class CacheableModelLoader<T> extends SingleModelLoader<T> {

    public CacheableModelLoader(Class<T> modelClass) {
        super(modelClass);
    }

    @Override
    protected T convertRow(Cursor cursor) {
        ModelAdapter<T> adapter = getModelAdapter();
        Object cachingId = adapter.getCachingIdFromCursor(cursor);
        T model = adapter.getModelCache().get(cachingId);
        if (model == null) {
            model = super.convertRow(cursor);
            adapter.getModelCache().addModel(cachingId, model);
        } else {
            adapter.reloadRelationships(model, cursor);
        }
        return model;
    }
}
