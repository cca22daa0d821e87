/*
 * Row type for the xy_bq_transaction table, which TableStorage reads through these annotations.
 */
package com.galvafen.bq.database.table;

import com.galvafen.sdk.common.database.annotation.ColumnInfo;
import com.galvafen.sdk.common.database.annotation.Entity;
import com.galvafen.sdk.common.database.annotation.PrimaryKey;
import com.galvafen.sdk.common.database.entity.IEntity;

/**
 * 已回传的订单
 */
@Entity(tableName = "xy_bq_transaction")
public class Transaction extends IEntity {
    /**
     * The database fills this in on insert. TableStorage keeps it out of the plain column list, so
     * insert never writes it.
     */
    @PrimaryKey(name = "id")
    private int id;

    @ColumnInfo(name = "identity")
    private String identity;

    @ColumnInfo(name = "transaction_id")
    private String transactionId;
}
