/*
 * Opens one app-wide SQLite database and maps annotated entity classes onto it. registerTable
 * creates a table from TableStorage, insert copies field values into a new row, deleteByPrimaryId
 * removes a row, and decorateHolder hands the database to a DataBaseHolder. init must run first,
 * because every other method uses the database it opens, and a table must be registered before
 * rows are inserted into it.
 */
package com.galvafen.sdk.common.database.holder;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvafen.sdk.common.database.entity.IEntity;
import com.galvafen.sdk.common.database.entity.TableStorage;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;

/**
 * SDK 数据库：按实体注解建表、插入和删除
 */
public class SQLiteDatabaseHolder {

    private static final String DB_NAME = "galvafen_sdk.db";
    private static final SQLiteDatabaseHolder instance = new SQLiteDatabaseHolder();
    private SQLiteDatabase database;

    public static SQLiteDatabaseHolder getInstance() {
        return instance;
    }

    /**
     * The synchronized null check opens the database only once. The helper's create and upgrade
     * hooks are empty because tables come from registerTable.
     */
    public synchronized void init(Context context) {
        if (database == null) {
            database = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }
    }

    public void registerTable(Class<? extends IEntity> entityClass) {
        TableStorage storage = new TableStorage(entityClass);
        // For Transaction this builds CREATE TABLE IF NOT EXISTS xy_bq_transaction (id INTEGER
        // PRIMARY KEY AUTOINCREMENT, identity TEXT, transaction_id TEXT), with columns in field
        // scan order. IF NOT EXISTS makes repeat calls no-ops, and it never adds new columns to a
        // table that already exists.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(storage.getTableName())
                .append(" (").append(storage.getPrimaryName()).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (TableStorage.ColumnStorage column : storage.getColumns()) {
            sql.append(", ").append(column.getColumnName()).append(' ').append(sqlType(column.getField().getType()));
        }
        database.execSQL(sql.append(')').toString());
    }

    /** 注入数据库和泛型实体的表结构 */
    public <H extends DataBaseHolder> H decorateHolder(H holder) {
        // The holder's direct superclass must be parameterised, as in X extends
        // DataBaseHolder<Transaction>; a raw subclass makes this cast throw ClassCastException.
        Class<?> entityClass = (Class<?>) ((ParameterizedType) holder.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        holder.database = database;
        holder.tableStorage = new TableStorage(entityClass);
        return holder;
    }

    /** 插入一行，返回主键 */
    public int insert(IEntity entity) {
        TableStorage storage = new TableStorage(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            for (TableStorage.ColumnStorage column : storage.getColumns()) {
                Field field = column.getField();
                field.setAccessible(true);
                Object value = field.get(entity);
                // Booleans are stored as 1 or 0 to match their INTEGER column.
                if (value instanceof Boolean) {
                    value = (Boolean) value ? 1 : 0;
                }
                // Every value goes in as text, and SQLite column affinity turns numeric text back
                // into numbers for INTEGER and REAL columns.
                values.put(column.getColumnName(), value == null ? null : String.valueOf(value));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // SQLiteDatabase.insert returns -1 on failure, so -1 here means no row was added. The long
        // row id is narrowed to int.
        return (int) database.insert(storage.getTableName(), null, values);
    }

    public void deleteByPrimaryId(int id, Class<?> entityClass) {
        TableStorage storage = new TableStorage(entityClass);
        database.delete(storage.getTableName(), storage.getPrimaryName() + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Any type other than String, float or double maps to INTEGER.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == float.class || type == double.class) {
            return "REAL";
        }
        return "INTEGER";
    }
}
