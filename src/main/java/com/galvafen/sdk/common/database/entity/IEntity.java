package com.galvafen.sdk.common.database.entity;

/**
 * 数据表实体的基类，子类用 @Entity、@PrimaryKey、@ColumnInfo 描述表结构
 */
public abstract class IEntity {
}
