/*
 * Drives the order list fragment. It loads pages of orders from "order/list" and flattens each
 * order into header, body and bottom rows for a multi-type list. Delete, cancel and pay actions
 * end by setting pagination back to page 1 and reloading. The OrderFragment stored by
 * persenterStart is shared by every callback, which read pagination and order type from it and
 * show feedback through it. Payment goes through the inherited readOrderPay and readPayType, and
 * readUpdateUserInfo runs after every payment result.
 */
package com.ixtalin.mall.presenter.order;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.order.OrderShopModel;
import com.ixtalin.mall.model.order.multiple.MyOrderMessageBodyModel;
import com.ixtalin.mall.model.order.multiple.MyOrderMessageBottomModel;
import com.ixtalin.mall.model.order.multiple.MyOrderMessageHeaderModel;
import com.ixtalin.mall.model.pay.PayTypeModel;
import com.ixtalin.mall.ui.activity.order.OrderActivity;
import com.ixtalin.mall.ui.fragment.order.OrderFragment;
import com.ixtalin.mall.utils.PayHelper;
import com.ixtalin.modellibrary.inter.OnPayRequestResultListener;
import com.ixtalin.modellibrary.model.pay.ToPayModel;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.gson.MGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPresenter extends BaseMallPresenter {

    /**
     * Fragment that supplies the page index and order type and receives rows and messages; it must
     * be set before any request method is called.
     */
    private OrderFragment fragment;

    @Override
    public void persenterStart(Object object) {
        // The cast throws ClassCastException unless the object passed in is an OrderFragment.
        setFragment((OrderFragment) object);
    }

    @Override
    public void persenterDestory() {

    }

    public void setFragment(OrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 删除订单
     *
     * @param orderId 订单编号
     */
    public void deleteOrder(String orderId) {
        String url = ApiUrl.buildUrl("order/del");
        Map<String, String> parameters = new HashMap<>(1);
        // The delete request sends the order id under the key "uni", while cancelOrder sends it
        // under "id".
        parameters.put("uni", StringUtils.toSafeString(orderId));
        RequestClient.getInstance().postForm(url, parameters, new SuccessListener() {
            @Override
            public void onRequestSuccess(String tag, int status, Object object) {
                if (isViewAttached()){
                    if (null == object){
                        return ;
                    }
                    //数据请求成功
                    fragment.showLoading();
                    fragment.getPagination().setPageIndex(1);
                    loadOrders();
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorCode, String failureMessage) {
                fragment.showTipToast(failureMessage);
                fragment.hideLoading();
            }
        }, this);
    }
    /**
     * 去支付
     *
     * @param orderId 订单id
     * @param payType 支付方式
     */
    public void payOrder(String orderId, final String payType) {
        ToPayModel toPayModel = new ToPayModel();
        toPayModel.setOrderId(orderId);
        toPayModel.setPaytype(payType);
        // readOrderPay reports either a status string with its data or a failure, and each branch
        // below decides how the screen reacts.
        readOrderPay(toPayModel, new OnPayRequestResultListener() {
            @Override
            public void onPayRequestResult(String status, JsonObject data) {
                // "UNIFIED_PAY" leads to a pay-state screen built by PayHelper from the status,
                // pay type and returned data; the list is not reloaded on this path.
                if (status.equals("UNIFIED_PAY")) {
                    //支付下单成功
                    //调用支付
                    Intent intent = PayHelper.getInstance().buildPayStateIntent(fragment.getContext(), "1",
                            status, payType, data);
                    fragment.startActivity(intent);

                } else if (status.equals("SUCCESS")) {
                    //支付成功
                    //刷新订单列表
                    fragment.showLoading();
                    fragment.getPagination().setPageIndex(1);
                    ((OrderActivity) fragment.getActivity()).refreshOrders();
                    loadOrders();
                    fragment.showToast(ResourceUtils
                            .getString(fragment.getContext(), R.string.pay_success_order_payment_succeeded));
                }
                //更新用户数据
                readUpdateUserInfo();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorCode, String failureMessage) {
                // Even after a failure, the list goes back to page 1 and is fetched again along
                // with the parent's refreshOrders, so the screen is reloaded whatever the outcome.
                fragment.showTipToast(failureMessage);
                //刷新订单列表
                fragment.showLoading();
                fragment.getPagination().setPageIndex(1);
                ((OrderActivity) fragment.getActivity()).refreshOrders();
                loadOrders();
            }
        });
    }

    /**
     * 获取支付类型
     *
     * @param activity 订单标识
     * @param carId    为空时不传入carId
     */
    public void loadPayTypes(String activity, String carId) {
        PayTypeModel payTypeModel = new PayTypeModel();
        payTypeModel.setActivity(activity);
        // carId is set only when it is non-empty, so null or "" leaves it unset on the model.
        if (!StringUtils.isEmpty(carId)) {
            payTypeModel.setCarId(carId);
        }
        readPayType(payTypeModel, new SuccessListener() {
            @Override
            public void onRequestSuccess(String tag, int status, Object object) {
                //数据请求成功
                List items = (List) object;
                fragment.showPayPopup(items);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorCode, String failureMessage) {
                fragment.showTipToast(failureMessage);
                fragment.hideLoading();
            }
        });
    }

    /**
     * 取消订单
     *
     * @param orderId 订单Id
     */
    public void cancelOrder(String orderId) {
        String url = ApiUrl.buildUrl("order/cancel");
        Map<String, String> parameters = new HashMap<>(1);
        parameters.put("id", orderId);
        RequestClient.getInstance().postForm(url, parameters, new SuccessListener() {
            @Override
            public void onRequestSuccess(String tag, int status, Object object) {
                if (isViewAttached()){
                    if (null == object){
                        return ;
                    }
                    //数据请求成功
                    ((OrderActivity) fragment.getActivity()).refreshOrders();
                    fragment.showToast(tag);
                    fragment.getPagination().setPageIndex(1);
                    loadOrders();
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorCode, String failureMessage) {
                fragment.showTipToast(failureMessage);
                fragment.hideLoading();
            }
        }, this);
    }

    /**
     * 获取订单列表
     */
    public void loadOrders() {
        String url = ApiUrl.buildUrl("order/list");
        Map<String, String> parameters = new HashMap<>(3);
        // The page comes from the fragment's pagination, so callers set the page index before
        // calling; the page size is fixed at 20 and type is the fragment's current order type.
        parameters.put("page", String.valueOf(fragment.getPagination().getPageIndex()));
        parameters.put("limit", "20");
        parameters.put("type", String.valueOf(fragment.getOrderType()));
        RequestClient.getInstance().getWithQuery(url, parameters, new SuccessListener() {
            @Override
            public void onRequestSuccess(String tag, int status, Object object) {
                if (isViewAttached()){
                    if (null == object){
                        return ;
                    }
                    //数据请求成功
                    List<OrderShopModel> apiShops = new MGson().newGson()
                            .fromJson(object.toString(), new TypeToken<List<OrderShopModel>>() {
                            }.getType());
                    // Each order becomes one header row, one body row per cart item and one bottom
                    // row. For example, orders with 2 and 1 cart items give header0, body0, body0,
                    // bottom0, header1, body1, bottom1, which is 7 rows.
                    List<MultiTypeItem> items = new ArrayList<>();
                    for (int i = 0; i < apiShops.size(); i++) {
                        OrderShopModel apiShop = apiShops.get(i);
                        MyOrderMessageHeaderModel headerModel = new MyOrderMessageHeaderModel();
                        headerModel.setBargain_id(apiShop.getBargain_id());
                        headerModel.setCombination_id(apiShop.getCombination_id());
                        headerModel.setSeckill_id(apiShop.getSeckill_id());
                        // Header and bottom status come from the fragment's order type filter, not
                        // from a field of the order itself.
                        headerModel.setStatus(fragment.getOrderType());
                        headerModel.set_add_time(apiShop.get_add_time());
                        headerModel.setShipping_type(apiShop.getShipping_type());
                        // Every row of an order carries that order's index in apiShops, so a row
                        // can be mapped back to its source order.
                        headerModel.setResoursePosition(i);
                        items.add(headerModel);
                        for (int j = 0; j < apiShop.getCartInfo().size(); j++) {
                            OrderShopModel.CartInfoBean bodyModel = apiShop.getCartInfo().get(j);
                            MyOrderMessageBodyModel itemModel = new MyOrderMessageBodyModel();
                            //设置商品信息
                            if (bodyModel.getProductInfo() != null) {
                                itemModel.setImage(StringUtils.toApiUrl(bodyModel.getProductInfo().getImage()));
                                itemModel.setStore_name(StringUtils.toSafeString(bodyModel.getProductInfo().getStore_name()));
                                itemModel.setPrice(StringUtils.toSafeString(bodyModel.getProductInfo().getPrice()));
                            }
                            itemModel.setCart_num(bodyModel.getCart_num());
                            itemModel.setResoursePosition(i);
                            items.add(itemModel);
                        }
                        MyOrderMessageBottomModel bottomModel = new MyOrderMessageBottomModel();
                        bottomModel.setTotal_num(apiShop.getTotal_num());
                        bottomModel.setPay_price(StringUtils.toSafeString(apiShop.getPay_price()));
                        bottomModel.setStatus(fragment.getOrderType());
                        bottomModel.setBargain_id(apiShop.getBargain_id());
                        bottomModel.setCombination_id(apiShop.getCombination_id());
                        bottomModel.setSeckill_id(apiShop.getSeckill_id());
                        bottomModel.setResoursePosition(i);
                        items.add(bottomModel);
                    }
                    // The flattened rows and the parsed orders are handed over together, so the
                    // row positions stay in step with apiShops.
                    fragment.updateOrders(items, apiShops);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int errorCode, String failureMessage) {
                fragment.showTipToast(failureMessage);
                fragment.hideLoading();
            }
        }, this);
    }


}
