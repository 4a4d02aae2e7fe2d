package com.ixtalin.networklibrary.networkpackge.interceptor;

import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共请求头：登录后保存的token以Authorization: Bearer token发送，未登录时不加
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String token = UserPreference.getInstance().getToken();
        if (!StringUtils.isEmpty(token)) {
            builder.header("Authorization", "Bearer " + token);
        }
        return chain.proceed(builder.build());
    }
}
