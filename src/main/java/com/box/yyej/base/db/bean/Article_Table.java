/*
 * Holds one typed property per column of the `Article` table, for building queries and for turning
 * column names back into properties. getAllColumnProperties lists them in the same order the
 * adapter uses for its INSERT columns. getProperty normalizes a name by quoting it and then picks
 * the matching constant, and PROPERTY_CONVERTER exposes that same lookup to DBFlow's content
 * provider support. The constants are static and shared by every caller.
 */
package com.box.yyej.base.db.bean;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Article_Table {
  /**
   * Delegates to getProperty, so it accepts the same names and throws for the same unknown ones.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };
  
  public static final Property<Long> id = new Property<>(Article.class, "id");
  
  public static final IntProperty type = new IntProperty(Article.class, "type");
  
  public static final Property<String> name = new Property<>(Article.class, "name");
  
  public static final Property<String> summary = new Property<>(Article.class, "summary");
  
  public static final IntProperty status = new IntProperty(Article.class, "status");
  
  public static final Property<String> content = new Property<>(Article.class, "content");
  
  public static final Property<String> url = new Property<>(Article.class, "url");
  
  public static final Property<String> videoUrl = new Property<>(Article.class, "videoUrl");
  
  public static final LongProperty hits = new LongProperty(Article.class, "hits");
  
  public static final LongProperty commentCount = new LongProperty(Article.class, "commentCount");
  
  public static final LongProperty admireCount = new LongProperty(Article.class, "admireCount");
  
  public static final Property<String> createTime = new Property<>(Article.class, "createTime");
  
  /**
   * Article has no teacher_id field of its own; the column holds the id of model.teacher, as the
   * adapter binds it.
   */
  public static final Property<Long> teacher_id = new Property<>(Article.class, "teacher_id");
  
  public static final IntProperty admireStatus = new IntProperty(Article.class, "admireStatus");
  
  /**
   * A new array is built on each call, so a caller can change its copy without affecting others.
   * Its order must match the adapter's INSERT column list.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id, type, name, summary, status, content, url, videoUrl, hits, commentCount, admireCount, createTime, teacher_id, admireStatus};
  }
  
  public final static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "name" becomes "`name`" and reaches the
    // name case, while an already quoted "`name`" arrives there unchanged.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`type`": {
        return type;
      }
      case "`name`": {
        return name;
      }
      case "`summary`": {
        return summary;
      }
      case "`status`": {
        return status;
      }
      case "`content`": {
        return content;
      }
      case "`url`": {
        return url;
      }
      case "`videoUrl`": {
        return videoUrl;
      }
      case "`hits`": {
        return hits;
      }
      case "`commentCount`": {
        return commentCount;
      }
      case "`admireCount`": {
        return admireCount;
      }
      case "`createTime`": {
        return createTime;
      }
      case "`teacher_id`": {
        return teacher_id;
      }
      case "`admireStatus`": {
        return admireStatus;
      }
      // The string switch is case-sensitive, so "Name" or a column of another table lands here and
      // throws.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
