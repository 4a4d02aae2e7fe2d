/*
 * Drives a fragment's joint-group order list: it loads pages of orders, flattens each into header,
 * body and footer rows, and handles payment and cancellation. persenterStart stores the fragment,
 * which every callback reads, so it must run before any other method. Payment takes two steps:
 * loadPayType fetches the options for a popup, then payOrder submits the chosen type. After a
 * successful payment, a failed payment or a cancellation, paging is reset to page 1, the host
 * activity refreshes its order titles and loadOrderList reloads the fragment's current status.
 */
package com.ixtalin.mall.group.presenter;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.pay.PayTypeModel;
import com.ixtalin.mall.model.shop.group.MyJointGroupBody;
import com.ixtalin.mall.model.shop.group.MyJointGroupFooter;
import com.ixtalin.mall.model.shop.group.MyJointGroupHeader;
import com.ixtalin.mall.model.shop.group.MyJointGroupOrderModel;
import com.ixtalin.mall.ui.activity.shop.group.MyJointGroupActivity;
import com.ixtalin.mall.ui.fragment.shop.group.MyJointGroupFragment;
import com.ixtalin.mall.utils.PayHelper;
import com.ixtalin.modellibrary.inter.OnPayRequestResultListener;
import com.ixtalin.modellibrary.model.pay.ToPayModel;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拼团订单
 */

public class MyJointGroupFragmentPresenter extends BaseMallPresenter {
    private MyJointGroupFragment fragment;

    @Override
    public void persenterStart(Object o) {
        MyJointGroupFragment mMyJointGroupFragment = (MyJointGroupFragment) o;
        setFragment(mMyJointGroupFragment);
    }

    @Override
    public void persenterDestory() {
    }

    public void setFragment(MyJointGroupFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 获取支付方式
     */
    public void loadPayType(String orderId) {
        // The order id is sent in the car-id field, and the success result is passed on unchecked
        // as a raw List for the pay popup.
        PayTypeModel model = new PayTypeModel();
        model.setActivity("4");
        model.setCarId(orderId);
        readPayType(model, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int requestCode, Object obj) {
                List payTypeItemModels = (List) obj;
                fragment.showPayPopup(payTypeItemModels);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestCode, String msg) {
                // On failure any loading indicator is hidden before the server message is shown as
                // a tip.
                fragment.hideLoading();
                fragment.showTipToast(msg);
            }
        });
    }

    /**
     * 支付
     */
    public void payOrder(final String orderId, final String payType) {
        ToPayModel toPayModel = new ToPayModel();
        toPayModel.setOrderId(orderId);
        toPayModel.setPaytype(payType);
        // The result tag decides the follow-up. "UNIFIED_PAY" opens the payment-state screen built
        // by PayHelper from the returned JSON and the chosen pay type. "SUCCESS" refreshes the
        // list and shows a success toast. Any other tag only reaches the user-info update below.
        readOrderPay(toPayModel, new OnPayRequestResultListener() {
            @Override
            public void onPayRequestResult(String tag, JsonObject jsonObject) {
                if (tag.equals("UNIFIED_PAY")) {
                    Intent intent = PayHelper.getInstance().buildPayStateIntent(fragment.getContext(), "1", tag, payType, jsonObject);
                    fragment.startActivity(intent);
                } else if (tag.equals("SUCCESS")) {
                    fragment.showLoading();
                    // The page index is reset first because loadOrderList reads it for its "page"
                    // parameter; without the reset the refresh would fetch whichever page was
                    // loaded last.
                    fragment.getRecyclerView().setPageIndex(1);
                    // The host activity must be a MyJointGroupActivity, or this cast throws
                    // ClassCastException.
                    MyJointGroupActivity activity = (MyJointGroupActivity) fragment.getActivity();
                    activity.requestOrderTitles();
                    MyJointGroupFragmentPresenter.this.loadOrderList(fragment.getStatus());
                    fragment.showToast(ResourceUtils.getString(fragment.getContext(), R.string.pay_success_order_payment_succeeded));

                }
                // Runs after every tag, including tags that neither branch matches.
                readUpdateUserInfo();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestCode, String msg) {
                fragment.showTipToast(msg);
                fragment.showLoading();
                fragment.getRecyclerView().setPageIndex(1);
                MyJointGroupActivity activity = (MyJointGroupActivity) fragment.getActivity();
                activity.requestOrderTitles();
                MyJointGroupFragmentPresenter.this.loadOrderList(fragment.getStatus());
            }
        });
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String orderId) {
        String url = ApiUrl.buildUrl("order/cancel");
        // The order id is posted as the single form field "id", so the map is sized for one entry.
        Map<String, String> params = new HashMap<>(1);
        params.put("id", orderId);
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int requestCode, Object obj) {
                // On success the titles are refreshed and the list restarts from page 1 with the
                // current status, the same refresh payOrder performs; here the host comes from
                // getCurrentActivity instead of getActivity.
                if (isViewAttached() && obj != null) {
                    MyJointGroupActivity activity = (MyJointGroupActivity) fragment.getCurrentActivity();
                    activity.requestOrderTitles();
                    fragment.showToast(msg);
                    fragment.getRecyclerView().setPageIndex(1);
                    MyJointGroupFragmentPresenter.this.loadOrderList(fragment.getStatus());
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestCode, String msg) {
                fragment.showToast(msg);
            }
        }, this);
    }

    /**
     * 订单列表
     *
     * @param type 类型
     */
    public void loadOrderList(int type) {
        String url = ApiUrl.buildUrl("order/team_list");
        // Requests one page of orders of the given type, 10 per page, taking the page number from
        // the recycler view's page index, which callers reset to 1 before a refresh.
        Map<String, String> params = new HashMap<>(3);
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(fragment.getRecyclerView().getPageIndex()));
        params.put("limit", "10");
        RequestClient.getInstance().getWithQuery(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int requestCode, Object obj) {
                if (isViewAttached() && obj != null) {
                    Gson gson = new Gson();
                    // The response is parsed as a list of orders. Each order with at least one
                    // cart item becomes three rows, always in the order header, body, footer. For
                    // example, three orders where one has an empty cart yield six rows.
                    List<MyJointGroupOrderModel> models = gson.fromJson(obj.toString(), new TypeToken<List<MyJointGroupOrderModel>>() {
                    }.getType());
                    List<MultiTypeItem> multiTypeAdapterDataList = new ArrayList<>();
                    for (MyJointGroupOrderModel model : models) {
                        if (model.getCartInfo() != null && model.getCartInfo().size() > 0) {
                            MyJointGroupHeader header = new MyJointGroupHeader();
                            header.set_add_time(model.get_add_time());
                            // The 1000L literal makes the product a long, so a left time of 90
                            // becomes 90000 without int overflow; the footer stores the same
                            // scaled value.
                            header.setLeft_time(model.getLeft_time() * 1000L);
                            header.setStatus_desc(model.getStatus_desc());
                            multiTypeAdapterDataList.add(header);
                            MyJointGroupBody body = new MyJointGroupBody();
                            body.setOrder_id(model.getOrder_id());
                            // Only the first cart item supplies the product details, and any
                            // further items in cartInfo are not shown.
                            body.setImage(model.getCartInfo().get(0).getProductInfo().getImage());
                            body.setStore_name(model.getCartInfo().get(0).getProductInfo().getStore_name());
                            body.setPrice(model.getCartInfo().get(0).getProductInfo().getPrice());
                            body.setJoin_people(model.getCartInfo().get(0).getJoin_people());
                            body.setLeft_people(model.getLeft_people());

                            body.setSuk(model.getCartInfo().get(0).getProductInfo().getAttrInfo().getSuk());
                            multiTypeAdapterDataList.add(body);
                            MyJointGroupFooter footer = new MyJointGroupFooter();
                            footer.setOrder_id(model.getOrder_id());
                            footer.setLeft_time(model.getLeft_time() * 1000L);
                            // The footer's car id is the first cart item's id converted to a
                            // string.
                            footer.setCarId(String.valueOf(model.getCartInfo().get(0).getId()));
                            List<MyJointGroupFooter.TeamUsersBean> teamUsersBeans = new ArrayList<>();
                            for (MyJointGroupOrderModel.TeamUsersBean teamUsersBean : model.getTeam_users()) {
                                MyJointGroupFooter.TeamUsersBean usersBean = new MyJointGroupFooter.TeamUsersBean();
                                usersBean.setAvatar(teamUsersBean.getAvatar());
                                usersBean.setFollowPay_id(teamUsersBean.getFollowPay_id());
                                usersBean.setIs_leader(teamUsersBean.getIs_leader());
                                usersBean.setIs_lottery(teamUsersBean.getIs_lottery());
                                usersBean.setIs_serves_leader(teamUsersBean.getIs_serves_leader());
                                usersBean.setLevel(teamUsersBean.getLevel());
                                usersBean.setUid(teamUsersBean.getUid());
                                // Each member gets one description, taken from the first flag that
                                // equals 1: leader, then lottery, then serves-leader. A member
                                // flagged as both leader and lottery therefore gets the leader
                                // text, and a member with no flag set gets an empty string.
                                if (teamUsersBean.getIs_leader() == 1) {
                                    usersBean.setDesc(StringUtils.toSafeString(model.getFound_desc().getLeader_desc()));
                                } else if (teamUsersBean.getIs_lottery() == 1) {
                                    usersBean.setDesc(StringUtils.toSafeString(model.getFound_desc().getLottery_desc()));
                                } else if (teamUsersBean.getIs_serves_leader() == 1) {
                                    usersBean.setDesc(StringUtils.toSafeString(model.getFound_desc().getServes_leader_desc()));
                                } else {
                                    usersBean.setDesc("");
                                }
                                teamUsersBeans.add(usersBean);
                            }
                            footer.setExpress_url(model.getExpress_url());
                            footer.setTeam_users(teamUsersBeans);
                            multiTypeAdapterDataList.add(footer);
                        }
                    }
                    // The rows are handed over even when the list is empty, for example when no
                    // order has a cart item.
                    fragment.showOrderList(multiTypeAdapterDataList);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestCode, String msg) {
                // Before the message is shown, loading is hidden and the recycler view's data-load
                // state and animation are closed.
                fragment.hideLoading();
                fragment.getRecyclerView().finishDataLoadAndCloseAnimal();
                fragment.showTipToast(msg);
            }
        }, this);
    }
}
