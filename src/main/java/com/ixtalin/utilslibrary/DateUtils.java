package com.ixtalin.utilslibrary;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具，接口里的时间是以秒为单位的时间戳
 */
public class DateUtils {
    public static DateUtils instance;

    public static DateUtils getInstance() {
        if (instance == null) {
            synchronized (DateUtils.class) {
                if (instance == null) {
                    instance = new DateUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 秒级时间戳转为 yyyy-MM-dd HH:mm:ss
     */
    public String formatDateTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    /**
     * 按格式显示当前时间，例如 "yyyy-MM"
     */
    public String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * 当前时间（秒）
     */
    public long getCurrentSeconds() {
        return System.currentTimeMillis() / 1000L;
    }
}
