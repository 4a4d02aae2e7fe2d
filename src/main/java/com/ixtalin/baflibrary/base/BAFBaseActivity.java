/*
 * Base activity for screens built on a view/presenter pair: subclasses supply the layout id, the
 * presenter and the initView/initData hooks, and init() binds the shared header, sets up the
 * status bar, and creates and attaches the presenter. In the "example.store.app" process, onCreate
 * calls reloadAPP when TinkerApplicationLike.mAppStatus is -1, and init only proceeds when it is
 * 0; other processes always proceed. startActivity and the class-based start helpers all end in
 * the overridden startActivityForResult, so animalStatus picks the slide transition there, and
 * finish mirrors it. onDestroy releases the login receiver, the loading dialog and the presenter.
 */
package com.ixtalin.baflibrary.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gyf.immersionbar.ImmersionBar;
import com.ixtalin.app.AppContext;
import com.ixtalin.baflibrary.R;
import com.ixtalin.baflibrary.base.bugly.TinkerApplicationLike;
import com.ixtalin.baflibrary.components.LoginBroadcastReceiver;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.utilslibrary.AppLaunchHelper;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.HeaderViewLayout;
import com.ixtalin.widgetlibrary.dialog.LoadingAlertDialog;

/**
 * 业务框架基类
 *
 * @param <V> 视图接口
 * @param <P> Presenter接口
 */
public abstract class BAFBaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity {
    /**
     * These are the two values of animalStatus: with "10", starts and finishes use the slide
     * animations; with "00", finish suppresses any transition while starts keep the system
     * default.
     */
    public final String ANIMAL_10 = "10";//可用
    public final String ANIMAL_00 = "00";//不在可用

    /**
     * initHeaderView looks these header views up, and each stays null when the layout lacks its
     * id, which is why the setters below check for null first.
     */
    public HeaderViewLayout headerViewLayout;//头部
    public TextView titleHeader;//头部标题
    public TextView tvHeaderRight;//右边文字
    public ImageView ivHeaderRight;//右边按钮
    public FrameLayout frameHeaderBackLayout;//返回布局
    public FrameLayout frameHeaderRightLayout;//右边按钮布局
    /**
     * Read on each start and finish; any value other than the two constants leaves both
     * transitions at the system default.
     */
    public String animalStatus = ANIMAL_10;
    public LoadingAlertDialog loadDingDialog;    //动画dialog
    /**
     * Created and attached in initViewDada, then detached and cleared in onDestroy; it is null
     * before init runs or when createPresenter returns null.
     */
    public P mPresenter;
    /**
     * Non-null only between initLoginBrocastReceiver and onDestroy; that method's null check keeps
     * registration to a single time.
     */
    public LoginBroadcastReceiver loginBroadcastReceiver = null;
    /**
     * Gates openSadTheme only; closeSadTheme ignores it.
     */
    public boolean isOpenSadTheme = true;//禁灰

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A status of -1 triggers reloadAPP only in the process named "example.store.app"; other
        // processes and other status values carry on normally.
        if (TinkerApplicationLike.mAppStatus == -1) {
            if (DeviceUtils.getInstance().getProcessName(AppContext.getContext()).equals("example.store.app")) {
                reloadAPP();
            }
        }
    }

    /**
     * Hook for subclasses, called from onCreate under the condition above.
     */
    protected abstract void reloadAPP();



    /**
     * Header setup runs before initViewDada, so the presenter and the subclass initView/initData
     * already see the bound header fields; in the "example.store.app" process a status other than
     * 0, e.g. -1, skips both.
     */
    public void init() {
        if (DeviceUtils.getInstance().getProcessName(AppContext.getContext()).equals("example.store.app")) {
            if (TinkerApplicationLike.mAppStatus == 0) {
                initHeaderView();
                initViewDada();
            }
        } else {
            initHeaderView();
            initViewDada();
        }

    }

    /***
     * 布局id
     */
    protected abstract int getLayoutId();

    /***
     * 头部的初始化ui
     */
    private void initHeaderView() {
        // These lookups need the content view to be in place already; ids absent from the layout
        // give null.
        headerViewLayout = findViewById(R.id.base_header_framelayout);
        frameHeaderBackLayout = findViewById(R.id.base_header_framelayout_back);
        frameHeaderRightLayout = (FrameLayout) findViewById(R.id.base_header_framelayout_right);
        ivHeaderRight = (ImageView) findViewById(R.id.iv_baseheader_right_iv);
        tvHeaderRight = (TextView) findViewById(R.id.tv_baseheader_right_text);
        titleHeader = (TextView) findViewById(R.id.tv_base_header_title);
        /**
         * 返回布局
         */
        if (frameHeaderBackLayout != null) {
            // A back tap goes through onBackClick so subclasses can override it; the default calls
            // onBackPressed.
            frameHeaderBackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick(v);
                }
            });
        }
        /**
         * 右边单个控件点击（图片或者文字）
         */
        if (frameHeaderRightLayout != null) {
            frameHeaderRightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightTitlClick(v);
                }
            });
        }
        //设置状态栏
        initImmersionBarStatusBarView();
        // Title-bar padding is applied only when the header's parent is neither a RelativeLayout
        // nor a ConstraintLayout; for those parents only the plain status bar init above applies.
        if (headerViewLayout != null) {
            if (!(headerViewLayout.getParent() instanceof RelativeLayout) && !(headerViewLayout.getParent() instanceof ConstraintLayout)) {
                setImmersionBarTitleBarView(headerViewLayout);
            }
        }
    }

    /**
     * 设置头部标题
     *
     * @param titleStr 标题的字符串
     */
    public void setTitleHeader(String titleStr) {
        if (!StringUtils.isEmpty(titleStr) && titleHeader != null) {
            titleHeader.setText(titleStr);
        }
    }

    public void setTitleHeader(int titleStr) {
        // Resource ids of 0 or below are ignored, so passing 0 leaves the current title.
        if (titleStr > 0 && titleHeader != null) {
            titleHeader.setText(getResources().getString(titleStr));
        }
    }

    /***
     * 头部的背景
     * @param resourceId 颜色值
     */
    public void setHeaderViewBackColor(final int resourceId) {
        // The argument goes to setBackgroundColor as a color int and is not resolved as a
        // resource; setTitleHeaderTextViewColor treats its argument the same way.
        if (headerViewLayout != null) {
            headerViewLayout.setBackgroundColor(resourceId);
        }
    }

    /**
     * 设置中间的字体颜色
     *
     * @param resourceId 颜色值
     */
    public void setTitleHeaderTextViewColor(final int resourceId) {
        if (titleHeader != null)
            titleHeader.setTextColor(resourceId);
    }

    /**
     * 1.右边最后一个图标
     *
     * @param icon_id 控件的资源id
     */
    public void setImageHeaderRight(int icon_id) {
        // Makes the right container visible before setting the icon; ivHeaderRight is used without
        // a check, so it has to exist whenever the container does, and the text setters below
        // follow the same rule.
        if (frameHeaderRightLayout != null) {
            frameHeaderRightLayout.setVisibility(View.VISIBLE);
            ivHeaderRight.setImageResource(icon_id);
        }
    }

    /**
     * 1.右边最后一个图标
     *
     * @param drawable 图标
     */
    public void setImageHeaderRight(Drawable drawable) {
        if (frameHeaderRightLayout != null) {
            frameHeaderRightLayout.setVisibility(View.VISIBLE);
            ivHeaderRight.setImageDrawable(drawable);
        }
    }

    /**
     * 2.右边最后一个文字
     *
     * @param text 字符串
     */
    public void setHeaderRightText(String text) {
        if (frameHeaderRightLayout != null) {
            frameHeaderRightLayout.setVisibility(View.VISIBLE);
            tvHeaderRight.setText(text);
        }
    }

    /**
     * 3.右边的字体颜色是什么
     *
     * @param text              字符串
     * @param titleTextColorRed 字体的颜色值
     */
    public void setHeaderRightText(String text, int titleTextColorRed) {
        if (frameHeaderRightLayout != null) {
            frameHeaderRightLayout.setVisibility(View.VISIBLE);
            tvHeaderRight.setTextColor(titleTextColorRed);
            tvHeaderRight.setText(text);
        }
    }

    /**
     * 是否开启禁灰
     */
    public void setOpenSadTheme(boolean openSadTheme) {
        isOpenSadTheme = openSadTheme;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Order matters: the presenter is attached before initView and initData run, so both can use
     * mPresenter; the (V) cast is unchecked and only holds if the subclass implements V.
     */
    public void initViewDada() {
        //初始化mPresenter
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        initView();
        initData();
    }

    protected abstract void initView();

    public abstract void initData();

    protected abstract P createPresenter();

    /***
     * 使用ImmersionBar库
     * 初始化
     */
    public void initImmersionBarStatusBarView() {
        ImmersionBar.with(this).init();
    }

    /***
     * 使用ImmersionBar库 设置头部view
     * 设置
     */
    public void setImmersionBarTitleBarView(View view) {
        ImmersionBar.with(this).titleBar(view).init();
    }

    /**
     * 使用ImmersionBar库，设置黑色/白色沉浸层的字体和状态栏颜色
     * isFontColorDark true-字体深色（黑色字体） false-字体浅色（适合非白色背景）
     *
     * @param color 沉浸层（管控背景颜色）
     */
    public void setImmersionBarTextDark(View view, boolean isFontColorDark, int color) {
        // A color of 0 means the status bar color is left as is; only non-zero values call
        // statusBarColor. With a view, dark text passes 0.2f as the second statusBarDarkFont
        // argument while light text passes none; without a view, no title bar is set and the flag
        // goes straight through with 0.2f.
        if (view != null) {
            if (isFontColorDark) {
                if (color != 0) {
                    ImmersionBar.with(this).titleBar(view).statusBarDarkFont(true, 0.2f).statusBarColor(color).init();
                } else {
                    ImmersionBar.with(this).titleBar(view).statusBarDarkFont(true, 0.2f).init();
                }
            } else {
                if (color != 0) {
                    ImmersionBar.with(this).titleBar(view).statusBarDarkFont(false).statusBarColor(color).init();
                } else {
                    ImmersionBar.with(this).titleBar(view).statusBarDarkFont(false).init();
                }
            }
        } else {
            if (color != 0) {
                ImmersionBar.with(this).statusBarDarkFont(isFontColorDark, 0.2f).statusBarColor(color).init();
            } else {
                ImmersionBar.with(this).statusBarDarkFont(isFontColorDark, 0.2f).init();
            }
        }
    }

    /**
     * 左边的返回---可以覆写
     * 视图组件ID
     *
     * @param v
     */
    public void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * 右边按钮监听---可以覆写
     * 视图组件ID
     *
     * @param v
     */
    public void onRightTitlClick(View v) {

    }

    /***
     * 统一的toast显示样式
     * @param message
     */
    public void showSuccessToast(String message) {
        ToastUtils.showSuccess(this, message);
    }

    public void showSuccessToast(int resID) {
        ToastUtils.showSuccess(this, ResourceUtils.getString(this, resID));
    }

    public void showFailedToast(String message) {
        ToastUtils.showFail(this, message);
    }

    public void showFailedToast(int resID) {
        ToastUtils.showFail(this, ResourceUtils.getString(this, resID));
    }

    public void normalToast(String message) {
        // Empty messages are dropped here, unlike the resource-id variant below.
        if (!StringUtils.isEmpty(message)) {
            ToastUtils.showToast(this, message);
        }
    }

    public void normalToast(int resID) {
        ToastUtils.showToast(this, ResourceUtils.getString(this, resID));
    }

    /***
     * 登录界面
     */
    public void toLoginRegisterActivity() {
        AppLaunchHelper.getInstance().openLoginPage();
    }

    /***
     * 主页
     */
    public void toMainActivity(int index) {
        AppLaunchHelper.getInstance().openMainPage(index);
    }

    /**
     * 展示正在请求的dialog
     * 还可以覆写备用
     */
    public void showLoading() {
        // The dialog is created once and reused; nothing is shown while it is already up or while
        // the activity is finishing, e.g. a second showLoading during one request does nothing.
        if (loadDingDialog == null) {
            loadDingDialog = new LoadingAlertDialog(this);
        }
        if (!loadDingDialog.isShowing() && !isFinishing()) {
            loadDingDialog.show();
        }
    }

    /***
     * 隐藏正在请求的dialog
     */
    public void hideLoading() {
        if (loadDingDialog != null && loadDingDialog.isShowing()) {
            loadDingDialog.dismiss();
        }
    }

    /***
     * 自定义intent启动flags
     * @param targetClss
     */
    public void singleToStartActivity(Class targetClss) {
        Intent intent = new Intent(this, targetClss);
        // With CLEAR_TOP and SINGLE_TOP, if the target is already in the task, the activities
        // above it are finished and the existing instance gets the intent in onNewIntent instead
        // of being recreated; the call still goes through the overridden startActivity, so the
        // slide transition applies.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /***
     * Activity的跳转整理方法
     *
     * @param intent
     */
    @Override
    public void startActivity(Intent intent) {
        // Routes plain starts into startActivityForResult with -1; a negative request code means
        // no result is delivered, and the override below adds the transition in one place.
        startActivityForResult(intent, -1);
    }

    public void startActivity(Class<?> cls) {
        Intent it = new Intent(this, cls);
        startActivityForResult(it, -1);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent it = new Intent(this, cls);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        startActivityForResult(it, -1);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        Intent it = new Intent(this, cls);
        startActivityForResult(it, requestCode);
    }

    public void startActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent it = new Intent(this, cls);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        startActivityForResult(it, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // The transition is set right after the start call so it applies to this start; only "10"
        // sets it.
        if (animalStatus.equals(ANIMAL_10)) {
            overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
        }
    }

    /***
     * 登录状态改变接收器
     * 如果要使用
     * 请先调用initLoginBrocastReceiver
     * 然后实现loginChange
     */
    public void initLoginBrocastReceiver() {
        // The null check makes repeated calls no-ops, so the receiver is registered once per
        // instance until onDestroy clears it.
        if (loginBroadcastReceiver == null) {
            loginBroadcastReceiver = new LoginBroadcastReceiver();
            loginBroadcastReceiver.setOnLoginChangeListener(new LoginBroadcastReceiver.OnLoginChangeListener() {
                @Override
                public void onLoginChanged() {
                    loginChange();
                }
            });
            IntentFilter loginchangefilter = new IntentFilter();
            loginchangefilter.addAction("gxxloginChange");
            // Registered with the application context through LocalBroadcastManager, so only
            // in-process broadcasts with the "gxxloginChange" action reach it, and each one ends
            // in loginChange.
            LocalBroadcastManager.getInstance(AppContext.getContext()).registerReceiver(loginBroadcastReceiver, loginchangefilter);
        }
    }

    /***
     * 全局灰色
     */
    public void openSadTheme() {
        if (isOpenSadTheme) {
            // Grey mode needs both the flag and a stored "special_pattern" preference equal to
            // "dark"; a missing preference reads as "normal" and leaves colours alone.
            if (PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern", "normal").equals("dark")) {
                //全局灰色
                Paint grayPaint = new Paint();
                ColorMatrix saturation = new ColorMatrix();
                // Saturation 0 makes the colour matrix a greyscale filter, and drawing the whole
                // decor view through a hardware layer with this paint greys every child view.
                saturation.setSaturation(0);
                ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(saturation);
                grayPaint.setColorFilter(grayColorFilter);
                getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
            }
        }
    }

    /***
     * 关闭全局灰色
     */
    public void closeSadTheme() {
        //恢复正常饱和度
        Paint grayPaint = new Paint();
        ColorMatrix saturation = new ColorMatrix();
        // Saturation 1 is the identity matrix, so colours return to normal while the decor view
        // stays on a hardware layer.
        saturation.setSaturation(1);
        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(saturation);
        grayPaint.setColorFilter(grayColorFilter);
        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
    }

    /***
     * 登录状态改变接口
     */
    public void loginChange() {

    }

    /****
     * 固定字体缩放比例为1，不跟随系统字体大小
     * @return
     */
    @Override
    public Resources getResources() {
        // This runs on every call, so each resource lookup, including titles and toasts by id,
        // sees a font scale of 1.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.fontScale = 1;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void finish() {
        // The transition is overridden after super.finish; "00" passes 0,0 to turn the animation
        // off. Dismissing the loading dialog here keeps it from staying up after the activity
        // finishes.
        super.finish();
        hideLoading();
        if (animalStatus.equals(ANIMAL_00)) {
            overridePendingTransition(0, 0);
        } else if (animalStatus.equals(ANIMAL_10)) {
            overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and cleared first, then the dialog is dismissed and
        // dropped, then the presenter is detached.
        super.onDestroy();
        if (loginBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(AppContext.getContext()).unregisterReceiver(loginBroadcastReceiver);
            loginBroadcastReceiver = null;
        }
        /**
         * 防止leaked window
         */
        if (loadDingDialog != null) {
            if (loadDingDialog.isShowing()) {
                loadDingDialog.dismiss();
            }
            loadDingDialog = null;
        }
        if (mPresenter != null) {
            // Detaching lets the presenter drop its view reference; the field is cleared even when
            // it was already null.
            mPresenter.detachView();
        }
        mPresenter = null;
    }
}
