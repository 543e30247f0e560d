/*
 * Stand-in for the DBFlow library's IMultiKeyCacheConverter, written for this project: makes one
 * cache key from the values of a table's several caching columns.
 */
package com.raizlabs.android.dbflow.structure.cache;

public interface IMultiKeyCacheConverter<CacheKeyType> {

    CacheKeyType getCachingKey(Object[] values);
}
