/*
 * Base Fragment that binds ButterKnife views and runs setupView when lazyLoad fires, under the
 * same process-name and TinkerApplicationLike.mAppStatus gate as BaseActivity, and releases the
 * binding in onDestroyView.
 */
package com.ixtalin.mall.base;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixtalin.app.AppContext;
import com.ixtalin.baflibrary.base.BAFBaseFragment;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.baflibrary.base.bugly.TinkerApplicationLike;
import com.ixtalin.utilslibrary.DeviceUtils;

/**
 * 功能描述: Fragment基类
 */
public abstract class BaseFragment<V, P extends BasePresenter<V>> extends BAFBaseFragment<V, P> {

    private Unbinder unbinder;

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Nothing is bound while rootView is null. In the main process, binding and setupView also
        // wait for mAppStatus to be 0, and the Unbinder is kept for onDestroyView.
        if (rootView != null) {
            String self_app_package_name = "com.shenkeng.mall";
            String processName = DeviceUtils.getInstance().getProcessName(AppContext.getContext());
            if (processName.equals(self_app_package_name)) {
                if (TinkerApplicationLike.mAppStatus == 0) {
                    unbinder = ButterKnife.bind(this, rootView);
                    setupView(rootView);
                }
            } else {
                unbinder = ButterKnife.bind(this, rootView);
                setupView(rootView);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is still null when lazyLoad never bound anything; clearing it after unbind
        // keeps a second onDestroyView from unbinding again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
