/*
 * Application class that gives the Tinker loader a flag value, the application-like delegate class
 * name and the loader class name when it is constructed.
 */
package com.ixtalin.baflibrary.base;

import com.tencent.tinker.loader.app.TinkerApplication;

public class BAFApplication extends TinkerApplication {

    public BAFApplication() {
        super(15,
                "com.ixtalin.baflibrary.base.bugly.TinkerApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
