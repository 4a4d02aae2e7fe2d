/*
 * Lets a logged-in user reset the pay password in two steps: an SMS code typed into the
 * InputEditViewLayout, then a new password entered twice. Both steps call
 * UpdatePayPasswordPresenter.updatePayPassword with the stored login phone and the entered code.
 * The code-entry path passes 1 and empty passwords, while the confirm button passes 2 and both
 * password entries. The resend countdown, success popup and step layouts are reached through
 * public methods and getters, and nothing in this class calls them itself. CountdownHandler ticks
 * once a second through a weak reference and shares countdownSeconds with the activity.
 */
package com.ixtalin.mall.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.presenter.user.UpdatePayPasswordPresenter;
import com.ixtalin.mall.ui.widget.popup.PayPasswordSuccessPopup;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.InputEditViewLayout;

import java.lang.ref.WeakReference;

public class UpdatePayPasswordActivity extends BaseActivity implements View.OnClickListener, InputEditViewLayout.OnInputPassworEditListener {
    /**
     * 验证码发送成功
     */
    @BindView(R.id.tv_activity_update_pay_password_have_send_sms)
    TextView tvHaveSendSms;
    /**
     * 用户手机号
     */
    @BindView(R.id.tv_activity_update_pay_password_user_phone)
    TextView tvUserPhone;
    /**
     * 验证码输入视图
     */
    @BindView(R.id.activity_update_pay_password_inputditviewlayout)
    InputEditViewLayout inputEditViewLayout;
    /**
     * 再次获取验证码
     */
    @BindView(R.id.tv_activity_update_pay_password_get_capacha_now)
    TextView tvGetCapachaNow;
    /**
     * 第一步显示
     */
    @BindView(R.id.ll_update_pay_password_step_one)
    LinearLayout llStepOne;
    /**
     * 第二布显示
     */
    @BindView(R.id.ll_update_pay_password_step_two)
    LinearLayout llStepTwo;
    /**
     * 第二部新支付密码
     */
    @BindView(R.id.et_update_pay_password_password)
    EditText etpassword;
    /**
     * 第二布新支付密码 再次确认
     */
    @BindView(R.id.et_update_pay_password_again_password)
    EditText etAgainPassword;
    /**
     * Same instance that createPresenter hands to the base class; the click and input callbacks
     * call it directly.
     */
    private UpdatePayPasswordPresenter presenter;
    /**
     * Created on the first showPopupWindow call and reused after that; onDestroy dismisses it.
     */
    private PayPasswordSuccessPopup popupWindow;
    /**
     * Built during field initialisation, so the Handler binds to the thread constructing the
     * activity. It holds the activity only weakly, so queued delayed ticks don't keep a finished
     * screen in memory.
     */
    private UpdatePayPasswordActivity.CountdownHandler countdownHandler = new UpdatePayPasswordActivity.CountdownHandler(this);
    /**
     * Seconds left on the resend countdown; CountdownHandler decrements it before each display and
     * sets it back to 60 when it reaches 0.
     */
    private int countdownSeconds = 60;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to initPresenter so the presenter the base class manages is also stored in the
        // presenter field.
        return initPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    protected UpdatePayPasswordPresenter initPresenter() {
        this.presenter = new UpdatePayPasswordPresenter();
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pay_password;
    }

    @Override
    protected void initView() {
        // Masks the stored phone to its first three and last three characters, so 12345678901
        // shows as 123****901; with no stored phone the label keeps its layout text.
        String phone = UserPreference.getInstance().getLoginUser().getPhone();
        if (!StringUtils.isEmpty(phone)) {
            String h = phone.substring(0, 3);
            String e = phone.substring(phone.length() - 3, phone.length());
            tvUserPhone.setText(String.format("%s****%s", h, e));
        }
        // Registers this activity so the input layout can call onFinishInput.
        inputEditViewLayout.setOnInputPassworEditListener(this);
    }

    @Override
    public void initData() {

    }

    @OnClick(value = {R.id.tv_activity_update_pay_password_get_capacha_now,
            R.id.bt_update_pay_password_confirm,
            R.id.tv_activity_update_pay_password_not_getcapacha})
    @Override
    public void onClick(View v) {
        // Clicks are dropped when they come too fast after the previous one, or when no user is
        // logged in; the confirm branch reads the phone from the stored login user.
        if (ClickUtils.isFastClick(this) || !UserPreference.getInstance().isLogin())
            return;
        switch (v.getId()) {
            case R.id.tv_activity_update_pay_password_get_capacha_now://立即获取验证码
                // initView fills this label only when a stored phone exists, so without one no
                // code is requested.
                if (StringUtils.isEmpty(tvUserPhone.getText().toString())) {
                    showFailedToast(ResourceUtils.getString(UpdatePayPasswordActivity.this, R.string.popuwindow_wewixnbang_phone_is_not_empty));
                    return;
                }
                // Only the sending is requested here; the resend countdown is started through
                // startCountdown, not from this branch.
                tvHaveSendSms.setVisibility(View.VISIBLE);
                presenter.sendVerifyCode();
                break;
            case R.id.tv_activity_update_pay_password_not_getcapacha://收不到短信验证码
                // Opens the phone-binding screen; a RESULT_OK reply to this request code closes
                // this activity in onActivityResult.
                startActivityForResult(new Intent(UpdatePayPasswordActivity.this, BinderUserPhoneActivity.class), BinderUserPhoneActivity.REQUEST_CODE);
                break;
            case R.id.bt_update_pay_password_confirm:
                // Both fields must be non-empty and equal before anything is sent; each failed
                // check shows a toast and returns.
                if (StringUtils.isEmpty(etpassword.getText().toString())) {
                    showFailedToast(ResourceUtils.getString(UpdatePayPasswordActivity.this, R.string.actvity_login_password_error));
                    return;
                }
                if (StringUtils.isEmpty(etAgainPassword.getText().toString())) {
                    showFailedToast(ResourceUtils.getString(UpdatePayPasswordActivity.this, R.string.actvity_login_password_error));
                    return;
                }
                if (!etAgainPassword.getText().toString().equals(etpassword.getText().toString())) {
                    showFailedToast(ResourceUtils.getString(UpdatePayPasswordActivity.this, R.string.activity_update_pay_password_passwo_is_not_the_same));
                    return;
                }
                // Step two sends the code still held by the input layout together with both
                // password entries.
                showLoading();
                presenter.updatePayPassword(
                        2,
                        UserPreference.getInstance().getLoginUser().getPhone(),
                        inputEditViewLayout.getText().toString(),
                        etpassword.getText().toString(), etAgainPassword.getText().toString());

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for the phone-binding request finishes the activity; every other result
        // or request code is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case BinderUserPhoneActivity.REQUEST_CODE:
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * 开始计时器
     */
    public void startCountdown() {
        // Recreates the handler if the field is null, then posts the first tick at once, so the
        // label shows 59 immediately.
        if (countdownHandler == null) {
            countdownHandler = new CountdownHandler(this);
        }
        countdownHandler.sendEmptyMessage(0);

    }

    /**
     * 显示密码设置成功
     */
    public void showPopupWindow() {
        if (popupWindow == null)
            popupWindow = new PayPasswordSuccessPopup(this);
        popupWindow.showPowuWindow();
    }

    @Override
    public void onFinishInput() {
        // Step one sends the entered code with the login phone and two empty passwords, passing 1
        // where the confirm button passes 2.
        showLoading();
        presenter.updatePayPassword(
                1,
                UserPreference.getInstance().getLoginUser().getPhone(),
                inputEditViewLayout.getText().toString(),
                "", "");
    }

    static class CountdownHandler extends Handler {
        WeakReference<UpdatePayPasswordActivity> activityRef;

        CountdownHandler(UpdatePayPasswordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each tick lowers the count before showing it. Starting from 60, ticks show 59 down
            // to 1 one second apart; the 60th tick reaches 0, restores the red clickable label and
            // resets the count to 60.
            super.handleMessage(msg);
            UpdatePayPasswordActivity activity = activityRef.get();
            if (activity != null) {
                activity.countdownSeconds--;
                if (activity.countdownSeconds > 0) {
                    // The next tick is scheduled only while the label field is non-null, so the
                    // countdown stops once the view has been unbound.
                    if (activity.tvGetCapachaNow != null) {
                        activity.countdownHandler.sendEmptyMessageDelayed(0, 1000);
                        activity.tvGetCapachaNow.setText(String.format("%s%s", activity.countdownSeconds,
                                ResourceUtils.getString(activity, R.string.activity_update_pay_password_resend)));
                        activity.tvGetCapachaNow.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.gray_999999));
                        activity.tvGetCapachaNow.setClickable(false);
                    }

                } else {
                    if (activity.tvGetCapachaNow != null) {
                        activity.tvGetCapachaNow.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.red_FF2A28));
                        activity.tvGetCapachaNow.setClickable(true);
                        activity.tvGetCapachaNow.setText(ResourceUtils.getString(activity, R.string.activity_update_pay_password_get_capacha_now));
                        activity.countdownSeconds = 60;
                    }
                }
            }
        }
    }

    /**
     * These getters expose the two step containers and the masked phone label to code outside the
     * activity; nothing in this class changes the step layouts' visibility.
     */
    public LinearLayout getStepOneLayout() {
        return llStepOne;
    }

    public LinearLayout getStepTwoLayout() {
        return llStepTwo;
    }

    public TextView getUserPhoneView() {
        return tvUserPhone;
    }

    @Override
    protected void onDestroy() {
        // Dismisses an existing popup so its window isn't left attached after this activity is
        // destroyed.
        if (popupWindow != null) {
            popupWindow.getPopupWindow().dismiss();
        }
        super.onDestroy();
    }
}
