/*
 * Input dialog for joining a delegation. Tapping the notice text pastes the clipboard into the
 * edit box. The left button reports an empty string and the right button reports the typed text,
 * and both then dismiss. Every click first passes ClickUtils.isFastClick, so rapid repeated taps
 * are ignored. The host Activity is held weakly and supplies the display size, the clipboard and
 * the click throttle.
 */
package com.ixtalin.mall.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DeviceUtils;

import java.lang.ref.WeakReference;

/**
 * 类描述：加入委托的输入dialog，可粘贴剪贴板内容
 */
public class JoinDelegationDialog extends Dialog implements View.OnClickListener {
    /**
     * Weak so the dialog does not keep the Activity alive; it must still be reachable while the
     * dialog is created, because initViews dereferences it without a check.
     */
    private WeakReference<Activity> activityRef;
    private TextView noticeView;
    private Button leftButton;
    private Button rightButton;
    private EditText inputView;

    public interface OnJoinDelegationListener {
        void onInputConfirmed(String input);
    }

    private OnJoinDelegationListener listener;

    public void setOnJoinDelegationClickListener(OnJoinDelegationListener listener) {
        this.listener = listener;
    }

    public JoinDelegationDialog(@NonNull Activity context) {
        super(context, R.style.CommonDialog);
        activityRef = new WeakReference<>(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_join_delegation);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        noticeView = findViewById(R.id.tv_dialog_joint_delegation_stice);
        leftButton = findViewById(R.id.bt_dialog_common_twobutton_left);
        rightButton = findViewById(R.id.bt_dialog_common_twobutton_right);
        inputView = findViewById(R.id.et_dialog_joint_delegation);
        // Dialog width is 91% of the default display width, e.g. 1080 px gives 982 after
        // truncation.
        WindowManager wm = (WindowManager) activityRef.get().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (size.x * 0.91);
        window.setAttributes(layoutParams);

        leftButton.setOnClickListener(this);
        noticeView.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(activityRef.get()))
            return;
        switch (v.getId()) {
            case R.id.tv_dialog_joint_delegation_stice:
                // Skips the paste if the Activity has already been collected.
                if (activityRef == null || activityRef.get() == null)
                    return;
                String clipboardText = DeviceUtils.getInstance().getClipboardText(activityRef.get());
                // Empty clipboard text leaves the current input untouched.
                if (StringUtils.isEmpty(clipboardText)) {
                    return;
                }
                inputView.setText(clipboardText);
                break;
            case R.id.bt_dialog_common_twobutton_left:
                // Passes "" to the listener, so an empty string arrives both here and when the
                // right button is pressed with nothing typed.
                if (listener != null)
                    listener.onInputConfirmed("");
                dismiss();
                break;
            case R.id.bt_dialog_common_twobutton_right:
                if (listener != null)
                    listener.onInputConfirmed(inputView.getText().toString());
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
