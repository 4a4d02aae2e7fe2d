/*
 * Lists the user's joined group-buy orders for one status and lets the user open, cancel, pay for
 * or track an order from the list. status is set before the view is built and is passed to the
 * adapter and to every list request, while the presenter loads pages and pay types and performs
 * cancel and pay. Footer buttons record an order id in orderId, which a later dialog confirmation
 * or pay-type selection consumes. Refresh and a successful return from the detail screen also ask
 * the host MyJointGroupActivity to reload its titles.
 */
package com.ixtalin.mall.ui.fragment.shop.group;

import android.app.Activity;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseFragment;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.group.presenter.MyJointGroupFragmentPresenter;
import com.ixtalin.mall.model.pay.PayModel;
import com.ixtalin.mall.model.shop.group.MyJointGroupBody;
import com.ixtalin.mall.model.shop.group.MyJointGroupFooter;
import com.ixtalin.mall.ui.activity.common.web.CommonWebActivity;
import com.ixtalin.mall.ui.activity.shop.group.GroupDivisionActivity;
import com.ixtalin.mall.ui.activity.shop.group.MyJointGroupActivity;
import com.ixtalin.mall.ui.activity.shop.group.MyJointGroupDetailActivity;
import com.ixtalin.mall.ui.adapter.shop.group.MyJointGroupAdapter;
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

public class MyJointGroupFragment extends BaseFragment implements View.OnClickListener, OrderPayPopup.OnPaySelectedListener, CommonTwoButtonDialog.OnCommonButtonClickListener, OnMALoadMoreListener, OnMARefreshListener {

    private MyJointGroupFragmentPresenter presenter;
    private OrderPayPopup payPopup;
    private CommonTwoButtonDialog commonDialog;
    /**
     * Order status filter for this page: 0 enables cancel and pay, 3 enables the tracking link,
     * and other values make the footer button open the detail screen. Must be set before
     * initViews, since the adapter receives the value at construction.
     */
    private int status;

    /**
     * Mixed list of body and footer rows shared with the adapter; the click handlers check each
     * item's type before casting.
     */
    private List<MultiTypeItem> orderList = new ArrayList<>();
    @BindView(R.id.fragment_my_joint_group_super_smart_refresh_pre_load_rectckervuew)
    SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;
    /**
     * Order picked by the most recent cancel or pay tap; the dialog confirmation and onPaySelected
     * act on whichever id was stored last.
     */
    private String orderId = null;

    @Override
    protected BasePresenter createPresenter() {
        // BaseFragment obtains the presenter here; initPresenter also keeps it in the typed field
        // used by the handlers.
        return initPresenter();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_joint_group, container, false);
    }

    protected MyJointGroupFragmentPresenter initPresenter() {
        presenter = new MyJointGroupFragmentPresenter();
        return presenter;
    }

    @Override
    protected void initViews(View view) {
        // Built once per view and reused for every cancel confirmation, with this fragment
        // receiving its button callback.
        commonDialog = new CommonTwoButtonDialog(getContext());
        commonDialog.setTvTitleText(ResourceUtils.getString(getContext(), R.string.notice));
        commonDialog.setBtLeftTextColor(ResourceUtils.getColor(getContext(), R.color.gray_999999));
        commonDialog.setBtLeftText(ResourceUtils.getString(getContext(), R.string.cancel));
        commonDialog.setBtRightText(ResourceUtils.getString(getContext(), R.string.confirm));
        commonDialog.setTvContentText(ResourceUtils.getString(getContext(), R.string.group_division_is_cancle_group));
        commonDialog.setOnCommonButtonClickListener(this);

        View emtpyView = getLayoutInflater().inflate(R.layout.view_empty_my_joint, null);
        emtpyView.findViewById(R.id.bt_view_empty_my_joint_to_visit).setOnClickListener(this);

        MyJointGroupAdapter myJointGroupAdapter = new MyJointGroupAdapter(this, orderList, status);
        superSmartRefreshPreLoadRecyclerView.setEmptyView(emtpyView);
        // Page size of 30 items and the empty view are configured before init wires the adapter
        // and both listeners.
        superSmartRefreshPreLoadRecyclerView.setPageCount(30);
        superSmartRefreshPreLoadRecyclerView.init(new LinearLayoutManager(getCurrentActivity()), myJointGroupAdapter, this, this);

        myJointGroupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(getContext())) {
                    return;
                }
                // Only body rows open the detail screen; footer rows act through their buttons,
                // and any other row type does nothing on tap.
                if (orderList.get(position) instanceof MyJointGroupBody) {
                    MyJointGroupBody myJointGroupBody = (MyJointGroupBody) orderList.get(position);
                    Intent intent = new Intent(getCurrentActivity(), MyJointGroupDetailActivity.class);
                    intent.putExtra("orderId", myJointGroupBody.getOrder_id());
                    intent.putExtra("status", status);
                    // Uses the detail screen's request code so onActivityResult can recognise the
                    // return and reload.
                    startActivityForResult(intent, MyJointGroupDetailActivity.REQUEST_CODE);
                }
            }
        });

        myJointGroupAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(getContext())) {
                    return;
                }
                // Returns early on an empty list so the position lookups below cannot fail.
                if (orderList == null || orderList.size() <= 0) {
                    return;
                }
                if (view.getId() == R.id.bt_item_joint_group_footer_cancle_group) {
                    if (orderList.get(position) instanceof MyJointGroupFooter) {
                        // Cancelling is offered only for status 0; the id is stored here and the
                        // actual cancel waits for the dialog's confirm button.
                        if (status == 0) {
                            MyJointGroupFooter myJointGroupFooter = (MyJointGroupFooter) orderList.get(position);
                            orderId = myJointGroupFooter.getOrder_id();
                            if (commonDialog != null) {
                                commonDialog.show();
                            }
                        }
                    }
                } else if (view.getId() == R.id.bt_item_my_joint_group_footer_go_pay_money) {
                    if (orderList.get(position) instanceof MyJointGroupFooter) {
                        MyJointGroupFooter myJointGroupFooter = (MyJointGroupFooter) orderList.get(position);
                        if (status == 0) {
                            // Any open pay popup is closed before a new pay-type request;
                            // showPayPopup is where this class hides the loading indicator again.
                            showLoading();
                            if (payPopup != null && payPopup.getPopupWindow() != null) {
                                payPopup.getPopupWindow().dismiss();
                            }
                            orderId = myJointGroupFooter.getOrder_id();
                            // Pay types are requested by the footer's car id, while the order id
                            // is kept for onPaySelected. Example: tapping pay on order A stores A,
                            // and picking a method later calls payOrder with A and that method's
                            // pay type.
                            presenter.loadPayType(myJointGroupFooter.getCarId());
                        } else if (status == 3) {
                            // Status 3 opens the footer's express URL in the web screen; an empty
                            // URL makes the tap do nothing.
                            if (!StringUtils.isEmpty(myJointGroupFooter.getExpress_url())) {
                                Intent intent = new Intent(getCurrentActivity(), CommonWebActivity.class);
                                intent.putExtra("requestUrl", myJointGroupFooter.getExpress_url());
                                startActivity(intent);
                            }
                        } else {
                            if (status == 0 || status == 3) {
                                return;
                            }
                            // For any other status the pay button opens the same detail screen as
                            // a row tap.
                            Intent intent = new Intent(getCurrentActivity(), MyJointGroupDetailActivity.class);
                            intent.putExtra("orderId", myJointGroupFooter.getOrder_id());
                            intent.putExtra("status", status);
                            startActivityForResult(intent, MyJointGroupDetailActivity.REQUEST_CODE);
                        }
                    }
                }
            }
        });
    }


    @Override
    public void initData() {
        // First load uses the current status; the loading indicator stays until showOrderList
        // hides it.
        showLoading();
        presenter.loadOrderList(status);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(getCurrentActivity())) {
            return;
        }

        if (v.getId() == R.id.bt_view_empty_my_joint_to_visit) {
            // The empty view's button opens the group listing screen.
            openActivityForResult(GroupDivisionActivity.class);
        }
    }

    @Override
    public void onLoadMore() {
        presenter.loadOrderList(status);
    }

    /**
     * Refresh first asks the host, which must be a MyJointGroupActivity, to reload its titles,
     * then reloads the list for the same status.
     */
    @Override
    public void onRefresh() {
        ((MyJointGroupActivity) getActivity()).requestOrderTitles();
        presenter.loadOrderList(status);
    }

    public void showPayPopup(List<PayModel> list) {
        payPopup = new OrderPayPopup(getActivity(), list, UserPreference.getInstance().getLoginUser().getNow_money());
        payPopup.setOnOrderPayPopuWindowItemClickListener(this);
        payPopup.showPowuWindow();
        hideLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload from the first page after the detail screen reports a change
        if (requestCode == MyJointGroupDetailActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            showLoading();
            ((MyJointGroupActivity) getCurrentActivity()).requestOrderTitles();
            superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
            presenter.loadOrderList(status);
        }
    }

    public void showOrderList(List<MultiTypeItem> list) {
        // Passes the page to the recycler view and hides the indicator shown by initData or
        // onActivityResult.
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(list);
        hideLoading();
    }

    public SuperSmartRefreshPreLoadRecyclerView getRecyclerView() {
        return superSmartRefreshPreLoadRecyclerView;
    }

    @Override
    public void onCommonButtonStatus(int which, String buttonName) {
        // The dialog closes for either button; only which equal to 1 with a non-empty stored
        // orderId sends the cancel request.
        commonDialog.dismiss();
        if (which == 1 && !StringUtils.isEmpty(orderId)) {
            showLoading();
            presenter.cancelOrder(orderId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dialog and popup are dismissed so neither window stays attached after the fragment's
        // view is gone.
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
        if (payPopup != null && payPopup.getPopupWindow() != null) {
            payPopup.getPopupWindow().dismiss();
        }
    }

    @Override
    public void onPaySelected(PayModel payModel) {
        showLoading();
        // Pays the order stored by the last pay tap, using the chosen method's pay type.
        presenter.payOrder(orderId, payModel.getPay_type());
    }

    public int getStatus() {
        return status;
    }
}
