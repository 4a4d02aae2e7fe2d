/*
 * Splash screen that either closes at once or starts the launch flow. In onCreate it closes when
 * the app is already running: either the intent was brought to front, or other activities are
 * already tracked. In onResume it checks the presenter's permission list and asks for any missing
 * ones, or else lets the presenter decide the next screen. Skipping the countdown, pausing and
 * destroying go through the presenter and the bound views.
 */
package com.ixtalin.mall.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.baflibrary.base.bugly.TinkerApplicationLike;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.splash.SplashPresenter;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.LogUtils;
import com.ixtalin.utilslibrary.activity.ActivityStack;
import com.youth.banner.Banner;

import java.util.Stack;

@Route(path = "/app/SplashActivity")
public class SplashActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.splash_banner)
    Banner banner;
    @BindView(R.id.tv_activity_splash_time_coundowntime)
    TextView tvTimeCountTime;
    @BindView(R.id.iv_splash_back)
    ImageView ivSplashBackGround;

    private SplashPresenter presenter;

    @Override
    protected BasePresenter createPresenter() {

        return initPresenter();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen and no-title window setup runs before super.onCreate because
        // requestWindowFeature must be called before any content view is set.
        setFullScreenWindow();
        TinkerApplicationLike.mAppStatus = 0;
        super.onCreate(savedInstanceState);
        // 应用已在运行时被带到前台，直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        Stack<Activity> activities = ActivityStack.getInstance().getActivities();
        LogUtils.v("activityStack长度:" + activities.size());
        // More than one tracked activity means other screens already exist, so the splash steps
        // aside rather than starting the flow again.
        if (activities.size() > 1) {
            finish();
            return;
        }

        init();

    }

    private void setFullScreenWindow() {

        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去掉窗口背景
        getWindow().setBackgroundDrawable(null);
    }

    protected SplashPresenter initPresenter() {

        presenter = new SplashPresenter();
        return presenter;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Any loading indicator is hidden whenever the splash leaves the foreground, so it is not
        // left showing on return.
        hideLoading();

    }

    @Override
    public void initData() {

        // presenter is set by createPresenter through initPresenter; the check keeps initData from
        // failing if that has not happened.
        if (presenter != null) {

            presenter.cacheAdImages();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs again after a system permission dialog or settings screen closes. So the
        // decision is retried each time, and decideNextStep runs only once every listed permission
        // is held.
        if (!presenter.getPermissionHelper().hasPermissions(presenter.getPermissionHelper().getPermissions().toArray(new String[presenter.getPermissionHelper().getPermissions().size()]))) {

            presenter.checkPermissions();
        } else {

            // 决策下一步
            presenter.decideNextStep();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These accessors return the bound views, which are null after the binding is unbound.
     */
    public ImageView getIvSplashBackGround() {
        return ivSplashBackGround;
    }

    public Banner getBanner() {
        return banner;
    }

    public TextView getTvTimeCountTime() {
        return tvTimeCountTime;
    }

    @Override
    @OnClick(R.id.tv_activity_splash_time_coundowntime)
    public void onClick(View v) {
        // Rapid repeat taps are dropped so the skip action cannot fire twice.
        if (ClickUtils.isFastClick(this)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_activity_splash_time_coundowntime:

                // 点击倒计时跳过
                presenter.jumpToMain();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed and the agreement popup dismissed before super.onDestroy, so
        // neither outlives the activity's window.
        if (null != banner) {
            banner.destroy();
        }
        if (null != presenter && presenter.getAgreementPopup() != null && presenter.getAgreementPopup().getPopupWindow() != null) {
            presenter.getAgreementPopup().getPopupWindow().dismiss();
        }
        super.onDestroy();
    }


}
