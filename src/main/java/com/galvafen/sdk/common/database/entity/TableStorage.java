/*
 * Reflects over an entity class each time one is constructed. It takes the table name from
 * @Entity, the key from the @PrimaryKey field and one ColumnStorage per @ColumnInfo field.
 * SQLiteDatabaseHolder builds its SQL and ContentValues from the result. Only fields declared on
 * the class itself are scanned; inherited ones are not.
 */
package com.galvafen.sdk.common.database.entity;

import com.galvafen.sdk.common.database.annotation.ColumnInfo;
import com.galvafen.sdk.common.database.annotation.Entity;
import com.galvafen.sdk.common.database.annotation.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体类的表结构：表名、主键和普通列（不含主键）
 */
public class TableStorage {

    private final String tableName;
    private String primaryName;
    private String primaryVariableName;
    private final List<ColumnStorage> columns = new ArrayList<>();

    public TableStorage(Class<?> entityClass) {
        Entity entity = entityClass.getAnnotation(Entity.class);
        // Failing here stops SQL from being built with a null table name.
        if (entity == null) {
            throw new IllegalArgumentException(entityClass.getName() + " has no @Entity");
        }
        tableName = entity.tableName();
        // Java does not specify the order of getDeclaredFields, so the column order in CREATE
        // TABLE may not match the source order.
        for (Field field : entityClass.getDeclaredFields()) {
            PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
            ColumnInfo columnInfo = field.getAnnotation(ColumnInfo.class);
            // A field with both annotations counts only as the key. If several fields carry
            // @PrimaryKey, the last one scanned wins; if none does, both primary names stay null.
            if (primaryKey != null) {
                primaryName = primaryKey.name();
                primaryVariableName = field.getName();
            } else if (columnInfo != null) {
                columns.add(new ColumnStorage(field, columnInfo.name()));
            }
        }
    }

    public String getTableName() {
        return tableName;
    }

    public String getPrimaryName() {
        return primaryName;
    }

    public String getPrimaryVariableName() {
        return primaryVariableName;
    }

    public List<ColumnStorage> getColumns() {
        return columns;
    }

    /**
     * Pairs a field with its column name so that insert can read each value by reflection.
     */
    public static class ColumnStorage {
        private final Field field;
        private final String columnName;

        ColumnStorage(Field field, String columnName) {
            this.field = field;
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getVariableName() {
            return field.getName();
        }

        public Field getField() {
            return field;
        }
    }
}
