/*
 * Overrides six JzvdStd state callbacks so that, after the parent has handled the change, the
 * listener receives the player's state field. Because notifyStatus runs after super, the value is
 * read after the parent's handling. Without a listener the callbacks behave as in JzvdStd.
 */
package com.ixtalin.widgetlibrary;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * JzvdStd that reports each change of its play state (Jzvd.STATE_*) to a listener.
 */
public class MyJzvdStd extends JzvdStd {
    private OnJzvdStdStatusListener onJzvdStdStatusListener;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnJzvdStdStatusListener(OnJzvdStdStatusListener onJzvdStdStatusListener) {
        this.onJzvdStdStatusListener = onJzvdStdStatusListener;
    }

    /**
     * Reads the inherited state field at call time; does nothing when no listener is set.
     */
    private void notifyStatus() {
        if (onJzvdStdStatusListener != null) {
            onJzvdStdStatusListener.onJzvdStdStatus(state);
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        notifyStatus();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        notifyStatus();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        notifyStatus();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        notifyStatus();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        notifyStatus();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        notifyStatus();
    }

    public interface OnJzvdStdStatusListener {
        void onJzvdStdStatus(int status);
    }
}
