/*
 * Supplies the base activity with a null presenter, a layout id of 0 and empty view and data
 * setup, adding no behaviour of its own.
 */
package com.ixtalin.mall.ui.activity.user;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.base.BaseMallPresenter;

public class PersonActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        return providePresenter();
    }

    protected BaseMallPresenter providePresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void initData() {

    }
}
