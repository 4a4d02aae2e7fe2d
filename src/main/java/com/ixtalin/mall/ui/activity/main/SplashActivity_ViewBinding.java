/*
 * Binds SplashActivity's views to its fields and routes countdown clicks to its onClick. unbind
 * clears them, and a second unbind throws.
 */
package com.ixtalin.mall.ui.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.youth.banner.Banner;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    private View viewCountdownTime;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // With no root given, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given type,
        // so a layout change shows up at bind time.
        target.banner = Utils.findRequiredViewAsType(source, R.id.splash_banner, "field 'banner'", Banner.class);
        view = Utils.findRequiredView(source, R.id.tv_activity_splash_time_coundowntime, "field 'tvTimeCountTime' and method 'onClick'");
        target.tvTimeCountTime = Utils.castView(view, R.id.tv_activity_splash_time_coundowntime, "field 'tvTimeCountTime'", TextView.class);
        // The countdown view is kept so unbind can remove the listener set on it.
        viewCountdownTime = view;
        // The debouncing listener drops further clicks until the current one has been handled, on
        // top of the activity's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivSplashBackGround = Utils.findRequiredViewAsType(source, R.id.iv_splash_back, "field 'ivSplashBackGround'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // Clearing target first makes any second unbind fail with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.tvTimeCountTime = null;
        target.ivSplashBackGround = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        viewCountdownTime.setOnClickListener(null);
        viewCountdownTime = null;
    }
}
