package com.ixtalin.widgetlibrary.popuwindow.base;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixtalin.app.AppContext;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;

import java.lang.ref.WeakReference;

/**
 * Base of the full-screen popups: the window matches the screen in width and height, the content
 * view places its own panel inside it, and the area around the panel is dimmed.
 * Subclasses build their content in init() and hand it to initAbsPopuWindow.
 */
public abstract class AbsHMatchPopuWindow {
    protected PopupWindow popupWindow;

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Builds popupWindow around the content view. It is focusable, so the back key and text input
     * reach it.
     */
    public void initAbsPopuWindow(final View contentView) {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                OnPopuWindowDissListener();
            }
        });
        if (isClickEmptyPlaceClose()) {
            // Touches that no child consumes reach the content root; a tap outside every panel of
            // the root closes the popup.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP && popupWindow != null && popupWindow.isShowing()
                            && !isOnPanel(v, (int) event.getX(), (int) event.getY())) {
                        popupWindow.dismiss();
                    }
                    return true;
                }
            });
        }
        if (isOpenSadTheme()) {
            // Saturation 0 draws the content in grayscale through a hardware layer.
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            contentView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
    }

    private boolean isOnPanel(View root, int x, int y) {
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            Rect rect = new Rect();
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                child.getHitRect(rect);
                if (child.getVisibility() == View.VISIBLE && rect.contains(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows the popup over the activity's window, pinned to the bottom; a popup already showing,
     * or one whose activity is gone, is left as it is.
     */
    public void showPowuWindow() {
        Activity activity = getActivityWeakReference() == null ? null : getActivityWeakReference().get();
        if (popupWindow != null && !popupWindow.isShowing() && activity != null && !activity.isFinishing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Grey content when the "special_pattern" preference is "dark".
     */
    public boolean isOpenSadTheme() {
        return PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern", "normal").equals("dark");
    }

    public abstract boolean isClickEmptyPlaceClose();

    public abstract void OnPopuWindowDissListener();

    public abstract WeakReference<Activity> getActivityWeakReference();

    public abstract void init();
}
