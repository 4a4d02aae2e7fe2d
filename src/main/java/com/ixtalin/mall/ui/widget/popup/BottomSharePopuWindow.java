/*
 * Builds a bottom share popup from a layout holding two share rows and a cancel button, and
 * reports each tap to an optional listener before closing. The constructor keeps the activity only
 * through a weak reference and calls init at once, so the activity must still be alive while it is
 * built. Each tap is turned into an integer code, passed on if a listener is set, and the popup is
 * always dismissed afterwards. The dark theme follows a stored preference.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixtalin.app.AppContext;
import com.ixtalin.mall.R;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;

/**
 * @des 分享
 */
public class BottomSharePopuWindow extends AbsHMatchPopuWindow implements View.OnClickListener {

    public interface OnShareBottomItemListener {
        /**
         * clickType is 0 for the left row, 1 for the right row and -1 for cancel.
         */
        void onItemClick(int clickType);
    }

    private OnShareBottomItemListener shareListener;

    public void setOnShareBottomItemClickListener(OnShareBottomItemListener onShareItemListener) {
        this.shareListener = onShareItemListener;
    }

    /**
     * Handed to the base class through getActivityWeakReference, so the popup does not keep the
     * activity alive.
     */
    private WeakReference<Activity> activityRef;

    @Override
    public boolean isClickEmptyPlaceClose() {
        return false;
    }

    @Override
    public boolean isOpenSadTheme() {
        // Only the exact stored value "dark" turns the theme on; a missing key falls back to
        // "normal", which gives false.
        return PrefsHelper.getInstance(AppContext.getContext())
                .get("special_pattern", "normal").equals("dark");
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    public BottomSharePopuWindow(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
        // init dereferences activityRef.get() straight away, so the activity passed in must not be
        // null.
        init();
    }

    @Override
    public void init() {
        View popView = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_share, null, false);

        LinearLayout ll_haoyou = (LinearLayout) popView.findViewById(R.id.ll_popuwindow_share_left_haoyou);
        LinearLayout ll_pengyouquan = (LinearLayout) popView.findViewById(R.id.ll_popuwindow_share_right_pengyouquan);
        Button bt_cancle = (Button) popView.findViewById(R.id.bt_popuwindow_share_cancle);


        ll_haoyou.setOnClickListener(this);
        ll_pengyouquan.setOnClickListener(this);
        bt_cancle.setOnClickListener(this);

        // Listeners are wired before the view goes to the base class, so the popup it builds
        // already answers taps.
        initAbsPopuWindow(popView);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap sends nothing but still reaches the dismiss below.
        switch (v.getId()) {
            case R.id.ll_popuwindow_share_left_haoyou:
                if (null != shareListener) {
                    shareListener.onItemClick(0);
                }
                break;
            case R.id.ll_popuwindow_share_right_pengyouquan:
                if (null != shareListener) {
                    shareListener.onItemClick(1);
                }
                break;
            case R.id.bt_popuwindow_share_cancle:
                if (null != shareListener) {
                    shareListener.onItemClick(-1);
                }
                break;
        }
        // Runs after every click, including ids that match no case.
        popupWindow.dismiss();
    }

    @Override
    public void OnPopuWindowDissListener() {
    }

}
