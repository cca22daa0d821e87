/*
 * Uses SQLiteDatabaseHolder directly, without GameHost. The order is init with the application,
 * registerTable for CollectDataEntity, inserts, a query through a CollectDataHolder bound by
 * decorateHolder, and a delete by id. registerTable comes before insert because the table is built
 * from the entity's annotations.
 */
package com.galvafen.sdk.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvafen.gamedata.database.CollectDataHolder;
import com.galvafen.gamedata.database.entity.CollectDataEntity;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The entity annotations make the table; rows go in with their id and out by it. */
@RunWith(RobolectricTestRunner.class)
public class SQLiteDatabaseHolderTest {

    @Test
    public void insertedRowsAreFoundByTypeAndDeletedByPrimaryId() {
        SQLiteDatabaseHolder db = SQLiteDatabaseHolder.getInstance();
        db.init(RuntimeEnvironment.getApplication());
        db.registerTable(CollectDataEntity.class);
        CollectDataEntity first = new CollectDataEntity();
        first.setDataContext("{\"a\":1}");
        first.setDataType(1000);
        CollectDataEntity second = new CollectDataEntity();
        second.setDataType(1030);
        // insert returns the new row's id; ids grow, so the second id is larger than the first.
        // The second row has no data context set.
        int firstId = db.insert(first);
        int secondId = db.insert(second);
        assertTrue(secondId > firstId);

        CollectDataHolder holder = db.decorateHolder(new CollectDataHolder());
        // Types are passed as strings; rows are expected back in insert order, so index 0 is the
        // first row with its context and id.
        List<CollectDataEntity> rows = holder.queryByDataTypes("1000", "1030");
        assertEquals(2, rows.size());
        assertEquals("{\"a\":1}", rows.get(0).getDataContext());
        assertEquals(firstId, rows.get(0).getId());

        // After the first id is deleted, only the row of type 1030 is left.
        db.deleteByPrimaryId(firstId, CollectDataEntity.class);
        rows = holder.queryByDataTypes("1000", "1030");
        assertEquals(1, rows.size());
        assertEquals(1030, rows.get(0).getDataType());
    }
}
