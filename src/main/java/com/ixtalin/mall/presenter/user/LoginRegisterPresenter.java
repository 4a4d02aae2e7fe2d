/*
 * Binds a LoginRegisterActivity as its view and sends no requests; persenterStart stores it and
 * persenterDestory does nothing.
 */
package com.ixtalin.mall.presenter.user;

import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.ui.activity.user.LoginRegisterActivity;

public class LoginRegisterPresenter extends BaseMallPresenter {
    /**
     * Stored by persenterStart; no method in this class reads it.
     */
    private LoginRegisterActivity activity;

    @Override
    public void persenterStart(Object view) {
        setActivity((LoginRegisterActivity)view);
    }

    public void setActivity(LoginRegisterActivity activity){
        this.activity = activity;
    }



    @Override
    public void persenterDestory() {

    }
}
