/*
 * Builds one shared OkHttp and Retrofit pair and hands out Retrofit service implementations from
 * it. getInstance creates the client lazily on first use. create and getService then use the
 * shared Retrofit, which adds headers through HeaderInterceptor, parses bodies with Gson and
 * returns RxJava 2 Observables.
 */
package com.ixtalin.networklibrary.networkpackge;

import com.ixtalin.networklibrary.networkpackge.interceptor.HeaderInterceptor;
import com.ixtalin.networklibrary.networkpackge.request.ApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    public static volatile ApiClient instance = null;
    private OkHttpClient client;
    private Retrofit retrofit;

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private ApiClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // At NONE the logging interceptor writes nothing; raise the level to see traffic.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        client = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addNetworkInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())//响应数据转换
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//使用RxJava
                .build();
    }

    public <T> T create(Class<?> baseCls){
        // The cast is unchecked, so nothing verifies that the caller's target type matches
        // baseCls.
        return (T) retrofit.create(baseCls);
    }

    public ApiService getService() {
        return create(ApiService.class);
    }

}
