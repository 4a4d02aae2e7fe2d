/*
 * Offers a choice among three map options and reports the pick to a listener as an int constant.
 * init runs in the constructor and registers this class as the click handler for the three option
 * rows and the cancel button. Every handled click dismisses the popup, whether or not an option
 * was chosen or a listener is set.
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

public class MapPopup extends AbsHMatchPopuWindow implements View.OnClickListener {

    /**
     * Values passed to onMapSelected: 1 for the Baidu row, 2 for the Tencent row and 3 for the
     * Gaode row.
     */
    public static final int MAP_BAIDU = 1;
    public static final int MAP_TENCENT = 2;
    public static final int MAP_GAODE = 3;

    private WeakReference<Activity> activityRef;
    private OnMapItemClickListener listener;


    public MapPopup(Activity activityRef) {
        this.activityRef = new WeakReference<>(activityRef);
        init();
    }

    public void setOnMapItemClickListener(OnMapItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isOpenSadTheme() {
        // True only when the "special_pattern" preference, which defaults to "normal", equals
        // "dark".
        return PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern", "normal").equals("dark");
    }


    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    @Override
    public void init() {
        View view = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_map, null);
        LinearLayout baiduLayout = view.findViewById(R.id.ll_popuwindow_map_baidu);
        LinearLayout tengxunLayout = view.findViewById(R.id.ll_popuwindow_map_tengxun);
        LinearLayout gaodeLayout = view.findViewById(R.id.ll_popuwindow_map_gaode);
        // The cancel button matches no case in onClick, so it only causes the dismissal at the
        // end.
        Button button = view.findViewById(R.id.bt_popuwindow_map_cancle);
        button.setOnClickListener(this);
        baiduLayout.setOnClickListener(this);
        tengxunLayout.setOnClickListener(this);
        gaodeLayout.setOnClickListener(this);
        initAbsPopuWindow(view);

    }

    @Override
    public void onClick(View v) {
        // For example, a tap on the Tencent row sends 2 to the listener and then closes the popup.
        switch (v.getId()) {
            case R.id.ll_popuwindow_map_baidu:
                if (listener != null) {
                    listener.onMapSelected(MAP_BAIDU);
                }
                break;
            case R.id.ll_popuwindow_map_tengxun:
                if (listener != null) {
                    listener.onMapSelected(MAP_TENCENT);
                }
                break;
            case R.id.ll_popuwindow_map_gaode:
                if (listener != null) {
                    listener.onMapSelected(MAP_GAODE);
                }
                break;
        }
        // Runs after the switch for every click, including cancel.
        getPopupWindow().dismiss();
    }

    public interface OnMapItemClickListener {
        void onMapSelected(int mapType);
    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        // Always false, so only the buttons close this popup.
        return false;
    }

}
