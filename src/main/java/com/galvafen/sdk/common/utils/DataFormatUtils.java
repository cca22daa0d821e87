/*
 * Static helpers that convert loosely typed values, check JSON text with fastjson, and format
 * amounts, timestamps and phone numbers with the China locale.
 */
package com.galvafen.sdk.common.utils;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataFormatUtils {

    /**
     * 把任意值转换为默认值的类型（String、Integer、Long、Float、Double、Boolean），
     * 值为空或无法转换时返回默认值
     */
    @SuppressWarnings("unchecked")
    public static <T> T obj2Basis(Object value, T defaultValue) {
        // With a null default, the value is returned through an unchecked cast to T; with a null
        // value, the default is returned.
        if (value == null || defaultValue == null) {
            return value == null ? defaultValue : (T) value;
        }
        if (defaultValue instanceof String) {
            return (T) String.valueOf(value);
        }
        String text = String.valueOf(value).trim();
        try {
            if (defaultValue instanceof Boolean) {
                // "1" and any casing of "true" give true and everything else gives false;
                // parseBoolean never throws.
                return (T) Boolean.valueOf("1".equals(text) || Boolean.parseBoolean(text));
            }
            // Parsing through BigDecimal accepts text such as "12.9" or "1e3". intValue truncates,
            // so "12.9" with an Integer default gives 12. Non-numeric text throws and yields the
            // default.
            BigDecimal number = new BigDecimal(text);
            if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(number.intValue());
            } else if (defaultValue instanceof Long) {
                return (T) Long.valueOf(number.longValue());
            } else if (defaultValue instanceof Float) {
                return (T) Float.valueOf(number.floatValue());
            } else if (defaultValue instanceof Double) {
                return (T) Double.valueOf(number.doubleValue());
            }
        } catch (Exception e) {
            return defaultValue;
        }
        return defaultValue;
    }

    public static boolean isParesJSON(String text) {
        if (StringUtils.isEmpty(text)) {
            return false;
        }
        try {
            JSON.parse(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 金额（元）保留两位小数 */
    public static String formatYuan(float yuan) {
        return String.format(Locale.CHINA, "%.2f", yuan);
    }

    public static String formatTimeStamp(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** 手机号中间四位用*代替 */
    public static String secretPhoneFormat(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps characters 0–2 and everything from index 7 on, so "13812345678" becomes
        // "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
