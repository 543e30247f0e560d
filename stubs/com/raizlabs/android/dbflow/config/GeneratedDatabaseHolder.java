/*
 * Stand-in for the holder that DBFlow's annotation processor generates, written for this project:
 * registers the Date converter the generated adapters take from the holder, then the one database
 * of the app, YyejDatabase.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        // 适配器在构造时就取转换器, 所以先注册
        typeConverters.put(Date.class, new DateConverter());
        new YyejDatabaseYyejDatabase_Database(this);
    }
}
