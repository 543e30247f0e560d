/*
 * Stand-in for the DBFlow library's ForeignKeyContainer, written for this project: a model
 * container whose data is a map from column name to value; a column without a value reads as null,
 * or 0 for the primitive getters.
 */
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.LinkedHashMap;
import java.util.Map;

public class ForeignKeyContainer<T> implements ModelContainer<T, Map<String, Object>> {

    private final Map<String, Object> data;

    /**
     * The table argument is ignored here. DBFlow's container looks up that table's adapters when
     * it is built.
     */
    public ForeignKeyContainer(Class<T> table) {
        this(new LinkedHashMap<String, Object>());
    }

    private ForeignKeyContainer(Map<String, Object> data) {
        this.data = data;
    }

    /**
     * 以列名(不带反引号)为键
     */
    public void put(IProperty property, Object value) {
        put(property.getQuery().replace("`", ""), value);
    }

    @Override
    public void put(String columnName, Object value) {
        data.put(columnName, value);
    }

    @Override
    public void putDefault(String columnName) {
        data.put(columnName, null);
    }

    @Override
    public Object getValue(String columnName) {
        return data.get(columnName);
    }

    @Override
    public Long getLongValue(String columnName) {
        Object value = data.get(columnName);
        return value == null ? null : ((Number) value).longValue();
    }

    @Override
    public String getStringValue(String columnName) {
        Object value = data.get(columnName);
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public int getIntValue(String columnName) {
        Object value = data.get(columnName);
        return value == null ? 0 : ((Number) value).intValue();
    }

    @Override
    public byte getBytValue(String columnName) {
        Object value = data.get(columnName);
        return value == null ? 0 : ((Number) value).byteValue();
    }

    @Override
    public double getDbleValue(String columnName) {
        Object value = data.get(columnName);
        return value == null ? 0 : ((Number) value).doubleValue();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <M> ModelContainer<M, ?> getInstance(Object inValue, Class<M> columnClass) {
        return inValue == null ? null : new ForeignKeyContainer<M>((Map<String, Object>) inValue);
    }

    @Override
    public Map<String, Object> newDataInstance() {
        return new LinkedHashMap<>();
    }

    @Override
    public Map<String, Object> getData() {
        return data;
    }
}
