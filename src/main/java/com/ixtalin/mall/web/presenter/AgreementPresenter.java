/*
 * Presenter for the agreement screen. persenterStart casts its argument to AgreementActivity, and
 * setAgreementActivity keeps no reference to it.
 */
package com.ixtalin.mall.web.presenter;

import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.ui.activity.common.web.AgreementActivity;

import java.util.HashMap;
import java.util.Map;

public class AgreementPresenter extends BaseMallPresenter {

    @Override
    public void persenterStart(Object obj) {
        // The cast still throws ClassCastException for any object that is not an
        // AgreementActivity, even though the value is not stored.
        setAgreementActivity((AgreementActivity) obj);
    }

    public void setAgreementActivity(AgreementActivity agreementActivity) {

    }

    public void prepareLoginMessage(){
        String url = ApiUrl.buildUrl("index.php?m=api&c=user&a=getLoginmess");

        Map<String,String> params = new HashMap<>();



    }

    @Override
    public void persenterDestory() {

    }
}
