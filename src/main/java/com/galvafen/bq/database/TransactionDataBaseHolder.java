/*
 * Looks up one stored transaction by identity and transaction id and rebuilds a Transaction from
 * the row by reflection. Each column listed in the table storage is copied into the field named by
 * its variable name and read from the cursor according to the field's declared type. The primary
 * key column is then written separately as an int. Returns the first matching row, or null when no
 * row matches or a field lookup or access fails.
 */
package com.galvafen.bq.database;

import android.database.Cursor;

import com.galvafen.bq.database.table.Transaction;
import com.galvafen.sdk.common.database.entity.TableStorage;
import com.galvafen.sdk.common.database.holder.DataBaseHolder;
import com.galvafen.sdk.common.utils.LogUtils;

import java.lang.reflect.Field;

public class TransactionDataBaseHolder extends DataBaseHolder<Transaction> {

    public Transaction queryTransactionByIdentityAndID(String transactionId,String identity){
        Transaction transaction = null;
        try {
            //按identity和transaction_id查询
            Cursor cr = getDateBase().query(getTableStorage().getTableName(), null, "identity = ? and transaction_id = ?", new String[]{identity,transactionId}, null, null, null);
            // Only the first matching row is used; any further matches are ignored.
            if (cr.moveToNext()) {
                transaction = new Transaction();
                for (TableStorage.ColumnStorage cs : getTableStorage().getColumns()) {
                    Field field = Transaction.class.getDeclaredField(cs.getVariableName());
                    field.setAccessible(true);
                    int index = cr.getColumnIndex(cs.getColumnName());
                    // A column missing from the cursor is skipped, and its field keeps the default
                    // set by the Transaction constructor.
                    if (index == -1) {
                        LogUtils.e(cs.getColumnName() + " Attribute not found");
                        continue;
                    }

                    // Types are matched by name. Booleans are stored as integers, so 1 gives true
                    // and any other value gives false.
                    if (field.getType().getName().equals(int.class.getName())) {
                        field.set(transaction, cr.getInt(index));
                    } else if (field.getType().getName().equals(String.class.getName())) {
                        field.set(transaction, cr.getString(index));
                    } else if (field.getType().getName().equals(float.class.getName())) {
                        field.set(transaction, cr.getFloat(index));
                    } else if (field.getType().getName().equals(double.class.getName())) {
                        field.set(transaction, cr.getDouble(index));
                    } else if (field.getType().getName().equals(long.class.getName())) {
                        field.set(transaction, cr.getLong(index));
                    } else if (field.getType().getName().equals(boolean.class.getName())) {
                        field.set(transaction,cr.getInt(index) == 1);
                    } else {
                        // This is not one of the two caught exceptions, so it reaches the caller.
                        throw new RuntimeException("Data type cannot be processed");
                    }
                }
                // The primary key is written after the other columns, always read as an int.
                Field field = Transaction.class.getDeclaredField(getTableStorage().getPrimaryVariableName());
                field.setAccessible(true);
                field.set(transaction,cr.getInt(cr.getColumnIndex(getTableStorage().getPrimaryName())));
                cr.close();
                return transaction;
            }
            cr.close();

        } catch (NoSuchFieldException e) {
            LogUtils.e(e);
        } catch (IllegalAccessException e) {
            LogUtils.e(e);
        }
        // Reached when no row matches or after a logged reflection error.
        return null;
    }



}
