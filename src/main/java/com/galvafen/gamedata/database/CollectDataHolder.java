/*
 * Queries the collect-data table for rows whose data_type equals any of the given values and
 * rebuilds each row as a CollectDataEntity through reflection. Every registered column is copied
 * into the field named by its variable name, and then the primary-key field is set. A missing
 * field or denied access prints the error and returns the rows built so far, and the cursor is
 * closed on every exit.
 */
package com.galvafen.gamedata.database;

import android.database.Cursor;

import com.galvafen.gamedata.database.entity.CollectDataEntity;
import com.galvafen.sdk.common.database.entity.TableStorage;
import com.galvafen.sdk.common.database.holder.DataBaseHolder;
import com.galvafen.sdk.common.utils.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CollectDataHolder extends DataBaseHolder<CollectDataEntity> {

    public ArrayList<CollectDataEntity> queryByDataTypes(String... dataTypes) {
        final ArrayList<CollectDataEntity> dataList = new ArrayList<>();

        Cursor cursor = null;

        try {

            final StringBuilder sb = new StringBuilder();

            // One placeholder per type, joined by "or": three types give "data_type = ? or
            // data_type = ? or data_type = ?", matching the selection arguments one to one, so
            // callers pass at least one type.
            sb.append("data_type = ?");

            if (dataTypes.length > 1) {
                for (int index = 0; index < dataTypes.length - 1; index++) {
                    sb.append(" or data_type = ?");
                }
            }

            // Null columns selects every column, and with no ordering the list follows the order
            // in which SQLite returns rows.
            cursor = getDateBase()
                    .query(getTableStorage().getTableName(), null, sb.toString()
                            , dataTypes, null, null, null);

            while (cursor.moveToNext()) {
                final CollectDataEntity data = new CollectDataEntity();

                for (TableStorage.ColumnStorage columnStorage : getTableStorage().getColumns()) {

                    final Field field = CollectDataEntity.class.getDeclaredField(columnStorage.getVariableName());
                    field.setAccessible(true);

                    int columnIndex = cursor.getColumnIndex(columnStorage.getColumnName());

                    // A column absent from the cursor leaves that field at its constructor
                    // default, such as "{}" for dataContext.
                    if (columnIndex == -1) {
                        LogUtils.e(columnStorage.getColumnName() + " Attribute not found");
                        continue;
                    }

                    // Types are matched by name, and booleans are stored as integers, so only 1
                    // reads as true. Any other field type throws, and that exception escapes this
                    // method after the finally block closes the cursor.
                    if (field.getType().getName().equals(int.class.getName())) {
                        field.set(data, cursor.getInt(columnIndex));
                    } else if (field.getType().getName().equals(String.class.getName())) {
                        field.set(data, cursor.getString(columnIndex));
                    } else if (field.getType().getName().equals(float.class.getName())) {
                        field.set(data, cursor.getFloat(columnIndex));
                    } else if (field.getType().getName().equals(double.class.getName())) {
                        field.set(data, cursor.getDouble(columnIndex));
                    } else if (field.getType().getName().equals(boolean.class.getName())) {
                        field.set(data, cursor.getInt(columnIndex) == 1);
                    } else {
                        throw new RuntimeException("Data type cannot be processed");
                    }
                }

                final Field field = CollectDataEntity.class.getDeclaredField(getTableStorage().getPrimaryVariableName());
                field.setAccessible(true);
                field.set(data, cursor.getInt(cursor.getColumnIndex(getTableStorage().getPrimaryName())));

                dataList.add(data);
            }
        } catch (final NoSuchFieldException e1) {
            e1.printStackTrace();
        } catch (final IllegalAccessException e2) {
            e2.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return dataList;
    }

}
