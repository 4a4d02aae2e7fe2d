/*
 * Lets a user sign in either with account and password or with a phone number and a verification
 * code, and loginMode selects which form is shown. Requesting a phone code needs the phone number,
 * the text typed for the image code in ivSecurity, and the verificationKey stored by
 * updateSecurityImage. startCountdown then disables the code button with a Handler that ticks once
 * per second. initData also loads a configured logo and background from local files when they
 * exist. Every tap goes through one onClick, which first ignores taps that come too fast.
 */
package com.ixtalin.mall.ui.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.greendaolibrary.db.DaoManagerUtils;
import com.ixtalin.greendaolibrary.model.DaoPicModel;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.presenter.user.LoginPresenter;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;
import com.ixtalin.widgetlibrary.ImageViewWHByPhoneScreenBitmap;

import java.io.File;
import java.lang.ref.WeakReference;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_login_logo)
    ImageView ivLoginLogo;
    @BindView(R.id.actvity_login_ll_account_login)
    LinearLayout llAccountLogin;
    @BindView(R.id.activity_login_et_account)
    EditText etAccount;
    @BindView(R.id.activity_login_et_password)
    EditText etPassword;
    @BindView(R.id.activity_login_et_security)
    EditText etSecurity;
    @BindView(R.id.activity_login_iv_security)
    ImageView ivSecurity;

    @BindView(R.id.actvity_login_ll_fast_login)
    LinearLayout llFastLogin;
    @BindView(R.id.activity_login_et_phone)
    EditText etPhone;
    @BindView(R.id.activity_login_et_verification)
    EditText etVerification;
    @BindView(R.id.activity_login_tv_get_verification)
    TextView tvGetVerification;

    @BindView(R.id.activity_login_tv_account_login)
    TextView tvAccountLogin;
    @BindView(R.id.activity_login_tv_fast_login)
    TextView tvFastLogin;
    @BindView(R.id.activity_login_view_account_login)
    View viewAccountLogin;
    @BindView(R.id.activity_login_view_fast_login)
    View viewFastLogin;
    //1账号登录，2快捷登录
    int loginMode = 1;
    @BindView(R.id.actvity_login_tv_signin)
    TextView tvSignin;//登录
    @BindView(R.id.actvity_login_tv_register_now)
    TextView tvRegisterNow;//立即注册
    @BindView(R.id.actvity_login_tv_forget_password)
    TextView tvForgetPassword;//忘记密码
    @BindView(R.id.iv_login_bgi)
    ImageView ivLoginBgi;

    @Override
    protected BasePresenter createPresenter() {
        // Returns the LoginPresenter that initPresenter also stores in presenter, so the base
        // class and this typed field share one instance.
        return initPresenter();
    }

    public LoginPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    protected LoginPresenter initPresenter() {
        return presenter = new LoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        initImmersionBarStatusBarView();

        showFloatButtons(LoginActivity.this,"LoginActivity");


        // All seven clickable views share onClick, which branches on view id.
        tvAccountLogin.setOnClickListener(this);
        tvFastLogin.setOnClickListener(this);
        tvSignin.setOnClickListener(this);
        tvGetVerification.setOnClickListener(this);
        ivSecurity.setOnClickListener(this);
        tvRegisterNow.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Asks for the first image code as soon as the screen loads, so the image and its key can
        // be in place before the user requests a phone code.
        presenter.requestVerifyCode();

        // The logo is optional: nothing is loaded unless a stored record names a local file and
        // that file exists.
        DaoPicModel loginPicModel = DaoManagerUtils.getInstance().loadDaoPicModelConfigDataByIdentification("configService", "login_logo");
        if (loginPicModel != null && !StringUtils.isEmpty(loginPicModel.getLocalPicName())) {
            File logoFile = new File(AppDirectoryManager.getInstance().getDirectory(this, "appConfig/Pictures"), loginPicModel.getLocalPicName());
            if (logoFile.exists()) {
                // Skipping both the memory and disk caches makes Glide read the file again each
                // time, so a replaced file with the same name is shown.
                Glide.with(this).asBitmap().load(logoFile).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new ImageViewWHByPhoneScreenBitmap(ivLoginLogo, 0.3f));
            }
        }

        DaoPicModel loginBgiModel = DaoManagerUtils.getInstance().loadDaoPicModelConfigDataByIdentification("configService", "app_login_bgi");
        // Posting defers the load until after layout, when ivLoginBgi has a measured width and
        // height to pass to override; the isFinishing check skips the load if the activity is
        // already closing when the runnable runs.
        ivLoginBgi.post(new Runnable() {
            @Override
            public void run() {
                if (loginBgiModel != null && !StringUtils.isEmpty(loginBgiModel.getLocalPicName()) && !isFinishing()) {
                    File bgiFile = new File(AppDirectoryManager.getInstance().getDirectory(LoginActivity.this, "appConfig/Pictures"), loginBgiModel.getLocalPicName());
                    if (bgiFile.exists()) {
                        Glide.with(LoginActivity.this).asBitmap().load(bgiFile).override(ivLoginBgi.getWidth(), ivLoginBgi.getHeight()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivLoginBgi);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The fast-click check comes before the switch, so quick taps on the mode tabs are dropped
        // as well.
        if (ClickUtils.isFastClick(LoginActivity.this)) {//防止过快点击
            return;
        }
        switch (v.getId()) {
            case R.id.activity_login_tv_account_login:
                // Mode 1 shows the account form and its underline, hides the phone form and greys
                // the other tab label; the mode 2 case below does the mirror image.
                loginMode = 1;
                llAccountLogin.setVisibility(View.VISIBLE);
                viewAccountLogin.setVisibility(View.VISIBLE);
                llFastLogin.setVisibility(View.GONE);
                viewFastLogin.setVisibility(View.GONE);
                tvFastLogin.setTextColor(ResourceUtils.getColor(this, R.color.gray_999));
                tvAccountLogin.setTextColor(ResourceUtils.getColor(this, R.color.black_282828));
                break;
            case R.id.activity_login_tv_fast_login:
                loginMode = 2;
                llAccountLogin.setVisibility(View.GONE);
                viewAccountLogin.setVisibility(View.GONE);
                llFastLogin.setVisibility(View.VISIBLE);
                viewFastLogin.setVisibility(View.VISIBLE);
                tvAccountLogin.setTextColor(ResourceUtils.getColor(this, R.color.gray_999));
                tvFastLogin.setTextColor(ResourceUtils.getColor(this, R.color.black_282828));
                break;
            case R.id.activity_login_tv_get_verification://获取登录验证码
                // An empty phone number is reported with the account error message, and the
                // image-code check runs only after the phone check passes.
                if (StringUtils.isEmpty(etPhone.getText().toString())) {
                    showFailedToast(ResourceUtils.getString(LoginActivity.this, R.string.actvity_login_account_error));
                    return;
                }
                if (StringUtils.isEmpty(etSecurity.getText().toString())) {
                    showFailedToast(ResourceUtils.getString(LoginActivity.this, R.string.actvity_login_security_error));
                    return;
                }
                // verificationKey links the typed image code to the image it was issued for; it
                // stays "" until updateSecurityImage receives a non-empty key.
                presenter.verifyLoginCode(etPhone.getText().toString(), etSecurity.getText().toString(), verificationKey);
                break;
            case R.id.activity_login_iv_security://请求验证码
                // Tapping the image fetches a new code image, and a new key if the reply has one.
                presenter.requestVerifyCode();
                break;

            case R.id.actvity_login_tv_forget_password://忘记密码
                startActivity(FindPassWordActivity.class);
                break;
            case R.id.actvity_login_tv_register_now://立即注册
                startActivity(RegisterActivity.class);
                break;
            case R.id.actvity_login_tv_signin://登录
                // loginMode decides which inputs are checked and which presenter call is made;
                // showLoading runs only after the checks pass, so a failed check shows just a
                // toast.
                if (loginMode == 1) {
                    if (StringUtils.isEmpty(etAccount.getText().toString())) {
                        showFailedToast(ResourceUtils.getString(LoginActivity.this, R.string.actvity_login_account_error));
                        return;
                    }
                    if (StringUtils.isEmpty(etPassword.getText().toString())) {
                        showFailedToast(ResourceUtils.getString(LoginActivity.this, R.string.actvity_login_password_error));
                        return;
                    }
                    showLoading();
                    presenter.login(etAccount.getText().toString(), etPassword.getText().toString());
                } else {//loginMode=2
                    if (StringUtils.isEmpty(etPhone.getText().toString())) {
                        showFailedToast(ResourceUtils.getString(LoginActivity.this, R.string.actvity_login_account_error));
                        return;
                    }
                    if (StringUtils.isEmpty(etVerification.getText().toString())) {
                        showFailedToast(ResourceUtils.getString(LoginActivity.this, R.string.actvity_login_verification_error));
                        return;
                    }
                    showLoading();
                    presenter.loginByMobile(etPhone.getText().toString(), etVerification.getText().toString(), "");
                }
                break;
        }
    }


    /**
     * Starts empty; later replies with a blank key do not overwrite a key already stored.
     */
    public String verificationKey = "";

    /**
     * 请求获取验证码数据后
     */
    public void updateSecurityImage(String path, String checkkey) {
        // The two parts update independently: a blank path keeps the old image and a blank key
        // keeps the old key.
        if (!StringUtils.isEmpty(path)) {
            Glide.with(LoginActivity.this).load(StringUtils.toApiUrl(path)).into(ivSecurity);
        }
        if (!StringUtils.isEmpty(checkkey)) {
            this.verificationKey = checkkey;
        }
    }

    /**
     * 开始倒计时刷新60s,添加一个handler
     */
    private CountdownHandler countdownHandler;

    /**
     * 倒计时60
     */
    private int countdownSeconds = 60;

    /**
     * The handler is created once and reused; each call sends an immediate message that starts the
     * countdown.
     */
    public void startCountdown() {
        if (countdownHandler == null) {
            countdownHandler = new CountdownHandler(this);
        }
        countdownHandler.sendEmptyMessage(0);
    }

    /**
     * Static, with only a weak reference to the activity, so pending delayed messages do not keep
     * a closed activity reachable; once the activity is collected, the ticks stop.
     */
    static class CountdownHandler extends Handler {
        WeakReference<LoginActivity> activityRef;

        CountdownHandler(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LoginActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }

            // Example trace: from 60, the first tick gives 59 and schedules the next one a second
            // later, so the label counts 59 down to 1; the tick that reaches 0, 59 seconds after
            // the first, restores the button.
            activity.countdownSeconds -= 1;
            if (activity.countdownSeconds > 0) {
                if (activity.tvGetVerification != null) {
                    // The next tick is scheduled only while the view is still bound; if
                    // tvGetVerification is null, the countdown stops with countdownSeconds left
                    // mid-count.
                    activity.countdownHandler.sendEmptyMessageDelayed(0, 1000);
                    activity.tvGetVerification.setText(String.format("%s%s", activity.countdownSeconds, ResourceUtils.getString(activity, R.string.second)));
                    activity.tvGetVerification.setClickable(false);
                }
            } else {
                if (activity.tvGetVerification != null) {
                    activity.tvGetVerification.setClickable(true);
                    activity.tvGetVerification.setText(ResourceUtils.getString(activity, R.string.actvity_login_get_verification));
                    // Resetting to 60 here lets the next startCountdown begin a full countdown
                    // again.
                    activity.countdownSeconds = 60;
                }
            }
        }
    }
}
