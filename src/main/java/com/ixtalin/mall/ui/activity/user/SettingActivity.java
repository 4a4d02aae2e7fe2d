/*
 * Settings screen that shows the cache size and app version and lets the user clear cached
 * pictures and files or check for an update. It also opens agreement pages in CommonWebActivity
 * and toggles a developer-mode preference through a hidden gesture. initData shows loading and
 * asks the presenter to calculate the cache size and load the system config; showCacheSize and
 * showAgreement are the public methods that update the screen, and showCacheSize also ends the
 * loading. The gesture counts second-finger touches on the version row. A background thread waits
 * two seconds and then, through SettingHandler, resets the count, so three such touches inside
 * that window flip isDevmodeUser.
 */
package com.ixtalin.mall.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtalin.app.AppContext;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.collectionexceptionlibrary.CrashReporter;
import com.ixtalin.greendaolibrary.db.DaoManagerUtils;
import com.ixtalin.greendaolibrary.model.DaoPicModel;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.presenter.user.SettingPresenter;
import com.ixtalin.mall.ui.activity.common.web.CommonWebActivity;
import com.ixtalin.modellibrary.model.service.ModularBean;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsFactory;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * function：系统设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Filled by SettingActivity_ViewBinding; the two agreement views and the clean-cache and
     * check-update rows also get listeners there that call onClick.
     */
    @BindView(R.id.tv_activity_setting_verson_code)
    TextView tvVersonCode;

    @BindView(R.id.tv_person_setting_list_service_agreement)
    TextView serviceAgreement;
    @BindView(R.id.tv_person_setting_list_privacy_policy)
    TextView privacyPolicy;

    @BindView(R.id.ll_setting_agreement)
    LinearLayout llAgreementLayout;

    @BindView(R.id.tv_setting_cache_text_value)
    TextView tvCacheTextValue;

    @BindView(R.id.fl_setting_version)
    FrameLayout flVersionLayout;


    private SettingPresenter presenter;
    /**
     * Built as "V" plus the first entry of getAppVersionInfo, so "1.2" gives "V1.2"; it stays
     * empty when no version info exists, and both label formats reuse it.
     */
    private String versionName = "";
    /**
     * True while a reset thread is pending, so at most one thread starts per two-second window.
     */
    private boolean clickTimerRunning = false;
    /**
     * Second-finger touches counted in the current window; SettingHandler sets it back to 0.
     */
    private int clickCount = 0;
    /**
     * Created in the field initializer, so it belongs to the thread that constructs the activity;
     * the reset thread's message is therefore handled there and not on the sleeping thread.
     */
    private SettingHandler handler = new SettingHandler(this);

    @Override
    protected BasePresenter createPresenter() {//创建presenter
        return initPresenter();
    }

    protected SettingPresenter initPresenter() {//初始化presenter
        this.presenter = new SettingPresenter();
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
        // OR-ing UNDERLINE_TEXT_FLAG into the existing flags adds an underline and keeps every
        // other paint flag.
        serviceAgreement.getPaint().setFlags(serviceAgreement.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicy.getPaint().setFlags(privacyPolicy.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // A touch listener is used because the gesture needs pointer events; onTouch returns true,
        // so the row consumes every touch.
        flVersionLayout.setOnTouchListener(this);
    }

    @Override
    public void initData() {
        // Stays up until showCacheSize calls hideLoading.
        showLoading();
        presenter.calculateCacheSize();
        presenter.loadSystemConfig();
        String[] versions = DeviceUtils.getInstance().getAppVersionInfo(this);
        if (null != versions && versions.length > 0) {
            // Read from preferences so the label matches what the hidden gesture last stored.
            boolean devmode = PrefsFactory.getInstance(getApplicationContext()).get("isDevmodeUser", false);
            versionName = String.format("V%s", versions[0]);
            if (devmode) {
                tvVersonCode.setText(String.format("%s(%s)", ResourceUtils.getString(this, R.string.developer_mode), versionName));
            } else {
                tvVersonCode.setText(versionName);
            }
        }
    }

    /**
     * Wired for four ids through the annotation; the binding adds a debouncing listener, and
     * ClickUtils adds its own fast-click check here.
     */
    @OnClick({R.id.fl_setting_clean_cache, R.id.fl_setting_check_version_update, R.id.tv_person_setting_list_service_agreement, R.id.tv_person_setting_list_privacy_policy})
    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick(this)) {
            return;
        }

        switch (view.getId()) {
            case R.id.fl_setting_check_version_update://检测更新
                showLoading();
                presenter.checkAppVersion();
                break;

            case R.id.fl_setting_clean_cache://清除缓存
                showLoading();
                // Only the sizes of deleted files are added here, not picture records; for
                // example, two records and no files leave 0, which shows the no-cache message.
                long fileSize = 0;
                if (presenter.getCachedPicModels().size() > 0 || presenter.getCachedFiles().size() > 0) {
                    if (presenter.getCachedPicModels().size() > 0) {
                        for (DaoPicModel daoPicModel : presenter.getCachedPicModels()) {
                            DaoManagerUtils.getInstance().deleteDaoPicModelData(daoPicModel);
                        }
                        presenter.getCachedPicModels().clear();
                    }
                    if (presenter.getCachedFiles().size() > 0) {
                        for (File file : presenter.getCachedFiles()) {
                            fileSize += file.length();
                            file.delete();
                        }
                        presenter.getCachedFiles().clear();
                    }
                }
                // The label is set to 0KB however much was removed.
                tvCacheTextValue.setText(String.format("%s(%sKB)", ResourceUtils.getString(this, R.string.cache_size), 0));

                // When the presenter flags a refresh, config_version drops by one, for example 5
                // becomes 4; 0 or a missing value is left unchanged, so it never goes below 0.
                if (presenter.isNeedsRefresh()) {
                    presenter.setNeedsRefresh(false);
                    PrefsHelper prefsHelper = PrefsHelper.getInstance(AppContext.getContext());
                    int configVersion = prefsHelper.get("config_version", 0);
                    if (configVersion > 0) {
                        prefsHelper.put("config_version", configVersion - 1);
                    }
                }
                if (fileSize > 0) {
                    ToastUtils.showSuccess(this, ResourceUtils.getString(this, R.string.detect_upgrade_success));
                } else {
                    ToastUtils.showSuccess(this, ResourceUtils.getString(this, R.string.is_not_cache));
                }
                // Clearing runs inside this call, so loading is hidden at the end of the case.
                hideLoading();
                break;

            case R.id.tv_person_setting_list_service_agreement:
            case R.id.tv_person_setting_list_privacy_policy:
                // The URL is the tag that showAgreement set; an empty string opens nothing, and
                // the view's text becomes the page title.
                if (view.getTag() != null) {
                    String url = (String) view.getTag();
                    TextView textView = (TextView) view;
                    if (!StringUtils.isEmpty(url)) {
                        Intent intent = new Intent(this, CommonWebActivity.class);
                        intent.putExtra("title", textView.getText().toString());
                        intent.putExtra("requestUrl", url);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 passes presenter.apkFile to onDownloadFinished whatever resultCode is.
        if (requestCode == 10) {
            presenter.onDownloadFinished(presenter.apkFile);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_POINTER_DOWN fires for each extra finger; index 1 means the second finger landing
        // while the first is held, so index + 1 == 2 matches only that case.
        int index = event.getActionIndex();
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN: {
                if (index + 1 == 2) {
                    if (!clickTimerRunning) {
                        clickTimerRunning = true;
                        // The thread sleeps 2000 ms off the main thread and then messages handler,
                        // which clears clickCount and clickTimerRunning.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(2000);
                                    handler.sendEmptyMessage(0);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }

                    // The touch that starts the timer counts too; for example, touches at 0 s, 0.5
                    // s and 1.2 s reach 3 before the reset at 2 s.
                    clickCount++;

                    // Only exactly 3 toggles; a fourth touch in the same window does nothing until
                    // the reset.
                    if (clickCount == 3) {
                        boolean devmode = PrefsFactory.getInstance(getApplicationContext()).get("isDevmodeUser", false);
                        // The two branches flip isDevmodeUser and rewrite the label in the same
                        // formats initData uses; each vibrates for 100 ms when a vibrator exists
                        // and reports the change to CrashReporter with a null first argument.
                        if (devmode) {//退出开发者模式
                            PrefsFactory.getInstance(getApplicationContext()).put("isDevmodeUser", false);
                            tvVersonCode.setText(versionName);
                            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            if (vibrator.hasVibrator()) {
                                vibrator.vibrate(100);
                            }
                            CrashReporter.getInstance().reportWithDesc(null, "关闭了开发者模式");
                            showSuccessToast(ResourceUtils.getString(this, R.string.developer_mode_close));
                        } else {
                            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            if (vibrator.hasVibrator()) {
                                vibrator.vibrate(100);
                            }
                            PrefsFactory.getInstance(getApplicationContext()).put("isDevmodeUser", true);
                            tvVersonCode.setText(String.format("%s(%s)", ResourceUtils.getString(this, R.string.developer_mode), versionName));
                            showSuccessToast(ResourceUtils.getString(this, R.string.developer_mode));
                            CrashReporter.getInstance().reportWithDesc(null, "有人开启了，开发者模式");
                        }
                    }

                }
            }
            break;

            default:
                break;
        }
        return true;
    }

    /**
     * Shows the agreement row only when modularBean has an agreement; names become the visible
     * text and URLs become the tags that onClick reads, each passed through toSafeString.
     */
    public void showAgreement(ModularBean modularBean) {
        if (modularBean.getAgreement() != null) {
            llAgreementLayout.setVisibility(View.VISIBLE);
            serviceAgreement.setText(StringUtils.toSafeString(modularBean.getAgreement().getService_agreement_name()));
            serviceAgreement.setTag(StringUtils.toSafeString(modularBean.getAgreement().getService_agreement_url()));
            privacyPolicy.setText(StringUtils.toSafeString(modularBean.getAgreement().getPrivacy_policy_name()));
            privacyPolicy.setTag(StringUtils.toSafeString(modularBean.getAgreement().getPrivacy_policy_url()));
        } else {
            llAgreementLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示缓存大小
     *
     * @param cacheSize
     */
    public void showCacheSize(long cacheSize) {
        // The value is shown as given with KB appended, for example 512 gives cache_size(512KB);
        // no unit conversion happens here, and this ends the loading started in initData.
        tvCacheTextValue.setText(String.format("%s(%sKB)", ResourceUtils.getString(this, R.string.cache_size), cacheSize));
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The weak reference lets the activity be collected while a reset is pending; the message is
     * then dropped.
     */
    private static class SettingHandler extends Handler {
        private final WeakReference<SettingActivity> activityRef;

        public SettingHandler(SettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            SettingActivity activity = activityRef.get();
            if (null != activity) {
                // Closes the gesture window, so the next second-finger touch starts a new timer
                // and count.
                activity.clickCount = 0;
                activity.clickTimerRunning = false;
            }
        }
    }
}
