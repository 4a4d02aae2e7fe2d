/*
 * Shows a popup with a close icon and a check-details button, and tells a listener when the
 * details button is pressed. The constructor calls init right away, so the popup window exists as
 * soon as the object is built. Both buttons dismiss the popup. Touches outside the content do not
 * close it.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalin.app.AppContext;
import com.ixtalin.mall.R;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;

public class GroupSpellingPopup extends AbsHMatchPopuWindow implements View.OnClickListener {

    private WeakReference<Activity> activityRef;
    private ImageView closeImage;
    private TextView contentText;
    private Button detailButton;
    private OnCheckDetailListener listener;

    public void setOnGroupSpellingDetailListener(OnCheckDetailListener listener) {
        this.listener = listener;
    }

    /**
     * True only when the "special_pattern" preference equals "dark". If the preference is missing,
     * its value falls back to "normal", which gives false.
     */
    @Override
    public boolean isOpenSadTheme() {
        return PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern", "normal").equals("dark");
    }

    public GroupSpellingPopup(Activity activityRef) {
        this.activityRef = new WeakReference<>(activityRef);
        // Runs init during construction, so the listener can only be set after the views are
        // wired.
        init();
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    @Override
    public void init() {
        View view = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_group_spelling, null);
        closeImage = view.findViewById(R.id.iv_popuwindow_group_spelling_closed);
        contentText = view.findViewById(R.id.tv_popuwindow_group_spelling_content);
        detailButton = view.findViewById(R.id.bt_popuwindow_group_spelling_check_detail);
        closeImage.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        initAbsPopuWindow(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_popuwindow_group_spelling_closed:
                // Dismisses without notifying anyone.
                getPopupWindow().dismiss();
                break;
            case R.id.bt_popuwindow_group_spelling_check_detail:
                // The popup is dismissed before the listener runs, so the listener sees it already
                // closed. With no listener set, the button only closes the popup.
                getPopupWindow().dismiss();
                if (listener != null) {
                    listener.onDetailClick();
                }
                break;
        }

    }

    public interface OnCheckDetailListener {
        void onDetailClick();
    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        return false;
    }


}
