/*
 * Base class for per-entity query classes. decorateHolder sets these package-private fields, so
 * both stay null until it has run on the holder.
 */
package com.galvafen.sdk.common.database.holder;

import android.database.sqlite.SQLiteDatabase;

import com.galvafen.sdk.common.database.entity.TableStorage;

/**
 * 某一实体表的查询类，由 SQLiteDatabaseHolder.decorateHolder 注入数据库和表结构
 */
public abstract class DataBaseHolder<T> {

    SQLiteDatabase database;
    TableStorage tableStorage;

    protected SQLiteDatabase getDateBase() {
        return database;
    }

    public TableStorage getTableStorage() {
        return tableStorage;
    }
}
