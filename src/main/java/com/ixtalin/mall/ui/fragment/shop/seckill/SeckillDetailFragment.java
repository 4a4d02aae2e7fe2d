/*
 * Shows the detail page of one seckill product inside a ShopDetailActivity host, which supplies
 * the seckill id, the specification model, the share popup, the buy button and order placing.
 * initData shows the loading state and asks SeckillDetailPresenter for the detail by seckill id.
 * showSeckillDetail then fills the banner, prices, countdown, specification row, first review,
 * share data, buy button and an HTML description, and finally hides loading. Later user actions
 * come back through onClick, the specification popup callbacks and the review image callback;
 * these read productId and specesPopup, which keep their defaults until a detail has been shown.
 * Vertical scroll offsets are passed on to an optional OnShopDetailScrollListener.
 */
package com.ixtalin.mall.ui.fragment.shop.seckill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseFragment;
import com.ixtalin.mall.model.shop.BannerDataBean;
import com.ixtalin.mall.model.shop.ProductAttrCombinationModel;
import com.ixtalin.mall.model.shop.ShopPlaceOrderBuyModel;
import com.ixtalin.mall.model.shop.StoreInfoBean;
import com.ixtalin.mall.model.shop.seckill.SeckillDetailModel;
import com.ixtalin.mall.presenter.seckill.SeckillDetailPresenter;
import com.ixtalin.mall.ui.activity.common.imagepreview.ImagePreviewActivity;
import com.ixtalin.mall.ui.activity.shop.ShopDetailActivity;
import com.ixtalin.mall.ui.activity.shop.ShopEvaluateActivity;
import com.ixtalin.mall.ui.adapter.shop.MultipleTypesShopDetailBannerAdapter;
import com.ixtalin.mall.ui.widget.popup.ShopSpecificationPopuWindow;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.utilslibrary.ClickUtils;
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
 * Acts as its own click handler, specification popup listener, nested scroll listener and review
 * image listener, so every callback below lands in this one instance.
 */
public class SeckillDetailFragment extends BaseFragment implements View.OnClickListener, ShopSpecificationPopuWindow.ShopSpecificationListener, ObservableNestedScrollView.OnNestedScrollListener, ShopEvaluateFlagLayout.OnShopEvaluateFlagItemClickListener {
    /**
     * Assigned by initPresenter; it is null until createPresenter has run, and initData
     * dereferences it.
     */
    private SeckillDetailPresenter seckillDetailPresenter;

    /**
     * Parent column that the description web view is appended to, below the views laid out in XML.
     */
    @BindView(R.id.ll_seckill_detail_parent)
    LinearLayout linearLayoutParent;
    @BindView(R.id.fragment_seckill_detail_observable_nested_scrollview)
    public ObservableNestedScrollView observableNestedScrollView;
    @BindView(R.id.fragment_shop_detail_banner)
    public Banner banner;
    @BindView(R.id.tv_fragment_seckil_detail_price)
    TextView tvPrice;
    @BindView(R.id.tv_fragment_seckil_detail_out_price)
    TextView tvOutPrice;
    /**
     * Started only for a running seckill with more than one second left; its end listener
     * refreshes the buy button.
     */
    @BindView(R.id.item_bargain_list_countdownview)
    CountdownView countdownView;


    @BindView(R.id.tv_fragment_seckill_detail_title)
    TextView tvTitle;
    @BindView(R.id.tv_fragment_seckill_detail_total)
    TextView tvTotal;
    @BindView(R.id.tv_fragment_seckill_detail_quota)
    TextView tvQuota;
    @BindView(R.id.view_fragment_seckill_detail_fengge)
    View viewFenGe;

    @BindView(R.id.csl_fragment_shop_detail_speces)
    ConstraintLayout cslSpecesLayout;
    @BindView(R.id.tv_fragment_shop_detail_speces_coupon)
    TextView tvSpecesCoupon;

    @BindView(R.id.fl_fragment_shop_detail_user_evaluate)
    FrameLayout flUserEvaluateLayout;
    @BindView(R.id.tv_fragment_shop_detail_user_evaluate)
    TextView tvUserEvaluate;
    @BindView(R.id.tv_fragment_shop_detail_replyChance)
    TextView tvReplyChance;
    @BindView(R.id.ll_fragment_shop_detail_evauate_one)
    LinearLayout llEvauateOne;
    @BindView(R.id.iv_fragment_shop_detail_evauate_userheader)
    ImageView ivReplayUserHeader;
    @BindView(R.id.tv_fragment_shop_detail_evauate_username)
    TextView tvEvauateUsername;
    @BindView(R.id.ll_item_shop_evauate_starts)
    LinearLayout llStartsLayout;
    @BindView(R.id.tv_fragment_shop_detail_evauate_speces)
    TextView tvEvauateSpeces;
    @BindView(R.id.fragment_shop_detail_evauate_pengyouquan_layout)
    ShopEvaluateFlagLayout shopEvaluateFlagLayout;
    @BindView(R.id.tv_fragment_shop_detail_evauate_content)
    TextView tvEvauateContent;

    @BindView(R.id.tv_fragment_shop_detail_produce_produce_flag)
    TextView tvProduceProduceFlag;


    private MultipleTypesShopDetailBannerAdapter bannerAdapter;
    /**
     * Owned by this fragment and shared with bannerAdapter, so it is cleared and refilled in place
     * rather than replaced; a new list would not reach the adapter.
     */
    private List<BannerDataBean> bannerDataList = new ArrayList<>();

    /**
     * Created only when the product has a description; released in onDestroy.
     */
    private CommonWebView webView;
    private OnShopDetailScrollListener scrollListener;
    private ShopDetailActivity shopDetailActivity;
    /**
     * Stays null until a detail with at least one attribute combination is shown; onClick checks
     * for that.
     */
    private ShopSpecificationPopuWindow specesPopup;
    /**
     * Zero until showSeckillDetail runs; the review and product page actions act only when it is
     * above zero.
     */
    private  int productId;

    @Override
    protected BasePresenter createPresenter() {
        // initPresenter also stores the presenter in seckillDetailPresenter, which initData uses, so
        // it must stay the presenter factory.
        return initPresenter();
    }

    @Override
    public void bindActivity(Context activity) {
        super.bindActivity(activity);
        // Precondition: the host must be a ShopDetailActivity, otherwise this cast throws
        // ClassCastException; the reference is kept because most later steps call into the host.
        shopDetailActivity = (ShopDetailActivity) activity;
    }

    public void setOnShopDetailFragmentScrollListener(OnShopDetailScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_seckill_detail, container, false);
    }

    protected SeckillDetailPresenter initPresenter() {
        seckillDetailPresenter = new SeckillDetailPresenter();
        return seckillDetailPresenter;
    }


    @Override
    protected void initViews(View view) {
        // Registers this fragment so scroll offsets reach onNestedScrollListener and from there
        // the optional scrollListener.
        observableNestedScrollView.setOnNestedScrollListener(this);
        bannerAdapter = new MultipleTypesShopDetailBannerAdapter(this, bannerDataList);
        // Banner shows rounded corners of 5 dp and a circle indicator and does not loop
        // automatically; its items come from bannerDataList.
        banner.setAdapter(bannerAdapter)
                .setBannerRound(BannerUtils.dp2px(5f))
                .setIndicator(new CircleIndicator(activity))
                .isAutoLoop(false);
    }

    @Override
    public void initData() {
        // The loading state shown here is hidden at the end of showSeckillDetail.
        showLoading();
        seckillDetailPresenter.loadDetail(shopDetailActivity.getSeckillId());
    }

    public void showSeckillDetail(SeckillDetailModel detail) {
        SysPubTextBean textBean = SysConfigPreference.getInstance().getSysPubText();
        SeckillDetailModel.StoreInfoBean storeInfo = detail.getStoreInfo();
        // Stored first so the click handlers and getProductId can use the product id once the
        // detail is shown.
        productId = storeInfo.getProduct_id();

        //banner images
        if (detail != null) {
            // Cleared before refilling so a second detail does not duplicate images; each image
            // becomes a type 2 entry whose position is its index, so three images give positions
            // 0, 1 and 2.
            bannerDataList.clear();
            for (int i = 0; i < storeInfo.getImages().size(); i++) {
                BannerDataBean bannerDataBean = new BannerDataBean();
                bannerDataBean.setImagePath(StringUtils.toApiUrl(storeInfo.getImages().get(i)));
                bannerDataBean.setType(2);
                bannerDataBean.setPosition(i);
                bannerDataList.add(bannerDataBean);
            }
            bannerAdapter.notifyDataSetChanged();
        }
        // Text is the currency icon from the system text config directly followed by the price,
        // with no space between them.
        tvPrice.setText(String.format("%s%s", textBean.getText_money_icon(), StringUtils.toSafeString(storeInfo.getPrice())));
        //original price is shown struck through
        tvOutPrice.getPaint().setFlags(tvOutPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvOutPrice.setText(String.format("%s%s", textBean.getText_money_icon(), StringUtils.toSafeString(storeInfo.getOt_price())));
        //count down to the end of a running seckill, stop time is in seconds
        if(detail.getIsSeckillEnd().getStatus() == 1){
            Long start = System.currentTimeMillis();
            // The stop time is multiplied by 1000 to match currentTimeMillis.
            Long end = detail.getIsSeckillEnd().getStop() * 1000L;
            Long time = end - start;
            // Example: stop = 100 s gives end = 100,000 ms; at now = 40,000 ms time = 60,000 ms
            // and a one minute countdown starts, while 1,000 ms or less starts nothing.
            if(time > 1000L){
                countdownView.start(time);
            }
        }

        tvTitle.setText(StringUtils.toSafeString(storeInfo.getTitle()));
        // Text is the label, a colon, the total and the unit name with no spaces, for example
        // label:120 followed directly by the unit.
        tvTotal.setText(String.format("%s:%s%s",ResourceUtils.getString(getContext(), R.string.seckill_cumulative_sealese), StringUtils.toSafeString(storeInfo.getTotal()),StringUtils.toSafeString(storeInfo.getUnit_name())));
        // Quota is formatted by %s as it is, without toSafeString.
        tvQuota.setText(String.format("%s:%s%s",ResourceUtils.getString(getContext(), R.string.limits), storeInfo.getQuota(),StringUtils.toSafeString(storeInfo.getUnit_name())));
        //specifications
        if (detail.getCombinationModelMap().size() > 0) {
            viewFenGe.setVisibility(View.VISIBLE);
            cslSpecesLayout.setVisibility(View.VISIBLE);
            //show the first available specification
            for (Map.Entry<String, ProductAttrCombinationModel> item : detail.getCombinationModelMap().entrySet()) {
                ProductAttrCombinationModel  spec = item.getValue();
                if(spec != null) {
                    tvSpecesCoupon.setText(StringUtils.toSafeString(spec.getSuk()));
                    break;
                }
            }
            // The host builds the popup model from this detail; registering this fragment as
            // listener routes onCombinationChanged and onSubmit here.
            specesPopup = new ShopSpecificationPopuWindow(shopDetailActivity.buildSpecificationModel(this, detail), shopDetailActivity, "seckill");
            specesPopup.setOnShopSpecificationsPopuWindowClickListener(this);
        } else {
            viewFenGe.setVisibility(View.GONE);
            cslSpecesLayout.setVisibility(View.GONE);
        }

        // Example: a reply count of 12 gives the label followed by (12).
        tvUserEvaluate.setText(String.format("%s(%s)", ResourceUtils.getString(activity, R.string.activity_shop_detail_user_evaluate), String.valueOf(detail.getReplyCount())));
        // Example: a reply chance of 98 is shown as 98%.
        tvReplyChance.setText(detail.getReplyChance() + "%");
        // With no replies the single review block is hidden and none of the reply fields are read.
        if (detail.getReplyCount() == 0) {
            llEvauateOne.setVisibility(View.GONE);
        } else {
            llEvauateOne.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().load(Glide.with(this), ivReplayUserHeader, StringUtils.toApiUrl(detail.getReply().getAvatar()));
            tvEvauateUsername.setText(StringUtils.toSafeString(detail.getReply().getNickname()));

            int startNum = detail.getReply().getStar();
            // Example: star 3 and service score 5 give three filled icons followed by two empty
            // ones; if the score is below the star count the second loop does not run.
            int startSurplus = detail.getReply().getService_score() - startNum;
            //filled stars first, then empty stars for the rest of the service score
            for (int i = 0; i < startNum; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageDrawable(ResourceUtils.getDrawable(getContext(), R.drawable.icon_collection_xingxing));
                // Each icon is 15 by 15 dp with a 10 dp left margin, converted to pixels for this
                // device.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.getInstance().dp2px(15.0f), DensityUtils.getInstance().dp2px(15.0f));
                params.leftMargin = DensityUtils.getInstance().dp2px(10.0f);
                imageView.setLayoutParams(params);
                llStartsLayout.addView(imageView);
            }
            for (int i = 0; i < startSurplus; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageDrawable(ResourceUtils.getDrawable(getContext(), R.drawable.icon_not_collection));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.getInstance().dp2px(15.0f), DensityUtils.getInstance().dp2px(15.0f));
                params.leftMargin = DensityUtils.getInstance().dp2px(10.0f);
                imageView.setLayoutParams(params);
                llStartsLayout.addView(imageView);
            }
            tvEvauateContent.setText(StringUtils.toSafeString(detail.getReply().getComment()));
            // Add time and suk are joined with no separator.
            tvEvauateSpeces.setText(String.format("%s%s", StringUtils.toSafeString(detail.getReply().getAdd_time()), StringUtils.toSafeString(detail.getReply().getSuk())));

            // Review pictures and the click listener are set only when the reply has at least one
            // picture.
            if (detail.getReply().getPics() != null && detail.getReply().getPics().size() > 0) {
                shopEvaluateFlagLayout.setImgList(detail.getReply().getPics());
                shopEvaluateFlagLayout.setOnShopEvaluateFlagItemClickListener(this);
            }
        }

        //data for the share popup
        StoreInfoBean infoBean = new StoreInfoBean();
        infoBean.setSlider_image(detail.getStoreInfo().getImages());
        infoBean.setStore_name(StringUtils.toSafeString(detail.getStoreInfo().getTitle()));
        infoBean.setShareBuyUrl(StringUtils.toSafeString(detail.getStoreInfo().getCode_base()));
        infoBean.setPrice(StringUtils.toSafeString(detail.getStoreInfo().getPrice()));
        // The host builds its share popup from this bean, so sharing works only after a detail has
        // been shown.
        shopDetailActivity.initSharePopupWindow(infoBean);

        //buy button state
        ProductAttrCombinationModel combinationModel = new ProductAttrCombinationModel();
        combinationModel.setStock(detail.getStoreInfo().getStock());
        combinationModel.setQuota(detail.getStoreInfo().getQuota());
        combinationModel.setSeckillStatus(detail.getIsSeckillEnd().getStatus());
        // The host decides the buy button from stock, quota and the seckill status taken from the
        // detail.
        shopDetailActivity.updateBuyButton(combinationModel);
        // When the countdown reaches zero the button is refreshed with the same stock and quota
        // but seckill status 0.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                ProductAttrCombinationModel  combinationModel = new ProductAttrCombinationModel();
                combinationModel.setStock(detail.getStoreInfo().getStock());
                combinationModel.setQuota(detail.getStoreInfo().getQuota());
                combinationModel.setSeckillStatus(0);
                shopDetailActivity.updateBuyButton(combinationModel);
            }
        });

        //product description as HTML
        if (!StringUtils.isEmpty(storeInfo.getDescription())) {
            // The web view is added after the XML children, so the description appears at the
            // bottom of the parent column.
            webView = new CommonWebView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParent.addView(webView, layoutParams);
            String html = DeviceUtils.getInstance().wrapHtml(storeInfo.getDescription());
            // The description is wrapped by DeviceUtils before loading as UTF-8 HTML.
            webView.loadData(html, "text/html", "UTF-8");
        }

        shopDetailActivity.setCollected(!storeInfo.isUserCollect());
        shopDetailActivity.toggleCollect();

        hideLoading();
    }

    @OnClick({R.id.csl_fragment_shop_detail_speces, R.id.fl_fragment_shop_detail_user_evaluate, R.id.fl_fragment_shop_detail_share_shopmesage})
    @Override
    public void onClick(View v) {
        // Returns early on rapid repeat clicks, on top of the debouncing done by the view binding.
        if (ClickUtils.isFastClick(getContext())) return;
        switch (v.getId()) {
            case R.id.csl_fragment_shop_detail_speces:
                // The popup exists only after a detail with combinations was shown, so a tap
                // before that does nothing.
                if (specesPopup != null && specesPopup.getPopupWindow() != null) {
                    specesPopup.showPowuWindow();
                }
                break;
            case R.id.fl_fragment_shop_detail_user_evaluate:
                // The evaluation page gets the product id as its shopId extra, not the seckill id.
                if(productId > 0){
                    Intent userevaluate=new Intent(getContext(), ShopEvaluateActivity.class);
                    userevaluate.putExtra("shopId",productId);
                    startActivity(userevaluate);
                }
                break;
            case R.id.fl_fragment_shop_detail_share_shopmesage:
                shopDetailActivity.share();
                break;
        }
    }

    /**
     * Called from the specification popup; the chosen combination's suk replaces the row text and
     * the host re-evaluates the buy button from it.
     */
    @Override
    public void onCombinationChanged(ProductAttrCombinationModel productAttrCombinationModel) {
        if(productAttrCombinationModel != null) {
            tvSpecesCoupon.setText(StringUtils.toSafeString(productAttrCombinationModel.getSuk()));
            shopDetailActivity.updateBuyButton(productAttrCombinationModel);
        }
    }

    @Override
    public void onSubmit(ProductAttrCombinationModel combinationModel, int record) {
        // With a combination the order carries the product id, buy count, unique id and the host's
        // seckill id, each as a string, and is sent through the host presenter with type 2.
        if(combinationModel != null) {
            ShopPlaceOrderBuyModel model = new ShopPlaceOrderBuyModel();
            model.setProductId(String.valueOf(combinationModel.getProduct_id()));
            model.setCartNum(String.valueOf(combinationModel.getBuyNum()));
            model.setUniqueId(StringUtils.toSafeString(combinationModel.getUnique()));
            model.setSecKillId(String.valueOf(shopDetailActivity.getSeckillId()));
            model.setNews("1");
            shopDetailActivity.getPresenter().placeOrder(2, model);
        }else{
            //no combination: open the regular product page
            if(productId > 0){
                // Opens the product page with shopType "0" and the product id as shopId, and only
                // once a product id is known.
                Intent goodsintent=new Intent(getContext(), ShopDetailActivity.class);
                goodsintent.putExtra("shopType","0");
                goodsintent.putExtra("shopId", productId);
                startActivity(goodsintent);
            }
        }
    }

    @Override
    public void onShopEvaluateFlagItemClick(int position, String tag, ImageView imageView, List<String> imgList) {
        Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
        intent.putExtra("currentIndex", position);
        // Precondition: the cast requires imgList to be an ArrayList, otherwise it throws
        // ClassCastException.
        intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) imgList);
        startActivity(intent);
    }

    @Override
    public void onNestedScrollListener(int scrollY) {
        // Offsets are dropped while no listener has been set.
        if (scrollListener != null) {
            scrollListener.onScrolled(scrollY);
        }
    }

    /**
     * Returns 0 until showSeckillDetail has run.
     */
    public int getProductId() {
        return productId;
    }

    /**
     * Returns null until a detail with combinations has been shown.
     */
    public ShopSpecificationPopuWindow getSpecesPopup() {
        return specesPopup;
    }

    public FrameLayout getUserEvaluateLayout() {
        return flUserEvaluateLayout;
    }

    public TextView getProduceFlagView() {
        return tvProduceProduceFlag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView stays null when the product had no description, so the check avoids a
        // NullPointerException.
        if (webView != null) {
            webView.destoryView();
        }
    }

    /**
     * Receives the vertical scroll offset of the detail scroll view as it changes.
     */
    public interface OnShopDetailScrollListener {
        void onScrolled(int scrollY);
    }
}
