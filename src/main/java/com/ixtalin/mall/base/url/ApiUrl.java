/*
 * Turns a relative API path into a full request URL by handing it to ApiHost.getUrl.
 */
package com.ixtalin.mall.base.url;

import com.ixtalin.api.host.ApiHost;

/**
 * define api url
 */
public class ApiUrl {
    public static String buildUrl(String url) {
        return ApiHost.getUrl(url);
    }
}
