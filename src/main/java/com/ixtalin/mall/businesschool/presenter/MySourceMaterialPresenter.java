/*
 * Holds a MySourceMaterailActivity, set by casting the object given to persenterStart; it sends no
 * requests and its destroy hook does nothing.
 */
package com.ixtalin.mall.businesschool.presenter;

import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.ui.activity.businesschool.MySourceMaterailActivity;

public class MySourceMaterialPresenter extends BaseMallPresenter {
    private MySourceMaterailActivity activity;
    @Override
    public void persenterDestory() {

    }

    @Override
    public void persenterStart(Object o) {
        setActivity((MySourceMaterailActivity) o);
    }

    public void setActivity(MySourceMaterailActivity activity) {
        this.activity = activity;
    }
}
