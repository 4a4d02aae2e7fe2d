/*
 * Tracks live activities as a stack fed by application lifecycle callbacks: each created activity
 * is pushed and each destroyed one removed, so the top is the most recently created activity still
 * alive. Callers read the current one as a weak reference or close everything with exitApp. The
 * stack fills only once this instance is registered with the Application.
 */
package com.ixtalin.utilslibrary.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈：应用启动时注册为 ActivityLifecycleCallbacks，创建时入栈、销毁时出栈
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    public static ActivityStack instance;

    /**
     * Holds strong references to activities until onActivityDestroyed removes them.
     */
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public Stack<Activity> getActivities() {
        return activities;
    }

    /**
     * 栈顶（当前）的 Activity，栈为空时为 null
     */
    public WeakReference<Activity> getCurrentActivityRef() {
        if (activities.isEmpty()) {
            return null;
        }
        // Wrapping the top in a WeakReference lets a caller keep the result without keeping the
        // activity alive after it is destroyed.
        return new WeakReference<>(activities.peek());
    }

    /**
     * 关闭所有 Activity 并结束进程
     */
    public void exitApp(Context context) {
        // Iterating a copy keeps the loop valid if a destroy callback removes an entry from the
        // stack meanwhile.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
