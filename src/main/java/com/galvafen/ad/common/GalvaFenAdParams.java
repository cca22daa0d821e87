/*
 * Untyped map of basic ad configuration whose typed accessors read fixed keys through a lookup
 * that takes a default. The landscape flag is written by setIsLand and read back by isLand.
 */
package com.galvafen.ad.common;

import com.galvafen.sdk.common.utils.DataFormatUtils;

import java.util.HashMap;

/**
 * 基础参数
 */
@SuppressWarnings("unchecked")
public class GalvaFenAdParams extends HashMap {

    private final String XY_AD_APP_ID = "XY_AD_APP_ID";

    private final String XY_AD_IS_LAND = "XY_AD_IS_LAND";

    /**
     * Hands the raw stored value and defaultVal to DataFormatUtils.obj2Basis. T is inferred from
     * defaultVal, so the call site picks the result type.
     */
    public <T> T get(Object key, T defaultVal) {
        return DataFormatUtils.obj2Basis(get(key), defaultVal);
    }

    public String getAdAppId() {
        return get(XY_AD_APP_ID, "");
    }

    public boolean isLand() {
        return get(XY_AD_IS_LAND, false);
    }

    public void setIsLand(boolean land) {
        put(XY_AD_IS_LAND, land);
    }
}
