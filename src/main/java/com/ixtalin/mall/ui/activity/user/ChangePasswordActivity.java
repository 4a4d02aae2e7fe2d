/*
 * Lets the logged-in user set a new password after phone verification. The screen shows the stored
 * phone number and asks the presenter for a verify code in initData. The typed security text and
 * the last stored security key are sent to request a verification code, and then the phone, code
 * and new password are submitted. The presenter is created once and kept in a field so the click
 * handlers can reach it. updateSecurityImage and startCountdown are public hooks: one refreshes
 * the security image and key, the other runs a 60-second countdown on the get-code button through
 * a Handler that holds the activity weakly.
 */
package com.ixtalin.mall.ui.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.presenter.user.ChangePasswordPresenter;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private ChangePasswordPresenter presenter;
    /**
     * Key sent with the security text in verifyChangePassword. Only a non-empty key passed to
     * updateSecurityImage replaces it, so it keeps its initial value until then.
     */
    public String securityKey = "";

    /**
     * Created lazily on the first startCountdown and reused after that.
     */
    private CountdownHandler countdownHandler;
    /**
     * Seconds left on the get-code button. The handler counts it down and sets it back to 60 when
     * it reaches zero, so it reads 60 between completed countdowns.
     */
    private int countdownSeconds = 60;

    @BindView(R.id.activity_change_password_tv_phone)
    TextView tvPhone;
    @BindView(R.id.activity_change_password_tv_get_verification)
    TextView tvVerification;
    @BindView(R.id.activity_change_password_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.activity_change_password_et_password)
    EditText etPassword;
    @BindView(R.id.activity_change_password_et_password2)
    EditText etPassword2;
    @BindView(R.id.activity_change_password_et_code)
    EditText etCode;
    @BindView(R.id.activity_change_password_et_security)
    EditText etSecurity;
    @BindView(R.id.activity_change_password_iv_security)
    ImageView ivSecurity;

    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    /**
     * The presenter is stored in a field as well as returned, so createPresenter and the click
     * handlers use the same instance.
     */
    protected ChangePasswordPresenter initPresenter(){
        presenter = new ChangePasswordPresenter();
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void initView() {
        setHeaderViewBackColor(ResourceUtils.getColor(this,R.color.red_E93323));
        setTitleHeader(ResourceUtils.getString(this,R.string.activity_change_password_title));
        tvConfirm.setOnClickListener(this);
        tvVerification.setOnClickListener(this);

        // This phone number is the one both presenter calls send, read back from this TextView
        // rather than from the preference again.
        tvPhone.setText(UserPreference.getInstance().getLoginUser().getPhone());
    }

    @Override
    public void initData() {
        presenter.requestVerifyCode();
    }

    @Override
    public void onClick(View v) {
        // When ClickUtils reports a fast click, the tap is dropped before any validation or
        // request.
        if (ClickUtils.isFastClick(this)){
            return;
        }
        switch (v.getId()){
            case R.id.activity_change_password_tv_confirm:
                // Checks run in order and stop at the first failure: code, new password, repeated
                // password, then equality. For example, code "1234", password "abc" and repeat
                // "abd" pass the three empty checks and end on the mismatch toast.
                if (StringUtils.isEmpty(etCode.getText().toString())){
                    showFailedToast(ResourceUtils.getString(this,R.string.actvity_login_verification_error));
                }else if (StringUtils.isEmpty(etPassword.getText().toString())){
                    showFailedToast(ResourceUtils.getString(this,R.string.actvity_login_password_error));
                }else if (StringUtils.isEmpty(etPassword2.getText().toString())){
                    showFailedToast(ResourceUtils.getString(this,R.string.actvity_login_password_error));
                }else if (!etPassword.getText().toString().equals(etPassword2.getText().toString())){
                    showFailedToast(ResourceUtils.getString(this,R.string.activity_update_pay_password_passwo_is_not_the_same));
                }else {
                    // The loading indicator is shown before the request, and nothing in this
                    // method hides it.
                    showLoading();
                    presenter.resetPassword(tvPhone.getText().toString(),etCode.getText().toString(),etPassword.getText().toString());
                }
                break;
            case R.id.activity_change_password_tv_get_verification:
                // A code is requested only once security text is entered. The countdown is not
                // started here, because startCountdown is a separate public call.
                if (StringUtils.isEmpty(etSecurity.getText().toString())){
                    showFailedToast(ResourceUtils.getString(this,R.string.actvity_login_security_error));
                }else {
                    presenter.verifyChangePassword(tvPhone.getText().toString(),etSecurity.getText().toString(),securityKey);
                }
                break;
        }
    }

    /**
     * Each argument is applied on its own and only when non-empty. An empty image keeps the
     * current picture and an empty key keeps the previous securityKey. The image path goes through
     * StringUtils.toApiUrl before Glide loads it into ivSecurity.
     */
    public void updateSecurityImage(String image, String securityKey){
        if (!StringUtils.isEmpty(image)){
            GlideImageLoader.getInstance().load(com.bumptech.glide.Glide.with(this),ivSecurity, StringUtils.toApiUrl(image));
        }
        if (!StringUtils.isEmpty(securityKey)){
            this.securityKey = securityKey;
        }
    }

    public void startCountdown(){
        if (countdownHandler == null){
            countdownHandler = new CountdownHandler(this);
        }

        // The first message has no delay, so the button label changes at once instead of after one
        // second.
        countdownHandler.sendEmptyMessage(0);
    }

    /**
     * Counts the verification button down once per second and restores it when the time is up.
     */
    static class CountdownHandler extends Handler{

        /**
         * The weak reference lets the activity be collected while delayed messages are still
         * queued. Once it is gone, handleMessage does nothing and queues no further message, which
         * ends the chain.
         */
        WeakReference<ChangePasswordActivity> activityRef;

        CountdownHandler(ChangePasswordActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ChangePasswordActivity activity = activityRef.get();
            if (activity != null){
                // Trace from 60: the first message makes 59, shows 59 plus the seconds label,
                // disables clicks and queues the next message in 1000 ms. The message that takes 1
                // to 0 re-enables the button, restores its label and resets the count to 60.
                activity.countdownSeconds--;
                if (activity.countdownSeconds > 0) {
                    // If the button view has been cleared, no next message is queued, so the
                    // countdown stops with the count left where it was.
                    if (activity.tvVerification != null) {
                        activity.countdownHandler.sendEmptyMessageDelayed(0, 1000);
                        activity.tvVerification.setText(String.format("%s%s", activity.countdownSeconds, ResourceUtils.getString(activity,R.string.second)));
                        activity.tvVerification.setClickable(false);
                    }
                } else {
                    if (activity.tvVerification != null) {
                        activity.tvVerification.setClickable(true);
                        activity.tvVerification.setText(ResourceUtils.getString(activity,R.string.actvity_login_get_verification));//获取验证码
                        // Because the reset happens only here, the next countdown after a
                        // completed one starts from a full 60 seconds.
                        activity.countdownSeconds = 60;
                    }
                }
            }
        }
    }
}
