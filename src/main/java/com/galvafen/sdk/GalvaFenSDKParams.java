/*
 * Key/value store for SDK settings, backed by one static map that all instances share. Typed
 * getters convert stored values and fall back to zero, false or empty. put only fills missing
 * keys, while mustPut always overwrites. Together they set which writer wins.
 */
package com.galvafen.sdk;

import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenGameConfig;
import com.galvafen.sdk.common.utils.DataFormatUtils;

import java.util.HashMap;
import java.util.Map;

public class GalvaFenSDKParams {

    /**
     * Static, so every GalvaFenSDKParams instance shares one map, and the last constructor given a
     * non-null map replaces it for all.
     */
    private static Map<String, Object> map = new HashMap<>();

    /**
     * A null argument keeps the current shared map rather than clearing it.
     */
    public GalvaFenSDKParams(Map params) {
        if (params != null) {
            map = params;
        }
    }

    /**
     * First writer wins. A key that is already present, or a null value, is ignored. For example,
     * after put("key_appID", 5), a later put("key_appID", 7) leaves 5.
     */
    public void put(String key, Object object) {
        if (!map.containsKey(key) && object != null) {
            map.put(key, object);
        }
    }

    /**
     * Always replaces, and it also stores null values, which put refuses.
     */
    public void mustPut(String key, Object object){
        map.put(key, object);
    }

    /**
     * 获取指定key的int值
     *
     * @param key
     * @return
     */
    public int getInt(String key) {
        // Absent keys yield 0, the fallback passed to obj2Basis. The other getters use 0.0, 0.0F,
        // "", false and 0L the same way.
        return DataFormatUtils.obj2Basis(map.get(key), 0).intValue();
    }

    /**
     * 获取指定key的double值
     *
     * @param key
     * @return
     */
    public double getDouble(String key) {
        return DataFormatUtils.obj2Basis(map.get(key), 0.0).doubleValue();
    }

    /**
     * 获取指定key的float值
     *
     * @param key
     * @return
     */
    public float getFloat(String key) {
        return DataFormatUtils.obj2Basis(map.get(key), 0.0F).floatValue();
    }

    /**
     * 获取指定key的String值
     *
     * @param key
     * @return
     */
    public String getString(String key) {
        return DataFormatUtils.obj2Basis(map.get(key), "");
    }

    /**
     * 获取指定key的boolean值
     *
     * @param key
     * @return
     */
    public boolean getBoolean(String key) {
        return DataFormatUtils.obj2Basis(map.get(key), false).booleanValue();
    }

    /**
     * 获取指定key的long值
     *
     * @param key
     * @return
     */
    public long getLong(String key) {
        return DataFormatUtils.obj2Basis(map.get(key), 0L).longValue();
    }

    /**
     * 是否包含了指定key
     */
    public boolean contains(String key) {
        return map.containsKey(key);
    }

    /**
     * 获取key对应的值
     */
    public Object getObject(String key) {
        return map.get(key);
    }

    /**
     * 添加自定义参数
     *
     * @param config
     */
    public void addParams(GalvaFenGameConfig config) {
        if (config != null) {
            put("key_orientation", config.getOrientation());
            // Stored as true only when the orientation equals 1.
            put("key_isLandScape", config.getOrientation() == 1);
            put("key_isDebugState", config.isDebugState());
            put("key_appID", config.getAppId());
            put("key_appKey", config.getAppKey());
            put("key_appSecret", config.getSecretKey());
            put("key_showFloatView",config.isShowFloat());

            // Set unconditionally, even when put above skipped key_isDebugState because the key
            // already existed. The flag can then differ from the map's value.
            Constant.isDebug = config.isDebugState();
        }
    }

    /**
     * 移除指定key
     *
     * @param key
     */
    public void remove(String key) {
        // Removes from the shared map, so the key disappears for every instance.
        map.remove(key);
    }
}
