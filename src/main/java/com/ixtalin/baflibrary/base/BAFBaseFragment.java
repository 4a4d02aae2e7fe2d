/*
 * Base fragment that delays setup until its view exists and it is actually shown, then lets a
 * subclass build its presenter, views and data. onViewCreated, setUserVisibleHint and
 * onHiddenChanged all route into checkLazyLoad, which fires lazyLoad once per created view. Status
 * bar styling runs when any of five flag methods returns true, both at setup and on later
 * reappearances. onDestroyView resets the load flags and detaches the presenter, so a rebuilt view
 * loads again from scratch.
 */
package com.ixtalin.baflibrary.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.ixtalin.baflibrary.R;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.utilslibrary.AppLaunchHelper;
import com.ixtalin.widgetlibrary.dialog.LoadingAlertDialog;

/**
 * 业务框架Fragment基类
 * <p>
 * 子类在onCreateView里加载布局；第一次可见时调用lazyLoad，由子类在其中调用setupView完成初始化。
 *
 * @param <V> 视图接口
 * @param <P> Presenter
 */
public abstract class BAFBaseFragment<V, P extends BasePresenter<V>> extends Fragment {

    public View rootView;//根布局
    public Activity activity;//宿主Activity
    public P mPresenter;
    public LoadingAlertDialog loadDingDialog;//加载dialog
    private Toast toast;
    /**
     * Together with isLoaded this gates checkLazyLoad; both flags are cleared in onDestroyView.
     */
    private boolean isViewCreated = false;//布局已创建
    private boolean isLoaded = false;//已懒加载

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Runs before any view exists, so activity is already set when toasts, dialogs or
        // navigation use getCurrentActivity.
        bindActivity(context);
    }

    /**
     * 绑定宿主Activity，子类可覆写取得具体的Activity
     */
    public void bindActivity(Context context) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    public Activity getCurrentActivity() {
        // Falls back to getActivity when the attached context was not an Activity.
        return activity != null ? activity : getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        isViewCreated = true;
        checkLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only re-styles the bar when the page is shown again after loading; the first showing is
        // styled by setupView.
        if (isVisibleToUser && isLoaded) {
            applyImmersionBar();
        }
        // Also called when hiding, but checkLazyLoad itself requires getUserVisibleHint, so hiding
        // never starts a load.
        checkLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (isLoaded) {
                applyImmersionBar();
            }
            checkLazyLoad();
        }
    }

    /**
     * 布局已创建且对用户可见时只加载一次
     */
    private void checkLazyLoad() {
        // Example: a ViewPager page that is not selected has getUserVisibleHint false, so
        // onViewCreated only sets isViewCreated and loading waits for setUserVisibleHint(true).
        // isLoaded is set before lazyLoad so a nested call cannot load twice.
        if (isViewCreated && !isLoaded && getUserVisibleHint() && !isHidden()) {
            isLoaded = true;
            lazyLoad();
        }
    }

    /**
     * 第一次可见时调用
     */
    public void lazyLoad() {

    }

    /**
     * 创建并绑定Presenter，初始化视图和数据
     */
    public void setupView(View root) {
        // The presenter is attached before initViews so views and data setup can already use it;
        // the cast is unchecked, so the subclass must itself implement V.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        initViews(root);
        initData();
        // Runs after initViews so header views looked up there exist when the bar is styled.
        applyImmersionBar();
    }

    protected abstract P createPresenter();

    protected abstract void initViews(View view);

    public abstract void initData();

    //----------------------------------沉浸式状态栏----------------------------------
    // 各子类用不同的名字覆写这两组方法：是否使用沉浸式状态栏、设置状态栏

    public boolean isImmersionBarEnabled() {
        return false;
    }

    public boolean isImmersionEnabled() {
        return false;
    }

    public boolean needImmersionBar() {
        return false;
    }

    public boolean needsTitleBar() {
        return false;
    }

    public boolean usesImmersiveBar() {
        return false;
    }

    public void initImmersionBar() {

    }

    public void applyHeaderStyle() {

    }

    public void initStatusBar() {

    }

    private void applyImmersionBar() {
        // Subclasses enable styling through whichever of the five names they override; any one
        // returning true runs all three hooks in this order.
        if (isImmersionBarEnabled() || isImmersionEnabled() || needImmersionBar() || needsTitleBar() || usesImmersiveBar()) {
            initImmersionBar();
            applyHeaderStyle();
            initStatusBar();
        }
    }

    /**
     * 使用ImmersionBar库，设置头部view和状态栏字体颜色
     *
     * @param view            头部view，为null时只设置状态栏
     * @param isFontColorDark true-深色字体 false-浅色字体
     * @param color           状态栏颜色资源id，0为不改变
     */
    public void initImmersionBar(View view, boolean isFontColorDark, int color) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        if (view != null) {
            immersionBar.titleBar(view);
        }
        immersionBar.statusBarDarkFont(isFontColorDark, 0.2f);
        if (color != 0) {
            immersionBar.statusBarColor(color);
        }
        // ImmersionBar applies the collected settings only when init is called.
        immersionBar.init();
    }

    //----------------------------------提示与加载----------------------------------

    public void showToast(String message) {
        // Cancelling the previous toast makes rapid calls replace each other instead of queueing.
        cancelToast();
        toast = Toast.makeText(getCurrentActivity(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 提示信息为空时不显示
     */
    public void showTipToast(String message) {
        if (!StringUtils.isEmpty(message)) {
            showToast(message);
        }
    }

    /**
     * 按编号显示预设的提示：1-暂未开放
     */
    public void showToastById(int msgId) {
        if (msgId == 1) {
            showToast(getString(R.string.notopen));
        }
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public void showLoading() {
        // Built once per fragment and reused until release clears it.
        if (loadDingDialog == null) {
            loadDingDialog = new LoadingAlertDialog(getCurrentActivity());
        }
        // Not shown again while visible, nor on a finishing host, where adding a dialog window
        // fails.
        if (!loadDingDialog.isShowing() && !getCurrentActivity().isFinishing()) {
            loadDingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadDingDialog != null && loadDingDialog.isShowing()) {
            loadDingDialog.dismiss();
        }
    }

    /**
     * 释放dialog和提示
     */
    public void release() {
        hideLoading();
        // Clearing the reference makes the next showLoading build a new dialog for the current
        // host.
        loadDingDialog = null;
        cancelToast();
    }

    //----------------------------------页面跳转----------------------------------

    /**
     * 登录界面
     */
    public void toLogin() {
        AppLaunchHelper.getInstance().openLoginPage();
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getCurrentActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        getCurrentActivity().startActivity(intent);
    }

    /**
     * 与BAFBaseActivity一致，以-1的请求码启动，不接收返回结果
     */
    public void openActivityForResult(Class<?> cls) {
        getCurrentActivity().startActivityForResult(new Intent(getCurrentActivity(), cls), -1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 布局重建时重新懒加载，旧的Presenter解绑，不再回调已销毁的视图
        isViewCreated = false;
        isLoaded = false;
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }
}
