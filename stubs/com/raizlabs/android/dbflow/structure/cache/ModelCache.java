/*
 * Stand-in for the DBFlow library's model cache, written for this project: keeps up to a given
 * number of models by caching id, dropping the least recently used first.
 */
package com.raizlabs.android.dbflow.structure.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModelCache<T> {

    private final Map<Object, T> models;

    public ModelCache(final int size) {
        models = new LinkedHashMap<Object, T>(size, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Object, T> eldest) {
                return size() > size;
            }
        };
    }

    public synchronized void addModel(Object id, T model) {
        models.put(id, model);
    }

    public synchronized T removeModel(Object id) {
        return models.remove(id);
    }

    public synchronized T get(Object id) {
        return models.get(id);
    }
}
