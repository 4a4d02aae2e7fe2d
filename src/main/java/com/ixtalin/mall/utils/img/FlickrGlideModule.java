/*
 * Configures Glide as the app-wide module so that every image fetched by GlideUrl is loaded
 * through an OkHttp client with short timeouts instead of Glide's default network stack.
 */
package com.ixtalin.mall.utils.img;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * An {@link com.bumptech.glide.module.AppGlideModule} implementation that loads
 * {@link GlideUrl} models through OkHttp.
 */
@GlideModule
public class FlickrGlideModule extends AppGlideModule {

    /**
     * Glide calls this once during initialization. replace drops the existing loaders for the
     * GlideUrl-to-InputStream pair, so this client serves all URL image loads. Connect, write and
     * read each fail after 5 seconds.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

        // OkHttp client with 5-second timeouts for image requests
        OkHttpClient mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();


        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(mHttpClient));
    }
}
