/*
 * Shows the result of a successful sign-in: state and profit text come from the SignSuccessfully
 * given to the constructor. A confirm view calls the listener and then dismisses. The width is set
 * to 80% of the screen after showing.
 */
package com.ixtalin.mall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.SignSuccessfully;
import com.ixtalin.utilslibrary.ScreenUtils;

/**
 * 类描述：签到成功以后的dialog
 */
public class SignSuccessfulDialog extends Dialog implements View.OnClickListener {
    public interface OnSignConfirmListener {
        void onConfirm();
    }

    private Context context;
    /**
     * Must be non-null by the time onCreate runs, since its getters fill the two text views there.
     */
    private SignSuccessfully signResult;

    public SignSuccessfulDialog(@NonNull Context context, SignSuccessfully info) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.signResult = info;
    }

    private TextView stateView;
    private TextView profitView;
    private TextView confirmView;

    private OnSignConfirmListener listener;

    public void setOnSignConfirmListener(OnSignConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_successful);

        stateView = findViewById(R.id.dialog_sign_successful_state);
        profitView = findViewById(R.id.dialog_sign_successful_profit);
        confirmView = findViewById(R.id.dialog_sign_successful_determine);

        stateView.setText(signResult.getState());
        profitView.setText(signResult.getProfit());
        confirmView.setOnClickListener(this);
    }

    @Override
    public void show() {

        super.show();

        // For a 1080 px screen this gives a width of 864.
        int width = ScreenUtils.getInstance().getScreenWidth(context);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = (int) (width * 0.8);
        getWindow().setAttributes(attributes);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_sign_successful_determine) {
            // Called without a null check, so a listener must be set before the confirm view can
            // be tapped.
            listener.onConfirm();
            dismiss();
        }
    }
}
