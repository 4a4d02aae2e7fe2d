/*
 * Submits withdrawal requests and loads the user's saved withdrawal details for
 * WithdrawalActivity. submitWithdrawal builds a form whose fields depend on the payout type. After
 * a successful post it calls loadBankInfo, so the screen reloads the latest details. Both success
 * handlers hide loading before checking attachment, and both failure handlers show the server
 * message as a toast.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.WithdrawalBean;
import com.ixtalin.mall.ui.activity.user.WithdrawalActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalPresenter extends BaseMallPresenter {
    /**
     * Set through setView from persenterStart, and must be assigned before either request.
     */
    private WithdrawalActivity view;

    @Override
    public void persenterStart(Object view) {
        this.setView((WithdrawalActivity) view);
    }

    @Override
    public void persenterDestory() {

    }

    public void setView(WithdrawalActivity view) {
        this.view = view;
    }

    /**
     * 提交提现申请
     *
     * @param bankName
     * @param cardNumber
     * @param payType
     * @param money
     * @param name
     * @param weixin
     * @param alipayCode
     */
    public void submitWithdrawal(String bankName, String cardNumber, String payType,
                                 String money, String name, String weixin, String alipayCode) {
        String url = ApiUrl.buildUrl("extract/cash");
        Map<String, String> params = new HashMap<>();
        // Each branch sends extract_type, money and name, plus its own account field: bankname and
        // cardnum for bank, weixin for weixin, and alipay_code for alipay. Any other payType
        // leaves params empty, and the empty form is still posted.
        if (payType.equals("bank")) {
            params.clear();
            params.put("bankname", bankName);
            params.put("cardnum", cardNumber);
            params.put("extract_type", payType);
            params.put("money", money);
            params.put("name", name);

        } else if (payType.equals("weixin")) {
            params.clear();
            params.put("weixin", weixin);
            params.put("extract_type", payType);
            params.put("money", money);
            params.put("name", name);

        } else if (payType.equals("alipay")) {
            params.clear();
            params.put("alipay_code", alipayCode);
            params.put("extract_type", payType);
            params.put("money", money);
            params.put("name", name);
        }

        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object obj) {
                // Loading is hidden for every response, including null payloads. Only the toast
                // and the refresh depend on an attached view and a payload.
                view.hideLoading();
                if (isViewAttached() && null != obj) {
                    view.showSuccessToast(msg);
                    // Reloads the withdrawal details after each accepted submission, through the
                    // same handler as a direct loadBankInfo call.
                    loadBankInfo();
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int error, String msg) {
                view.hideLoading();
                ToastUtils.showToast(view, msg);
            }
        }, this);
    }

    /**
     * 获取用户提现资料信息
     */
    public void loadBankInfo() {
        String url = ApiUrl.buildUrl("extract/bank");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object obj) {
                // Loading is hidden before the attachment check, so a null payload still clears
                // the indicator without updating the details.
                view.hideLoading();
                if (isViewAttached() && null != obj) {
                    WithdrawalBean bankInfo = new Gson().fromJson(obj.toString(), WithdrawalBean.class);
                    view.showWithdrawalInfo(bankInfo);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int error, String msg) {
                view.hideLoading();
                ToastUtils.showToast(view, msg);
            }
        }, this);
    }
}
