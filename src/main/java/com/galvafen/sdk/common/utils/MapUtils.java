/*
 * obj2map passes the bean through fastjson and back into a JSONObject, so only the properties
 * fastjson serializes appear; null gives an empty HashMap.
 */
package com.galvafen.sdk.common.utils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {

    /** Java Bean 转 Map（字段名为键） */
    public static Map obj2map(Object bean) {
        if (bean == null) {
            return new HashMap();
        }
        return JSON.parseObject(JSON.toJSONString(bean));
    }

    /** 转换为 JSON 文本，作为消息中的 data 字段发送 */
    public static Object transformLinkChar(Map map) {
        return JSON.toJSONString(map);
    }
}
