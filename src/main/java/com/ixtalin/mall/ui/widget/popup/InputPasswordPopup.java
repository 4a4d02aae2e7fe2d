/*
 * Collects a password in a popup and hands the finished text to a listener. It also offers a
 * cancel button and a link to the pay-password reset screen. init runs from the constructor and
 * sets up the input layout. After initAbsPopuWindow creates the window, init switches on the soft
 * keyboard settings, which only works in that order. InputEditViewLayout calls back to
 * onFinishInput when entry is complete. The text is passed on and then cleared for the next
 * attempt.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtalin.app.AppContext;
import com.ixtalin.mall.R;
import com.ixtalin.mall.ui.activity.user.UpdatePayPasswordActivity;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.widgetlibrary.InputEditViewLayout;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;

public class InputPasswordPopup extends AbsHMatchPopuWindow implements View.OnClickListener, InputEditViewLayout.OnInputPassworEditListener {

    private WeakReference<Activity> activityRef;
    private InputEditViewLayout inputLayout;
    private OnPasswordInputListener listener;


    public void setOnInputPaasworPopuWindowInputFinishListener(OnPasswordInputListener listener) {
        this.listener = listener;
    }

    public InputPasswordPopup(Activity activityRef) {
        this.activityRef = new WeakReference<>(activityRef);
        init();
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
        View view = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_input_password, null);
        inputLayout = view.findViewById(R.id.popuwindow_input_password_inputditviewlayout);
        FrameLayout cancleLayout = view.findViewById(R.id.fl_popuwindow_input_password_cancle);
        TextView forgetTextView = view.findViewById(R.id.tv_popuwindow_input_password_forgetpassword);
        // This popup is the edit listener, so onFinishInput is called by the input layout.
        inputLayout.setOnInputPassworEditListener(this);
        cancleLayout.setOnClickListener(this);
        forgetTextView.setOnClickListener(this);

        // Must come before the two getPopupWindow calls below, since they need the window this
        // creates.
        initAbsPopuWindow(view);
        //这行代码是为了让popuwindow中的输入框可以弹出软键盘
        getPopupWindow().setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //这行代码是为了设置界面在软键盘之上，不会被软键盘遮挡住
        getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onClick(View v) {
        // Fast repeated clicks, as judged by ClickUtils, are ignored for both buttons.
        if (ClickUtils.isFastClick(activityRef.get())) {
            return;
        }
        switch (v.getId()) {
            case R.id.fl_popuwindow_input_password_cancle:
                getPopupWindow().dismiss();
                break;
            case R.id.tv_popuwindow_input_password_forgetpassword:
                //跳转到忘记密码界面
                Intent intent = new Intent(activityRef.get(), UpdatePayPasswordActivity.class);
                activityRef.get().startActivity(intent);
                break;
        }
    }


    @Override
    public void onFinishInput() {
        // The text is read and cleared only when a listener is set. Without one, the typed text
        // stays in the field.
        if (listener != null) {
            listener.onPasswordInput(inputLayout.getText().toString());
            // Clearing after delivery lets the user type a new password if the listener rejects
            // this one.
            inputLayout.setText("");
        }
    }

    public interface OnPasswordInputListener {
        void onPasswordInput(String password);
    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    /**
     * Always false, so taps outside the content leave the popup open.
     */
    @Override
    public boolean isClickEmptyPlaceClose() {
        return false;
    }


}
