/*
 * Shows one tab of the user's orders as a paged, pull-to-refresh list and runs cancel, delete, pay
 * and detail actions on them through OrderPresenter. Each order in orderShops is flattened into
 * header, body and bottom items in orderItems, and every item carries a resoursePosition that
 * points back into orderShops. A child click stores the clicked view id and the matching order in
 * clickedViewId and selectedShop, and the confirm dialog callback and the pay selection read those
 * fields later, so a click has to come first. Results arrive through updateOrders and
 * showPayPopup, which also close the loading indicator opened before each request.
 */
package com.ixtalin.mall.ui.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseFragment;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.order.OrderShopModel;
import com.ixtalin.mall.model.order.multiple.MyOrderMessageBodyModel;
import com.ixtalin.mall.model.order.multiple.MyOrderMessageBottomModel;
import com.ixtalin.mall.model.order.multiple.MyOrderMessageHeaderModel;
import com.ixtalin.mall.model.pay.PayModel;
import com.ixtalin.mall.presenter.order.OrderPresenter;
import com.ixtalin.mall.ui.activity.order.OrderActivity;
import com.ixtalin.mall.ui.activity.order.OrderDetailActivity;
import com.ixtalin.mall.ui.adapter.order.MyOrderMessageAdapter;
import com.ixtalin.mall.ui.widget.popup.OrderPayPopup;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.dialog.CommonTwoButtonDialog;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for the pay popup, the two-button dialog and the list's refresh
 * and load-more events, so every callback reads and writes the same fields.
 */
public class OrderFragment extends BaseFragment implements OrderPayPopup.OnPaySelectedListener, CommonTwoButtonDialog.OnCommonButtonClickListener, OnMALoadMoreListener, OnMARefreshListener{

    /**
     * Set by OrderFragment_ViewBinding from the inflated layout and set back to null on unbind;
     * onResume checks it for null before use.
     */
    @BindView(R.id.fragment_order_super_smart_refresh_preload_recyclerview)
    SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;
    //adapter
    MyOrderMessageAdapter orderAdapter;
    //显示的商户数据
    private List<OrderShopModel> orderShops = new ArrayList<>();
    //显示的数据
    private List<MultiTypeItem> orderItems = new ArrayList<>();
    // type类型
    private int orderType;
    // 点击的按钮
    private int clickedViewId;
    //点击的商户
    private OrderShopModel selectedShop;
    //弹窗
    private CommonTwoButtonDialog dialog;
    // 支付弹窗
    private OrderPayPopup payPopup;

    //是否需要刷新数据
    private boolean dataLoaded = false;// 当前是否已设置数据
    //p层
    private OrderPresenter presenter;


    @Override
    protected BasePresenter createPresenter() {
        // The presenter comes from initPresenter, which also stores it in presenter, so every later
        // call reaches this same instance.
        return initPresenter();
    }

    /**
     * onResume reloads only when this value equals the host activity's current tab.
     */
    public void setOrderType(int type) {
        this.orderType = type;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getLayoutInflater().inflate(R.layout.fragment_order, container, false);
    }

    @Override
    protected void initViews(View view) {

        // One dialog serves both the cancel and the delete confirmation; only its content text
        // changes per click, and onCommonButtonStatus tells the two apart by clickedViewId.
        dialog = new CommonTwoButtonDialog(getContext());
        dialog.setTvTitleText(ResourceUtils.getString(getContext(), R.string.notice));
        dialog.setBtLeftTextColor(ResourceUtils.getColor(getContext(), R.color.gray_999999));
        dialog.setBtLeftText(ResourceUtils.getString(getContext(),  R.string.cancel));
        dialog.setBtRightText(ResourceUtils.getString(getContext(), R.string.confirm));
        dialog.setOnCommonButtonClickListener(this);

        orderAdapter = new MyOrderMessageAdapter(this, orderItems);
        // The fragment is passed as both the refresh and the load-more listener, so onRefresh and
        // onLoadMore both call the presenter.
        superSmartRefreshPreLoadRecyclerView.init(new LinearLayoutManager(getContext()), orderAdapter, this, this);
        superSmartRefreshPreLoadRecyclerView.setPageCount(20);
        //设置复用池
        superSmartRefreshPreLoadRecyclerView.getRecyclerView().setItemViewCacheSize(10);

        orderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Rapid repeat taps, and taps made before any order has arrived, are ignored
                // because selectedShop is looked up in orderShops below.
                if(ClickUtils.isFastClick(getContext()) || orderShops == null || orderShops.size() <= 0)
                    return;
                //暂存当前点击的View id
                clickedViewId = view.getId();
                //获取点击的商户在全部列表中的位置
                int resoursePosition = -1;
                // Every row type stores the index of its order in orderShops, so the header, body
                // and bottom of one order all resolve to the same entry; a body item holding 2
                // gives orderShops.get(2).
                if(orderItems.get(position) instanceof MyOrderMessageHeaderModel)
                    resoursePosition = ((MyOrderMessageHeaderModel)orderItems.get(position)).getResoursePosition();
                else if(orderItems.get(position) instanceof MyOrderMessageBodyModel)
                    resoursePosition = ((MyOrderMessageBodyModel)orderItems.get(position)).getResoursePosition();
                else if(orderItems.get(position) instanceof MyOrderMessageBottomModel)
                    resoursePosition = ((MyOrderMessageBottomModel)orderItems.get(position)).getResoursePosition();

                // selectedShop outlives this click: the dialog and pay callbacks act on it
                // afterwards.
                selectedShop = orderShops.get(resoursePosition);
                //取消订单
                if(view.getId() == R.id.bt_item_my_order_message_cancler_order){
                    dialog.setTvContentText(ResourceUtils.getString(getContext(), R.string.order_cancle_order));
                    dialog.show();
                }else if(view.getId() == R.id.bt_item_my_order_message_immediate_payment){//立即付款 获取支付方式
                    // The loading indicator opened here is closed in showPayPopup once the pay
                    // types arrive.
                    showLoading();
                    String orderType = "0";
                    // The first positive id wins, checked in this order: combination gives 3,
                    // bargain 2, seckill 1, team 4, otherwise 0; an order with combination_id 5
                    // and seckill_id 2 is sent as 3.
                    if(selectedShop.getCombination_id() > 0){
                        orderType = "3";
                    }else if(selectedShop.getBargain_id() > 0){
                        orderType = "2";
                    }else if(selectedShop.getSeckill_id() > 0){
                        orderType = "1";
                    }else if(selectedShop.getTeam_id() > 0){
                        orderType = "4";
                    }
                    //取出购物车id
                    String ids = "";
                    // Cart ids are joined with commas and the trailing comma is then cut off, so
                    // ids 7 and 9 give "7,9," and then "7,9".
                    for (OrderShopModel.CartInfoBean cartInfo : selectedShop.getCartInfo()) {
                        ids += cartInfo.getId() + ",";
                    }
                    ids = ids.substring(0, ids.length() - 1);

                    presenter.loadPayTypes(orderType, ids);
                }else if(view.getId() == R.id.csl_item_order_message_body
                        || view.getId() == R.id.bt_item_my_order_message_view_details
                        || view.getId() == R.id.bt_item_my_order_message_evaluate
                        || view.getId() == R.id.bt_item_my_order_message_buy_again){//查看详情
                    // The body area and the details, evaluate and buy-again buttons all open the
                    // same detail screen, keyed by the order id.
                    Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                    intent.putExtra("orderId", orderShops.get(resoursePosition).getOrder_id());
                    startActivity(intent);
                }else if(view.getId() == R.id.bt_item_my_order_message_delete_order){
                    //删除订单
                    dialog.setTvContentText(ResourceUtils.getString(getContext(), R.string.order_detail_is_deleate_order));
                    dialog.show();
                }
            }
        });
    }


    /**
     * First load of this tab; updateOrders closes the indicator when the result comes back.
     */
    @Override
    public void initData() {
        showLoading();
        presenter.loadOrders();
    }

    /**
     * Called from createPresenter; every other method uses the presenter field, so this has to run
     * first.
     */
    protected OrderPresenter initPresenter(){
        presenter = new OrderPresenter();
        return presenter;
    }

    /**
     * 刷新订单
     */
    @Override
    public void onRefresh() {
        // Besides reloading this list, asks the host activity to refresh; the cast assumes the
        // host is an OrderActivity.
        presenter.loadOrders();
        ((OrderActivity)getCurrentActivity()).refreshOrders();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after a first load has finished, while the view is bound and the activity
        // attached, and only for the tab the activity is showing, so coming back to this screen
        // refreshes just the visible tab.
        if(dataLoaded && superSmartRefreshPreLoadRecyclerView != null && getCurrentActivity() != null){
            if(((OrderActivity) getCurrentActivity()).getCurrentTab() == orderType) {
                showLoading();
                // Going back to page 1 makes updateOrders clear orderShops before it adds the
                // fresh result.
                superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
                presenter.loadOrders();
                ((OrderActivity) getCurrentActivity()).refreshOrders();
            }
        }
    }

    /**
     * 支付列表
     */
    public void showPayPopup(List<PayModel> typeBean){
        // Any earlier popup is dismissed before a new one is built, so at most one is open at a
        // time.
        if(payPopup != null && payPopup.getPopupWindow() != null)
            payPopup.getPopupWindow().dismiss();
        // The popup receives the logged-in user's now_money balance along with the pay types.
        payPopup = new OrderPayPopup(getActivity(), typeBean, UserPreference.getInstance().getLoginUser().getNow_money());
        payPopup.setOnOrderPayPopuWindowItemClickListener(this);
        payPopup.showPowuWindow();

        hideLoading();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // updateOrders appends the result instead of clearing, because the page index is no longer
        // 1.
        presenter.loadOrders();
    }


    /**
     * 刷新视图
     */
    public void updateOrders(List<MultiTypeItem> otherItems, List<OrderShopModel> orderShopModels){
        // On page 1 the old orders are dropped; later pages append, so orderShops grows in the
        // same order as the list items that index into it.
        if(superSmartRefreshPreLoadRecyclerView.getPageIndex() == 1){
            orderShops.clear();
        }
        //刷新数据
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(otherItems);
        // The orders are added after the widget update, and dataLoaded is set below so that
        // onResume may reload from now on.
        orderShops.addAll(orderShopModels);

        //加载完成后设置刷新要加载的额数据
        dataLoaded = true;

        hideLoading();
    }

    /**
     * Status 1 confirms and runs cancel or delete for selectedShop, depending on which button
     * opened the dialog; any status dismisses the dialog.
     */
    @Override
    public void onCommonButtonStatus(int status, String msg) {
        //取消订单
        if(clickedViewId == R.id.bt_item_my_order_message_cancler_order && status == 1){
            showLoading();
            presenter.cancelOrder(selectedShop.getOrder_id());
        }else if(clickedViewId == R.id.bt_item_my_order_message_delete_order && status == 1){
            showLoading();
            presenter.deleteOrder(selectedShop.getOrder_id());
        }
        if(dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onPaySelected(PayModel payType) {
        // Pays for the order chosen by the last child click, using the selected pay type.
        showLoading();
        presenter.payOrder(selectedShop.getOrder_id(), payType.getPay_type());
    }

    public int getOrderType() {
        return orderType;
    }

    public SuperSmartRefreshPreLoadRecyclerView getPagination() {
        return superSmartRefreshPreLoadRecyclerView;
    }

    /**
     * Dismissing here keeps the dialog and popup from staying on screen after the fragment's view
     * is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(dialog != null)
            dialog.dismiss();
        if(payPopup != null && payPopup.getPopupWindow() != null)
            payPopup.getPopupWindow().dismiss();
    }
}
