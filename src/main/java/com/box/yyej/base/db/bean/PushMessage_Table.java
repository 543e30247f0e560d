/*
 * Holds the typed column properties of the PushMessage table and resolves a column name, quoted or
 * bare, to its property. The adapter and queries use these constants for column keys and
 * conditions.
 */
package com.box.yyej.base.db.bean;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class PushMessage_Table {
  /**
   * Lets a content provider turn a column name into a property by delegating to getProperty, so
   * unknown names throw there as well.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static final LongProperty id = new LongProperty(PushMessage.class, "id");

  public static final Property<String> title = new Property<>(PushMessage.class, "title");

  public static final Property<String> actionUri = new Property<>(PushMessage.class, "actionUri");

  public static final Property<String> sendTime = new Property<>(PushMessage.class, "sendTime");

  public static final Property<String> content = new Property<>(PushMessage.class, "content");

  public static final IntProperty type = new IntProperty(PushMessage.class, "type");

  public static final Property<Boolean> unread = new Property<>(PushMessage.class, "unread");

  public static final Property<String> belongAccount = new Property<>(PushMessage.class, "belongAccount");

  public static final IProperty[] getAllColumnProperties() {
    // Id comes first, then the rest in the same order as the CREATE TABLE statement in the
    // adapter.
    return new IProperty[]{id,title,actionUri,sendTime,content,type,unread,belongAccount};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first makes "title" and "`title`" both match the backticked case labels below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`title`": {
        return title;
      }
      case "`actionUri`": {
        return actionUri;
      }
      case "`sendTime`": {
        return sendTime;
      }
      case "`content`": {
        return content;
      }
      case "`type`": {
        return type;
      }
      case "`unread`": {
        return unread;
      }
      case "`belongAccount`": {
        return belongAccount;
      }
      default: {
        // Any name not in this table, for example a column of another table, ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
