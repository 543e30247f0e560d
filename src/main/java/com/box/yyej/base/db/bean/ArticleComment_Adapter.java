/*
 * Maps ArticleComment objects to and from the `ArticleComment` SQLite table for DBFlow. Every
 * field is a boxed or String type, so each of the eight columns takes a null branch on write and a
 * null default on read. Writes go to ContentValues keyed by ArticleComment_Table descriptors, or
 * to a prepared statement bound by position in the column order of getInsertStatementQuery.
 * loadFromCursor fills an existing instance from a cursor row. getPrimaryConditionClause builds
 * the `id` clause that exists() counts against.
 */
package com.box.yyej.base.db.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Column order in the binding methods, SQL strings and cursor reads must stay aligned with
 * ArticleComment_Table.
 */
public final class ArticleComment_Adapter extends ModelAdapter<ArticleComment> {


  public ArticleComment_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition_ArticleComment) {
    // Only the database definition reaches the superclass; the holder argument is not read here.
    super(databaseDefinition_ArticleComment);
  }

  @Override
  public final Class<ArticleComment> getModelClass() {
    return ArticleComment.class;
  }

  @Override
  public final String getTableName() {
    return "`ArticleComment`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ArticleComment_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ArticleComment model) {

    // Null fields become explicit NULL entries, so every one of the eight keys is always present
    // in the values.
    if (model.id != null) values.put(ArticleComment_Table.id.getCursorKey(), model.id); else values.putNull(ArticleComment_Table.id.getCursorKey());
    if (model.articleId != null) values.put(ArticleComment_Table.articleId.getCursorKey(), model.articleId); else values.putNull(ArticleComment_Table.articleId.getCursorKey());
    if (model.content != null) values.put(ArticleComment_Table.content.getCursorKey(), model.content); else values.putNull(ArticleComment_Table.content.getCursorKey());
    if (model.commenterId != null) values.put(ArticleComment_Table.commenterId.getCursorKey(), model.commenterId); else values.putNull(ArticleComment_Table.commenterId.getCursorKey());
    if (model.commenterType != null) values.put(ArticleComment_Table.commenterType.getCursorKey(), model.commenterType); else values.putNull(ArticleComment_Table.commenterType.getCursorKey());
    if (model.createTime != null) values.put(ArticleComment_Table.createTime.getCursorKey(), model.createTime); else values.putNull(ArticleComment_Table.createTime.getCursorKey());
    if (model.commenterName != null) values.put(ArticleComment_Table.commenterName.getCursorKey(), model.commenterName); else values.putNull(ArticleComment_Table.commenterName.getCursorKey());
    if (model.commenterImg != null) values.put(ArticleComment_Table.commenterImg.getCursorKey(), model.commenterImg); else values.putNull(ArticleComment_Table.commenterImg.getCursorKey());
  }

  @Override
  public final void bindToContentValues(ContentValues values, ArticleComment model) {
    // Updates reuse the insert mapping, so each update rewrites all eight columns, including `id`.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ArticleComment model, int start) {

    // Indices run from start+1 to start+8 in the INSERT column order; with start 0, `id` is
    // placeholder 1 and `commenterImg` is 8.
    if (model.id != null) statement.bindLong(start + 1, model.id); else statement.bindNull(start + 1);
    // articleId is bound as a long, matching its INTEGER column.
    if (model.articleId != null) statement.bindLong(start + 2, model.articleId); else statement.bindNull(start + 2);
    if (model.content != null) statement.bindString( start + 3, model.content); else statement.bindNull(start + 3);
    if (model.commenterId != null) statement.bindString( start + 4, model.commenterId); else statement.bindNull(start + 4);
    if (model.commenterType != null) statement.bindString( start + 5, model.commenterType); else statement.bindNull(start + 5);
    if (model.createTime != null) statement.bindString( start + 6, model.createTime); else statement.bindNull(start + 6);
    if (model.commenterName != null) statement.bindString( start + 7, model.commenterName); else statement.bindNull(start + 7);
    if (model.commenterImg != null) statement.bindString( start + 8, model.commenterImg); else statement.bindNull(start + 8);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ArticleComment model) {
    // An offset of 0 aligns the bindings with the eight placeholders of the plain insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ArticleComment`(`id`,`articleId`,`content`,`commenterId`,`commenterType`,`createTime`,`commenterName`,`commenterImg`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, so the binding layout of bindToInsertStatement serves both.
    return "INSERT INTO `ArticleComment`(`id`,`articleId`,`content`,`commenterId`,`commenterType`,`createTime`,`commenterName`,`commenterImg`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Only `id` is declared as the key; `articleId` is an ordinary INTEGER column with no
    // foreign-key constraint here.
    return "CREATE TABLE IF NOT EXISTS `ArticleComment`(`id` INTEGER,`articleId` INTEGER,`content` TEXT,`commenterId` TEXT,`commenterType` TEXT,`createTime` TEXT,`commenterName` TEXT,`commenterImg` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ArticleComment model) {
    
    // A column missing from the projection (-1) or holding NULL leaves the field null. No field
    // here has a primitive default.
    int indexid = cursor.getColumnIndex("id");
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.id = cursor.getLong(indexid);
    } else {
      model.id = null;
    }
    
    int indexarticleId = cursor.getColumnIndex("articleId");
    if(indexarticleId != -1 && !cursor.isNull(indexarticleId)) {
      // Read as a long and boxed into the Long field.
      model.articleId = cursor.getLong(indexarticleId);
    } else {
      model.articleId = null;
    }
    
    int indexcontent = cursor.getColumnIndex("content");
    if(indexcontent != -1 && !cursor.isNull(indexcontent)) {
      model.content = cursor.getString(indexcontent);
    } else {
      model.content = null;
    }
    
    int indexcommenterId = cursor.getColumnIndex("commenterId");
    if(indexcommenterId != -1 && !cursor.isNull(indexcommenterId)) {
      model.commenterId = cursor.getString(indexcommenterId);
    } else {
      model.commenterId = null;
    }
    
    int indexcommenterType = cursor.getColumnIndex("commenterType");
    if(indexcommenterType != -1 && !cursor.isNull(indexcommenterType)) {
      model.commenterType = cursor.getString(indexcommenterType);
    } else {
      model.commenterType = null;
    }
    
    int indexcreateTime = cursor.getColumnIndex("createTime");
    if(indexcreateTime != -1 && !cursor.isNull(indexcreateTime)) {
      model.createTime = cursor.getString(indexcreateTime);
    } else {
      model.createTime = null;
    }
    
    int indexcommenterName = cursor.getColumnIndex("commenterName");
    if(indexcommenterName != -1 && !cursor.isNull(indexcommenterName)) {
      model.commenterName = cursor.getString(indexcommenterName);
    } else {
      model.commenterName = null;
    }
    
    int indexcommenterImg = cursor.getColumnIndex("commenterImg");
    if(indexcommenterImg != -1 && !cursor.isNull(indexcommenterImg)) {
      model.commenterImg = cursor.getString(indexcommenterImg);
    } else {
      model.commenterImg = null;
    }
  }

  @Override
  public final boolean exists(ArticleComment model, DatabaseWrapper wrapper) {
    // The row exists when COUNT over the primary-key clause returns more than 0.
    return new Select(Method.count()).from(ArticleComment.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ArticleComment model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Equality on `id` alone identifies a comment row.
    clause.and(ArticleComment_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final ArticleComment newInstance() {
    return new ArticleComment();
  }

  @Override
  public final BaseProperty getProperty(String key) {
    // Delegates to ArticleComment_Table, which throws for names outside this table.
    return ArticleComment_Table.getProperty(key);
  }

}
