/*
 * Holds one static column descriptor per stored Advert field for DBFlow queries. Advert_Adapter
 * uses these descriptors for ContentValues keys, key clauses and column lists. getProperty turns a
 * column name, quoted or bare, back into its descriptor and rejects names that don't belong to
 * this table.
 */
package com.box.yyej.base.db.bean;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Advert_Table {

  /**
   * Lets content-provider code resolve incoming column names through getProperty below.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return Advert_Table.getProperty(propertyName);
    }
  };
  public static final Property<Long> id = new Property<>(Advert.class, "id");

  public static final Property<String> name = new Property<>(Advert.class, "name");

  public static final Property<String> picUrl = new Property<>(Advert.class, "picUrl");

  public static final Property<String> targetUrl = new Property<>(Advert.class, "targetUrl");

  /**
   * The typed descriptors match the primitive field types: a long for showType and an int for
   * status.
   */
  public static final LongProperty showType = new LongProperty(Advert.class, "showType");

  public static final IntProperty status = new IntProperty(Advert.class, "status");

  public static final Property<String> createTime = new Property<>(Advert.class, "createTime");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a fresh array on each call, in the same order as the adapter's insert columns.
    return new IProperty[]{id, name, picUrl, targetUrl, showType, status, createTime};
  }

  public static BaseProperty getProperty(String columnSring) {
    // Bare names are wrapped in backticks first, so "id" and "`id`" both reach the `id` case.
    columnSring = QueryBuilder.quoteIfNeeded(columnSring);
    switch (columnSring) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`picUrl`": {
        return picUrl;
      }
      case "`targetUrl`": {
        return targetUrl;
      }
      case "`showType`": {
        return showType;
      }
      case "`status`": {
        return status;
      }
      case "`createTime`": {
        return createTime;
      }
      default:
        // Any name not listed above, including a column of another table, throws instead of
        // returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
