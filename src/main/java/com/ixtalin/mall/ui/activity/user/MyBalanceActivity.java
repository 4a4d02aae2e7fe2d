/*
 * Shows the user's balance page: a header, inflated by hand, with totals and shortcut entries sits
 * as the adapter header above a two-column grid of recommended products inside a refresh and
 * preload list widget. onResume asks the presenter for the personal center data, which
 * updateBalanceInfo writes into the header totals. initData requests the activity items and the
 * first product page, showActivityList rebuilds the activity rows in the header, and
 * finishLoadAndShowRecommended hands each product page to the widget. Taps on products and
 * activity rows are turned into FunctionDisPatchModel objects with a JSON payload and passed to
 * FunctionDispatcher, while the header shortcuts open fixed screens through onClick.
 */
package com.ixtalin.mall.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.personal.MyBalanceActivityList;
import com.ixtalin.mall.model.personal.PersonalCenter;
import com.ixtalin.mall.model.personal.Recommended;
import com.ixtalin.mall.model.shop.JumpShopModel;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.presenter.user.MyBalancePresenter;
import com.ixtalin.mall.ui.adapter.personal.RecommendedAdapter;
import com.ixtalin.mall.utils.FunctionDispatcher;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.adapter.decoration.common.BaseQuickGlidLayoutSpaceItemDecorationV2;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyBalanceActivity extends BaseActivity implements 
        View.OnClickListener, OnMALoadMoreListener, OnMARefreshListener {

    private MyBalancePresenter presenter;

    /**
     * These header views are not bound by ButterKnife; initView looks them up in the inflated
     * header layout, so they stay null until initView has run.
     */
    TextView totalAssetsView;         //可用账户余额
    TextView cumulativeRechargeView;  //累计充值
    TextView cumulativeConsumptionView;//累计消费
    TextView rechargeView;            //充值
    TextView integralCenterView;      //积分中心
    LinearLayout llRecordsConsumption;//消费记录
    LinearLayout llBillingRecords;    //账单记录
    LinearLayout llRechargeRecord;    //充值记录
    LinearLayout llIntegralCenter;    //积分中心
    LinearLayout llActivityList;      //活动列表
    ImageView ivSignIn;               //签到点击
    ImageView ivCollectCoupons;       //领券中心
    
    private RecommendedAdapter adapter;
    private List<Recommended> recommendedList = new ArrayList<>();
    /**
     * Read when the activity object is constructed, before onCreate, so a later change to the
     * configured text is not reflected on this screen.
     */
    private String integralText = SysConfigPreference.getInstance().getSysPubText().getText_integral();

    /**
     * The only ButterKnife-bound view; the header views above live inside the adapter header, not
     * in the activity layout.
     */
    @BindView(R.id.activity_my_balance_superrefresh)
    public SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_balance;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createMyBalancePresenter();
    }

    protected MyBalancePresenter createMyBalancePresenter() {
        presenter = new MyBalancePresenter();
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
        setHeaderViewBackColor(ResourceUtils.getColor(MyBalanceActivity.this, R.color.white));
        setTitleHeaderTextViewColor(ResourceUtils.getColor(MyBalanceActivity.this, R.color.black));
        setTitleHeader(ResourceUtils.getString(MyBalanceActivity.this, R.string.activity_my_balance_title));

        /**头部 View 初始化*/
        View view = View.inflate(this, R.layout.activity_my_balance_head, null);

        //总资产
        totalAssetsView = view.findViewById(R.id.activity_my_balance_head_tv_total_assets);
        //累计充值
        cumulativeRechargeView = view.findViewById(R.id.activity_my_balance_head_cumulative_recharge);
        //累计消费
        cumulativeConsumptionView = view.findViewById(R.id.activity_my_balance_head_cumulative_consumption);
        //充值
        rechargeView = view.findViewById(R.id.activity_my_balance_head_recharge);
        //消费记录
        llRecordsConsumption = view.findViewById(R.id.activity_my_balance_head_ll_records_consumption);
        //账单记录
        llBillingRecords = view.findViewById(R.id.activity_my_balance_head_ll_billing_records);
        //积分中心
        llIntegralCenter = view.findViewById(R.id.activity_my_balance_head_ll_integral_center);
        //充值记录
        llRechargeRecord = view.findViewById(R.id.activity_my_balance_head_ll_recharge_record);
        //活动列表
        llActivityList = view.findViewById(R.id.activity_my_balance_head_ll_activity_list);
        //签到入口
        ivSignIn = view.findViewById(R.id.activity_my_balance_head_iv_sign_in);
        //优惠券
        ivCollectCoupons = view.findViewById(R.id.activity_my_balance_head_iv_collect_coupons);
        //积分
        integralCenterView = view.findViewById(R.id.activity_my_balance_head_integral_center);

        /*为推荐商品 设置 适配器*/
        adapter = new RecommendedAdapter(this, R.layout.item_recommended, recommendedList);

        //积分
        integralCenterView.setText(String.format("%s%s", integralText, ResourceUtils.getString(MyBalanceActivity.this, R.string.activity_my_balance_head_integral_center)));

        //设置间距
        BaseQuickGlidLayoutSpaceItemDecorationV2 spaceDecoration = new BaseQuickGlidLayoutSpaceItemDecorationV2(10, 15, 2);

        //设置布局管理器
        GridLayoutManager recommendLayoutManager = new GridLayoutManager(this, 2);

        //最终初始化
        superSmartRefreshPreLoadRecyclerView.init(recommendLayoutManager, adapter, this, this);

        //不需要下拉刷新
        superSmartRefreshPreLoadRecyclerView.setEnableRefresh(false);

        //添加间距
        superSmartRefreshPreLoadRecyclerView.getRecyclerView().addItemDecoration(spaceDecoration);

        //添加Header
        adapter.addHeaderView(view);

        //设置Item点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(MyBalanceActivity.this)) {
                    return;
                }
                Recommended recommended = recommendedList.get(position);
                // Builds a "goods" dispatch: the product id is always set, and the activity id and
                // type are added only when the product has an activity with a non-empty type and
                // an id above zero.
                FunctionDisPatchModel functionDisPatchModel = new FunctionDisPatchModel();
                functionDisPatchModel.setType("goods");
                JumpShopModel jumpShopModel = new JumpShopModel();
                jumpShopModel.setGoods_id(String.valueOf(recommended.getId()));
                if (recommended.getActivity() != null) {
                    if (!StringUtils.isEmpty(recommended.getActivity().getType())
                            && recommended.getActivity().getId() > 0) {
                        jumpShopModel.setActivity_id(String.valueOf(recommended.getActivity().getId()));
                        jumpShopModel.setActivity_type(recommended.getActivity().getType());
                    }
                }
                Gson gson = new Gson();
                // The jump model is sent as a JSON string inside the dispatch model, so its field
                // names form the data that FunctionDispatcher receives.
                functionDisPatchModel.setJsonObjectString(gson.toJson(jumpShopModel));
                FunctionDispatcher.getInstance().dispatch(MyBalanceActivity.this, functionDisPatchModel);
            }
        });


        // Each of these header views routes to onClick, which tells them apart by view id; the
        // activity list container gets no listener here because its rows set their own.
        llBillingRecords.setOnClickListener(this);
        llRecordsConsumption.setOnClickListener(this);
        llRechargeRecord.setOnClickListener(this);
        llIntegralCenter.setOnClickListener(this);
        ivCollectCoupons.setOnClickListener(this);
        ivSignIn.setOnClickListener(this);
        rechargeView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the header totals are reloaded whenever the
        // user comes back from a screen such as recharge.
        presenter.loadPersonalCenter();
    }

    @Override
    public void initData() {
        // Both requests start together; the activity rows and the product grid are filled
        // independently when their results arrive.
        presenter.loadBalanceItems();
        presenter.loadHotProducts();
    }

    /**
     * 活动列表的 更新传递逻辑
     */
    public void showActivityList(List<MyBalanceActivityList> myBalanceActivityLists) {
        // An empty list leaves any rows from an earlier call in place; only a non-empty list
        // clears the container and rebuilds it.
        if (myBalanceActivityLists.size() > 0) {
            if (llActivityList.getChildCount() > 0) {
                llActivityList.removeAllViews();
            }
            for (int j = 0; j < myBalanceActivityLists.size(); j++) {
                MyBalanceActivityList myBalanceActivityList = myBalanceActivityLists.get(j);
                // Inflated against the container for its layout parameters but not attached,
                // because addView at the end of the loop attaches it.
                View personalAccountListView = getLayoutInflater().inflate(R.layout.item_mybalance_activity_list, llActivityList, false);
                ImageView ivHead = personalAccountListView.findViewById(R.id.item_mybalance_activity_list_iv_head);
                TextView tvTitle = personalAccountListView.findViewById(R.id.item_mybalance_activity_list_tv_title);
                TextView tvContent = personalAccountListView.findViewById(R.id.item_mybalance_activity_list_tv_content);
                TextView tvParticipate = personalAccountListView.findViewById(R.id.item_mybalance_activity_list_tv_participate);
                // The row's model is kept as the button's tag so the shared click handler reads
                // the data from the tapped view.
                tvParticipate.setTag(myBalanceActivityList);
                tvTitle.setText(StringUtils.toSafeString(myBalanceActivityList.getAccount_page_list_title()));
                tvContent.setText(StringUtils.toSafeString(myBalanceActivityList.getAccount_page_list_desc()));
                /**
                 * 加载活动图标
                 */
                GlideImageLoader.getInstance().load(Glide.with(this), ivHead, myBalanceActivityList.getAccount_page_list_icon());


                tvParticipate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole activity item is serialized to JSON as the payload, and its
                        // pic_type decides which dispatch type FunctionDispatcher receives.
                        MyBalanceActivityList myBalanceActivityList = (MyBalanceActivityList) v.getTag();
                        Gson gson = new Gson();
                        String commonJson = gson.toJson(myBalanceActivityList);
                        FunctionDisPatchModel functionDisPatchModel = new FunctionDisPatchModel();
                        functionDisPatchModel.setType(myBalanceActivityList.getPic_type());
                        functionDisPatchModel.setJsonObjectString(commonJson);
                        FunctionDispatcher.getInstance().dispatch(MyBalanceActivity.this, functionDisPatchModel);
                    }
                });
                llActivityList.addView(personalAccountListView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Drops taps that ClickUtils counts as too fast after the previous one, for every shortcut
        // handled below.
        if (ClickUtils.isFastClick(this)) {
            return;
        }

        switch (v.getId()) {
            /*
             *账单记录
             */
            case R.id.activity_my_balance_head_ll_billing_records:
                Bundle billingbundle = new Bundle();
                // The three record entries all open BillingRecordActivity and differ only in
                // bill_enter_index: 0 for billing, 1 for consumption and 2 for recharge records.
                billingbundle.putInt("bill_enter_index", 0);
                startActivity(BillingRecordActivity.class, billingbundle);
                break;
            
            /*
             *消费记录
             */
            case R.id.activity_my_balance_head_ll_records_consumption:
                Bundle consumptionbundle = new Bundle();
                consumptionbundle.putInt("bill_enter_index", 1);
                startActivity(BillingRecordActivity.class, consumptionbundle);
                break;
            /*
             *充值记录
             */
            case R.id.activity_my_balance_head_ll_recharge_record:
                Bundle rechargebundle = new Bundle();
                rechargebundle.putInt("bill_enter_index", 2);
                startActivity(BillingRecordActivity.class, rechargebundle);
                break;
            /*
             *可用余额(充值)
             */
            case R.id.activity_my_balance_head_recharge:
                startActivity(RechargeActivity.class);
                break;
            /*
             * 积分中心
             */
            case R.id.activity_my_balance_head_ll_integral_center:
                startActivity(IntegralCenterActivity.class);
                break;

            /*
             * 领券中心
             */
            case R.id.activity_my_balance_head_iv_collect_coupons:
                startActivity(CouponCollectionCenterActivity.class);
                break;
            /*
             * 签到
             */
            case R.id.activity_my_balance_head_iv_sign_in:
                startActivity(SignInCenterActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * update item RecyclerView
     */
    public void finishLoadAndShowRecommended(List<Recommended> datas) {
        // The widget itself takes this page of products and ends its loading state, so this
        // activity keeps no paging state of its own.
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(datas);
    }

    @Override
    public void onLoadMore() {
        // Load-more and refresh both call the same presenter method, so the presenter decides
        // which page to request.
        presenter.loadHotProducts();
    }

    @Override
    public void onRefresh() {
        presenter.loadHotProducts();
    }

    /**
     * 更新用户账户余额信息
     */
    public void updateBalanceInfo(PersonalCenter data) {
        // Total assets and cumulative consumption go through toSafeString, while the recharge
        // total is shown with String.valueOf.
        totalAssetsView.setText(StringUtils.toSafeString(data.getNow_money()));
        cumulativeRechargeView.setText(String.valueOf(data.getRecharge()));
        cumulativeConsumptionView.setText(StringUtils.toSafeString(data.getOrderStatusSum()));
    }

    /**
     * Gives outside callers access to the list widget, for example to end a load that could not go
     * through finishLoadAndShowRecommended.
     */
    public SuperSmartRefreshPreLoadRecyclerView getSuperSmartRefreshPreLoadRecyclerView(){
        return superSmartRefreshPreLoadRecyclerView;
    }

}
