/*
 * Backs the order confirmation screen. Each load method sends one request through RequestClient,
 * turns the returned data into models with Gson and passes them to the attached
 * PlaceAnOrderActivity. computePrice remembers its last order key, parameters and deduction list,
 * so adjustInputValue can resend the same calculation after changing a deduction amount; that
 * resend happens only after computePrice has run once. limitInput applies the deduction rules for
 * both adjustInputValue and isValidInput. submitOrder hands the order to readOrderCreate and, on
 * any result, opens the pay state page or shows a toast, then closes the screen.
 */
package com.ixtalin.mall.presenter.shop;

import android.Manifest;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.Permission;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.pay.PayModel;
import com.ixtalin.mall.model.pay.PayTypeModel;
import com.ixtalin.mall.model.shop.CouponsModel;
import com.ixtalin.mall.model.shop.CurrencyModel;
import com.ixtalin.mall.model.shop.OrderCreateModel;
import com.ixtalin.mall.model.shop.PlaceAnOrderComputedModel;
import com.ixtalin.mall.model.shop.PlaceAnOrderModel;
import com.ixtalin.mall.model.shop.PriceComputedModel;
import com.ixtalin.mall.ui.activity.shop.PlaceAnOrderActivity;
import com.ixtalin.mall.ui.activity.shop.StoreListActivity;
import com.ixtalin.mall.utils.PayHelper;
import com.ixtalin.modellibrary.inter.OnPayRequestResultListener;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.PermissionHelper;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.gson.MGson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单生成页：结算信息、地址、优惠券、支付方式、余额抵扣、价格计算和提交订单
 */
public class PlaceAnOrderPresenter extends BaseMallPresenter {

    /**
     * Set through persenterStart; every callback and the permission request use it as both the UI
     * target and the Android context.
     */
    private PlaceAnOrderActivity view;

    /**
     * 最近一次价格计算的参数，勾选抵扣后用它重新计算
     */
    private String computedOrderKey;
    /**
     * Kept by reference, not copied, so edits made to these objects after computePrice are what a
     * later resend posts.
     */
    private PlaceAnOrderComputedModel computedParams;
    private List<CurrencyModel> computedDeductions;

    @Override
    public void persenterStart(Object object) {
        // The cast throws ClassCastException if anything other than a PlaceAnOrderActivity is
        // passed.
        setView((PlaceAnOrderActivity) object);
    }

    public void setView(PlaceAnOrderActivity view) {
        this.view = view;
    }

    @Override
    public void persenterDestory() {

    }

    /**
     * 加载可用于抵扣的账户列表
     */
    public void loadCurrencyList(String carIds) {
        String url = ApiUrl.buildUrl("order/currency_list");
        Map<String, String> params = new HashMap<>(1);
        params.put("cartId", StringUtils.toSafeString(carIds));
        RequestClient.getInstance().getWithQuery(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object data) {
                // Skips a detached view and a null payload alike, so nothing is shown in either
                // case.
                if (isViewAttached() && data != null) {
                    List<CurrencyModel> list = new MGson().newGson().fromJson(data.toString(), new TypeToken<List<CurrencyModel>>() {
                    }.getType());
                    view.showAccountDeductions(list);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String msg) {
                view.hideLoading();
                view.showFailedToast(msg);
            }
        }, this);
    }

    /**
     * 加载收货地址列表
     */
    public void loadAddressList() {
        String url = ApiUrl.buildUrl("address/list");
        Map<String, String> params = new HashMap<>(1);
        // Only page 1 is requested; this method has no way to load later pages.
        params.put("page", "1");
        RequestClient.getInstance().getWithQuery(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object data) {
                if (isViewAttached() && data != null) {
                    List<PlaceAnOrderModel.AddressInfoBean> list = new Gson().fromJson(data.toString(), new TypeToken<List<PlaceAnOrderModel.AddressInfoBean>>() {
                    }.getType());
                    view.showAddressList(list);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String msg) {
                view.hideLoading();
                view.showFailedToast(msg);
            }
        }, this);
    }

    /**
     * 加载默认收货地址，没有默认地址时显示为未选择
     */
    public void loadDefaultAddress() {
        // The default and detail lookups share readAddress and differ only in their URL.
        readAddress(ApiUrl.buildUrl("address/default"));
    }

    /**
     * 加载地址详情（从地址管理页选择返回）
     */
    public void loadAddressDetail(String addressId) {
        // addressId goes into the path as given, without encoding.
        readAddress(ApiUrl.buildUrl("address/detail/" + addressId));
    }

    private void readAddress(String url) {
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object data) {
                if (isViewAttached()) {
                    PlaceAnOrderModel.AddressInfoBean address = null;
                    // An address is built only from a JSON object that has an id. Null, an array,
                    // or an object without an id all leave it null, so a user with no default
                    // address makes the view receive updateSelectedAddress(null).
                    if (data instanceof JsonObject && ((JsonObject) data).has("id")) {
                        address = new Gson().fromJson(data.toString(), PlaceAnOrderModel.AddressInfoBean.class);
                    }
                    view.updateSelectedAddress(address);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String msg) {
                view.hideLoading();
                view.showFailedToast(msg);
            }
        }, this);
    }

    /**
     * 加载结算订单
     */
    public void loadOrderConfirm(String carIds) {
        String url = ApiUrl.buildUrl("order/confirm");
        Map<String, String> params = new HashMap<>(1);
        params.put("cartId", StringUtils.toSafeString(carIds));
        // Unlike the other loaders, the confirm request is a form POST.
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object data) {
                if (isViewAttached() && data != null) {
                    PlaceAnOrderModel model = new MGson().newGson().fromJson(data.toString(), PlaceAnOrderModel.class);
                    view.showOrderDetail(model);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String msg) {
                view.hideLoading();
                view.showFailedToast(msg);
            }
        }, this);
    }

    /**
     * 加载本单可用的优惠券
     *
     * @param totalPrice 商品总额
     */
    public void loadCoupons(String totalPrice, String carIds) {
        // The total price becomes part of the path, so a value of 99.50 requests
        // coupons/order/99.50.
        String url = ApiUrl.buildUrl("coupons/order/" + StringUtils.toSafeString(totalPrice));
        Map<String, String> params = new HashMap<>(1);
        params.put("cartId", StringUtils.toSafeString(carIds));
        RequestClient.getInstance().getWithQuery(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object data) {
                if (isViewAttached() && data != null) {
                    List<CouponsModel> list = new Gson().fromJson(data.toString(), new TypeToken<List<CouponsModel>>() {
                    }.getType());
                    view.showCoupons(list);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String msg) {
                // Coupon failure only shows a toast; unlike the other failure handlers, it leaves
                // the loading state as it is.
                view.showFailedToast(msg);
            }
        }, this);
    }

    /**
     * 加载支付方式
     *
     * @param payScene 活动类型
     */
    public void loadPayTypes(String payScene, String carIds) {
        PayTypeModel model = new PayTypeModel();
        model.setActivity(payScene);
        model.setCarId(carIds);
        readPayType(model, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object object) {
                // Only the List part of this cast is checked at run time; its elements are assumed
                // to be PayModel, and a wrong type fails only when an element is used.
                List<PayModel> payModels = (List<PayModel>) object;
                view.showPayWays(payModels);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String msg) {
                view.hideLoading();
                view.showFailedToast(msg);
            }
        });
    }

    /**
     * 价格计算：地址、优惠券、支付方式、配送方式和选中的抵扣
     */
    public void computePrice(String orderKey, PlaceAnOrderComputedModel params, List<CurrencyModel> deductions) {
        // Saved before the request is sent, so adjustInputValue can resend this calculation later
        // even if this request fails.
        computedOrderKey = orderKey;
        computedParams = params;
        computedDeductions = deductions;
        String url = ApiUrl.buildUrl("order/computed/" + orderKey);
        Map<String, String> map = new HashMap<>();
        // 参数模型只有setter，按字段名转成表单
        for (Map.Entry<String, JsonElement> entry : new Gson().toJsonTree(params).getAsJsonObject().entrySet()) {
            map.put(entry.getKey(), entry.getValue().getAsString());
        }
        // A null list posts only the parameter fields.
        if (deductions != null) {
            for (CurrencyModel currencyModel : deductions) {
                // Only chosen accounts are sent, keyed by sign: a chosen account with sign A and
                // input 12.5 adds account_arr[A]=12.5.
                if (currencyModel.isChosed()) {
                    map.put("account_arr[" + currencyModel.getAccount_sign() + "]", StringUtils.toSafeString(currencyModel.getInputValue()));
                }
            }
        }
        RequestClient.getInstance().postForm(url, map, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object data) {
                if (isViewAttached() && data != null) {
                    PriceComputedModel model = new MGson().newGson().fromJson(data.toString(), PriceComputedModel.class);
                    view.showPriceComputed(model);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String msg) {
                view.showFailedToast(msg);
            }
        }, this);
    }

    /**
     * 勾选抵扣账户时，按待付金额和账户的限制给出默认抵扣值，然后重新计算价格
     */
    public void adjustInputValue(int position, CurrencyModel model) {
        // 兑换比例：每单位可抵扣的金额
        double rate = model.getExchange_rate() > 0 ? model.getExchange_rate() : 1;
        // Proposes covering the whole pay total in account units, then clamps it. A pay total of
        // 30 at rate 0.5 gives 60 units; with a balance of 40 and no rule type, the result is
        // 40.0. A rate of 0 or below counts as 1, which avoids dividing by zero.
        double value = limitInput(model, view.getPayTotal() / rate);
        // Stored as String.valueOf of a double, so whole amounts read like 40.0.
        model.setInputValue(String.valueOf(value));
        if (view.getAccountDeductionAdapter() != null) {
            // The payload lets the adapter refresh just that row's input field instead of
            // rebinding the whole row.
            view.getAccountDeductionAdapter().notifyItemChanged(position, "updateEditTextInput");
        }
        // Without an earlier computePrice there is nothing to resend, so only the input value
        // changes.
        if (!StringUtils.isEmpty(computedOrderKey) && computedParams != null) {
            computePrice(computedOrderKey, computedParams, computedDeductions);
        }
    }

    /**
     * 按价格计算返回的限制检查输入的抵扣值，不合规时改正current的输入并返回false
     *
     * @param computed 价格计算返回的账户限制
     * @param current  页面上的抵扣账户
     */
    public boolean isValidInput(CurrencyModel computed, CurrencyModel current) {
        // Empty or unreadable input parses to 0 and passes without any limit check.
        double input = parseMoney(current.getInputValue());
        if (input == 0) {
            return true;
        }
        // The rule fields come from the calculation result and the balance from the page's
        // account; both are combined into one CurrencyModel for limitInput.
        CurrencyModel limits = new CurrencyModel();
        limits.setContrast_type(computed.getContrast_type());
        limits.setFixed_money(computed.getFixed_money());
        limits.setMin_money(computed.getMin_money());
        limits.setMax_money(computed.getMax_money());
        limits.setTotal_money(current.getTotal_money());
        double value = limitInput(limits, input);
        // The comparison is exact after two-decimal truncation, so an input such as 1.239 becomes
        // 1.23, is rewritten and returns false.
        if (value != input) {
            current.setInputValue(String.valueOf(value));
            return false;
        }
        return true;
    }

    /**
     * 与抵扣输入框相同的规则：1固定值 2最低值 3最高值 4区间，且不超过账户余额
     */
    private double limitInput(CurrencyModel model, double input) {
        // A missing or unreadable balance counts as 0, which caps every result at 0. The final
        // step floors at 0 and cuts toward zero, so 12.349 returns 12.34.
        double total = parseMoney(model.getTotal_money());
        // This balance cap is used as is for any rule type outside 1 to 4.
        double value = Math.min(input, total);
        switch (model.getContrast_type()) {
            case 1:
                double fixed = parseMoney(model.getFixed_money());
                // The fixed type ignores the input: a balance of 20 and a fixed amount of 10 give
                // 10, while a balance of 5 gives 0.
                value = total < fixed ? 0 : fixed;
                break;
            case 2:
                double min = parseMoney(model.getMin_money());
                // The minimum type raises the input to the minimum, then caps it at the balance:
                // input 3, minimum 5 and balance 20 give 5.
                value = total < min ? 0 : Math.min(Math.max(input, min), total);
                break;
            case 3:
                // The maximum type has no lower bound: input 50, maximum 30 and balance 20 give
                // 20.
                value = Math.min(Math.min(input, parseMoney(model.getMax_money())), total);
                break;
            case 4:
                double minMoney = parseMoney(model.getMin_money());
                // The range type clamps the input into the minimum-to-maximum range, then to the
                // balance: input 50, range 5 to 30 and balance 20 give 20. A balance under the
                // minimum gives 0.
                value = total < minMoney ? 0
                        : Math.min(Math.min(Math.max(input, minMoney), parseMoney(model.getMax_money())), total);
                break;
            default:
                break;
        }
        // 保留两位小数，与输入框的小数位限制一致
        return BigDecimal.valueOf(Math.max(value, 0)).setScale(2, RoundingMode.DOWN).doubleValue();
    }

    private double parseMoney(String money) {
        // Empty or unparseable amounts read as 0, so bad data shrinks a limit instead of throwing.
        if (StringUtils.isEmpty(money)) {
            return 0;
        }
        try {
            return Double.parseDouble(money);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 选择自提门店，需要定位权限
     */
    public void checkLocationPermission() {
        PermissionHelper permissionHelper = new PermissionHelper(view);
        List<String> perms = new ArrayList<>();
        // Fine and coarse location are both requested in one call.
        perms.add(Manifest.permission.ACCESS_FINE_LOCATION);
        perms.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionHelper.requestPermissions(view, perms, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // On grant, the store list opens for a result, which returns to the activity under
                // REQUEST_CODE_STORE.
                view.startActivityForResult(new Intent(view, StoreListActivity.class), PlaceAnOrderActivity.REQUEST_CODE_STORE);
            }

            @Override
            public void onDenied(int requestTag, Permission permission) {
                // The three strings are joined with no separator between them.
                view.showFailedToast(String.format("%s%s%s", ResourceUtils.getString(view, R.string.to_ensure_the_normal_use_of_app_please_allow_us_to_it),
                        ResourceUtils.getString(view, R.string.location_permission),
                        ResourceUtils.getString(view, R.string.we_will_strictly_protect_users_privacy)));
            }
        });
    }

    /**
     * 提交订单
     */
    public void submitOrder(String orderKey, final OrderCreateModel model, List<CurrencyModel> deductions) {
        readOrderCreate(orderKey, model, deductions, new OnPayRequestResultListener() {
            @Override
            public void onPayRequestResult(String requestTag, JsonObject object) {
                view.hideLoading();
                // 进入支付状态页：待支付时在那里拉起支付，已支付（余额或0元）时在那里查询并显示结果
                if ("UNIFIED_PAY".equals(requestTag) || "SUCCESS".equals(requestTag)) {
                    Intent intent = PayHelper.getInstance().buildPayStateIntent(view, "1", requestTag, model.getPayType(),
                            object != null ? object : new JsonObject());
                    view.startActivity(intent);
                } else {
                    view.showSuccessToast(ResourceUtils.getString(view, R.string.pay_success_order_payment_succeeded));
                }
                // Runs for every result tag, so the confirm screen closes once any result arrives.
                view.finish();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String msg) {
                view.hideLoading();
                // On failure the screen stays open, so the order can be submitted again.
                view.showFailedToast(msg);
            }
        });
    }
}
