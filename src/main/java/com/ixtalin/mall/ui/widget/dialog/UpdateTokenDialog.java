/*
 * Lets the user type a token and stores it in preferences under the key "token". Confirm with
 * non-empty text saves it, shows a success toast and dismisses. Confirm with empty text does
 * nothing and leaves the dialog open. Cancel goes straight to the dismiss at the end of onClick.
 */
package com.ixtalin.mall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.ixtalin.app.AppContext;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.R;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsFactory;
import com.ixtalin.utilslibrary.ScreenUtils;

/**
 * 类描述：更新Token值
 */
public class UpdateTokenDialog extends Dialog implements View.OnClickListener {
    EditText tokenInput;
    Button cancelButton;
    Button confirmButton;

    private Context context;

    public UpdateTokenDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;

        // Touching outside does not close it; only the buttons or the back key do.
        setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_token);
        tokenInput = findViewById(R.id.et_dialog_update_token);
        cancelButton = findViewById(R.id.bt_dialog_update_token_left_cancle);
        confirmButton = findViewById(R.id.bt_dialog_update_token_right_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        int width = ScreenUtils.getInstance().getScreenWidth(context);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // For a 1080 px screen this gives a width of 864.
        attributes.width = (int) (width * 0.8);
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm id has a case; any other click, including cancel, leaves the switch and
        // dismisses.
        switch (v.getId()) {
            case R.id.bt_dialog_update_token_right_confirm:
                if (StringUtils.isEmpty(tokenInput.getText().toString())) {
                    // Returning here skips dismiss(), so the dialog stays open for another try.
                    return;
                }
                PrefsFactory.getInstance(AppContext.getContext()).put("token", tokenInput.getText().toString());
                ToastUtils.showSuccess(getContext(), "设置成功");
                break;
        }

        dismiss();
    }
}
