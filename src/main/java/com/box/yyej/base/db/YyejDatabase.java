/*
 * Declares the DBFlow database, by name and version, that Advert's table annotation names.
 */
package com.box.yyej.base.db;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = YyejDatabase.NAME, version = YyejDatabase.VERSION)
public class YyejDatabase {

    public static final String NAME = "YyejDatabase";

    public static final int VERSION = 1;
}
