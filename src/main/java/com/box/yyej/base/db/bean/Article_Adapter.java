/*
 * Maps Article objects to and from the `Article` table for DBFlow. Writes go through ContentValues
 * or through positional parameters bound into the fixed INSERT text, reads fill an Article field
 * by field from a Cursor, and rows are identified by id alone. Article_Table supplies the column
 * properties and name lookup. Parameter positions in bindToInsertStatement, the column list of the
 * INSERT text and the column order in getAllColumnProperties all follow the same order, so they
 * must change together. The teacher relation is stored only as the related Teacher's id in
 * teacher_id and is reloaded with a separate query on Teacher.
 */
package com.box.yyej.base.db.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class Article_Adapter extends ModelAdapter<Article> {
  public Article_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }
  
  @Override
  public final Class<Article> getModelClass() {
    return Article.class;
  }
  
  @Override
  public final String getTableName() {
    // The backticks quote the name so it can be placed into SQL as is.
    return "`Article`";
  }
  
  @Override
  public final IProperty[] getAllColumnProperties() {
    return Article_Table.getAllColumnProperties();
  }
  
  @Override
  public final void bindToInsertValues(ContentValues values, Article model) {
    // Nullable fields get an explicit putNull, so every one of the 14 column keys is present in
    // values even when the model leaves them unset.
    if (model.id != null) {
      values.put(Article_Table.id.getCursorKey(), model.id);
    } else {
      values.putNull(Article_Table.id.getCursorKey());
    }
    // type, status, the three counters and admireStatus are written without a null check, so an
    // unset value is stored as 0 instead of NULL.
    values.put(Article_Table.type.getCursorKey(), model.type);
    if (model.name != null) {
      values.put(Article_Table.name.getCursorKey(), model.name);
    } else {
      values.putNull(Article_Table.name.getCursorKey());
    }
    if (model.summary != null) {
      values.put(Article_Table.summary.getCursorKey(), model.summary);
    } else {
      values.putNull(Article_Table.summary.getCursorKey());
    }
    values.put(Article_Table.status.getCursorKey(), model.status);
    if (model.content != null) {
      values.put(Article_Table.content.getCursorKey(), model.content);
    } else {
      values.putNull(Article_Table.content.getCursorKey());
    }
    if (model.url != null) {
      values.put(Article_Table.url.getCursorKey(), model.url);
    } else {
      values.putNull(Article_Table.url.getCursorKey());
    }
    if (model.videoUrl != null) {
      values.put(Article_Table.videoUrl.getCursorKey(), model.videoUrl);
    } else {
      values.putNull(Article_Table.videoUrl.getCursorKey());
    }
    values.put(Article_Table.hits.getCursorKey(), model.hits);
    values.put(Article_Table.commentCount.getCursorKey(), model.commentCount);
    values.put(Article_Table.admireCount.getCursorKey(), model.admireCount);
    if (model.createTime != null) {
      values.put(Article_Table.createTime.getCursorKey(), model.createTime);
    } else {
      values.putNull(Article_Table.createTime.getCursorKey());
    }
    // Only the related Teacher's id is stored. A missing teacher object and a teacher with a null
    // id both give a NULL teacher_id.
    if (model.teacher != null) {
      if (model.teacher.id != null) {
        values.put(Article_Table.teacher_id.getCursorKey(), model.teacher.id);
      } else {
        values.putNull(Article_Table.teacher_id.getCursorKey());
      }
    } else {
      values.putNull("`teacher_id`");
    }
    values.put(Article_Table.admireStatus.getCursorKey(), model.admireStatus);
  }
  
  @Override
  public final void bindToContentValues(ContentValues values, Article model) {
    // Update values reuse the insert mapping, so both write the same 14 columns, including id.
    bindToInsertValues(values, model);
  }
  
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Article model, int start) {
    if (model.id != null) {
      statement.bindLong(start + 1, model.id);
    } else {
      statement.bindNull(start + 1);
    }
    // Integer fields are bound with bindLong and widen to a long without loss.
    statement.bindLong(start + 2, model.type);
    if (model.name != null) {
      statement.bindString(start + 3, model.name);
    } else {
      statement.bindNull(start + 3);
    }
    if (model.summary != null) {
      statement.bindString(start + 4, model.summary);
    } else {
      statement.bindNull(start + 4);
    }
    statement.bindLong(start + 5, model.status);
    if (model.content != null) {
      statement.bindString(start + 6, model.content);
    } else {
      statement.bindNull(start + 6);
    }
    if (model.url != null) {
      statement.bindString(start + 7, model.url);
    } else {
      statement.bindNull(start + 7);
    }
    if (model.videoUrl != null) {
      statement.bindString(start + 8, model.videoUrl);
    } else {
      statement.bindNull(start + 8);
    }
    statement.bindLong(start + 9, model.hits);
    statement.bindLong(start + 10, model.commentCount);
    statement.bindLong(start + 11, model.admireCount);
    if (model.createTime != null) {
      statement.bindString(start + 12, model.createTime);
    } else {
      statement.bindNull(start + 12);
    }
    // Same two-level null handling as the ContentValues path, so both write paths store the same
    // teacher_id.
    if (model.teacher != null) {
      if (model.teacher.id != null) {
        statement.bindLong(start + 13, model.teacher.id);
      } else {
        statement.bindNull(start + 13);
      }
    } else {
      statement.bindNull(start + 13);
    }
    statement.bindLong(start + 14, model.admireStatus);
  }
  
  @Override
  public final void bindToStatement(DatabaseStatement statement, Article model) {
    // Offset 0 makes the bindings line up with the fourteen placeholders counted from 1.
    bindToInsertStatement(statement, model, 0);
  }
  
  @Override
  public final String getInsertStatementQuery() {
    // Fourteen placeholders, one per binding in bindToInsertStatement.
    return "INSERT INTO `Article`(`id`,`type`,`name`,`summary`,`status`,`content`,`url`,`videoUrl`,`hits`,`commentCount`,`admireCount`,`createTime`,`teacher_id`,`admireStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
  
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Article`(`id`,`type`,`name`,`summary`,`status`,`content`,`url`,`videoUrl`,`hits`,`commentCount`,`admireCount`,`createTime`,`teacher_id`,`admireStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
  
  @Override
  public final String getCreationQuery() {
    // The Teacher table name is read from FlowManager when the query is built, so the foreign key
    // follows however Teacher's table is named. With NO ACTION, deleting or changing a Teacher row
    // does not touch the Article rows that point to it.
    return "CREATE TABLE IF NOT EXISTS `Article`(`id` INTEGER,`type` INTEGER,`name` TEXT,`summary` TEXT,`status` INTEGER,`content` TEXT,`url` TEXT,`videoUrl` TEXT,`hits` INTEGER,`commentCount` INTEGER,`admireCount` INTEGER,`createTime` TEXT,`teacher_id` INTEGER,`admireStatus` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`teacher_id`) REFERENCES "+FlowManager.getTableName(Teacher.class)+"(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }
  
  @Override
  public final void loadFromCursor(Cursor cursor, Article model) {
    // getColumnIndex gives -1 when the cursor lacks the column, so a cursor with only some columns
    // still loads. Missing or NULL columns leave wrapper fields null and numeric fields 0.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      model.id = null;
    }
    // A NULL type and a stored 0 both end up as 0 on the model, so the two cannot be told apart
    // after loading.
    int index_type = cursor.getColumnIndex("type");
    if (index_type != -1 && !cursor.isNull(index_type)) {
      model.type = cursor.getInt(index_type);
    } else {
      model.type = 0;
    }
    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.name = cursor.getString(index_name);
    } else {
      model.name = null;
    }
    int index_summary = cursor.getColumnIndex("summary");
    if (index_summary != -1 && !cursor.isNull(index_summary)) {
      model.summary = cursor.getString(index_summary);
    } else {
      model.summary = null;
    }
    int index_status = cursor.getColumnIndex("status");
    if (index_status != -1 && !cursor.isNull(index_status)) {
      model.status = cursor.getInt(index_status);
    } else {
      model.status = 0;
    }
    int index_content = cursor.getColumnIndex("content");
    if (index_content != -1 && !cursor.isNull(index_content)) {
      model.content = cursor.getString(index_content);
    } else {
      model.content = null;
    }
    int index_url = cursor.getColumnIndex("url");
    if (index_url != -1 && !cursor.isNull(index_url)) {
      model.url = cursor.getString(index_url);
    } else {
      model.url = null;
    }
    int index_videoUrl = cursor.getColumnIndex("videoUrl");
    if (index_videoUrl != -1 && !cursor.isNull(index_videoUrl)) {
      model.videoUrl = cursor.getString(index_videoUrl);
    } else {
      model.videoUrl = null;
    }
    int index_hits = cursor.getColumnIndex("hits");
    if (index_hits != -1 && !cursor.isNull(index_hits)) {
      model.hits = cursor.getLong(index_hits);
    } else {
      model.hits = 0;
    }
    int index_commentCount = cursor.getColumnIndex("commentCount");
    if (index_commentCount != -1 && !cursor.isNull(index_commentCount)) {
      model.commentCount = cursor.getLong(index_commentCount);
    } else {
      model.commentCount = 0;
    }
    int index_admireCount = cursor.getColumnIndex("admireCount");
    if (index_admireCount != -1 && !cursor.isNull(index_admireCount)) {
      model.admireCount = cursor.getLong(index_admireCount);
    } else {
      model.admireCount = 0;
    }
    int index_createTime = cursor.getColumnIndex("createTime");
    if (index_createTime != -1 && !cursor.isNull(index_createTime)) {
      model.createTime = cursor.getString(index_createTime);
    } else {
      model.createTime = null;
    }
    // Each loaded row with a teacher_id runs one more query against Teacher, so loading a list of
    // n articles can issue n extra queries.
    int index_teacher_id = cursor.getColumnIndex("teacher_id");
    if (index_teacher_id != -1 && !cursor.isNull(index_teacher_id)) {
      model.teacher = new Select().from(Teacher.class).where().and(Teacher_Table.id.eq(cursor.getLong(index_teacher_id))).querySingle();
    }
    int index_admireStatus = cursor.getColumnIndex("admireStatus");
    if (index_admireStatus != -1 && !cursor.isNull(index_admireStatus)) {
      model.admireStatus = cursor.getInt(index_admireStatus);
    } else {
      model.admireStatus = 0;
    }
  }
  
  @Override
  public final boolean exists(Article model, DatabaseWrapper wrapper) {
    // Counts the rows that match the id clause. Any count above 0 means the article is already
    // stored.
    return new Select(Method.count()).from(Article.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }
  
  @Override
  public final ConditionGroup getPrimaryConditionClause(Article model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The clause compares id only; the other columns play no part in identifying a row.
    clause.and(Article_Table.id.eq(model.id));
    return clause;
  }
  
  @Override
  public final Article newInstance() {
    return new Article();
  }
  
  @Override
  public final BaseProperty getProperty(String name) {
    // Unknown names reach the default branch in Article_Table and throw IllegalArgumentException.
    return Article_Table.getProperty(name);
  }
}
