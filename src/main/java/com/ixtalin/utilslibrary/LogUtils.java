/*
 * Holds log level constants and helpers that format stack-trace elements. Every output method,
 * from v through wtf, has an empty body, so calls such as those in DeviceUtils.logMemoryUsage
 * write nothing.
 */
package com.ixtalin.utilslibrary;

/**
 * 日志工具类，各输出方法为空实现
 */
public class LogUtils {
    // 分界线，用于分隔调用者方法名和行号
    public final static String SEPARATOR = ",";

    // 详细等级
    public static final int LEVEL_VERBOSE   = 1;
    // 调试等级
    public static final int LEVEL_DEBUG     = 2;
    // 信息等级
    public static final int LEVEL_INFO      = 3;
    // 警告等级
    public static final int LEVEL_WARN      = 4;
    // 错误等级
    public static final int LEVEL_ERROR     = 5;
    // 断言等级
    public static final int LEVEL_ASSERT    = 6;
    // 默认日志等级
    public static final int LEVEL_DEFAULT   = LEVEL_VERBOSE;

    /**
     * Keeps the file name up to its first dot, e.g. "DeviceUtils.java" becomes "DeviceUtils".
     */
    public static String getSimpleFileName(StackTraceElement element) {
        String filename = element.getFileName();
        return filename.split("\\.")[0];
    }

    /**
     * 以键值对的形式描述调用方法名与行号
     */
    public static String describeStackTrace(StackTraceElement element) {
        String methodName   = "methodName=" + element.getMethodName();
        String lineNumber   = "lineNumber=" + element.getLineNumber();
        return "[ " + methodName + SEPARATOR + lineNumber + " ] ";
    }

    /**
     * This overload and each one below discard their arguments.
     */
    public static void v(String msg) {
    }

    public static void v(String tag, String msg) {
    }

    public static void d(String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void i(String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void w(String msg) {
    }

    public static void w(String tag, String msg) {
    }

    public static void e(String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void wtf(String msg) {
    }
}
