/*
 * Shows the entry screen with register, phone login, Weixin login and authorized web login
 * buttons, and shows or hides each one according to switches in the saved system function config.
 * When its data is set up, it logs out any logged-in user and loads the logo and background images
 * from files in the app config picture directory. It also registers a local broadcast receiver
 * that opens a Weixin binding popup. onClick sends each tap to the next screen or to a Weixin auth
 * request, loginChange closes the screen once a login is recorded, and onDestroy unregisters the
 * receiver.
 */
package com.ixtalin.mall.ui.activity.user;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.ixtalin.app.AppContext;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.greendaolibrary.db.DaoManagerUtils;
import com.ixtalin.greendaolibrary.model.DaoPicModel;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.components.broadcaster.LocalBroadcastReceiver;
import com.ixtalin.mall.presenter.user.LoginRegisterPresenter;
import com.ixtalin.mall.ui.widget.popup.WeixinBindPopup;
import com.ixtalin.mall.utils.WeixinApiManager;
import com.ixtalin.modellibrary.model.service.SysFunctionBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.AppLaunchHelper;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;
import com.ixtalin.widgetlibrary.ImageViewWHByPhoneScreenBitmap;

import java.io.File;

/**
 * <pre>
 *     desc   : 欢迎页
 * </pre>
 */
@Route(path = "/user/LoginRegisterActivity")
public class LoginRegisterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.wj_login_phone_login)
    Button btPhoneLogin;                                    //手机登陆
    @BindView(R.id.wj_login_weixin_login)
    Button btWeiXinLogin;                                   //微信登陆
    @BindView(R.id.wj_registerlogin_back)
    ImageView ivRegisterLoginBackground;                    //背景图
    @BindView(R.id.fl_wj_registerlogin_close)
    FrameLayout flClose;                                    //关闭
    @BindView(R.id.wj_login_phone_fast_register)
    Button btRegister;                                      //快速注册
    @BindView(R.id.iv_wj_login_logo)
    ImageView ivLoginLogo;                                  //登陆Logo
    @BindView(R.id.wj_login_phone_wj_authorize)
    Button btAuthorize;                                     //伪居授权登陆
    /**
     * Set by newPresenter and stays null until createPresenter has been called.
     */
    private LoginRegisterPresenter presenter;
    /**
     * Created lazily in initData and registered with LocalBroadcastManager. onDestroy unregisters
     * and nulls it, and the null check in initData prevents a second registration if initData runs
     * again.
     */
    private LocalBroadcastReceiver bindReceiver;
    /**
     * Action the receiver filters on. A sender must use exactly this string and put the
     * ACCOUNT_KEY and STATUS_KEY extras that the popup reads.
     */
    public static final String WEIXIN_BIND_ACTION = "weixinBangDing";   //微信绑定
    public static final String ACCOUNT_KEY = "accountKey";
    public static final String STATUS_KEY = "status";

    /**
     * Stores the new presenter in the field as well as returning it, so the activity can call it
     * directly later.
     */
    protected LoginRegisterPresenter newPresenter() {
        this.presenter = new LoginRegisterPresenter();
        return this.presenter;
    }

    @Override
    protected BasePresenter createPresenter() {
        return this.newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.init();
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(flClose, true, 0);
        // Each switch is compared with the string "1": that value shows the button and any other
        // value hides it. equals is called on the returned value, so a null switch throws here.
        SysFunctionBean functionBean = SysConfigPreference.getInstance().getSysFunction();
        if (functionBean.getIs_open_register().equals("1")) {//开启注册
            btRegister.setVisibility(View.VISIBLE);
        } else {
            btRegister.setVisibility(View.GONE);
        }
        //开启手机号登录
        if (functionBean.getIs_open_mobile_login().equals("1")){
            btPhoneLogin.setVisibility(View.VISIBLE);
        }else {
            btPhoneLogin.setVisibility(View.GONE);
        }
        if (functionBean.getIs_open_weixin_login().equals("1")){
            btWeiXinLogin.setVisibility(View.VISIBLE);
        }else {
            btWeiXinLogin.setVisibility(View.GONE);
        }
        if (functionBean.getIs_open_weiju_login().equals("1")){
            btAuthorize.setVisibility(View.VISIBLE);
        }else {
            btAuthorize.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        //退出登陆
        if (UserPreference.getInstance().getLoginUser().getIsLogin()>0){
            UserPreference.getInstance().logout();
        }
        initLoginBrocastReceiver();
        DaoManagerUtils daoManagerUtils = DaoManagerUtils.getInstance();
        // The logo comes from a database record keyed by configService and login_register_logo.
        // Only its local file name is used, and it is resolved under the appConfig/Pictures
        // directory.
        DaoPicModel configServiceLogo = daoManagerUtils.loadDaoPicModelConfigDataByIdentification("configService", "login_register_logo");
        if (configServiceLogo != null && !StringUtils.isEmpty(configServiceLogo.getLocalPicName())) {
            String appPath = AppDirectoryManager.getInstance().getDirPath(this, "appConfig/Pictures");
            File file = new File(appPath, configServiceLogo.getLocalPicName());
            // If the file does not exist, no load is started and the logo view is left as it is.
            if (file.exists()) {
                // Both Glide's memory cache and its disk cache are skipped, so the file is read
                // again on each load. The bitmap goes to an ImageViewWHByPhoneScreenBitmap target
                // built with 0.3f.
                Glide.with(this)
                        .asBitmap()
                        .load(file)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new ImageViewWHByPhoneScreenBitmap(ivLoginLogo, 0.3f));
            }
        }
        DaoPicModel bigPicModel = daoManagerUtils.loadDaoPicModelConfigDataByIdentification("configService", "login_register_big");
        //加载背景
        ivRegisterLoginBackground.post(new Runnable() {
            @Override
            public void run() {
                // The posted task can run late, so it skips the load once the activity is
                // finishing, and also when the record or its file name is missing.
                if (bigPicModel != null && !StringUtils.isEmpty(bigPicModel.getLocalPicName()) && !isFinishing()) {
                    String appPath = AppDirectoryManager.getInstance().getDirPath(LoginRegisterActivity.this, "appConfig/Pictures");
                    File file = new File(appPath, bigPicModel.getLocalPicName());
                    if (file.exists()) {
                        Glide.with(LoginRegisterActivity.this)
                                .asBitmap()
                                .load(file)
                                .override(ivRegisterLoginBackground.getWidth(), ivRegisterLoginBackground.getHeight())
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(ivRegisterLoginBackground);
                    }
                }
            }
        });
        if (bindReceiver == null) {
            bindReceiver = new LocalBroadcastReceiver();
            bindReceiver.setOnClassNameListener(new LocalBroadcastReceiver.BroadcastNameListener() {
                @Override
                public void onBroadcastName(String name, Intent intent) {
                    // getStringExtra returns null when the extra is absent, and the status falls
                    // back to 0 when the sender omits it.
                    String accountKey = intent.getStringExtra(ACCOUNT_KEY);
                    int status = intent.getIntExtra(STATUS_KEY, 0);
                    WeixinBindPopup weixinBindPopup = new WeixinBindPopup(LoginRegisterActivity.this, accountKey, status);
                    weixinBindPopup.showPowuWindow();
                }
            });
            IntentFilter filter = new IntentFilter();
            filter.addAction(WEIXIN_BIND_ACTION);
            // Registers through the application context's manager but unregisters with this
            // activity. LocalBroadcastManager.getInstance resolves both to the application
            // context, so they reach the same instance.
            LocalBroadcastManager.getInstance(AppContext.getContext()).registerReceiver(bindReceiver, filter);//动态注册微信绑定广播
        }

    }

    @Override
    @OnClick({R.id.fl_wj_registerlogin_close, R.id.wj_login_phone_wj_authorize, R.id.wj_login_phone_login, R.id.wj_login_phone_fast_register, R.id.wj_login_weixin_login})
    public void onClick(View v) {
        // Drops taps that ClickUtils judges too close to the previous one, before any branch runs.
        if (ClickUtils.isFastClick(this)) return;
        Intent intent = null;
        switch (v.getId()) {
            case R.id.fl_wj_registerlogin_close://关闭
                finish();
                break;
            case R.id.wj_login_phone_fast_register://注册
                startActivity(RegisterActivity.class);
                break;
            case R.id.wj_login_phone_login://手机登陆
                startActivity(LoginActivity.class);
                break;
            case R.id.wj_login_weixin_login://微信登陆
                // Weixin auth is attempted only when its app package is installed, and a toast is
                // shown otherwise. A null api makes the tap do nothing.
                if (AppLaunchHelper.getInstance().isPackageInstalled(this, "com.tencent.mm")) {
                    IWXAPI api = WeixinApiManager.getInstance().getApi();
                    if (api != null) {
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        // The state is the current millisecond time as a string; the Weixin SDK
                        // returns it unchanged with the auth response.
                        req.state = String.valueOf(System.currentTimeMillis());
                        api.sendReq(req);
                    }
                } else {
                    showFailedToast(ResourceUtils.getString(this, R.string.not_install_weixin));
                }
                break;
            case R.id.wj_login_phone_wj_authorize://伪居授权登陆
                intent = new Intent(this, AuthorizeWebViewActivity.class);
                // Passes a relative path as requestUrl, with is_app=1 in its query.
                intent.putExtra("requestUrl", "/api/ucenter/auth?is_app=1");
                startActivity(intent);
                break;

        }
    }

    /**
     * 登录成功后关闭（密码、短信、微信、伪居授权登录都会发出登录状态改变广播）
     */
    @Override
    public void loginChange() {
        // Finishes only when the preference reports a logged-in user, so a broadcast after a
        // logout leaves the screen open.
        if (UserPreference.getInstance().isLogin()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy and nulls the field, so a repeated call does nothing.
        if (bindReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(bindReceiver);
            bindReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_register;
    }

}
