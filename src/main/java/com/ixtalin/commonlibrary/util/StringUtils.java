/*
 * Null-tolerant string helpers, including turning API-relative paths into full addresses on
 * ApiHost's base.
 */
package com.ixtalin.commonlibrary.util;

import com.ixtalin.api.host.ApiHost;

/**
 * 字符串工具类
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * null 变为 ""，其它值取其文字
     */
    public static String toSafeString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * 两段文字都读得成数字且数值不同，"10" 与 "10.00" 算相同；有一段读不成数字时为 false
     */
    public static boolean isDifferentNumber(String first, String second) {
        try {
            // Example: "abc" throws NumberFormatException and null throws NullPointerException in
            // parseDouble, and both give false.
            return Double.parseDouble(first) != Double.parseDouble(second);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /**
     * 接口返回的相对路径（图片、文件）拼成完整地址，已是完整地址的原样返回
     */
    public static String toApiUrl(String path) {
        if (isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return ApiHost.getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }
}
