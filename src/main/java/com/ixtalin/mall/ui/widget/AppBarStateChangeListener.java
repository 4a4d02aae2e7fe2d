/*
 * Turns AppBarLayout offset callbacks into one of three states, expanded, collapsed or in between,
 * and passes each to onStateChanged with the raw offset.
 */
package com.ixtalin.mall.ui.widget;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public static final int STATE_EXPANDED = 1;
    public static final int STATE_COLLAPSED = 2;
    public static final int STATE_IDLE = 3;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offsets run from 0 down to minus the total scroll range. With a range of 300, an offset
        // of 0 is expanded, -300 collapsed and -120 idle. A state is reported on every callback,
        // even when it has not changed.
        if(verticalOffset == 0) {
            //展开
            onStateChanged(appBarLayout, STATE_EXPANDED, verticalOffset);
        } else if(Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            //折叠
            onStateChanged(appBarLayout, STATE_COLLAPSED, verticalOffset);
        } else {
            //中间状态
            onStateChanged(appBarLayout, STATE_IDLE, verticalOffset);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, int state, int verticalOffset);
}
