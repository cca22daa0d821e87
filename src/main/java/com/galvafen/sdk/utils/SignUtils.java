/*
 * sign replaces any sign entry in the caller's map with one computed from the other entries and
 * CoreInnerSDK's app key.
 */
package com.galvafen.sdk.utils;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.encryption.MD5;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：按键排序拼接 key=value&...，末尾加上 appKey 取 MD5，写入 sign 字段
 */
public class SignUtils {

    public static final String KEY_SIGN = "sign";

    @SuppressWarnings("unchecked")
    public static void sign(Map params) {
        params.remove(KEY_SIGN);
        params.put(KEY_SIGN, createSign(params, CoreInnerSDK.getInstance().getAppKey()));
    }

    public static String createSign(Map<?, ?> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        // Copied into a TreeMap so the keys sort by natural order: {page=2, app_id=7} with key K
        // hashes app_id=7&page=2&K.
        for (Map.Entry<?, ?> entry : new TreeMap<>(params).entrySet()) {
            // The sign entry and null values are left out of the signed text.
            if (KEY_SIGN.equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        return MD5.md5(sb.append(appKey).toString());
    }
}
