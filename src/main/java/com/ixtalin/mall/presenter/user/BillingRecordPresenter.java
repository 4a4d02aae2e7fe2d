/*
 * Holds the BillingRecordActivity, assigned through setActivity or persenterStart, and makes no
 * requests of its own; the start hook casts its argument, so only a BillingRecordActivity may be
 * passed.
 */
package com.ixtalin.mall.presenter.user;

import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.ui.activity.user.BillingRecordActivity;

public class BillingRecordPresenter extends BaseMallPresenter {
    private BillingRecordActivity activity;

    public void setActivity(BillingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void persenterDestory() {

    }

    @Override
    public void persenterStart(Object pragram) {
        activity = (BillingRecordActivity) pragram;
    }
}
