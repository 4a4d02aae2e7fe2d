/*
 * Shows a full-width popup confirming a pay password update. Its single button closes the popup
 * and finishes the hosting activity. The constructor stores the activity weakly and builds the
 * view at once through init, so the activity must still be reachable during construction. Outside
 * taps don't close the popup, and back key-downs that reach the view are consumed, which leaves
 * the button as the way out.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.ixtalin.app.AppContext;
import com.ixtalin.mall.R;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;

public class PayPasswordSuccessPopup extends AbsHMatchPopuWindow implements View.OnClickListener {

    private WeakReference<Activity> activityRef;

    public PayPasswordSuccessPopup(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        init();
    }

    @Override
    public boolean isOpenSadTheme() {
        // True only when the stored "special_pattern" value is exactly "dark"; an unset key falls
        // back to "normal" and gives false.
        if (PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern", "normal").equals("dark")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    @Override
    public void init() {
        View view = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_update_pay_password_success, null);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the back key-down; other keys and the back key-up pass
                // through.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        Button bt_i_know = (Button) view.findViewById(R.id.bt_popuwindow_update_pay_password_success);
        bt_i_know.setOnClickListener(this);
        initAbsPopuWindow(view);
    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        return false;
    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    @Override
    public void onClick(View v) {

        // The popup is dismissed first, then the activity it was shown on is finished.
        getPopupWindow().dismiss();
        activityRef.get().finish();
    }
}
