/*
 * Routes collected entities. Once init has opened the SQLite holder and registered the
 * CollectDataEntity table, each added entity with a type key is inserted if it is a
 * CollectDataEntity and then passed to the listener registered for that key. Entities added before
 * init are buffered in memory and replayed by init.
 */
package com.galvafen.gamedata.database;

import android.content.Context;
import android.support.v4.util.SimpleArrayMap;

import com.galvafen.gamedata.database.entity.CollectDataEntity;
import com.galvafen.gamedata.database.entity.DataTypeProvider;
import com.galvafen.sdk.common.database.entity.IEntity;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;
import com.galvafen.sdk.common.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The type Data collect manager.
 */

public class DataCollectManager {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DataCollectManager instance = null;

    /**
     * Only tested for null, as the sign that init has run; it stays non-null even after the
     * Context is collected.
     */
    private WeakReference<Context> context;

    /**
     * One listener per type key; registering another for the same key replaces the first.
     */
    private SimpleArrayMap<Integer, DataAddListener> listeners;

    private ArrayList<IEntity> dataArray;

    public DataCollectManager() {
        this.listeners = new SimpleArrayMap();
        this.dataArray = new ArrayList<>();
    }

    /**
     * 获取单例
     *
     * @return DataCollectManager
     */
    public static DataCollectManager getInstance() {
        if (instance == null) {
            synchronized (DataCollectManager.class) {
                if (instance == null) {
                    instance = new DataCollectManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context Context
     */
    public void init(Context context) {
        // Set before the replay so replayed entities take the normal path instead of being
        // appended to dataArray while it is being iterated.
        this.context = new WeakReference<>(context);

        SQLiteDatabaseHolder.getInstance().init(context);

        SQLiteDatabaseHolder.getInstance().registerTable(CollectDataEntity.class);

        // Replays entities that were added before init ran, once.
        for (IEntity data : dataArray) {
            addEntity(data);
        }
        dataArray.clear();
    }

    /**
     * 添加数据
     *
     * @param data <T>
     */
    public <T extends IEntity> void addEntity(T data) {
        // Before init, entities are buffered and neither saved nor passed to listeners.
        if (context == null) {
            this.dataArray.add(data);
            return;
        }

        // Entities without a type key are dropped here, neither saved nor dispatched.
        if (!(data instanceof DataTypeProvider)) {
            LogUtils.e("data must implements DataTypeMake");
            return;
        }

        if (data instanceof CollectDataEntity) {
            this.saveEntity((CollectDataEntity) data);
        }

        int type = ((DataTypeProvider) data).getTypeKey();

        final DataAddListener listener = listeners.get(type);

        if (listener != null) {
            listener.onDataAdded(data);
        }
    }

    private void saveEntity(final CollectDataEntity data) {
        final int id = SQLiteDatabaseHolder.getInstance().insert(data);
        // Writing back the inserted id means the listener receives the entity with its row id
        // already set.
        data.setId(id);
    }

    /**
     * 监听
     *
     * @param listener <T>
     */
    public <T extends DataAddListener> void addOnDataAddListener(T listener) {
        if (listener != null) {
            this.listeners.put(listener.getDataType(), listener);
        }
    }
}
