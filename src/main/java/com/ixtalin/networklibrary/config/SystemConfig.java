/*
 * Holds a path fragment that marks system configuration requests.
 */
package com.ixtalin.networklibrary.config;

public class SystemConfig {
    public static final String configPath = "system/config";//系统配置
}
