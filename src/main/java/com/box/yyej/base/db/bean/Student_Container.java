/*
 * Maps Student rows to and from DBFlow model containers, which hold column values by key rather
 * than in a Student object. The constructor registers each key's Java type and fetches the Date
 * converter that every date read and write shares. Inserts and updates go through the binding
 * methods, which write 18 columns in a fixed order. Reads go through loadFromCursor, and toModel
 * turns a filled container into a Student, building its nested Address through the Address
 * adapter.
 */
package com.box.yyej.base.db.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

public final class Student_Container extends ModelContainerAdapter<Student> {

    /**
     * Shared by the ContentValues, statement and cursor paths so that loginTime is always stored
     * as a Long and read back as a Date by the same converter.
     */
    private final DateConverter global_typeConverterDateConverter;

    public Student_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);

        // Keys follow the Student field names; address is registered as the Address type, not as
        // the address_id column, because the container keeps the related row as a nested
        // container.
        columnMap.put("id", Long.class);
        columnMap.put("username", String.class);
        columnMap.put("password", String.class);
        columnMap.put("loginTime", Date.class);
        columnMap.put("accessToken", String.class);
        columnMap.put("gtCid", String.class);
        columnMap.put("hxUsername", String.class);
        columnMap.put("hxPassword", String.class);
        columnMap.put("name", String.class);
        columnMap.put("phone", String.class);
        columnMap.put("headPhoto", String.class);
        columnMap.put("gender", byte.class);
        columnMap.put("age", int.class);
        columnMap.put("balance", double.class);
        columnMap.put("lastLoginLongitude", double.class);
        columnMap.put("lastLoginLatitude", double.class);
        columnMap.put("nickname", String.class);
        columnMap.put("address", Address.class);

        // The holder's converter for Date is cast to DateConverter, so if a converter of another
        // class were registered for Date, construction would fail here with ClassCastException.
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<Student> getModelClass() {
        return Student.class;
    }

    @Override
    public final String getTableName() {
        return "`Student`";
    }

    /**
     * Writes every column into ContentValues under the cursor keys from Student_Table; each
     * nullable value is checked first so that a missing value becomes an explicit NULL instead of
     * being left out of the values.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, ModelContainer<Student, ?> model) {
        if (model.getLongValue("id") != null) {
            values.put(Student_Table.id.getCursorKey(), model.getLongValue("id"));
        } else {
            values.putNull(Student_Table.id.getCursorKey());
        }

        if (model.getStringValue("username") != null) {
            values.put(Student_Table.username.getCursorKey(), model.getStringValue("username"));
        } else {
            values.putNull(Student_Table.username.getCursorKey());
        }

        if (model.getStringValue("password") != null) {
            values.put(Student_Table.password.getCursorKey(), model.getStringValue("password"));
        } else {
            values.putNull(Student_Table.password.getCursorKey());
        }

        // loginTime passes through the Date converter first; when the converter returns null, the
        // column is stored as NULL.
        Long refloginTime = global_typeConverterDateConverter.getDBValue((Date) model.getValue("loginTime"));
        if (refloginTime != null) {
            values.put(Student_Table.loginTime.getCursorKey(), refloginTime);
        } else {
            values.putNull(Student_Table.loginTime.getCursorKey());
        }

        if (model.getStringValue("accessToken") != null) {
            values.put(Student_Table.accessToken.getCursorKey(), model.getStringValue("accessToken"));
        } else {
            values.putNull(Student_Table.accessToken.getCursorKey());
        }

        if (model.getStringValue("gtCid") != null) {
            values.put(Student_Table.gtCid.getCursorKey(), model.getStringValue("gtCid"));
        } else {
            values.putNull(Student_Table.gtCid.getCursorKey());
        }

        if (model.getStringValue("hxUsername") != null) {
            values.put(Student_Table.hxUsername.getCursorKey(), model.getStringValue("hxUsername"));
        } else {
            values.putNull(Student_Table.hxUsername.getCursorKey());
        }

        if (model.getStringValue("hxPassword") != null) {
            values.put(Student_Table.hxPassword.getCursorKey(), model.getStringValue("hxPassword"));
        } else {
            values.putNull(Student_Table.hxPassword.getCursorKey());
        }

        if (model.getStringValue("name") != null) {
            values.put(Student_Table.name.getCursorKey(), model.getStringValue("name"));
        } else {
            values.putNull(Student_Table.name.getCursorKey());
        }

        if (model.getStringValue("phone") != null) {
            values.put(Student_Table.phone.getCursorKey(), model.getStringValue("phone"));
        } else {
            values.putNull(Student_Table.phone.getCursorKey());
        }

        if (model.getStringValue("headPhoto") != null) {
            values.put(Student_Table.headPhoto.getCursorKey(), model.getStringValue("headPhoto"));
        } else {
            values.putNull(Student_Table.headPhoto.getCursorKey());
        }

        // These five keys are read through primitive getters, so they are written unconditionally
        // with no NULL case.
        values.put(Student_Table.gender.getCursorKey(), model.getBytValue("gender"));
        values.put(Student_Table.age.getCursorKey(), model.getIntValue("age"));
        values.put(Student_Table.balance.getCursorKey(), model.getDbleValue("balance"));
        values.put(Student_Table.lastLoginLongitude.getCursorKey(), model.getDbleValue("lastLoginLongitude"));
        values.put(Student_Table.lastLoginLatitude.getCursorKey(), model.getDbleValue("lastLoginLatitude"));

        if (model.getStringValue("nickname") != null) {
            values.put(Student_Table.nickname.getCursorKey(), model.getStringValue("nickname"));
        } else {
            values.putNull(Student_Table.nickname.getCursorKey());
        }

        // The address value is wrapped as an Address container and only its id is stored, in
        // address_id; a Student with no address, and one whose address has no id, both get NULL
        // there.
        ModelContainer<Address, ?> refaddress = model.getInstance(model.getValue("address"), Address.class);
        if (refaddress != null) {
            if (refaddress.getLongValue("id") != null) {
                values.put(Student_Table.address_id.getCursorKey(), refaddress.getLongValue("id"));
            } else {
                values.putNull(Student_Table.address_id.getCursorKey());
            }
        } else {
            values.putNull("`address_id`");
        }
    }

    /**
     * Updates bind exactly the same values as inserts, so the id column is written in both cases.
     */
    @Override
    public final void bindToContentValues(ContentValues values, ModelContainer<Student, ?> model) {
        bindToInsertValues(values, model);
    }

    /**
     * Binds the same 18 columns as bindToInsertValues, at positions start+1 to start+18; for
     * example, with start 0 the id goes to position 1 and address_id to 18, and with start 3 they
     * go to 4 and 21. Changing one index without moving the others puts values into the wrong
     * columns.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<Student, ?> model, int start) {
        if (model.getLongValue("id") != null) {
            statement.bindLong(1 + start, model.getLongValue("id"));
        } else {
            statement.bindNull(1 + start);
        }

        if (model.getStringValue("username") != null) {
            statement.bindString(2 + start, model.getStringValue("username"));
        } else {
            statement.bindNull(2 + start);
        }

        if (model.getStringValue("password") != null) {
            statement.bindString(3 + start, model.getStringValue("password"));
        } else {
            statement.bindNull(3 + start);
        }

        Long refloginTime = global_typeConverterDateConverter.getDBValue((Date) model.getValue("loginTime"));
        if (refloginTime != null) {
            statement.bindLong(4 + start, refloginTime);
        } else {
            statement.bindNull(4 + start);
        }

        if (model.getStringValue("accessToken") != null) {
            statement.bindString(5 + start, model.getStringValue("accessToken"));
        } else {
            statement.bindNull(5 + start);
        }

        if (model.getStringValue("gtCid") != null) {
            statement.bindString(6 + start, model.getStringValue("gtCid"));
        } else {
            statement.bindNull(6 + start);
        }

        if (model.getStringValue("hxUsername") != null) {
            statement.bindString(7 + start, model.getStringValue("hxUsername"));
        } else {
            statement.bindNull(7 + start);
        }

        if (model.getStringValue("hxPassword") != null) {
            statement.bindString(8 + start, model.getStringValue("hxPassword"));
        } else {
            statement.bindNull(8 + start);
        }

        if (model.getStringValue("name") != null) {
            statement.bindString(9 + start, model.getStringValue("name"));
        } else {
            statement.bindNull(9 + start);
        }

        if (model.getStringValue("phone") != null) {
            statement.bindString(10 + start, model.getStringValue("phone"));
        } else {
            statement.bindNull(10 + start);
        }

        if (model.getStringValue("headPhoto") != null) {
            statement.bindString(11 + start, model.getStringValue("headPhoto"));
        } else {
            statement.bindNull(11 + start);
        }

        // gender is widened from byte to long for binding, and age from int to long, since the
        // statement binds whole numbers only as long.
        statement.bindLong(12 + start, model.getBytValue("gender"));
        statement.bindLong(13 + start, model.getIntValue("age"));
        statement.bindDouble(14 + start, model.getDbleValue("balance"));
        statement.bindDouble(15 + start, model.getDbleValue("lastLoginLongitude"));
        statement.bindDouble(16 + start, model.getDbleValue("lastLoginLatitude"));

        if (model.getStringValue("nickname") != null) {
            statement.bindString(17 + start, model.getStringValue("nickname"));
        } else {
            statement.bindNull(17 + start);
        }

        // As in bindToInsertValues, a missing address and an address without an id both bind NULL
        // at position start+18.
        ModelContainer<Address, ?> refaddress = model.getInstance(model.getValue("address"), Address.class);
        if (refaddress != null) {
            if (refaddress.getLongValue("id") != null) {
                statement.bindLong(18 + start, refaddress.getLongValue("id"));
            } else {
                statement.bindNull(18 + start);
            }
        } else {
            statement.bindNull(18 + start);
        }
    }

    /**
     * A plain statement starts binding at position 1, because the offset passed is 0.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, ModelContainer<Student, ?> model) {
        bindToInsertStatement(statement, model, 0);
    }

    /**
     * Counts the rows whose id equals the container's id and returns true when the count is at
     * least one, so each call costs one COUNT query.
     */
    @Override
    public final boolean exists(ModelContainer<Student, ?> model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(Student.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Only id forms the condition, so the match that exists relies on depends on id alone.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<Student, ?> model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(Student_Table.id.eq(model.getLongValue("id")));
        return clause;
    }

    /**
     * Copies each key into a new Student field; address stays unset unless the container holds
     * one, and in that case the Address adapter from FlowManager converts it.
     */
    @Override
    public final Student toModel(ModelContainer<Student, ?> model) {
        Student student = new Student();
        student.id = model.getLongValue("id");
        student.username = model.getStringValue("username");
        student.password = model.getStringValue("password");
        // A direct cast is enough here because loadFromCursor has already turned the stored Long
        // back into a Date.
        student.loginTime = (Date) model.getValue("loginTime");
        student.accessToken = model.getStringValue("accessToken");
        student.gtCid = model.getStringValue("gtCid");
        student.hxUsername = model.getStringValue("hxUsername");
        student.hxPassword = model.getStringValue("hxPassword");
        student.name = model.getStringValue("name");
        student.phone = model.getStringValue("phone");
        student.headPhoto = model.getStringValue("headPhoto");
        student.gender = model.getBytValue("gender");
        student.age = model.getIntValue("age");
        student.balance = model.getDbleValue("balance");
        student.lastLoginLongitude = model.getDbleValue("lastLoginLongitude");
        student.lastLoginLatitude = model.getDbleValue("lastLoginLatitude");
        student.nickname = model.getStringValue("nickname");

        ModelContainer<Address, ?> refaddress = model.getInstance(model.getValue("address"), Address.class);
        if (refaddress != null) {
            student.address = (Address) FlowManager.getContainerAdapter(Address.class).toModel(refaddress);
        }
        return student;
    }

    /**
     * Reads each column by name, so the cursor may hold its columns in any order or only some of
     * them; a column that is absent (index -1) or NULL gets putDefault instead of a value.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<Student, ?> model) {
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.put("id", cursor.getLong(index_id));
        } else {
            model.putDefault("id");
        }

        int index_username = cursor.getColumnIndex("username");
        if (index_username != -1 && !cursor.isNull(index_username)) {
            model.put("username", cursor.getString(index_username));
        } else {
            model.putDefault("username");
        }

        int index_password = cursor.getColumnIndex("password");
        if (index_password != -1 && !cursor.isNull(index_password)) {
            model.put("password", cursor.getString(index_password));
        } else {
            model.putDefault("password");
        }

        int index_loginTime = cursor.getColumnIndex("loginTime");
        if (index_loginTime != -1 && !cursor.isNull(index_loginTime)) {
            // The stored Long goes back through the shared converter to become a Date.
            model.put("loginTime", global_typeConverterDateConverter.getModelValue(cursor.getLong(index_loginTime)));
        } else {
            model.putDefault("loginTime");
        }

        int index_accessToken = cursor.getColumnIndex("accessToken");
        if (index_accessToken != -1 && !cursor.isNull(index_accessToken)) {
            model.put("accessToken", cursor.getString(index_accessToken));
        } else {
            model.putDefault("accessToken");
        }

        int index_gtCid = cursor.getColumnIndex("gtCid");
        if (index_gtCid != -1 && !cursor.isNull(index_gtCid)) {
            model.put("gtCid", cursor.getString(index_gtCid));
        } else {
            model.putDefault("gtCid");
        }

        int index_hxUsername = cursor.getColumnIndex("hxUsername");
        if (index_hxUsername != -1 && !cursor.isNull(index_hxUsername)) {
            model.put("hxUsername", cursor.getString(index_hxUsername));
        } else {
            model.putDefault("hxUsername");
        }

        int index_hxPassword = cursor.getColumnIndex("hxPassword");
        if (index_hxPassword != -1 && !cursor.isNull(index_hxPassword)) {
            model.put("hxPassword", cursor.getString(index_hxPassword));
        } else {
            model.putDefault("hxPassword");
        }

        int index_name = cursor.getColumnIndex("name");
        if (index_name != -1 && !cursor.isNull(index_name)) {
            model.put("name", cursor.getString(index_name));
        } else {
            model.putDefault("name");
        }

        int index_phone = cursor.getColumnIndex("phone");
        if (index_phone != -1 && !cursor.isNull(index_phone)) {
            model.put("phone", cursor.getString(index_phone));
        } else {
            model.putDefault("phone");
        }

        int index_headPhoto = cursor.getColumnIndex("headPhoto");
        if (index_headPhoto != -1 && !cursor.isNull(index_headPhoto)) {
            model.put("headPhoto", cursor.getString(index_headPhoto));
        } else {
            model.putDefault("headPhoto");
        }

        int index_gender = cursor.getColumnIndex("gender");
        if (index_gender != -1 && !cursor.isNull(index_gender)) {
            // The stored integer is cast to byte, so values outside -128..127 wrap around; for
            // example, 200 becomes -56.
            model.put("gender", (byte) cursor.getInt(index_gender));
        } else {
            model.putDefault("gender");
        }

        int index_age = cursor.getColumnIndex("age");
        if (index_age != -1 && !cursor.isNull(index_age)) {
            model.put("age", cursor.getInt(index_age));
        } else {
            model.putDefault("age");
        }

        int index_balance = cursor.getColumnIndex("balance");
        if (index_balance != -1 && !cursor.isNull(index_balance)) {
            model.put("balance", cursor.getDouble(index_balance));
        } else {
            model.putDefault("balance");
        }

        int index_lastLoginLongitude = cursor.getColumnIndex("lastLoginLongitude");
        if (index_lastLoginLongitude != -1 && !cursor.isNull(index_lastLoginLongitude)) {
            model.put("lastLoginLongitude", cursor.getDouble(index_lastLoginLongitude));
        } else {
            model.putDefault("lastLoginLongitude");
        }

        int index_lastLoginLatitude = cursor.getColumnIndex("lastLoginLatitude");
        if (index_lastLoginLatitude != -1 && !cursor.isNull(index_lastLoginLatitude)) {
            model.put("lastLoginLatitude", cursor.getDouble(index_lastLoginLatitude));
        } else {
            model.putDefault("lastLoginLatitude");
        }

        int index_nickname = cursor.getColumnIndex("nickname");
        if (index_nickname != -1 && !cursor.isNull(index_nickname)) {
            model.put("nickname", cursor.getString(index_nickname));
        } else {
            model.putDefault("nickname");
        }

        // For a non-null address_id, this runs a separate query for the Address with that id and
        // stores the loaded data under address, so each Student row read this way costs one extra
        // query. The target container is built from model.newDataInstance(), so it uses the same
        // data form as the outer container.
        if (cursor.getColumnIndex("address_id") != -1 && !cursor.isNull(cursor.getColumnIndex("address_id"))) {
            model.put("address", new Select().from(Address.class).where().and(Address_Table.id.eq(cursor.getLong(cursor.getColumnIndex("address_id")))).queryModelContainer(model.getInstance(model.newDataInstance(), Address.class)).getData());
        } else {
            model.putDefault("address");
        }
    }

    /**
     * The reference carries only the id, which is the one column needed to point at this Student.
     */
    @Override
    public final ForeignKeyContainer<Student> toForeignKeyContainer(Student model) {
        ForeignKeyContainer foreignKeyContainer = new ForeignKeyContainer(Student.class);
        foreignKeyContainer.put(Student_Table.id, model.id);
        return foreignKeyContainer;
    }
}
