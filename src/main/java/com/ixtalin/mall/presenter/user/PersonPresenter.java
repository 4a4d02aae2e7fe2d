/*
 * Accepts a PersonActivity in persenterStart but keeps no reference and sends no requests. The
 * cast throws ClassCastException for any other view type.
 */
package com.ixtalin.mall.presenter.user;

import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.ui.activity.user.PersonActivity;

public class PersonPresenter extends BaseMallPresenter {

    @Override
    public void persenterStart(Object view) {
        setActivity((PersonActivity)view);
    }

    public void setActivity(PersonActivity activity){
    }


    @Override
    public void persenterDestory() {

    }
}
