/*
 * Shows the group-buy (拼团) version of a product page inside ShopDetailActivity. The host activity
 * supplies the group id and also handles ordering, sharing, the specification model and the bottom
 * buy button. initData asks the presenter for the group detail, and showFightTogetherData then
 * fills the banner, prices, explanation tags, news flipper, latest review, description web view
 * and specification row, and builds the specification and share popups. Each onResume separately
 * reloads the open groups, which showJoinPeople draws as at most two rows with countdowns and join
 * buttons. Scroll offsets go to an optional listener, and onDestroy stops the row countdowns and
 * destroys the description web view.
 */
package com.ixtalin.mall.ui.fragment.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseFragment;
import com.ixtalin.mall.model.shop.BannerDataBean;
import com.ixtalin.mall.model.shop.ProductAttrCombinationModel;
import com.ixtalin.mall.model.shop.ShopPlaceOrderBuyModel;
import com.ixtalin.mall.model.shop.StoreInfoBean;
import com.ixtalin.mall.model.shop.makegroup.GroupStoreInfoBean;
import com.ixtalin.mall.model.shop.makegroup.PinkBean;
import com.ixtalin.mall.model.shop.makegroup.ShopFightTotetherBean;
import com.ixtalin.mall.presenter.shop.ShopFightTogetherPresenter;
import com.ixtalin.mall.ui.activity.common.imagepreview.ImagePreviewActivity;
import com.ixtalin.mall.ui.activity.shop.JoinActivity;
import com.ixtalin.mall.ui.activity.shop.ShopDetailActivity;
import com.ixtalin.mall.ui.activity.shop.ShopEvaluateActivity;
import com.ixtalin.mall.ui.adapter.shop.MultipleTypesShopDetailBannerAdapter;
import com.ixtalin.mall.ui.widget.popup.OpenALeaguePopup;
import com.ixtalin.mall.ui.widget.popup.ShopSpecificationPopuWindow;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DateUtils;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.widgetlibrary.ObservableNestedScrollView;
import com.ixtalin.widgetlibrary.shopevaluate.ShopEvaluateFlagLayout;
import com.ixtalin.widgetlibrary.webview.CommonWebView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 拼团
 */
public class ShopFightTotetherFragment extends BaseFragment implements View.OnClickListener,
        OpenALeaguePopup.OnPinkSelectedListener, ShopSpecificationPopuWindow.ShopSpecificationListener,
        ObservableNestedScrollView.OnNestedScrollListener, ShopEvaluateFlagLayout.OnShopEvaluateFlagItemClickListener {


    /**
     * Assigned in initPresenter, so it is the same instance that createPresenter hands to the base
     * class.
     */
    private ShopFightTogetherPresenter presenter;
    //规格
    private ShopSpecificationPopuWindow specificationsPopup;
    //拼团详情
    private GroupStoreInfoBean storeInfo;
    /**
     * Host activity, cast in bindActivity; most actions here (group id, ordering, sharing, buy
     * button) go through it.
     */
    private ShopDetailActivity shopDetailActivity;
    //商品id
    private int productId;
    //拼团列表弹窗
    private OpenALeaguePopup groupListPopup;
    //滚动监听
    private OnShopFightTotetherFragmentScrollListener scrollListener;
    //banner信息
    private List<BannerDataBean> bannerList = new ArrayList<>();
    /**
     * Created in initViews over bannerList, which showFightTogetherData clears and refills before
     * notifying it.
     */
    private MultipleTypesShopDetailBannerAdapter bannerAdapter;
    //系统公共文案
    private SysPubTextBean sysPubTextBean = SysConfigPreference.getInstance().getSysPubText();
    //规格顶部横线
    @BindView(R.id.view_fragment_shop_detail_speces_heng_flag)
    View viewSpecesHengFlag;
    //滚动布局
    @BindView(R.id.fragment_shop_detail_nested_scrollview)
    public ObservableNestedScrollView observableNestedScrollView;
    //banner
    @BindView(R.id.fragment_shop_detail_banner)
    Banner banner;
    /**
     * Shows the name of the group-buy explanation; its steps go into flexboxLayout as numbered
     * tags.
     */
    @BindView(R.id.tv_fragment_shop_fight_totether_combination_explain)
    TextView tvCombinationExplain;
    /**
     * Receives number/content tag pairs from addExplainTags, and is hidden when the response has
     * no explanation name.
     */
    @BindView(R.id.flex_fragment_shop_fight_totether_group_play)
    FlexboxLayout flexboxLayout;
    //拼团价格
    @BindView(R.id.tv_fragment_shop_fight_totether_price)
    TextView tvTotetherPrice;
    //参团人数
    @BindView(R.id.tv_fragment_shop_fight_totegher_number_of_participants)
    TextView tvParticipants;
    //拼团标价
    @BindView(R.id.tv_fragment_shop_fight_totether_mark_price)
    TextView tvMarkPrice;
    //拼团商品名称
    @BindView(R.id.tv_fragment_shop_fight_totether_title_name)
    TextView tvStoreName;
    //拼团商品简介
    @BindView(R.id.tv_fragment_shop_fight_totether_title_info)
    TextView tvStoreInfo;
    //累计销售
    @BindView(R.id.tv_fragment_shop_fight_totegher_sale_num)
    TextView tvSaleNum;
    //限购
    @BindView(R.id.tv_fragment_shop_fight_totegher_limit_purchase)
    TextView tvLimitPurchase;
    //拼团动态标题
    @BindView(R.id.tv_fragment_shop_fight_totether_spelled_pie)
    TextView tvSpelledPie;
    //拼团滚动列表
    @BindView(R.id.vf_fragment_shop_fight_totether_successful_team_flipper)
    ViewFlipper viewFlipper;


    //累计评价
    @BindView(R.id.tv_fragment_shop_detail_user_evaluate)
    TextView tvUserEvaluate;
    //好评率
    @BindView(R.id.tv_fragment_shop_detail_replyChance)
    public TextView tvReplyChance;
    /**
     * Block for the single displayed review, hidden when the review count is zero.
     */
    @BindView(R.id.ll_fragment_shop_detail_evauate_one)
    LinearLayout llEvauateOne;
    //用户基本信息
    @BindView(R.id.iv_fragment_shop_detail_evauate_userheader)
    ImageView ivReplayUserHeader;
    @BindView(R.id.tv_fragment_shop_detail_evauate_username)
    TextView tvEvauateUsername;
    /**
     * Receives one filled star icon per review star, then one empty icon per missing point of the
     * service score.
     */
    @BindView(R.id.ll_item_shop_evauate_starts)
    LinearLayout llStartsLayout;
    //用户评价以及来自的商品
    @BindView(R.id.tv_fragment_shop_detail_evauate_content)
    TextView tvEvauateContent;
    @BindView(R.id.tv_fragment_shop_detail_evauate_speces)
    TextView tvEvauateSpeces;
    //用户评价图片
    @BindView(R.id.fragment_shop_detail_evauate_pengyouquan_layout)
    ShopEvaluateFlagLayout shopEvaluateFlagLayout;
    //规格已经选择
    @BindView(R.id.csl_fragment_shop_detail_speces)
    ConstraintLayout cslSpeces;
    /**
     * Shows the spec text (suk) of the current combination, first from the loaded map and later
     * from onCombinationChanged.
     */
    @BindView(R.id.tv_fragment_shop_detail_speces_coupon)
    TextView tvSpecesCoupon;
    //拼团参团列表
    @BindView(R.id.ll_fragment_shop_fight_totether_joint_people)
    LinearLayout llJointPeoPleLayout;
    //商品详情数据
    private CommonWebView descriptionWebView;
    /**
     * Parent layout to which the description web view is appended at the end.
     */
    @BindView(R.id.ll_fragment_shop_detail_parent)
    LinearLayout linearLayoutParent;
    /**
     * Hidden when the product has no description; also returned by getProduceFlagView.
     */
    @BindView(R.id.tv_fragment_shop_detail_produce_produce_flag)
    public TextView tvProduceProduceFlag;
    //用户评价信息布局
    @BindView(R.id.fl_fragment_shop_detail_user_evaluate)
    public FrameLayout flUserEvaluateLayout;


    @Override
    protected BasePresenter createPresenter() {
        // The presenter is also kept in a typed field by initPresenter, and initData and onResume
        // call it through that field.
        return initPresenter();
    }

    /**
     * @param shopFightTotetherFragmentScrollListener 滚动的监听
     */
    public void setOnShopFightTotetherFragmentScrollListener(OnShopFightTotetherFragmentScrollListener shopFightTotetherFragmentScrollListener) {
        // Stored listener is called from onNestedScrollListener; null means scroll events are
        // dropped.
        this.scrollListener = shopFightTotetherFragmentScrollListener;
    }

    /**
     * Lets an outside owner follow this fragment's scroll position.
     */
    public interface OnShopFightTotetherFragmentScrollListener {
        /**
         * Receives the vertical scroll offset reported by observableNestedScrollView.
         */
        void onFightTogetherScrolled(int y);
    }

    /**
     * @param selectedProductAttrCombinationModel 选择的商品
     * @param fun                                 立即购买的pos=0 参团的pos=1
     */
    @Override
    public void onSubmit(ProductAttrCombinationModel selectedProductAttrCombinationModel, int fun) {
        // With fun 1 and a chosen combination, a group order is built from its product id,
        // quantity and unique id. With fun 0 and a known product id, the regular product page
        // opens instead. Any other case, such as fun 1 with a null selection, does nothing.
        if (selectedProductAttrCombinationModel != null && fun == 1) {
            ShopPlaceOrderBuyModel shopPlaceOrderBuyModel = new ShopPlaceOrderBuyModel();
            shopPlaceOrderBuyModel.setProductId(String.valueOf(selectedProductAttrCombinationModel.getProduct_id()));
            shopPlaceOrderBuyModel.setCartNum(String.valueOf(selectedProductAttrCombinationModel.getBuyNum()));
            shopPlaceOrderBuyModel.setUniqueId(StringUtils.toSafeString(selectedProductAttrCombinationModel.getUnique()));
            //拼团id
            shopPlaceOrderBuyModel.setCombinationId(String.valueOf(shopDetailActivity.getMakeGroupId()));
            //拼团购买
            shopPlaceOrderBuyModel.setNews("1");
            // The order carries the activity's group id as combination id and news "1", and is
            // placed through the activity's presenter with type 1.
            shopDetailActivity.getPresenter().placeOrder(1, shopPlaceOrderBuyModel);
        } else if (fun == 0 && productId > 0) {
            // shopType "0" together with the product id opens the same product as a normal,
            // non-group detail page.
            Intent intent = new Intent(getContext(), ShopDetailActivity.class);
            intent.putExtra("shopType", "0");
            intent.putExtra("shopId", productId);
            startActivity(intent);
        }
    }

    @Override
    public void onPinkSelected(PinkBean pinkBean) {
        // Callback from the group list popup; a click that ClickUtils reports as too fast is
        // ignored.
        if (ClickUtils.isFastClick(getContext())) {
            return;
        }
        // Opens the join screen for the chosen open group using its id, the same action as a row's
        // join button in showJoinPeople.
        Intent intent = new Intent(getContext(), JoinActivity.class);
        intent.putExtra("groupId", pinkBean.getId());
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_fight_totether, container, false);
    }

    protected ShopFightTogetherPresenter initPresenter() {
        presenter = new ShopFightTogetherPresenter();
        return presenter;
    }

    @Override
    public void bindActivity(Context context) {
        super.bindActivity(context);
        // The host must be a ShopDetailActivity, otherwise this cast throws ClassCastException.
        shopDetailActivity = (ShopDetailActivity) context;
    }

    @Override
    protected void initViews(View parentView) {
        //滚动监听
        observableNestedScrollView.setOnNestedScrollListener(this);
        //设置banner
        bannerAdapter = new MultipleTypesShopDetailBannerAdapter(this, bannerList);
        // Banner gets 5dp rounded corners and a circle indicator, and auto-looping is turned off
        // so pages change only when swiped.
        banner.setAdapter(bannerAdapter).setBannerRound(BannerUtils.dp2px(5)).setIndicator(new CircleIndicator(activity)).isAutoLoop(false);
    }

    /**
     * 加载数据
     */
    @Override
    public void initData() {
        // The matching hideLoading call is at the end of showFightTogetherData.
        showLoading();
        // The group id comes from the host activity, so bindActivity must have run before this.
        presenter.loadGroupDetail(shopDetailActivity.getMakeGroupId());
    }

    /**
     * @param shopFightTotetherBean 拼团详情数据
     */
    public void showFightTogetherData(ShopFightTotetherBean shopFightTotetherBean) {
        // A null response skips all filling, but the loading indicator is still hidden below.
        if (shopFightTotetherBean != null) {
            //拼团商品信息
            storeInfo = shopFightTotetherBean.getStoreInfo();
            productId = storeInfo.getProduct_id();
            if (storeInfo != null) {
                //拼团详情
                bannerList.clear();
                // Each image becomes a type-2 banner item whose position equals its index, with
                // the path turned into a full API URL.
                for (int i = 0; i < shopFightTotetherBean.getStoreInfo().getImages().size(); i++) {
                    BannerDataBean bannerData = new BannerDataBean();
                    bannerData.setImagePath(StringUtils.toApiUrl(shopFightTotetherBean.getStoreInfo().getImages().get(i)));
                    bannerData.setType(2);
                    bannerData.setPosition(i);
                    bannerList.add(bannerData);
                }
                // The adapter is refreshed only when at least one image was added.
                if (bannerList.size() > 0) {
                    bannerAdapter.notifyDataSetChanged();
                }
                //参团人数
                tvParticipants.setText(String.format("%s%s",storeInfo.getPeople(), ResourceUtils.getString(getContext(),R.string.fight_together_group_of_people)));
                //拼团价格
                tvTotetherPrice.setText(String.format("%s%s", sysPubTextBean.getText_money_icon(), storeInfo.getPrice()));
                //标价
                tvMarkPrice.setText(String.format("%s%s", sysPubTextBean.getText_money_icon(), storeInfo.getProduct_price()));
                // The strike-through bit is ORed into the existing paint flags so flags already
                // set on the paint stay on.
                tvMarkPrice.getPaint().setFlags(tvMarkPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                //拼团商品名称
                tvStoreName.setText(StringUtils.toSafeString(storeInfo.getTitle()));
                //拼团商品简介
                tvStoreInfo.setText(StringUtils.toSafeString(storeInfo.getInfo()));
                //累计销售
                tvSaleNum.setText(String.format("%s%s%s", ResourceUtils.getString(getContext(),R.string.fight_together_cumulative_sales),storeInfo.getSales(),ResourceUtils.getString(getContext(),R.string.pie)));
                //限购
                tvLimitPurchase.setText(String.format("%s%s%s", ResourceUtils.getString(getContext(),R.string.fight_together_purchase),storeInfo.getQuota(),ResourceUtils.getString(getContext(),R.string.pie)));
            }
            // Both the explanation object and its name must be non-null; otherwise only the tag
            // area is hidden and tvCombinationExplain keeps its layout text.
            if (shopFightTotetherBean.getCombination_explain() != null && shopFightTotetherBean.getCombination_explain().getName() != null) {
                //拼团说明
                tvCombinationExplain.setText(shopFightTotetherBean.getCombination_explain().getName());
                addExplainTags(shopFightTotetherBean.getCombination_explain().getList());
            } else {
                flexboxLayout.setVisibility(View.GONE);
            }
            if (shopFightTotetherBean.getCombination_news() != null) {
                tvSpelledPie.setText(StringUtils.toSafeString(shopFightTotetherBean.getCombination_news().getName()));

                for (String str : shopFightTotetherBean.getCombination_news().getList()) {
                    TextView textView = new TextView(getContext());
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    textView.setPadding(0, 0, 0, 0);
                    textView.setSingleLine(true);
                    textView.setTextColor(ResourceUtils.getColor(getContext(), R.color.gray_999999));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setLayoutParams(layoutParams);
                    textView.setText(str);

                    viewFlipper.addView(textView);
                }
                viewFlipper.setInAnimation(getContext(), R.anim.view_flipper_in_bottom_top);
                viewFlipper.setOutAnimation(getContext(), R.anim.view_flipper_out_top_bottom);
                // 2 * 1000 gives 2000 ms per news item, with the bottom-to-top in and
                // top-to-bottom out animations set just above.
                viewFlipper.setFlipInterval(2 * 1000);
                viewFlipper.startFlipping();
            }

            //累计评价
            tvUserEvaluate.setText(String.format("%s(%s)", ResourceUtils.getString(activity, R.string.activity_shop_detail_user_evaluate), String.valueOf(shopFightTotetherBean.getReplyCount())));
            //好评率
            tvReplyChance.setText(shopFightTotetherBean.getReplyChance() + "%");
            // With no reviews the review block is hidden and getReply() is never read; otherwise
            // the reply must be non-null.
            if (shopFightTotetherBean.getReplyCount() == 0) {
                llEvauateOne.setVisibility(View.GONE);
            } else {
                //用户评价
                GlideImageLoader.getInstance().load(Glide.with(this), ivReplayUserHeader, StringUtils.toApiUrl(shopFightTotetherBean.getReply().getAvatar()));
                tvEvauateUsername.setText(StringUtils.toSafeString(shopFightTotetherBean.getReply().getNickname()));
                int star = shopFightTotetherBean.getReply().getStar();
                // Empty icons = service score minus stars, e.g. star 4 and score 5 give four
                // filled and one empty icon; if star is at least the score, no empty icons are
                // drawn.
                int no_star = shopFightTotetherBean.getReply().getService_score() - star;
                for (int i = 0; i < star; i++) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageDrawable(ResourceUtils.getDrawable(getContext(), R.drawable.icon_collection_xingxing));
                    // Each star is 15x15dp with a 10dp left margin, converted to pixels for this
                    // screen.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.getInstance().dp2px(15.0F), DensityUtils.getInstance().dp2px(15.0F));
                    layoutParams.leftMargin = DensityUtils.getInstance().dp2px(10.0F);
                    imageView.setLayoutParams(layoutParams);
                    llStartsLayout.addView(imageView);
                }
                for (int i = 0; i < no_star; i++) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageDrawable(ResourceUtils.getDrawable(getContext(), R.drawable.icon_not_collection));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.getInstance().dp2px(15.0F), DensityUtils.getInstance().dp2px(15.0F));
                    layoutParams.leftMargin = DensityUtils.getInstance().dp2px(10.0F);
                    imageView.setLayoutParams(layoutParams);
                    llStartsLayout.addView(imageView);
                }
                tvEvauateContent.setText(StringUtils.toSafeString(shopFightTotetherBean.getReply().getComment()));

                // The review time and the purchased spec are concatenated with no separator
                // between them.
                tvEvauateSpeces.setText(String.format("%s%s", StringUtils.toSafeString(shopFightTotetherBean.getReply().getAdd_time()), StringUtils.toSafeString(shopFightTotetherBean.getReply().getSuk())));

                // Review images and their click listener are set only when the reply has at least
                // one picture.
                if (shopFightTotetherBean.getReply().getPics() != null && shopFightTotetherBean.getReply().getPics().size() > 0) {
                    shopEvaluateFlagLayout.setImgList(shopFightTotetherBean.getReply().getPics());
                    shopEvaluateFlagLayout.setOnShopEvaluateFlagItemClickListener(this);
                }

            }





            // A non-empty description gets a new web view appended to the parent layout and kept
            // in descriptionWebView so onDestroy can destroy it; an empty one hides the
            // product-detail flag text.
            if (!StringUtils.isEmpty(storeInfo.getDescription())) {
                descriptionWebView = new CommonWebView(activity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayoutParent.addView(descriptionWebView, layoutParams);
                // 将商品描述包装成html后加载
                String htmlFormat = DeviceUtils.getInstance().wrapHtml(storeInfo.getDescription());
                // The wrapped HTML is loaded directly as text/html in UTF-8, with no URL to fetch.
                descriptionWebView.loadData(htmlFormat, "text/html", "UTF-8");
            } else {
                tvProduceProduceFlag.setVisibility(View.GONE);
            }



            /*
                规格判断是否显示
             */
            if (shopFightTotetherBean.getCombinationModelMap() != null && shopFightTotetherBean.getCombinationModelMap().size() > 0) {
                // The divider and the spec row are shown only when the combination map has
                // entries. The row starts with the spec text of the first non-null combination in
                // the map's iteration order.
                viewSpecesHengFlag.setVisibility(View.VISIBLE);
                cslSpeces.setVisibility(View.VISIBLE);

                for (Map.Entry<String, ProductAttrCombinationModel> productAttrCombinationModelEntry : shopFightTotetherBean.getCombinationModelMap().entrySet()
                ) {
                    ProductAttrCombinationModel productAttrCombinationModel = productAttrCombinationModelEntry.getValue();
                    if (productAttrCombinationModel != null) {
                        tvSpecesCoupon.setText(StringUtils.toSafeString(productAttrCombinationModel.getSuk()));
                        break;
                    }
                }
            } else {
                viewSpecesHengFlag.setVisibility(View.GONE);
                cslSpeces.setVisibility(View.GONE);
            }

            //生成规格弹窗
            specificationsPopup = new ShopSpecificationPopuWindow(shopDetailActivity.buildSpecificationModel(this, shopFightTotetherBean), shopDetailActivity, "fightTogether");
            // The popup's model comes from the host's buildSpecificationModel in "fightTogether"
            // mode. Registering this fragment sends the user's choices back to onSubmit and
            // onCombinationChanged.
            specificationsPopup.setOnShopSpecificationsPopuWindowClickListener(this);

            //生成分享弹窗
            StoreInfoBean storeInfo = new StoreInfoBean();
            // The local storeInfo shadows the field, so this.storeInfo is the group detail being
            // copied. Its code_base becomes the share URL.
            storeInfo.setSlider_image(this.storeInfo.getImages());
            storeInfo.setStore_name(StringUtils.toSafeString(this.storeInfo.getTitle()));
            storeInfo.setShareBuyUrl(StringUtils.toSafeString(this.storeInfo.getCode_base()));
            storeInfo.setPrice(StringUtils.toSafeString(this.storeInfo.getPrice()));
            shopDetailActivity.initSharePopupWindow(storeInfo);


            //底部立即购买按钮
            ProductAttrCombinationModel productAttrCombinationModel = new ProductAttrCombinationModel();
            //库存
            productAttrCombinationModel.setStock(this.storeInfo.getStock());
            //限购
            productAttrCombinationModel.setQuota(this.storeInfo.getQuota());
            // Before any spec is chosen, the buy button is set from the group's overall stock and
            // purchase limit.
            shopDetailActivity.updateBuyButton(productAttrCombinationModel);

        }
        hideLoading();
    }

    /**
     * @param strings 拼团说明集合标签
     */
    private void addExplainTags(List<String> strings) {
        // For ["a","b","c"] this adds badges 1, 2, 3 with texts "a →", "b →" and "c", each badge
        // placed before its text.
        for (int i = 0; i < strings.size(); i++) {
            // 创建序号标签
            TextView textXuHao = new TextView(getContext());
            // Number badge is a fixed 12x12dp circle with centered 8sp text and a 5dp right gap.
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(DensityUtils.getInstance().dp2px(12.0F), DensityUtils.getInstance().dp2px(12.0F));
            layoutParams.rightMargin = DensityUtils.getInstance().dp2px(5.0F);
            textXuHao.setPadding(0, 0, 0, 0);
            textXuHao.setText(String.valueOf(i + 1));
            textXuHao.setGravity(Gravity.CENTER);
            textXuHao.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            textXuHao.setBackground(ResourceUtils.getDrawable(getContext(), R.drawable.layerlist_rectangle_solid_white_border_1dp_yellow_f37219_corner50));
            textXuHao.setTextColor(ResourceUtils.getColor(getContext(), R.color.yellow_f37219));
            textXuHao.setLayoutParams(layoutParams);
            // 创建说明内容
            TextView textContent = new TextView(getContext());
            FlexboxLayout.LayoutParams layoutParams1 = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.rightMargin = DensityUtils.getInstance().dp2px(5.0F);
            textContent.setPadding(0, 0, 0, 0);

            textContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textContent.setTextColor(ResourceUtils.getColor(getContext(), R.color.black_282828));
            textContent.setLayoutParams(layoutParams1);

            // The last step has no trailing arrow, so the arrows only link one step to the next.
            if (i == strings.size() - 1) {
                textContent.setText(strings.get(i));
            } else {
                textContent.setText(String.format("%s %s", strings.get(i), "→"));
            }
            // Badge and content are added as a pair each pass, so the flexbox wraps them in step
            // order.
            flexboxLayout.addView(textXuHao);
            flexboxLayout.addView(textContent);
        }
    }

    @Override
    public void onResume() {
        // The open-group list is reloaded on every resume, e.g. after returning from JoinActivity;
        // showJoinPeople clears the old rows first.
        super.onResume();
        //获取参团列表
        presenter.loadFightGroup(shopDetailActivity.getMakeGroupId());
    }

    /**
     * @param list 拼团列表数据
     */
    public void showJoinPeople(List<PinkBean> list) {
        // Old rows are removed first, so repeated loads replace the list rather than append to it.
        llJointPeoPleLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            PinkBean pinkBean = list.get(i);
            // Each row is inflated from its own layout with the list layout as parent for layout
            // params only, then added explicitly below.
            View view = getLayoutInflater().inflate(R.layout.view_fragment_shop_fight_totether_jiont_people_child, llJointPeoPleLayout, false);
            ImageView ivUserHeader = (ImageView) view.findViewById(R.id.iv_fragment_shop_fight_tother_joint_userheader);
            TextView tvDifference = (TextView) view.findViewById(R.id.tv_fragment_shop_fight_totether_difference_num);
            CountdownView countdownView = (CountdownView) view.findViewById(R.id.item_bargain_list_countdownview);
            Button bt = (Button) view.findViewById(R.id.bt_fragment_shop_fight_totether_fast_joint);
            //差多少人成团
            tvDifference.setText(StringUtils.toSafeString(pinkBean.getCount()));
            //头像
            GlideImageLoader.getInstance().loadRounded(Glide.with(this), ivUserHeader, StringUtils.toApiUrl(pinkBean.getAvatar()), 16);

            // Remaining time is stop time minus now, both in seconds, then scaled to milliseconds,
            // e.g. stop 1000 and now 940 give 60 * 1000 = 60000 ms.
            long cus_time = DateUtils.getInstance().getCurrentSeconds();
            long down_time = pinkBean.getStop_time();
            countdownView.start((down_time - cus_time) * 1000);
            // When the countdown reaches zero, the row's join button is disabled and turned gray,
            // the same state as a group that has already expired.
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView countdownView) {
                    bt.setEnabled(false);
                    bt.setBackground(ResourceUtils.getDrawable(getContext(), R.drawable.shape_rectangle_solid_gray_cccccc_corner50));
                }
            });
            // A group already past its stop time never starts counting, so it is disabled here.
            if (down_time <= cus_time) {
                bt.setEnabled(false);
                bt.setBackground(ResourceUtils.getDrawable(getContext(), R.drawable.shape_rectangle_solid_gray_cccccc_corner50));
            }

            // Join opens JoinActivity with this group's id; fast repeat clicks are ignored.
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick(getContext())) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), JoinActivity.class);
                    intent.putExtra("groupId", pinkBean.getId());
                    startActivity(intent);
                }
            });

            llJointPeoPleLayout.addView(view);
            // Stopping after index 1 limits the inline list to two rows; the full list is in the
            // popup opened by the check-all click.
            if (i == 1) {
                break;
            }
        }
    }

    @OnClick({R.id.ll_fragment_shop_fight_totether_check_all, R.id.iv_fragment_shop_fight_totether_share, R.id.ll_fragment_shop_detail_high_praise_rate, R.id.csl_fragment_shop_detail_speces})
    @Override
    public void onClick(View v) {
        // The fast-click guard covers all four click targets below.
        if (ClickUtils.isFastClick(getContext())) {
            return;
        }
        switch (v.getId()) {
            //拼团列表弹窗
            case R.id.ll_fragment_shop_fight_totether_check_all:
                // The popup is created once and reused. Each open resets its list to page 1 and
                // reloads it before showing.
                if (groupListPopup == null) {
                    groupListPopup = new OpenALeaguePopup(getActivity(), shopDetailActivity.getMakeGroupId());
                    groupListPopup.setOnopenALeaguePopuMoreWindowItemClickListener(this);
                }
                groupListPopup.getRecyclerView().setPageIndex(1);
                groupListPopup.loadPinkList();
                groupListPopup.showPowuWindow();
                break;
            //分享
            case R.id.iv_fragment_shop_fight_totether_share:
                // Sharing uses the popup the host built in showFightTogetherData through
                // initSharePopupWindow.
                shopDetailActivity.share();
                break;
            //评价
            case R.id.ll_fragment_shop_detail_high_praise_rate:
                // Uses productId, which stays 0 until showFightTogetherData has run.
                Intent intent = new Intent(getContext(), ShopEvaluateActivity.class);
                intent.putExtra("shopId", productId);
                startActivity(intent);
                break;
            //规格
            case R.id.csl_fragment_shop_detail_speces:
                // The popup exists only after the group detail has loaded, so earlier taps do
                // nothing.
                if (specificationsPopup != null) {
                    specificationsPopup.showPowuWindow();
                }
                break;
        }
    }

    //滚动
    @Override
    public void onNestedScrollListener(int scrollY) {
        // Forwards every reported offset unchanged when a listener is set.
        if (this.scrollListener != null) {
            this.scrollListener.onFightTogetherScrolled(scrollY);
        }
    }

    @Override
    public void onCombinationChanged(ProductAttrCombinationModel productAttrCombinationModel) {
        // A null combination is ignored; otherwise the spec row text and the buy button both
        // follow the new choice.
        if (productAttrCombinationModel != null) {
            tvSpecesCoupon.setText(StringUtils.toSafeString(productAttrCombinationModel.getSuk()));
            //底部立即购买按钮
            shopDetailActivity.updateBuyButton(productAttrCombinationModel);
        }
    }

    @Override
    public void onShopEvaluateFlagItemClick(int position, String url, ImageView view, List<String> urls) {
        Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
        intent.putExtra("currentIndex", position);
        // The cast requires the image list to be an ArrayList, otherwise it throws
        // ClassCastException.
        intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) urls);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Every row in the join list was inflated by showJoinPeople, so each has a countdown view
        // that is stopped here.
        if (llJointPeoPleLayout != null && llJointPeoPleLayout.getChildCount() > 0) {
            for (int i = 0; i < llJointPeoPleLayout.getChildCount(); i++) {
                View view = llJointPeoPleLayout.getChildAt(i);
                CountdownView countdownView = (CountdownView) view.findViewById(R.id.item_bargain_list_countdownview);
                countdownView.stop();
            }
        }
        // The web view exists only when a non-empty description was loaded.
        if (descriptionWebView != null) {
            descriptionWebView.destoryView();
        }
        // Cleanup runs before the base class's onDestroy.
        super.onDestroy();
    }

    /**
     * 获取规格弹窗
     */
    public ShopSpecificationPopuWindow getSpecificationsPopup() {
        // Null until showFightTogetherData has built it.
        return specificationsPopup;
    }

    /**
     * 0 until the group detail has loaded; onSubmit checks for a value above 0 before opening the
     * regular product page.
     */
    public int getProductId() {
        return productId;
    }

    /**
     * Returns the product-detail flag view, which is hidden when there is no description.
     */
    public TextView getProduceFlagView() {
        return tvProduceProduceFlag;
    }

    /**
     * Exposes the user review section for callers outside this fragment.
     */
    public FrameLayout getUserEvaluateLayout() {
        return flUserEvaluateLayout;
    }
}
