/*
 * Holds one process-wide Context set by init, preferring the application context so no Activity is
 * kept; getContext returns null before init.
 */
package com.ixtalin.app;

import android.content.Context;

/**
 * 全局的 Application Context，应用启动时（TinkerApplicationLike.onCreate）通过 init 设置
 */
public class AppContext {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
