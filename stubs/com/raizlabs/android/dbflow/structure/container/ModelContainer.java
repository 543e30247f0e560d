/*
 * Stand-in for the DBFlow library's ModelContainer, written for this project: a model's column
 * values held by column name in a data object instead of in model fields.
 */
package com.raizlabs.android.dbflow.structure.container;

public interface ModelContainer<TModel, DataClass> {

    Object getValue(String columnName);

    Long getLongValue(String columnName);

    String getStringValue(String columnName);

    int getIntValue(String columnName);

    byte getBytValue(String columnName);

    double getDbleValue(String columnName);

    void put(String columnName, Object value);

    /**
     * 列没有值(缺列或 NULL)
     */
    void putDefault(String columnName);

    /**
     * 包装 inValue (同类的数据对象) 的 columnClass 容器; inValue 为 null 时返回 null
     */
    <M> ModelContainer<M, ?> getInstance(Object inValue, Class<M> columnClass);

    DataClass newDataInstance();

    DataClass getData();
}
