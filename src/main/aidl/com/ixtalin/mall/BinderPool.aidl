// BinderPool.aidl
package com.ixtalin.mall;

/**
 * Binder handed out by RemoteToolsService. It returns a sub-binder by type.
 */
interface BinderPool {
    IBinder getBinder(int type);

    void release();
}
