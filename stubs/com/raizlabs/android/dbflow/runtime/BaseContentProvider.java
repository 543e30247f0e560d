/*
 * Stand-in for the DBFlow library's BaseContentProvider, written for this project: only its
 * PropertyConverter, through which each generated *_Table turns a column name into its property.
 */
package com.raizlabs.android.dbflow.runtime;

import android.content.ContentProvider;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public abstract class BaseContentProvider extends ContentProvider {

    public interface PropertyConverter {

        IProperty fromName(String propertyName);
    }
}
