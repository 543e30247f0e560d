/*
 * Static column descriptors for the `ArticleComment` table, one per stored field. The adapter uses
 * them as ContentValues keys and in key clauses, and content-provider code resolves names through
 * PROPERTY_CONVERTER. getProperty maps a quoted or bare column name to its descriptor and throws
 * for any other name.
 */
package com.box.yyej.base.db.bean;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ArticleComment_Table {

  /**
   * Routes content-provider name lookups through getProperty, so they share its quoting and its
   * rejection of unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return ArticleComment_Table.getProperty(propertyName);
    }
  };
  public static final Property<Long> id = new Property<>(ArticleComment.class, "id");

  /**
   * Typed as Long to match the boxed articleId field and the INTEGER column.
   */
  public static final Property<Long> articleId = new Property<>(ArticleComment.class, "articleId");

  public static final Property<String> content = new Property<>(ArticleComment.class, "content");

  public static final Property<String> commenterId = new Property<>(ArticleComment.class, "commenterId");

  public static final Property<String> commenterType = new Property<>(ArticleComment.class, "commenterType");

  public static final Property<String> createTime = new Property<>(ArticleComment.class, "createTime");

  public static final Property<String> commenterName = new Property<>(ArticleComment.class, "commenterName");

  public static final Property<String> commenterImg = new Property<>(ArticleComment.class, "commenterImg");

  public static final IProperty[] getAllColumnProperties() {
    // Returns a new array on each call, ordered like the adapter's insert columns.
    return new IProperty[]{id, articleId, content, commenterId, commenterType, createTime, commenterName, commenterImg};
  }

  public static BaseProperty getProperty(String columnSring) {
    // Quoting first lets both "content" and "`content`" match the backticked cases.
    columnSring = QueryBuilder.quoteIfNeeded(columnSring);
    switch (columnSring) {
      case "`id`": {
        return id;
      }
      case "`articleId`": {
        return articleId;
      }
      case "`content`": {
        return content;
      }
      case "`commenterId`": {
        return commenterId;
      }
      case "`commenterType`": {
        return commenterType;
      }
      case "`createTime`": {
        return createTime;
      }
      case "`commenterName`": {
        return commenterName;
      }
      case "`commenterImg`": {
        return commenterImg;
      }
      default:
        // Unknown names throw rather than return null, so a caller never receives a missing
        // descriptor.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
