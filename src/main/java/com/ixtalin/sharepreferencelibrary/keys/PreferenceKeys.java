/*
 * Shared constants: two configuration key names and the local broadcast action used to signal
 * login changes.
 */
package com.ixtalin.sharepreferencelibrary.keys;

public class PreferenceKeys {
    public static final String USER_CONFIG_KEY="userConfigGxxAndroid";

    public static final String SYS_CONFIG_KEY="sysConfigGxxAndroid";

    public static final String LOGIN_CHANGE_ACTION="gxxloginChange";

}
