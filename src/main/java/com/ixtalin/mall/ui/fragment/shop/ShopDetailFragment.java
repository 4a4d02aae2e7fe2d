/*
 * Shows one product's detail page: initData starts the detail and coupon loads through the
 * presenter, and the public bindShopDetail and showCoupons methods then fill the views from the
 * returned models. bindShopDetail builds the banner, prices, tags, activity chips, one review, the
 * recommended goods (six to a ViewPager page) and an HTML description WebView, then hands share,
 * commission, collect and buy-button state to the host ShopDetailActivity. Scroll positions from
 * the app bar and the nested scroll view are merged into one offset for an outside listener.
 * shopActivity is set in bindActivity, and initData, bindShopDetail and most click handlers read
 * it, so it must be bound first.
 */
package com.ixtalin.mall.ui.fragment.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.greendaolibrary.db.DaoManagerUtils;
import com.ixtalin.greendaolibrary.model.DaoPicModel;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseFragment;
import com.ixtalin.mall.model.shop.BannerDataBean;
import com.ixtalin.mall.model.shop.CouponsModel;
import com.ixtalin.mall.model.shop.GoodListBean;
import com.ixtalin.mall.model.shop.JumpShopModel;
import com.ixtalin.mall.model.shop.ProductAttrCombinationModel;
import com.ixtalin.mall.model.shop.ShopDetailModel;
import com.ixtalin.mall.model.shop.ShopPlaceOrderBuyModel;
import com.ixtalin.mall.model.shop.StoreInfoBean;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.presenter.shop.ShopDetailFragmentPresenter;
import com.ixtalin.mall.ui.activity.common.imagepreview.ImagePreviewActivity;
import com.ixtalin.mall.ui.activity.shop.ShopDetailActivity;
import com.ixtalin.mall.ui.activity.shop.ShopEvaluateActivity;
import com.ixtalin.mall.ui.adapter.shop.MultipleTypesShopDetailBannerAdapter;
import com.ixtalin.mall.ui.adapter.shop.ShopDetailGlidLayoutViewPagerAdatper;
import com.ixtalin.mall.ui.widget.AppBarStateChangeListener;
import com.ixtalin.mall.ui.widget.popup.CouponPopup;
import com.ixtalin.mall.ui.widget.popup.ShopSpecificationPopuWindow;
import com.ixtalin.mall.utils.FunctionDispatcher;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.listener.BitmapCallback;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.utilslibrary.image.ImageCompressor;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;
import com.ixtalin.widgetlibrary.MyJzvdStd;
import com.ixtalin.widgetlibrary.ObservableNestedScrollView;
import com.ixtalin.widgetlibrary.OriginalSizeImageViewBitmap;
import com.ixtalin.widgetlibrary.TextViewFilletBackCorlour;
import com.ixtalin.widgetlibrary.shopevaluate.ShopEvaluateFlagLayout;
import com.ixtalin.widgetlibrary.webview.CommonWebView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

/**
 * 商品详情---详情
 */
public class ShopDetailFragment extends BaseFragment implements View.OnClickListener,ShopDetailChildGlidLayoutFragment.OnChildShopItemClickListener, CouponPopup.CouponListener, ShopSpecificationPopuWindow.ShopSpecificationListener ,MyJzvdStd.OnJzvdStdStatusListener ,ObservableNestedScrollView.OnNestedScrollListener, ShopEvaluateFlagLayout.OnShopEvaluateFlagItemClickListener{

    /**
     * 顶部的banner
     */
    @BindView(R.id.fragment_shop_detail_banner)
    public Banner banner;

    /**
     * Its offset changes feed appBarOffset and the scroll callback, and its height is added to the
     * reported offset in one app bar state.
     */
    @BindView(R.id.fragment_shop_detail_app_bar_layout)
    AppBarLayout appBarLayout;

    /**
     * Shows one circle per page of recommended goods; bound to viewPager in bindShopDetail.
     */
    @BindView(R.id.fragment_shop_detail_magicindicator)
    public MagicIndicator magicIndicator;
    /**
     * Holds one ShopDetailChildGlidLayoutFragment per page of recommended goods.
     */
    @BindView(R.id.fragment_shop_detail_viewpager)
    public ViewPager viewPager;
    /**
     * 外层布局
     */
    @BindView(R.id.ll_fragment_shop_detail_parent)
    LinearLayout linearLayoutParent;
    /**
     * Scrolled by scrollToSection and observed through setOnNestedScrollListener in initViews.
     */
    @BindView(R.id.fragment_shop_detail_nested_scrollview)
    public ObservableNestedScrollView observableNestedScrollView;

    //---------------商品基本信息--------------------
    /**
     * 闪购、拼团倒计时、秒杀
     */
    @BindView(R.id.ll_fragment_shop_detail_activity_layout)
    LinearLayout llActivityLayout;

    /**
     * PV
     */
    @BindView(R.id.ll_fragment_shop_detail_pb_layout)
    LinearLayout llPbLayout;
    /**
     * 商品价格的人民币标志
     */
    @BindView(R.id.tv_fragment_shop_detail_moneyicon_red)
    public TextView tvMoneyIconRed;
    /**
     * 价格
     */
    @BindView(R.id.tv_fragment_shop_detail_price)
    public TextView tvMoneyPirce;
    /**
     * vip 价格
     */
    @BindView(R.id.tv_fragment_shop_detail_moneyicon_vip_price)
    public TextView tvVipPrice;
    /**
     * VIP_LOGO
     */
    @BindView(R.id.iv_fragment_shop_detail_icon_viplogo)
    public ImageView ivVipLogo;
    /**
     * 商品名称
     */
    @BindView(R.id.tv_fragment_shop_detail_store_name)
    public TextView tvStoreName;
    /**
     * 描述分类
     */
    @BindView(R.id.tv_fragment_goods_info_partition_name)
    public TextViewFilletBackCorlour tvPartitionName;

    /**
     * 描述
     */
    @BindView(R.id.tv_fragment_shop_detail_store_desc)
    public TextView tvStoreInfo;

    /**
     * Set once in initViews to the coupon wording from the system config.
     */
    @BindView(R.id.tv_fragment_shop_detail_flag)
    public TextView tvDetailFlag;
    /**
     * 原价
     */
    @BindView(R.id.tv_fragment_shop_detail_ot_price)
    public TextView tvOtPrice;
    /**
     * 库存
     */
    @BindView(R.id.tv_fragment_shop_detail_stock)
    public TextView tvStock;
    /**
     * 销量
     */
    @BindView(R.id.tv_fragment_shop_detail_sales)
    public TextView tvSales;
    /**
     * PV
     */
    @BindView(R.id.tv_fragment_shop_detail_pv)
    TextView tvPv;
    /**
     * The PV icon, loaded from a locally stored config picture when that file exists.
     */
    @BindView(R.id.iv_fragment_shop_detail_pb)
    ImageView ivPb;

    /**
     * start 赚积分
     */
    @BindView(R.id.ll_fragment_shop_detail_earn_points)
    public LinearLayout llEarnPointsLayout;
    /**
     * 赚积分标题
     */
    @BindView(R.id.activity_shop_detail_earn_points)
    public TextView tvEarnPoints;
    /**
     * 赚积分
     */
    @BindView(R.id.tv_fragment_shop_detail_give_earn_points)
    public TextView tvGiveEarnPoints;
    /**
     * end 赚积分
     */

    /**
     * 商品参数，规格。点击弹出底部弹框
     */
    @BindView(R.id.csl_fragment_shop_detail_speces)
    ConstraintLayout cslSpecesLayout;
    /**
     * Shows the suk of the first non-null combination at bind time, then the one the user picks in
     * the spec popup.
     */
    @BindView(R.id.tv_fragment_shop_detail_speces_coupon)
    TextView tvSpecesCoupon;
    /**
     * Shown and hidden together with cslSpecesLayout.
     */
    @BindView(R.id.view_fragment_shop_detail_speces_heng_flag)
    View viewSpecesHengFlag;

    /**
     * 优惠券，点击后弹出优惠券列表展示
     */
    @BindView(R.id.csl_fragment_shop_detail_coupon)
    public ConstraintLayout cslCouponLayout;
    // 优惠券显示
    @BindView(R.id.ll_fragment_shop_detail_coupon)
    public LinearLayout llCouponLayout;
    //--------------------------------------------------------

    /**
     * 用户评价
     */
    @BindView(R.id.fl_fragment_shop_detail_user_evaluate)
    public FrameLayout flUserEvaluateLayout;
    /**
     * Shows the label followed by the review count in brackets.
     */
    @BindView(R.id.tv_fragment_shop_detail_user_evaluate)
    public TextView tvUserEvaluate;
    /**
     * Shows the reply chance followed by a percent sign.
     */
    @BindView(R.id.tv_fragment_shop_detail_replyChance)
    public TextView tvReplyChance;
    /**
     * Holds the single review; hidden when the review count is zero.
     */
    @BindView(R.id.ll_fragment_shop_detail_evauate_one)
    LinearLayout llEvauateOne;
    /**
     * Avatar of the reviewer, loaded through GlideImageLoader.
     */
    @BindView(R.id.iv_fragment_shop_detail_evauate_userheader)
    ImageView ivReplayUserHeader;
    /**
     * Nickname of the reviewer.
     */
    @BindView(R.id.tv_fragment_shop_detail_evauate_username)
    TextView tvEvauateUsername;
    /**
     * Star icons are appended here in bindShopDetail: filled ones first, then empty ones.
     */
    @BindView(R.id.ll_item_shop_evauate_starts)
    LinearLayout llStartsLayout;
    /**
     * Comment text of the review.
     */
    @BindView(R.id.tv_fragment_shop_detail_evauate_content)
    TextView tvEvauateContent;
    /**
     * Add time followed directly by the suk, with no separator.
     */
    @BindView(R.id.tv_fragment_shop_detail_evauate_speces)
    TextView tvEvauateSpeces;
    /**
     * Review pictures; a tap opens ImagePreviewActivity through onShopEvaluateFlagItemClick.
     */
    @BindView(R.id.fragment_shop_detail_evauate_pengyouquan_layout)
    ShopEvaluateFlagLayout shopEvaluateFlagLayout;

    /**
     * 优质商品推荐
     */
    @BindView(R.id.ll_fragment_shop_detail_excellent_product_recommendation)
    public LinearLayout llExcellentProductReLayout;

    /**
     * 产品介绍标志
     */
    @BindView(R.id.tv_fragment_shop_detail_produce_produce_flag)
    public TextView tvProduceProduceFlag;

    /**
     * 富文本数据展示
     */
    private CommonWebView descriptionWebView;

    /**
     * Assigned in initPresenter; the load, coupon and paging calls check it for null before use.
     */
    private ShopDetailFragmentPresenter presenter;
    /**
     * The host activity, cast in bindActivity; a host of any other type makes that cast throw
     * ClassCastException.
     */
    private ShopDetailActivity shopActivity;

    /**
     * Receives the merged scroll offset; may stay null, in which case scroll events are dropped.
     */
    private OnShopDetailScrollListener scrollListener;

    /**
     * Null until bindShopDetail runs, so getStoreInfo returns null before that.
     */
    private StoreInfoBean storeInfo;

    /**
     * Last state reported by the AppBarStateChangeListener; a value of 2 makes
     * onNestedScrollListener add the app bar height to the offset.
     */
    private int appBarOffset = 1;

    /**
     * Created in initViews over bannerList, so bindShopDetail must not run before initViews.
     */
    private MultipleTypesShopDetailBannerAdapter bannerAdapter;
    /**
     * Shared by reference with bannerAdapter: bindShopDetail clears and refills this list, then
     * notifyDataSetChanged makes the adapter show the new entries.
     */
    private List<BannerDataBean> bannerList = new ArrayList<>();

    /**
     * Pages of recommended goods; cleared before each rebuild and handed to the ViewPager adapter.
     */
    private List<ShopDetailChildGlidLayoutFragment> childFragments = new ArrayList<>();
    /**
     * Points at the model's own list, which the paging loop in bindShopDetail empties with
     * removeAll.
     */
    private List<GoodListBean> goodList;

    /**
     * Created on the first showCoupons call and reused after, so it is null until coupons arrive.
     */
    private CouponPopup couponPopup;
    /**
     * Accumulates every loaded coupon page, used ones included; the popup holds this same list.
     */
    private List<CouponsModel> couponList = new ArrayList<>();
    /**
     * Preview chips already shown in llCouponLayout, at most two.
     */
    private List<TextView> couponChips = new ArrayList<>();

    /**
     * Rebuilt on each bindShopDetail; null before the first bind, which is why onClick checks it.
     */
    private ShopSpecificationPopuWindow specesPopup;

    /**
     * Read once when the fragment object is created, so config changes made later are not seen
     * here.
     */
    private SysPubTextBean sysConfig = SysConfigPreference.getInstance().getSysPubText();

    @Override
    protected BasePresenter createPresenter() {
        // Also stores the presenter in presenter, which the load and coupon calls use.
        return initPresenter();
    }

    /**
     * Stores the receiver for onShopDetailScrolled; passing null turns the callback off.
     */
    public void setOnShopDetailFragmentScrollListener(OnShopDetailScrollListener l) {
        scrollListener = l;
    }

    /**
     * Calls the base class first, then keeps the context as the typed host activity.
     */
    @Override
    public void bindActivity(Context context) {
        super.bindActivity(context);

        shopActivity = (ShopDetailActivity) context;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_shop_detail, container, false);
    }

    /**
     * Keeps the new presenter in a field so this fragment can call it directly as well as
     * returning it to the base class.
     */
    protected ShopDetailFragmentPresenter initPresenter() {
        presenter = new ShopDetailFragmentPresenter();
        return presenter;
    }

    @Override
    protected void initViews(View rootView) {

        // The listener reports a state and the raw offset; the state is kept in appBarOffset and
        // the offset's absolute value is forwarded as a scroll position, so app bar and scroll
        // view movement share one callback path.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, int state, int i) {
                appBarOffset = state;
                onNestedScrollListener(Math.abs(i));
            }
        });


        //监听观察NestedScrollView
        observableNestedScrollView.setOnNestedScrollListener(this);

        // The adapter receives this fragment and the shared bannerList, which is still empty at
        // this point.
        bannerAdapter = new MultipleTypesShopDetailBannerAdapter(this, bannerList);
        // Rounded 5dp corners, a circle indicator, and no automatic looping.
        banner.setAdapter(bannerAdapter)
                .setBannerRound(BannerUtils.dp2px(5))
                .setIndicator(new CircleIndicator(activity))
                .isAutoLoop(false);

        //------------------初始化数据-------------------------------
        //获取积分：显示商品数据
        String text_integral = SysConfigPreference.getInstance().getSysPubText().getText_integral();
        // Builds the label as the localized earn-points text, then the configured integral name,
        // then a colon.
        tvEarnPoints.setText(String.format("%s%s:", ResourceUtils.getString(activity, R.string.activity_integral_center_zhuang_jifen), text_integral));
        //优惠券文案
        String text_coupon = SysConfigPreference.getInstance().getSysPubText().getText_coupon();
        // The coupon row title comes from the system config rather than a string resource.
        tvDetailFlag.setText(text_coupon);
    }


    @Override
    public void initData() {
        // The matching hideLoading is at the end of bindShopDetail, so the dialog stays up until
        // the detail result is bound.
        showLoading();
        //获取商品详情
        if (presenter != null) {
            // Loads the detail by product id and the coupons with the same id as a string; both go
            // through the presenter.
            presenter.loadDetail(shopActivity.getShopId());
            //加载优惠券
            presenter.loadCoupons(String.valueOf(shopActivity.getShopId()));
        }
    }

    /**
     * Does nothing but hide the loading dialog when the model has no store info. Rows it appends
     * to (activity chips, stars, the description WebView) are not cleared first, so each further
     * call adds to what an earlier call left.
     */
    public void bindShopDetail(ShopDetailModel shopDetailModel) {

        //店铺信息
        storeInfo = shopDetailModel.getStoreInfo();

        if (storeInfo != null) {

            //1.顶部盛情----------------------------------------start--------------------------

            //初始化banner
            bannerList.clear();

            // Records whether a video entry took the first banner slot, so images know their
            // offset and the thumbnail load knows to run.
            boolean hasVideo = false;
            // The video, when present, is always the first banner entry, with type 1 and position
            // 0.
            if (!StringUtils.isEmpty(storeInfo.getVideo_link())) {
                BannerDataBean videoData = new BannerDataBean();
                videoData.setType(1);
                videoData.setPosition(0);
                videoData.setVideoLink(StringUtils.toApiUrl(storeInfo.getVideo_link()));
                bannerList.add(videoData);
                hasVideo = true;
            }

            // Each slider image becomes a type 2 entry; positions shift by one after a video, e.g.
            // a video and three images get positions 0, 1, 2 and 3.
            for (int i = 0; i < storeInfo.getSlider_image().size(); i++) {
                BannerDataBean imageData = new BannerDataBean();
                imageData.setImagePath(StringUtils.toApiUrl(storeInfo.getSlider_image().get(i)));
                imageData.setType(2);
                if (hasVideo) {
                    imageData.setPosition(i + 1);
                } else {
                    imageData.setPosition(i);
                }
                bannerList.add(imageData);
            }

            //获取视频的第一帧
            if (bannerList.size() > 0) {
                // With a video, the adapter is refreshed only once its first frame arrives;
                // without one it is refreshed at once.
                if (hasVideo) {
                    // Only the first type 1 entry gets a thumbnail, since the loop breaks after
                    // starting that load.
                    for (BannerDataBean data : bannerList) {
                        if (data.getType() == 1) {
                            ImageCompressor.getInstance().loadVideoThumbnail(data.getVideoLink(), new BitmapCallback() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap) {
                                    // The callback can arrive after the screen is closed; the
                                    // finishing check keeps a late bitmap from updating a dead
                                    // adapter.
                                    if (!shopActivity.isFinishing()) {
                                        data.setVideoBitmap(bitmap);
                                        bannerAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                            break;
                        }
                    }
                } else {
                    bannerAdapter.notifyDataSetChanged();
                }
            }

            //金额
            tvMoneyIconRed.setText(sysConfig.getText_money_icon());
            // A value of 1 shows the customized price text instead of the price, and hides the
            // currency sign since that text stands alone.
            if (storeInfo.getIs_customize_price() == 1) {
                tvMoneyIconRed.setVisibility(View.GONE);
                tvMoneyPirce.setText(StringUtils.toSafeString(storeInfo.getCustomize_price()));
            } else {
                tvMoneyPirce.setText(StringUtils.toSafeString(storeInfo.getPrice()));
            }

            //vip标签
            if (StringUtils.isEmpty(storeInfo.getVip_price()) || Double.parseDouble(storeInfo.getVip_price()) <= 0) {
                ivVipLogo.setVisibility(View.GONE);
                tvVipPrice.setVisibility(View.GONE);
            } else {
                // A VIP price equal to the normal price is hidden too, e.g. "99.00" and "99" both
                // parse to 99.0 and count as equal.
                if (Double.parseDouble(storeInfo.getVip_price()) != Double.parseDouble(storeInfo.getPrice())) {
                    if (!StringUtils.isEmpty(storeInfo.getVip_price_icon())) {
                        ivVipLogo.setVisibility(View.VISIBLE);
                        Glide.with(this).load(StringUtils.toApiUrl(storeInfo.getVip_price_icon())).into(ivVipLogo);
                    } else {
                        ivVipLogo.setVisibility(View.GONE);
                    }
                    // Shown as the currency sign followed by the VIP price, e.g. "¥89.00".
                    tvVipPrice.setText(String.format("%s%s", sysConfig.getText_money_icon(), StringUtils.toSafeString(storeInfo.getVip_price())));
                } else {
                    ivVipLogo.setVisibility(View.GONE);
                    tvVipPrice.setVisibility(View.GONE);
                }
            }



            //名称
            tvStoreName.setText(StringUtils.toSafeString(storeInfo.getStore_name()));

            //描述分类
            if (StringUtils.isEmpty(storeInfo.getPartition_name())) {
                //隐藏分类标签
                tvPartitionName.setVisibility(View.GONE);

            } else {
                //显示分类标签
                if (!StringUtils.isEmpty(storeInfo.getPartition_bgr())) {
                    //标签背景颜色
                    tvPartitionName.setBackCorlor(storeInfo.getPartition_bgr());
                }
                // The label is made visible here so it gets laid out and measured before the
                // posted task reads its width.
                tvPartitionName.setText(StringUtils.toSafeString(storeInfo.getPartition_name()));
                tvPartitionName.setVisibility(View.VISIBLE);

                //设置缩进
                tvPartitionName.post(new Runnable() {
                    @Override
                    public void run() {
                        // Guards against the view field having been cleared before the posted task
                        // runs.
                        if (tvPartitionName != null) {
                            SpannableString ss = new SpannableString(StringUtils.toSafeString(storeInfo.getStore_name()));
                            //第一行缩进。。。算出分类标签的宽度，然后设置缩进
                            LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(tvPartitionName.getWidth(), 0);
                            ss.setSpan(span, 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            tvStoreName.setText(ss);
                        }
                    }
                });
            }

            //描述
            if (StringUtils.isEmpty(storeInfo.getStore_info())) {
                //隐藏描述
                tvStoreInfo.setVisibility(View.GONE);
            } else {
                //显示描述
                tvStoreInfo.setVisibility(View.VISIBLE);
                tvStoreInfo.setText(StringUtils.toSafeString(storeInfo.getStore_info()));

                //设置字体颜色
                if (!StringUtils.isEmpty(storeInfo.getStore_info_color())) {
                    // Color.parseColor throws IllegalArgumentException for a value it cannot read.
                    tvStoreInfo.setTextColor(Color.parseColor(storeInfo.getStore_info_color()));
                }
            }
            //原价: ¥...
            tvOtPrice.setText(String.format("%s%s%s", ResourceUtils.getString(activity, R.string.activity_shop_detail_original_price), sysConfig.getText_money_icon(), storeInfo.getOt_price()));
            //库存：...
            if (StringUtils.isEmpty(storeInfo.getUnit_name())) {
                // Stock as label plus count, with the unit name appended only when one is set.
                tvStock.setText(String.format("%s%s", ResourceUtils.getString(activity, R.string.activity_shop_detail_stock), storeInfo.getStock()));
            } else {
                tvStock.setText(String.format("%s%s%s", ResourceUtils.getString(activity, R.string.activity_shop_detail_stock), storeInfo.getStock(), storeInfo.getUnit_name()));
            }
            //销量
            if (StringUtils.isEmpty(storeInfo.getUnit_name())) {
                // Sales follow the same pattern as stock, using the fsales value and the same unit
                // name.
                tvSales.setText(String.format("%s%s", ResourceUtils.getString(activity, R.string.activity_shop_detail_sales), storeInfo.getFsales()));
            } else {
                tvSales.setText(String.format("%s%s%s", ResourceUtils.getString(activity, R.string.activity_shop_detail_sales), storeInfo.getFsales(), storeInfo.getUnit_name()));
            }

            //闪购、拼团、秒杀
            if (shopDetailModel.getActivity() != null && shopDetailModel.getActivity().size() > 0) {
                // One chip per activity entry is appended here; the layout is not emptied first.
                llActivityLayout.setVisibility(View.VISIBLE);
                for (ShopDetailModel.ActivityModel activityModel : shopDetailModel.getActivity()) {
                    TextView textView = new TextView(getContext());
                    LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textLP.leftMargin = DensityUtils.getInstance().dp2px(8);
                    textLP.gravity = Gravity.CENTER;
                    textView.setLayoutParams(textLP);
                    textView.setTextColor(ResourceUtils.getColor(getContext(), R.color.white));
                    textView.setTextSize(12);
                    textView.setPadding(DensityUtils.getInstance().dp2px(5), DensityUtils.getInstance().dp2px(2), DensityUtils.getInstance().dp2px(5), DensityUtils.getInstance().dp2px(2));
                    textView.setBackground(ResourceUtils.getDrawable(getContext(), R.drawable.shape_gradient_red_f67a38_red_f11b09_corner50));

                    // The type string is parsed as an int, so a non-numeric type throws
                    // NumberFormatException; types 3 and 4 get the same text and icon, and any
                    // other number gets an empty chip.
                    if (Integer.parseInt(activityModel.getType()) == 1) {
                        //秒杀
                        textView.setText(ResourceUtils.getString(getContext(), R.string.activity_shop_detail_seckill));
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(getContext(), R.drawable.icon_time_white), null, null, null);
                    } else if (Integer.parseInt(activityModel.getType()) == 2) {
                        //砍价
                        textView.setText(ResourceUtils.getString(getContext(), R.string.activity_shop_detail_bargin));
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(getContext(), R.drawable.icon_bargaining_white), null, null, null);
                    } else if (Integer.parseInt(activityModel.getType()) == 3) {
                        //拼团
                        textView.setText(ResourceUtils.getString(getContext(), R.string.activity_shop_detail_jopint_group));
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(getContext(), R.drawable.icon_white_groupbuying), null, null, null);
                    } else if (Integer.parseInt(activityModel.getType()) == 4){
                        //拼团
                        textView.setText(ResourceUtils.getString(getContext(), R.string.activity_shop_detail_jopint_group));
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(getContext(), R.drawable.icon_white_groupbuying), null, null, null);
                    }
                    textView.setCompoundDrawablePadding(DensityUtils.getInstance().dp2px(2));
                    llActivityLayout.addView(textView);
                    //跳转事件
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Drops taps that ClickUtils counts as too fast, so one tap cannot
                            // open the target twice.
                            if (ClickUtils.isFastClick(getContext())) { //防止快速点击
                                return;
                            }
                            // Passes the activity's type and id as a JSON string to the dispatcher
                            // under the type "goods".
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("activity_type", activityModel.getType());
                            jsonObject.addProperty("activity_id", activityModel.getId());
                            FunctionDisPatchModel disPatchModel = new FunctionDisPatchModel();
                            disPatchModel.setType("goods");
                            disPatchModel.setJsonObjectString(new Gson().toJson(jsonObject));
                            FunctionDispatcher.getInstance().dispatch(getActivity(), disPatchModel);
                        }
                    });
                }
            } else {
                llActivityLayout.setVisibility(View.GONE);
            }

            //pv
            if (StringUtils.isEmpty(storeInfo.getGoods_pv()) || Double.parseDouble(storeInfo.getGoods_pv()) <= 0) {
                // PV row is hidden when goods_pv is empty, zero or negative, and shown otherwise.
                llPbLayout.setVisibility(View.GONE);
            } else {
                llPbLayout.setVisibility(View.VISIBLE);
                //备用目录图片显示
                DaoPicModel pvDaoPicModel = DaoManagerUtils.getInstance().loadDaoPicModelConfigDataByIdentification("configService", "pv_icon");
                if (pvDaoPicModel != null && !StringUtils.isEmpty(pvDaoPicModel.getLocalPicName())) {
                    File file = new File(AppDirectoryManager.getInstance().getDirectory(getContext(), "appConfig/Pictures"), pvDaoPicModel.getLocalPicName());
                    if (file.exists()) {
                        // Memory and disk caches are skipped so each load reads the local file as
                        // it is now.
                        Glide.with(this).asBitmap().load(file).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(new OriginalSizeImageViewBitmap(ivPb));
                    }
                }
                // Configured PV label, a colon, then the raw goods_pv value.
                tvPv.setText(String.format("%s:%s", StringUtils.toSafeString(sysConfig.getText_pv()), storeInfo.getGoods_pv()));
            }

            //赚积分
            if (StringUtils.isEmpty(storeInfo.getGive_integral()) || Double.parseDouble(storeInfo.getGive_integral()) <= 0) {
                llEarnPointsLayout.setVisibility(View.GONE);
            } else {
                String text_integral = SysConfigPreference.getInstance().getSysPubText().getText_integral();
                // Text is the give label, the integral amount, then the configured integral name.
                tvGiveEarnPoints.setText(String.format("%s%s%s", ResourceUtils.getString(activity, R.string.activity_shop_detail_give), storeInfo.getGive_integral(), text_integral));
            }

            //商品型号
            if (shopDetailModel.getCombinationModelMap() != null && shopDetailModel.getCombinationModelMap().size() > 0) {
                viewSpecesHengFlag.setVisibility(View.VISIBLE);
                cslSpecesLayout.setVisibility(View.VISIBLE);
                // Shows the suk of the first non-null entry the map's iteration order yields,
                // which depends on the map implementation.
                for (Map.Entry<String, ProductAttrCombinationModel> map : shopDetailModel.getCombinationModelMap().entrySet()) {
                    ProductAttrCombinationModel combinationModel = map.getValue();
                    if (combinationModel != null) {
                        tvSpecesCoupon.setText(StringUtils.toSafeString(combinationModel.getSuk()));
                        break;
                    }
                }
            } else {
                viewSpecesHengFlag.setVisibility(View.GONE);
                cslSpecesLayout.setVisibility(View.GONE);
            }


            //商品属性
            specesPopup = new ShopSpecificationPopuWindow(shopActivity.buildSpecificationModel(this, shopDetailModel), shopActivity, "normal");
            specesPopup.setOnShopSpecificationsPopuWindowClickListener(this);

            //2.用户评价-----------------------------------------start--------------------------
            //评价数量
            tvUserEvaluate.setText(String.format("%s(%s)", ResourceUtils.getString(activity, R.string.activity_shop_detail_user_evaluate), String.valueOf(shopDetailModel.getReplyCount())));
            tvReplyChance.setText(shopDetailModel.getReplyChance() + "%");
            // With reviews present, getReply is read without a null check, so a positive count
            // expects a reply object.
            if (shopDetailModel.getReplyCount() == 0) {
                llEvauateOne.setVisibility(View.GONE);
            } else {
                llEvauateOne.setVisibility(View.VISIBLE);
                //头像
                GlideImageLoader.getInstance().load(Glide.with(this), ivReplayUserHeader, StringUtils.toApiUrl(shopDetailModel.getReply().getAvatar()));
                //名字
                tvEvauateUsername.setText(StringUtils.toSafeString(shopDetailModel.getReply().getNickname()));
                //显示评价数量
                int stars = shopDetailModel.getReply().getStar();
                int rest = shopDetailModel.getReply().getService_score() - stars;
                for (int z = 0; z < stars; z++) {
                    ImageView startImageView = new ImageView(getContext());
                    startImageView.setImageDrawable(ResourceUtils.getDrawable(getContext(), R.drawable.icon_collection_xingxing));
                    LinearLayout.LayoutParams startImageViewLP = new LinearLayout.LayoutParams(DensityUtils.getInstance().dp2px(15), DensityUtils.getInstance().dp2px(15));
                    startImageViewLP.leftMargin = DensityUtils.getInstance().dp2px(10);
                    startImageView.setLayoutParams(startImageViewLP);
                    llStartsLayout.addView(startImageView);
                }
                for (int y = 0; y < rest; y++) {
                    ImageView startImageView = new ImageView(getContext());
                    startImageView.setImageDrawable(ResourceUtils.getDrawable(getContext(), R.drawable.icon_not_collection));
                    LinearLayout.LayoutParams startImageViewLP = new LinearLayout.LayoutParams(DensityUtils.getInstance().dp2px(15), DensityUtils.getInstance().dp2px(15));
                    startImageViewLP.leftMargin = DensityUtils.getInstance().dp2px(10);
                    startImageView.setLayoutParams(startImageViewLP);
                    llStartsLayout.addView(startImageView);
                }
                //内容
                tvEvauateContent.setText(StringUtils.toSafeString(shopDetailModel.getReply().getComment()));
                //型号
                tvEvauateSpeces.setText(String.format("%s%s", StringUtils.toSafeString(shopDetailModel.getReply().getAdd_time()), StringUtils.toSafeString(shopDetailModel.getReply().getSuk())));

                // Pictures fill the flag layout and route taps to this fragment; with no pictures
                // the layout is hidden.
                if (shopDetailModel.getReply().getPics() != null && shopDetailModel.getReply().getPics().size() > 0) {
                    shopEvaluateFlagLayout.setImgList(shopDetailModel.getReply().getPics());
                    shopEvaluateFlagLayout.setOnShopEvaluateFlagItemClickListener(this);
                } else {
                    shopEvaluateFlagLayout.setVisibility(View.GONE);
                }
            }
            //3.优质商品推荐-----------------------------------------start---------------------------
            //显示优质商品----分页6个一页
            goodList = shopDetailModel.getGood_list();
            if (goodList != null && goodList.size() > 0) {
                llExcellentProductReLayout.setVisibility(View.VISIBLE);

                // Cleared so a rebuild does not keep pages from an earlier bind.
                childFragments.clear();
                // Page count is the size divided by six, rounded up, with a minimum of one: 14
                // items give 2, then 3 for the remainder; 12 give 2; 6 give 1.
                int page = goodList.size() / 6 == 0 ? 1 : goodList.size() / 6;
                page = goodList.size() % 6 == 0 ? page : page + 1;
                // Catches small lists where the first step gave 1 and the remainder added one
                // more, e.g. 4 items give 4/6 = 0 → 1, then 4%6 ≠ 0 → 2, then back to 1 here.
                if (goodList.size() <= 6 && page > 1) {
                    page = 1;
                }
                for (int i = 0; i < page; i++) {
                    List<GoodListBean> list = new ArrayList<>();
                    // Each pass takes items from the head of goodList until six are taken or the
                    // list ends, then removes them so the next pass starts at the new head.
                    for (int j = 0; j < goodList.size(); j++) {
                        list.add(goodList.get(j));
                        if (j == 5 || (j == goodList.size() - 1)) {
                            // removeAll removes by equals, so an item equal to one already taken
                            // is removed too even if further on; with such duplicates goodList can
                            // empty early and fewer pages are built than page says.
                            goodList.removeAll(list);
                            ShopDetailChildGlidLayoutFragment childGlidLayoutFragment = new ShopDetailChildGlidLayoutFragment();
                            childGlidLayoutFragment.setGoods(list);
                            childGlidLayoutFragment.setOnChildGlidLayoutShopItemClickListener(this);
                            childFragments.add(childGlidLayoutFragment);
                            break;
                        }
                    }
                }

                ShopDetailGlidLayoutViewPagerAdatper adatper = new ShopDetailGlidLayoutViewPagerAdatper(getChildFragmentManager(), childFragments);
                viewPager.setAdapter(adatper);
                // The limit equals the page count, so every page's fragment stays alive while
                // swiping.
                viewPager.setOffscreenPageLimit(page);

                // One circle per computed page; followTouch is false, so the highlight moves only
                // when a page is selected.
                CircleNavigator commonNavigator = new CircleNavigator(activity);
                commonNavigator.setFollowTouch(false);
                commonNavigator.setCircleCount(page);
                commonNavigator.setCircleColor(ResourceUtils.getColor(activity, R.color.red_FC4141));
                magicIndicator.setNavigator(commonNavigator);
                ViewPagerHelper.bind(magicIndicator, viewPager);

                adatper.notifyDataSetChanged();
            } else {
                llExcellentProductReLayout.setVisibility(View.GONE);
            }


            //4.产品介绍-----------------------------------start------------------------------------
            //产品介绍
            if (!StringUtils.isEmpty(storeInfo.getDescription())) {
                // A new WebView is created on each bind with a description and appended at the end
                // of the parent layout.
                descriptionWebView = new CommonWebView(activity);
                ViewGroup.LayoutParams webViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayoutParent.addView(descriptionWebView, webViewLayoutParams);

                //webView不能直接展示html的格式，要添加格式才能展示
                String html = DeviceUtils.getInstance().wrapHtml(storeInfo.getDescription());
                // The description is wrapped by DeviceUtils before loading as UTF-8 text/html.
                descriptionWebView.loadData(html, "text/html", "UTF-8");
            } else {
                //隐藏
                tvProduceProduceFlag.setVisibility(View.GONE);
            }

            // 初始化分享
            shopActivity.initSharePopupWindow(storeInfo);

            shopActivity.showCommission(shopDetailModel.getPriceName());
            shopActivity.updateCollectState(storeInfo);

            //初始化按钮，默认是正常的点击事件状态
            ProductAttrCombinationModel combinationModel =  new ProductAttrCombinationModel();
            combinationModel.setStock(storeInfo.getStock());
            shopActivity.updateBuyButton(combinationModel);
        }


        //去掉dialog
        hideLoading();
    }
    /**
     * 获取优惠券
     *
     * @param dataList 数据
     */
    public void showCoupons(List<CouponsModel> dataList) {

        // New coupons are appended; the popup shares couponList, so the refresh below shows them
        // without passing the list again.
        this.couponList.addAll(dataList);

        // The first call creates the popup; later calls come from paging and only refresh it and
        // stop its load animation.
        if (couponPopup == null) {
            couponPopup = new CouponPopup(couponList, activity, 1);
            couponPopup.setOnCouponPopuWindowListener(this);
        } else {
            //刷新数据
            couponPopup.getAdapter().notifyDataSetChanged();
            couponPopup.getRecyclerView().finishDataLoadAndCloseAnimal();
        }

        //如果是领过的，就隐藏掉
        for (Iterator<CouponsModel> iterator = dataList.iterator(); iterator.hasNext(); ) {
            if (iterator.next().isIs_use()) {
                iterator.remove();
            }
        }

        //显示优惠券
        int page = Math.min(dataList.size(), 2 - couponChips.size());
        for (int i = 0; i < page; i++) {
            TextView textView = new TextView(getContext());
            // Counted before the view is added, so the cap above sees every chip made so far.
            couponChips.add(textView);
            LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textLP.gravity = Gravity.CENTER_VERTICAL;
            textLP.leftMargin = DensityUtils.getInstance().dp2px(10);
            textView.setTextColor(ResourceUtils.getColor(getContext(), R.color.red_E93323));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.getInstance().sp2px(12));
            // Chip text is the over label, minimum spend, minus label, then the coupon amount.
            textView.setText(String.format("%s%s%s%s", ResourceUtils.getString(getContext(), R.string.activity_shop_detail_over), StringUtils.toSafeString(dataList.get(i).getUse_min_price()), ResourceUtils.getString(getContext(), R.string.activity_shop_detail_dele), String.valueOf(dataList.get(i).getCoupon_price())));
            textView.setLayoutParams(textLP);
            llCouponLayout.addView(textView);
        }
    }


    /**
     * ButterKnife binds these four views to this method in addition to the View.OnClickListener
     * interface.
     */
    @OnClick({R.id.csl_fragment_shop_detail_speces, R.id.ll_fragment_shop_detail_coupon, R.id.fl_fragment_shop_detail_user_evaluate, R.id.fl_fragment_shop_detail_share_shopmesage})
    @Override
    public void onClick(View view) {

        // The same fast-click guard as the activity chips, so one tap cannot open a popup or
        // screen twice.
        if (ClickUtils.isFastClick(getContext())) {  //防止快速点击
            return;
        }

        switch (view.getId()) {
            //规格参数
            case R.id.csl_fragment_shop_detail_speces:
                // The popup exists only after bindShopDetail, so taps before the detail arrives do
                // nothing.
                if (specesPopup != null) {
                    specesPopup.showPowuWindow();
                }
                break;
            //分享
            case R.id.fl_fragment_shop_detail_share_shopmesage:
                shopActivity.share();
                break;
            //优惠券
            case R.id.ll_fragment_shop_detail_coupon:
                // The popup exists only after showCoupons, so taps before coupons arrive do
                // nothing.
                if (couponPopup != null) {
                    couponPopup.showPowuWindow();
                }
                break;
            //用户评论
            case R.id.fl_fragment_shop_detail_user_evaluate:
                Intent evaluateIntent = new Intent(getContext(), ShopEvaluateActivity.class);
                // The review screen receives the product id under the key "shopId".
                evaluateIntent.putExtra("shopId", shopActivity.getShopId());
                startActivity(evaluateIntent);
                break;
        }
    }
    //滚动到指定区域 0：顶部 1：用户评价 2：优质商品 其他：产品介绍
    public void scrollToSection(int part) {
        ShopDetailActivity shopDetailActivity = (ShopDetailActivity) activity;
        if (part == 0) {
            //回到最顶部
            observableNestedScrollView.scrollTo(0, 0);
        } else if (part == 1) {
            //用户评价
            observableNestedScrollView.scrollTo(0, getUserEvaluateLayout().getTop() - shopDetailActivity.getHeaderLayout().getHeight());
        } else if (part == 2) {
            //优质商品展示
            observableNestedScrollView.scrollTo(0, getExcellentProductLayout().getTop() - shopDetailActivity.getHeaderLayout().getHeight());
        } else {
            //产品介绍
            observableNestedScrollView.scrollTo(0, getProduceFlagView().getTop() - shopDetailActivity.getHeaderLayout().getHeight());
        }
    }

    /**
     * 商品详情里面的推荐的商品列表，item点击事件
     *
     * @param goodsBean 商品详情
     */
    @Override
    public void onGoodClick(GoodListBean goodsBean) {

        // Builds a goods dispatch with the recommended product's id as a JSON string.
        FunctionDisPatchModel disPatchModel = new FunctionDisPatchModel();
        disPatchModel.setType("goods");
        JumpShopModel shopModel = new JumpShopModel();
        shopModel.setGoods_id(String.valueOf(goodsBean.getId()));
        //是活动商品设置活动ID
        if (goodsBean.getActivity() != null && !StringUtils.isEmpty(goodsBean.getActivity().getType()) && goodsBean.getActivity().getId() > 0) {
            shopModel.setActivity_id(String.valueOf(goodsBean.getActivity().getId()));
            shopModel.setActivity_type(goodsBean.getActivity().getType());
        }
        disPatchModel.setJsonObjectString(new Gson().toJson(shopModel));
        FunctionDispatcher.getInstance().dispatch(getActivity(), disPatchModel);
    }


    /**
     * 领取优惠券
     *
     * @param couponModel 优惠券
     */
    @Override
    public void onCouponClick(CouponsModel couponModel) {

        //未登录
        if (!UserPreference.getInstance().isLogin()) {
            cancelToast();
            return;
        }

        //领取优惠券
        if (couponModel != null && presenter != null) {
            // The claim goes through the presenter with the coupon id; nothing here changes
            // couponList.
            presenter.receiveCoupon(couponModel.getId());
        }
    }

    /**
     * 根据规格组合，改变购买按钮的状态
     *
     * @param model 型号
     */
    @Override
    public void onCombinationChanged(ProductAttrCombinationModel model) {
        // A null combination leaves both the label and the buy button as they were.
        if (model != null) {
            //显示客户选中的型号
            tvSpecesCoupon.setText(StringUtils.toSafeString(model.getSuk()));

            //更新按钮状态
            shopActivity.updateBuyButton(model);
        }
    }

    /**
     * 当点击了底部弹框“加入购物车、或立即购物”的时候。执行。
     *
     * @param model  型号
     * @param action 0加入购物车  1马上购买
     */
    @Override
    public void onSubmit(ProductAttrCombinationModel model, int action) {

        // A null model places no order.
        if (model != null) {
            //下订单
            ShopPlaceOrderBuyModel buyModel = new ShopPlaceOrderBuyModel();
            buyModel.setProductId(String.valueOf(model.getProduct_id())); //product_id ID
            buyModel.setCartNum(String.valueOf(model.getBuyNum()));       //product_id 数量
            buyModel.setUniqueId(StringUtils.toSafeString(model.getUnique())); //unique
            // Only action 0 sends news "0"; any other action value sends "1".
            if (action == 0) {  //加入购物车
                buyModel.setNews("0"); //是否直接购买[0否1是]
            } else {
                buyModel.setNews("1"); //是否直接购买[0否1是]
            }
            // The order is placed through the host activity's presenter rather than this
            // fragment's.
            shopActivity.getPresenter().placeOrder(0, buyModel);


        }
    }

    /**
     * 加载下一页优惠券
     */
    @Override
    public void onPopupDismiss() {
        // Each dismiss asks for the next coupon page; its result comes back through showCoupons,
        // which appends to couponList.
        if (presenter != null) {
            presenter.setPage(presenter.getPage() + 1);
            presenter.loadCoupons(String.valueOf(shopActivity.getShopId()));
        }
    }

    //滚动监听
    public interface OnShopDetailScrollListener {
        /**
         * y is the merged offset from onNestedScrollListener.
         */
        void onShopDetailScrolled(int y);
    }

    /**
     * Required by MyJzvdStd.OnJzvdStdStatusListener; status changes are ignored here.
     */
    @Override
    public void onJzvdStdStatus(int status) {
    }

    /**
     * Called by the scroll view and by the app bar listener in initViews.
     */
    @Override
    public void onNestedScrollListener(int y) {
        if (scrollListener != null) {
            // In app bar state 2 the app bar height is added to y; in any other state y is passed
            // as is.
            int offset = (appBarOffset == 2) ? y + appBarLayout.getHeight() : y;
            scrollListener.onShopDetailScrolled(offset);
        }
    }

    @Override
    public void onShopEvaluateFlagItemClick(int position, String url, ImageView imageView, List<String> showList) {
        Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
        intent.putExtra("currentIndex", position);
        // The cast needs showList to be an ArrayList; any other List type throws
        // ClassCastException.
        intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) showList);
        startActivity(intent);
    }

    /**
     * Null until bindActivity has run.
     */
    public ShopDetailActivity getShopActivity() {
        return shopActivity;
    }

    //----------- getter -----------

    public FrameLayout getUserEvaluateLayout() {
        // Read by scrollToSection to find the review section's top.
        return flUserEvaluateLayout;
    }

    public LinearLayout getExcellentProductLayout() {
        // Read by scrollToSection to find the recommended goods section's top.
        return llExcellentProductReLayout;
    }

    public TextView getProduceFlagView() {
        // Read by scrollToSection for the description section; this heading stays in layout even
        // when hidden as GONE.
        return tvProduceProduceFlag;
    }

    /**
     * Null until the first showCoupons call.
     */
    public CouponPopup getCouponPopup() {
        return couponPopup;
    }

    /**
     * The same list the coupon popup shows, so changes through it show up in the popup.
     */
    public List<CouponsModel> getCouponList() {
        return couponList;
    }

    /**
     * Null until bindShopDetail has run.
     */
    public StoreInfoBean getStoreInfo() {
        return storeInfo;
    }

    /**
     * Null until bindShopDetail has run; replaced on each later bind.
     */
    public ShopSpecificationPopuWindow getSpecesPopup() {
        return specesPopup;
    }

    public int getAppBarHeight() {
        // Zero before the app bar has been laid out.
        return appBarLayout.getHeight();
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, then the banner and the WebView this fragment
        // created.
        super.onDestroy();

        // Releases the banner's own resources.
        if (banner != null) {
            banner.destroy();
        }

        //webView不回收，会宕机
        if (descriptionWebView != null && linearLayoutParent != null) {
            // The WebView is taken out of its parent before destroy, and the field is cleared so a
            // second pass skips it.
            linearLayoutParent.removeView(descriptionWebView);
            descriptionWebView.destroy();
            descriptionWebView = null;
        }
    }


}
