/*
 * Password reset screen: it checks that phone, verification code and new password were entered,
 * hands them to the presenter, and runs a countdown on the "get code" button. The logo and
 * background images come from local config records, whose file names point into the app's
 * appConfig/Pictures directory. The countdown is a Handler sending itself a message once a second
 * and updating the button until the counter drops to zero. The presenter is expected to call
 * startCountdown after a code is requested, and it can read the phone number through
 * getPhoneInput.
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.greendaolibrary.db.DaoManagerUtils;
import com.ixtalin.greendaolibrary.model.DaoPicModel;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.presenter.user.FindPassWordPresenter;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.ImageViewWHByPhoneScreenBitmap;

import java.io.File;
import java.lang.ref.WeakReference;

public class FindPassWordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.activity_register_et_phone)
    EditText etPhone;
    @BindView(R.id.activity_register_et_verification)
    EditText etVerification;
    @BindView(R.id.activity_register_et_password)
    EditText etPassword;

    @BindView(R.id.activity_register_tv_get_verification)
    TextView tvVerification;

    @BindView(R.id.iv_find_password_bgi)
    ImageView ivFindPasswordBgi;
    @BindView(R.id.iv_find_password_logo)
    ImageView ivFindPasswordLogo;

    private FindPassWordPresenter presenter;
    /**
     * Counts down from 60 while the verification button is locked and is set back to 60 once the
     * countdown ends.
     */
    private int countdownSeconds = 60;
    /**
     * Created on the first startCountdown call and then reused for every tick.
     */
    private CountdownHandler countdownHandler;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    protected FindPassWordPresenter initPresenter() {

        presenter = new FindPassWordPresenter();
        return presenter;
    }

    @Override
    protected void initView() {
        initImmersionBarStatusBarView();
        showFloatButtons(this, "LoginActivity");
    }

    @Override
    public void initData() {

        // If the config record or its file is missing, the logo view is simply left as the layout
        // defines it.
        DaoPicModel daoPicModel = DaoManagerUtils.getInstance().loadDaoPicModelConfigDataByIdentification("configService", "forget_password_logo");
        if (daoPicModel != null && !StringUtils.isEmpty(daoPicModel.getLocalPicName())) {
            File file = new File(AppDirectoryManager.getInstance().getDirectory(FindPassWordActivity.this, "appConfig/Pictures"), daoPicModel.getLocalPicName());
            if (file.exists()) {
                // Memory and disk caching are both skipped, so a replaced file with the same name
                // is always read fresh.
                Glide.with(this).asBitmap().load(file).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new ImageViewWHByPhoneScreenBitmap(ivFindPasswordLogo, 0.3f));
            }
        }

        final DaoPicModel finalDaoPicModel = DaoManagerUtils.getInstance().loadDaoPicModelConfigDataByIdentification("configService", "forget_password_bgi");
        // The load is posted to the view so that it runs after layout, when getWidth and getHeight
        // return the real size used in override().
        ivFindPasswordBgi.post(new Runnable() {
            @Override
            public void run() {
                if (finalDaoPicModel != null && !StringUtils.isEmpty(finalDaoPicModel.getLocalPicName())) {
                    //防止生命周期结束还加载图片
                    if (!isFinishing()) {
                        File file = new File(AppDirectoryManager.getInstance().getDirectory(FindPassWordActivity.this, "appConfig/Pictures"), finalDaoPicModel.getLocalPicName());
                        if (file.exists()) {
                            Glide.with(FindPassWordActivity.this).asBitmap().load(file).override(ivFindPasswordBgi.getWidth(), ivFindPasswordBgi.getHeight()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivFindPasswordBgi);
                        }
                    }
                }

            }
        });

    }


    @Override
    @OnClick({R.id.activity_register_tv_get_verification, R.id.actvity_register_tv_signin, R.id.actvity_register_tv_login_now})
    public void onClick(View view) {
        switch (view.getId()) {
            //提交重置密码
            case R.id.actvity_register_tv_signin:
                if (StringUtils.isEmpty(etPhone.getText().toString())) {
                    showFailedToast(ResourceUtils.getString(this,R.string.actvity_login_input_phone));
                } else if (StringUtils.isEmpty(etVerification.getText().toString())) {
                    showFailedToast(ResourceUtils.getString(this,R.string.actvity_login_verification_error));
                } else if (StringUtils.isEmpty(etPassword.getText().toString())) {
                    showFailedToast(ResourceUtils.getString(this,R.string.actvity_login_password_error));
                } else {
                    showLoading();
                    // Reached only when all three inputs are non-empty; the values are passed as
                    // entered, without trimming.
                    presenter.resetPassword(etPhone.getText().toString(), etVerification.getText().toString(), etPassword.getText().toString());
                }
                break;
            //立即登录
            case R.id.actvity_register_tv_login_now:
                //跳转登录页
                startActivity(LoginActivity.class);
                // The screen finishes after starting the login screen, so pressing back from login
                // does not return here.
                finish();
                break;
            //获取验证码
            case R.id.activity_register_tv_get_verification:
                //请求验证码
                if (StringUtils.isEmpty(etPhone.getText().toString())) {
                    showFailedToast(ResourceUtils.getString(this,R.string.actvity_login_input_phone));
                } else {
                    showLoading();
                    // No phone number is passed; the request only goes out when the phone field is
                    // non-empty.
                    presenter.requestVerifyCode();
                }
                break;

        }
    }

    /**
     * 开启验证码倒计时
     */
    public void startCountdown() {
        // The first message is sent with no delay, so the button shows 59 straight away; see
        // handleMessage for the full sequence.
        if (countdownHandler == null) {
            countdownHandler = new CountdownHandler(this);
        }
        countdownHandler.sendEmptyMessage(0);
    }

    public EditText getPhoneInput() {
        return etPhone;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    /**
     * 消息处理类
     */
    static class CountdownHandler extends Handler {
        /**
         * A weak reference stops queued delayed messages from keeping a finished activity in
         * memory.
         */
        WeakReference<FindPassWordActivity> activityRef;

        CountdownHandler(FindPassWordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FindPassWordActivity activity = activityRef.get();
            if (activity != null) {
                // The counter is decremented before it is checked, so starting from 60 the button
                // shows 59 down to 1, and the tick that reaches 0 unlocks it.
                activity.countdownSeconds--;
                if (activity.countdownSeconds > 0) {
                    // If the view field is already null, no further message is scheduled and the
                    // countdown chain stops.
                    if (activity.tvVerification != null) {
                        // Each tick schedules the next one a second later, so the chain keeps
                        // itself going with no outer loop.
                        activity.countdownHandler.sendEmptyMessageDelayed(0, 1000);
                        activity.tvVerification.setText(String.format("%s%s", activity.countdownSeconds, ResourceUtils.getString(activity, R.string.second)));
                        activity.tvVerification.setClickable(false);
                    }
                } else {
                    activity.tvVerification.setClickable(true);
                    activity.tvVerification.setText(ResourceUtils.getString(activity, R.string.actvity_login_get_verification));
                    activity.countdownSeconds = 60;
                }
            }
        }
    }
}
