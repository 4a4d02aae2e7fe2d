package com.ixtalin.api.host;

/**
 * 接口地址：所有接口都是 基础地址 + "api/" + 相对路径，基础地址可由系统属性 mall.api.base 指定
 */
public class ApiHost {

    public static String getBaseUrl() {
        return System.getProperty("mall.api.base", "https://api.example/");
    }

    /**
     * 例如 "business/course_popup" 得到 https://api.example/api/business/course_popup
     */
    public static String getUrl(String path) {
        return getBaseUrl() + "api/" + path;
    }
}
