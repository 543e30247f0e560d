/*
 * Describes the Student table as typed column properties, used to build queries and to name the
 * keys that Student_Container reads and writes. getAllColumnProperties lists all 18 columns in the
 * same order that the insert statement binds them. getProperty, also reached through
 * PROPERTY_CONVERTER, turns a column name into its property and rejects names that belong to no
 * column.
 */
package com.box.yyej.base.db.bean;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.ByteProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class Student_Table {

    /**
     * Lets a content provider resolve a column name to its property; it defers to getProperty, so
     * an unknown name throws the same exception.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String columnName) {
            return getProperty(columnName);
        }
    };

    /**
     * Primary Key
     */
    public static final Property<Long> id = new Property<Long>(Student.class, "id");

    public static final Property<String> username = new Property<String>(Student.class, "username");

    public static final Property<String> password = new Property<String>(Student.class, "password");

    /**
     * 登录时间
     */
    public static final Property<Date> loginTime = new Property<Date>(Student.class, "loginTime");

    /**
     * 登录token
     */
    public static final Property<String> accessToken = new Property<String>(Student.class, "accessToken");

    /**
     * 个推clientid
     */
    public static final Property<String> gtCid = new Property<String>(Student.class, "gtCid");

    /**
     * 环信用户名
     */
    public static final Property<String> hxUsername = new Property<String>(Student.class, "hxUsername");

    /**
     * 环信密码
     */
    public static final Property<String> hxPassword = new Property<String>(Student.class, "hxPassword");

    /**
     * 姓名
     */
    public static final Property<String> name = new Property<String>(Student.class, "name");

    /**
     * 手机号
     */
    public static final Property<String> phone = new Property<String>(Student.class, "phone");

    /**
     * 头像
     */
    public static final Property<String> headPhoto = new Property<String>(Student.class, "headPhoto");

    /**
     * 性别
     */
    public static final ByteProperty gender = new ByteProperty(Student.class, "gender");

    /**
     * 年龄
     */
    public static final IntProperty age = new IntProperty(Student.class, "age");

    /**
     * 账户余额
     */
    public static final DoubleProperty balance = new DoubleProperty(Student.class, "balance");

    /**
     * 上次登录的经度
     */
    public static final DoubleProperty lastLoginLongitude = new DoubleProperty(Student.class, "lastLoginLongitude");

    /**
     * 上次登录的纬度
     */
    public static final DoubleProperty lastLoginLatitude = new DoubleProperty(Student.class, "lastLoginLatitude");

    /**
     * 昵称
     */
    public static final Property<String> nickname = new Property<String>(Student.class, "nickname");

    /**
     * Holds the id of the related Address row, and it is the only column through which the
     * Student's address is stored.
     */
    public static final Property<Long> address_id = new Property<Long>(Student.class, "address_id");

    /**
     * Returns a new array on each call, listing the columns in the same order as the positions 1
     * to 18 that Student_Container binds.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, username, password, loginTime, accessToken, gtCid, hxUsername, hxPassword, name, phone, headPhoto, gender, age, balance, lastLoginLongitude, lastLoginLatitude, nickname, address_id};
    }

    /**
     * Adds backticks when needed before matching, so both "age" and "`age`" return the age
     * property. A name that matches no Student column, such as "email", throws
     * IllegalArgumentException. The switch compares strings exactly, so "Age" throws as well.
     */
    public static BaseProperty getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`username`": {
                return username;
            }
            case "`password`": {
                return password;
            }
            case "`loginTime`": {
                return loginTime;
            }
            case "`accessToken`": {
                return accessToken;
            }
            case "`gtCid`": {
                return gtCid;
            }
            case "`hxUsername`": {
                return hxUsername;
            }
            case "`hxPassword`": {
                return hxPassword;
            }
            case "`name`": {
                return name;
            }
            case "`phone`": {
                return phone;
            }
            case "`headPhoto`": {
                return headPhoto;
            }
            case "`gender`": {
                return gender;
            }
            case "`age`": {
                return age;
            }
            case "`balance`": {
                return balance;
            }
            case "`lastLoginLongitude`": {
                return lastLoginLongitude;
            }
            case "`lastLoginLatitude`": {
                return lastLoginLatitude;
            }
            case "`nickname`": {
                return nickname;
            }
            case "`address_id`": {
                return address_id;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
