/*
 * Client side of a binder pool. A process-wide singleton binds RemoteToolsService, keeps the
 * BinderPool proxy it receives, and hands out binders by type. ToolsBinder is the service-side
 * pool: it builds a fresh ActivityModelCallbackImpl for BINDER_ACTIVITY_MODEL and stops the
 * service on release. The expected order is connect, then wait for the connection callback, then
 * getBinder, and finally disconnect.
 */
package com.ixtalin.mall.components.service.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.ixtalin.mall.BinderPool;
import com.ixtalin.mall.components.service.RemoteToolsService;
import com.ixtalin.mall.components.service.binder.activity.ActivityModelCallbackImpl;

import java.lang.ref.WeakReference;

public class MqConnectionManager {
    public static final int BINDER_ACTIVITY_MODEL = 1;

    public static MqConnectionManager instance;

    /**
     * Double-checked creation makes concurrent first calls build one instance. The context passed
     * on any later call is ignored.
     */
    public static MqConnectionManager getInstance(Context cxt) {
        if (instance == null)
            synchronized (MqConnectionManager.class) {
                if (instance == null) {
                    instance = new MqConnectionManager(cxt);
                }
            }

        return instance;
    }

    public static class ToolsBinder extends BinderPool.Stub {
        WeakReference<RemoteToolsService> serviceRef;

        public ToolsBinder(RemoteToolsService serviceRef) {
            this.serviceRef = new WeakReference<>(serviceRef);
        }

        /**
         * Each call returns a new callback object; unknown types give null.
         */
        @Override
        public IBinder getBinder(int type) {
            switch (type) {
                case BINDER_ACTIVITY_MODEL:
                {
                    return new ActivityModelCallbackImpl();
                }
            }
            return null;
        }

        @Override
        public void release() throws RemoteException {
            // The weak reference may already be cleared if the service was destroyed, in which
            // case release does nothing.
            if (serviceRef.get() != null) serviceRef.get().stopSelf();
        }
    }

    private Context context;
    private BinderPool binderPool;
    private boolean connected = false;

    private MqConnectionManager(Context context) {
        // Keeps only the application context, so the long-lived singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // binderPool stays null until this callback runs, so getBinder called straight after
            // connect returns null.
            binderPool = BinderPool.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            connected = false;
            binderPool = null;
        }
    };

    /**
     * connected turns true as soon as binding is requested, before the proxy arrives, so
     * isConnected does not mean that getBinder will succeed.
     */
    public synchronized void connect() {
        connected = true;
        Intent intent = new Intent(context, RemoteToolsService.class);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * A RemoteException from the pool is printed and reported as null, the same result as when not
     * yet connected.
     */
    public IBinder getBinder(int type) {
        if (binderPool != null) {
            IBinder binder = null;
            try {
                binder = binderPool.getBinder(type);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return binder;
        }
        return null;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Unbinds first, then asks the remote pool to release, which stops RemoteToolsService if it is
     * still alive.
     */
    public void disconnect() {
        try {
            if (serviceConnection != null) context.unbindService(serviceConnection);
            if (binderPool != null) binderPool.release();

            serviceConnection = null;
            binderPool = null;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
