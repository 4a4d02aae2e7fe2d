/*
 * Binds a phone number to the logged-in account using a verification code. Both buttons go through
 * onClick, which drops fast repeat taps and does nothing when no user is logged in, then checks
 * the inputs and passes them to BindPhonePresenter. startCountdown runs a one-second tick loop on
 * CountdownHandler that counts the code button down and then restores it. The handler holds the
 * activity only weakly and reads and writes its countdownSeconds, handler and tvVerificationCode
 * fields directly.
 */
package com.ixtalin.mall.ui.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.presenter.user.BindPhonePresenter;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.lang.ref.WeakReference;

/**
 * @Description: 绑定手机页面
 */
public class BinderUserPhoneActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE = 101;
    /**
     * Created along with the activity; startCountdown recreates it only if it has been set to
     * null.
     */
    private CountdownHandler handler = new CountdownHandler(this);

    @BindView(R.id.et_binder_user_phone_phone)
    EditText etPhone;
    @BindView(R.id.et_binder_user_phone_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_binder_user_phone_get_verification_code)
    TextView tvVerificationCode;
    /**
     * Seconds left in the countdown; it goes back to 60 after each finished run.
     */
    private int countdownSeconds = 60;
    private BindPhonePresenter presenter;

    @Override
    protected BasePresenter createPresenter() {
        return createBinderPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    protected BindPhonePresenter createBinderPresenter() {
        presenter = new BindPhonePresenter();
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binder_user_phone;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.bt_binder_user_phone_confirm_binding, R.id.tv_binder_user_phone_get_verification_code})
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(this)) {
            return;
        }
        // When no user is logged in, both buttons are ignored without any message.
        boolean isLogin = UserPreference.getInstance().isLogin();
        if (!isLogin) {
            return;
        }
        switch (v.getId()) {
            //确认绑定
            case R.id.bt_binder_user_phone_confirm_binding:
                // The phone is checked before the code, so with both fields empty only the phone
                // message appears.
                if (StringUtils.isEmpty(etPhone.getText().toString())) {
                    showFailedToast(ResourceUtils.getString(this, R.string.popuwindow_wewixnbang_please_input_number));
                    return;
                }
                if (StringUtils.isEmpty(etVerificationCode.getText().toString())) {
                    showFailedToast(ResourceUtils.getString(this, R.string.popuwindow_wewixnbang_please_enter_verification_code));
                    return;
                }
                showLoading();
                // The code is passed first and the phone second.
                presenter.bindPhone(etVerificationCode.getText().toString(),etPhone.getText().toString());
                break;
            //验证码
            case R.id.tv_binder_user_phone_get_verification_code:
                // Only emptiness is checked here; the number's format is not validated.
                if (StringUtils.isEmpty(etPhone.getText().toString())) {
                    showFailedToast(ResourceUtils.getString(BinderUserPhoneActivity.this, R.string.popuwindow_wewixnbang_please_input_number));
                    return;
                }
                presenter.requestVerifyCode(etPhone.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * 开启时钟
     */
    public void startCountdown() {
        if (null == handler) {
            handler = new CountdownHandler(BinderUserPhoneActivity.this);
        }
        // Posts the first tick immediately, so the button shows 59 at once; each later tick
        // follows one second after the previous one.
        handler.sendEmptyMessage(0);
    }

    /*** 倒计时-防止内存泄漏*/
    static class CountdownHandler extends Handler {
        /**
         * A weak reference, so a pending delayed message does not keep a closed activity alive.
         */
        WeakReference<BinderUserPhoneActivity> activityRef;

        CountdownHandler(BinderUserPhoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BinderUserPhoneActivity act = activityRef.get();
            // Once the activity has been collected, the tick chain stops here.
            if (act == null) {
                return;
            }
            // Decrements first: starting from 60, the first tick shows 59, and the 60th tick
            // reaches 0 and restores the button.
            act.countdownSeconds--;
            if (act.countdownSeconds > 0) {
                if (null != act.tvVerificationCode) {
                    // The next tick is scheduled only while the view is still bound; once unbind
                    // has nulled it, no further tick is sent and the counter stays where it
                    // stopped.
                    act.handler.sendEmptyMessageDelayed(0, 1000);
                    act.tvVerificationCode.setText(String.format("%s%s", act.countdownSeconds, ResourceUtils.getString(act, R.string.second)));
                    act.tvVerificationCode.setClickable(false);
                }
            } else {
                if (null != act.tvVerificationCode) {
                    act.tvVerificationCode.setClickable(true);
                    act.tvVerificationCode.setText(ResourceUtils.getString(act, R.string.actvity_login_get_verification));
                    // Resets only when the view exists, ready for the next startCountdown.
                    act.countdownSeconds = 60;
                }
            }
        }
    }
}
