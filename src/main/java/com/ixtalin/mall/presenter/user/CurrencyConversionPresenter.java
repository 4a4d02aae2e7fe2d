/*
 * Serves the currency screen: member transfers, withdrawals and currency exchange. The three money
 * operations share a two-phase pattern driven by isSub. With 0 the request is a preview, and the
 * success path reads real_account, plus member details for transfers, to show the arriving amount.
 * With 1 the pay password is added, and success dismisses the password popup and finishes the
 * activity. The load methods fill the screen's pickers with transfer accounts, exchange
 * currencies, and, through loadAccountChoices, withdrawal or receiving accounts.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.personal.CurrencyExchangeModel;
import com.ixtalin.mall.model.personal.UserAccountChoice;
import com.ixtalin.mall.ui.activity.user.CurrencyConversionActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrencyConversionPresenter extends BaseMallPresenter {
    /**
     * Activity that every callback reports to; set by persenterStart or setView before any
     * request.
     */
    private CurrencyConversionActivity view;
    /**
     * Form map shared by transferToMember, handleWithdrawal and handleCurrencyExchange, each of
     * which clears it before refilling; loadAccountChoices builds its own map instead.
     */
    private Map<String, String> params = new HashMap<>();

    @Override
    public void persenterStart(Object o) {
        setView((CurrencyConversionActivity) o);
    }

    public void setView(CurrencyConversionActivity view) {
        this.view = view;
    }

    @Override
    public void persenterDestory() {

    }

    /**
     * 转账到会员
     */
    public void transferToMember(final int isSub, int transferId, String member_number, String money, String payPassword) {
        String url = ApiUrl.buildUrl("user/member_transfer");
        params.clear();
        params.put("transfer_id", String.valueOf(transferId));
        //转账的余额
        params.put("account_money", money);
        params.put("member_number", member_number);
        // isSub 0 sends is_sub 0 so the server checks the member; 1 also adds pay_password. Any
        // other value sends no is_sub field, and its callback takes the preview branch because
        // only 1 counts as final.
        if (isSub == 0) {
            //请求会员账号验证
            params.put("is_sub", String.valueOf(0));
        } else if (isSub == 1) {
            params.put("is_sub", String.valueOf(1));
            params.put("pay_password", payPassword);
        }
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int code, Object data) {
                if (!isViewAttached()) {
                    return;
                }

                // With isSub 1 the transfer is done: loading is hidden, the password popup is
                // closed and the screen finishes.
                if (isSub == 1) {
                    view.hideLoading();
                    view.showSuccessToast(message);
                    view.getPasswordPopup().getPopupWindow().dismiss();
                    view.finish();
                } else {
                    // Otherwise the payload is read as a JSON object with real_account,
                    // member_type and member_name, and all three go to showMemberCheckResult.
                    JsonObject object = (JsonObject) data;
                    String real_amount = object.get("real_account").getAsString();
                    int memberType = object.get("member_type").getAsInt();
                    String memberName = object.get("member_name").getAsString();
                    view.showMemberCheckResult(real_amount, memberType, memberName);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String message) {
                view.hideLoading();
                view.showFailedToast(message);
            }
        }, this);
    }

    /**
     * 请求会员转账和充值提现各类型账户
     */
    public void loadTransferAccounts() {
        String url = ApiUrl.buildUrl("user/transfer_accounts");
        // A GET with no query. The payload's string form is parsed into UserAccountChoice entries,
        // and the whole list goes to addMemberAccounts after loading is hidden.
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int code, Object data) {
                if (!isViewAttached()) {
                    return;
                }
                Gson gson = new Gson();
                List<UserAccountChoice> userAccountChoices = gson.fromJson(data.toString(), new TypeToken<List<UserAccountChoice>>() {
                }.getType());
                view.hideLoading();
                view.addMemberAccounts(userAccountChoices);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String message) {
                view.hideLoading();
                view.showFailedToast(message);
            }
        }, this);
    }

    /**
     * 充值到余额提现到各账户
     */
    public void handleWithdrawal(final int isSub, String account_holder, int withdrawal_id, int account_id, String account_money, String payPassword) {
        String url = ApiUrl.buildUrl("user/withdrawal_handle");
        params.clear();
        // 0 sends only is_sub, withdrawal_id and account_money, for a preview. Any other value
        // sends the full form: account_holder, account_id and pay_password as well.
        if (isSub == 0) {
            params.put("is_sub", "0");
            params.put("withdrawal_id", String.valueOf(withdrawal_id));
            params.put("account_money", account_money);
        } else {
            params.put("is_sub", "1");
            params.put("account_holder", account_holder);
            params.put("withdrawal_id", String.valueOf(withdrawal_id));
            params.put("account_id", String.valueOf(account_id));
            params.put("account_money", account_money);
            params.put("pay_password", payPassword);
        }
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int code, Object data) {
                if (!isViewAttached()) {
                    return;
                }
                // Unlike the transfer and exchange handlers, loading is hidden here before the
                // branch, so both outcomes clear it.
                view.hideLoading();
                if (isSub == 1) {
                    view.showSuccessToast(message);
                    view.getPasswordPopup().getPopupWindow().dismiss();
                    view.finish();
                } else {
                    // A preview returns real_account, which is shown through
                    // setArrivalAmountWithIcon.
                    JsonObject object = (JsonObject) data;
                    String real_amount = object.get("real_account").getAsString();
                    view.setArrivalAmountWithIcon(real_amount);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String message) {
                view.hideLoading();
                view.showFailedToast(message);
            }
        }, this);
    }

    /**
     * 请求各币种类型
     */
    public void loadCurrencyExchangeList() {
        String url = ApiUrl.buildUrl("user/currency_exchange");
        // A GET with no query; the response is parsed into CurrencyExchangeModel entries for
        // setCurrencyList, after loading is hidden.
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int code, Object data) {
                if (!isViewAttached()) {
                    return;
                }
                view.hideLoading();
                Gson gson = new Gson();
                List<CurrencyExchangeModel> currencyExchangeModels = gson.fromJson(data.toString(), new TypeToken<List<CurrencyExchangeModel>>() {
                }.getType());
                view.setCurrencyList(currencyExchangeModels);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String message) {
                view.hideLoading();
                view.showFailedToast(message);
            }
        }, this);
    }

    public void handleCurrencyExchange(final int isSub, int transferId, int changeId, String accountMoney, String payPassword) {
        String url = ApiUrl.buildUrl("user/currency_handle");
        params.clear();
        // Both phases send change_id, transfer_id and account_money, and 1 also adds pay_password.
        // Any value other than 0 or 1 leaves the map empty after the clear above.
        if (isSub == 0) {
            params.put("is_sub", String.valueOf(0));
            params.put("change_id", String.valueOf(changeId));
            params.put("transfer_id", String.valueOf(transferId));
            params.put("account_money", accountMoney);
        } else if (isSub == 1) {
            params.put("is_sub", String.valueOf(1));
            params.put("change_id", String.valueOf(changeId));
            params.put("transfer_id", String.valueOf(transferId));
            params.put("account_money", accountMoney);
            params.put("pay_password", payPassword);
        }
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int code, Object data) {
                if (!isViewAttached()) {
                    return;
                }
                if (isSub == 1) {
                    view.hideLoading();
                    view.showSuccessToast(message);
                    view.getPasswordPopup().getPopupWindow().dismiss();
                    view.finish();
                } else {
                    // For a preview, real_account is passed to setArrivalAmount.
                    JsonObject object = (JsonObject) data;
                    String real_amount = object.get("real_account").getAsString();
                    view.setArrivalAmount(real_amount);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String message) {
                view.hideLoading();
                view.showFailedToast(message);
            }
        }, this);
    }

    /**
     * 请求提现和不同币种账户
     **/
    public void loadAccountChoices(final int type) {
        String url = ApiUrl.buildUrl("user/account_choice");
        // A local map, so loading choices never clears or overwrites the shared params a money
        // operation may be using.
        Map<String, String> params = new HashMap<>(1);
        params.put("type", String.valueOf(type));
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int code, Object data) {
                if (!isViewAttached() || data == null) {
                    return;
                }
                Gson gson = new Gson();
                List<UserAccountChoice> userAccountChoices = gson.fromJson(data.toString(), new TypeToken<List<UserAccountChoice>>() {
                }.getType());
                // Withdrawal accounts: the view's list is replaced and the first entry is marked
                // chosen as the default. An empty response leaves the list empty with nothing
                // chosen.
                if (type == 0) { //请求选择提现账户
                    view.getWithdrawalAccounts().clear();
                    if (userAccountChoices.size() > 0) {
                        userAccountChoices.get(0).setChosed(true);
                    }
                    view.getWithdrawalAccounts().addAll(userAccountChoices);
                } else if (type == 1) { //请求选择收款账户
                    view.getReceivingAccounts().clear();
                    // Receiving accounts get a prompt entry, named from a string resource,
                    // appended after the server's entries. For example, two accounts from the
                    // server become three items, with the prompt last. Only its name is set.
                    UserAccountChoice choice=new UserAccountChoice();
                    choice.setName(ResourceUtils.getString(view,R.string.activity_currency_please_select_the_receiving_account));
                    userAccountChoices.add(choice);
                    view.getReceivingAccounts().addAll(userAccountChoices);
                }

                // Runs for every type, including values other than 0 and 1, for which no list was
                // changed.
                view.setupAccountPicker(type);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String message) {
                view.hideLoading();
                view.showFailedToast(message);
            }
        }, this);
    }
}
