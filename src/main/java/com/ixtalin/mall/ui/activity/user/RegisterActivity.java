/*
 * Registration screen that validates phone, security-image text, verification code and password
 * before handing them to RegisterPresenter. initData requests a security image and loads the logo
 * and background from picture records cached on the device. Tapping "get verification" sends the
 * phone and typed security text together with securityKey, which loadSecurityImage stores whenever
 * it gets a non-empty key. startCountdown drives a 60-second countdown on the verification button
 * through RegisterHandler, which disables the button and re-enables it when the count runs out.
 */
package com.ixtalin.mall.ui.activity.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.greendaolibrary.db.DaoManagerUtils;
import com.ixtalin.greendaolibrary.model.DaoPicModel;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.presenter.user.RegisterPresenter;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;
import com.ixtalin.widgetlibrary.ImageViewWHByPhoneScreenBitmap;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * function：注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by RegisterActivity_ViewBinding from the activity_register layout and set back to
     * null by its unbind.
     */
    @BindView(R.id.iv_register_logo)
    ImageView ivRegisterLogo;
    @BindView(R.id.activity_register_tv_get_verification)
    TextView tvGetVerification;
    @BindView(R.id.actvity_register_tv_signin)
    TextView tvSignin;
    @BindView(R.id.actvity_register_tv_login_now)
    TextView tvRegisterNow;
    @BindView(R.id.activity_register_et_phone)
    EditText etPhone;
    @BindView(R.id.activity_register_et_verification)
    EditText etVerification;
    @BindView(R.id.activity_register_et_security)
    EditText etSecurity;
    @BindView(R.id.activity_register_et_password)
    EditText etPassword;
    @BindView(R.id.activity_register_iv_security)
    ImageView ivSecurity;
    @BindView(R.id.iv_register_bgi)
    ImageView ivRegisterBgi;

    @BindView(R.id.activity_register_referral_code)
    EditText etRegisterReferailCode;

    public RegisterPresenter presenter;
    /**
     * Starts empty and is only ever replaced by a non-empty value from loadSecurityImage, so a
     * later empty key keeps the previous one.
     */
    public String securityKey = "";
    /**
     * Created on the first startCountdown and reused by every later countdown.
     */
    private RegisterHandler handler;
    /**
     * Seconds left on the verification button; the handler subtracts one before checking, so from
     * 60 the first text shown is 59.
     */
    private int countdown = 60;

    @Override
    protected BasePresenter createPresenter() {
        // initPresenter stores the new presenter in the field and also returns it, so the base
        // class and this activity's calls use the same instance.
        return initPresenter();
    }

    protected RegisterPresenter initPresenter() {
        this.presenter = new RegisterPresenter();
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        initImmersionBarStatusBarView();
        // All four views share onClick below; tvSignin registers and tvRegisterNow opens
        // LoginActivity, whatever their names suggest.
        tvSignin.setOnClickListener(this);
        tvGetVerification.setOnClickListener(this);
        ivSecurity.setOnClickListener(this);
        tvRegisterNow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Same call as tapping the security image, so a security image is requested as soon as the
        // screen opens.
        presenter.requestVerifyCode();

        //logo
        DaoPicModel daoPicModel = DaoManagerUtils.getInstance().loadDaoPicModelConfigDataByIdentification("configService", "register_logo");
        // The logo is loaded only when the record names a file that exists in appConfig/Pictures;
        // otherwise ivRegisterLogo is left as it is.
        if (daoPicModel != null && !StringUtils.isEmpty(daoPicModel.getLocalPicName())) {
            File file = new File(AppDirectoryManager.getInstance().getDirectory(this, "appConfig/Pictures"), daoPicModel.getLocalPicName());
            if (file.exists()) {
                // Memory and disk caching are both off, so the file is read again on every load;
                // the bitmap goes to ImageViewWHByPhoneScreenBitmap with a 0.3f factor.
                Glide.with(this).asBitmap().load(file).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new ImageViewWHByPhoneScreenBitmap(ivRegisterLogo, 0.3f));
            }

        }

        //bgi
        DaoPicModel bgi = DaoManagerUtils.getInstance().loadDaoPicModelConfigDataByIdentification("configService", "app_register_bgi");
        // Posted to the view so it runs after layout, when getWidth and getHeight give the
        // measured size passed to override; read directly in initData they could still be 0.
        ivRegisterBgi.post(new Runnable() {
            @Override
            public void run() {
                // isFinishing skips the load if the activity closed before the posted runnable
                // ran.
                if (bgi != null && !StringUtils.isEmpty(bgi.getLocalPicName()) && !isFinishing()) {
                    File file = new File(AppDirectoryManager.getInstance().getDirectory(RegisterActivity.this, "appConfig/Pictures"), bgi.getLocalPicName());
                    if (file.exists()) {
                        Glide.with(RegisterActivity.this).asBitmap().load(file).override(ivRegisterBgi.getWidth(), ivRegisterBgi.getHeight()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivRegisterBgi);
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One fast-click check covers all four views.
        if (ClickUtils.isFastClick(this)) {
            return;
        }

        switch (v.getId()) {
            case R.id.activity_register_tv_get_verification://获取验证码
                // Checks stop at the first empty field: phone, then security text; for example, a
                // filled phone with empty security text shows only the security error.
                if (StringUtils.isEmpty(etPhone.getText().toString())) {
                    showFailedToast(ResourceUtils.getString(this, R.string.actvity_login_account_error));
                } else if (StringUtils.isEmpty(etSecurity.getText().toString())) {
                    showFailedToast(ResourceUtils.getString(this, R.string.actvity_login_security_error));
                } else {
                    // securityKey goes with the typed security text and stays empty until
                    // loadSecurityImage has received a non-empty key.
                    presenter.verifyRegisterCode(etPhone.getText().toString(), etSecurity.getText().toString(), securityKey);
                }
                break;

            case R.id.activity_register_iv_security:
                presenter.requestVerifyCode();
                break;

            case R.id.actvity_register_tv_signin://注册
                // Phone, verification code and password are required; the referral code may be
                // empty and is passed exactly as typed.
                if (StringUtils.isEmpty(etPhone.getText().toString())) {
                    showFailedToast(ResourceUtils.getString(this, R.string.actvity_login_account_error));
                } else if (StringUtils.isEmpty(etVerification.getText().toString())) {
                    showFailedToast(ResourceUtils.getString(this, R.string.actvity_login_verification_error));
                } else if (StringUtils.isEmpty(etPassword.getText().toString())) {
                    showFailedToast(ResourceUtils.getString(this, R.string.actvity_login_input_password));
                } else {
                    // Loading is shown only after all three required fields pass.
                    showLoading();
                    presenter.register(etPhone.getText().toString(), etVerification.getText().toString(), etPassword.getText().toString(), etRegisterReferailCode.getText().toString());
                }
                break;

            case R.id.actvity_register_tv_login_now://立即登录
                startActivity(LoginActivity.class);
                break;
        }
    }

    /**
     * Loads the image through StringUtils.toApiUrl into ivSecurity and sets securityKey as two
     * independent steps, each skipped when its argument is empty. Both listener callbacks return
     * false, which lets Glide carry on with its normal success and failure handling.
     */
    public void loadSecurityImage(String imageUrl, String secri) {
        if (!StringUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(StringUtils.toApiUrl(imageUrl))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(ivSecurity);
        }
        if (!StringUtils.isEmpty(secri)) {
            securityKey = secri;
        }
    }

    public void startCountdown() {
        if (handler == null) {
            handler = new RegisterHandler(this);
        }
        // Sends the first tick at once; each tick then schedules the next one second later.
        handler.sendEmptyMessage(0);
    }

    /**
     * Holds the activity only through a WeakReference, so a pending tick does not keep it alive;
     * once the activity is collected, a tick does nothing.
     */
    static class RegisterHandler extends Handler {

        WeakReference<RegisterActivity> activityRef;

        RegisterHandler(RegisterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RegisterActivity activity = activityRef.get();
            if (activity != null) {
                // For example, 60 becomes 59 on the first tick; after 59 more ticks, one second
                // apart, the count reaches 0 and the else branch restores the button.
                activity.countdown = activity.countdown - 1;

                if (activity.countdown > 0) {
                    if (activity.tvGetVerification != null) {
                        // The next tick is scheduled only while tvGetVerification is bound; after
                        // unbind sets it to null, the chain of ticks ends.
                        activity.handler.sendEmptyMessageDelayed(0, 1000);
                        activity.tvGetVerification.setText(String.format("%s%s", activity.countdown, ResourceUtils.getString(activity, R.string.second)));
                        // Not clickable while counting, so no second code can be requested before
                        // the count ends.
                        activity.tvGetVerification.setClickable(false);
                    }
                } else {
                    if (activity.tvGetVerification != null) {
                        activity.tvGetVerification.setClickable(true);
                        activity.tvGetVerification.setText(ResourceUtils.getString(activity, R.string.actvity_login_get_verification));
                        // The reset to 60 happens only here, so the next startCountdown again
                        // counts a full minute.
                        activity.countdown = 60;
                    }
                }
            }
        }
    }
}
