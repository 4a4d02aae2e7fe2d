/*
 * Shows one bargain (price-cut) campaign to the current user and drives the actions open to them.
 * onCreate requires a positive id extra, and initData asks the presenter for the campaign detail
 * and the share figures. Results are shown through the public methods showDetail, showShareJoint,
 * showHelpCount, showHelpers and showSuccessPopup. showDetail stores detailModel and only then
 * issues the per-user requests, so showHelpCount and onClick can read it. showHelpCount chooses
 * the single action button's label, visibility and enabled state from who started the bargain and
 * how much price is left, and onClick repeats the same tests to decide what a tap does.
 */
package com.ixtalin.mall.ui.activity.shop.bargain;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.shop.ShopPlaceOrderBuyModel;
import com.ixtalin.mall.model.shop.bargin.BarginDetailModel;
import com.ixtalin.mall.model.shop.bargin.BarginHelpCountModel;
import com.ixtalin.mall.model.shop.bargin.BarginHelpModel;
import com.ixtalin.mall.presenter.shop.bargain.BargainDetailPresenter;
import com.ixtalin.mall.ui.activity.shop.GroupPosterActivity;
import com.ixtalin.mall.ui.activity.shop.ShopDetailActivity;
import com.ixtalin.mall.ui.widget.popup.BarginHelpPopup;
import com.ixtalin.mall.ui.widget.popup.BarginSuccessPopup;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.math.PriceCalculator;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.widgetlibrary.FilletImageView;
import com.ixtalin.widgetlibrary.JinDuProgressBar;
import com.ixtalin.widgetlibrary.webview.CommonWebView;

import java.util.List;

/**
 * 砍价商品的详情
 */

public class BarginDetailActivity extends BaseActivity implements View.OnClickListener, BarginSuccessPopup.OnBarginSuccessListener {

    /**
     * Set by createDetailPresenter; every request made by this screen goes through it.
     */
    private BargainDetailPresenter presenter;
    public static final String EXTRA_ID = "id";
    public static final String TYPE_CODE = "2";
    /**
     * Bargain id taken from the intent; onCreate rejects any value that is not positive.
     */
    private int barginId = 0;
    @BindView(R.id.tv_bargin_detail_checke_share_joint)
    TextView tvCheckeShareJoint;
    @BindView(R.id.item_bargain_list_countdownview)
    CountdownView countdownView;
    @BindView(R.id.fill_bargin_detail_imageview)
    FilletImageView filletImageView;
    @BindView(R.id.tv_bargin_detail_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_bargin_detail_shop_price_flag)
    TextView tvPriceFlag;
    @BindView(R.id.tv_bargin_detail_shop_price)
    TextView tvShopPrice;
    @BindView(R.id.tv_bargin_detail_successful_bargining)
    TextView tvSuccessfulBargining;
    @BindView(R.id.bargin_detail_jindu_progress_bar)
    JinDuProgressBar jinDuProgressBar;
    @BindView(R.id.tv_bargin_detail_cut)
    TextView tvCut;
    @BindView(R.id.tv_bargin_detail_heret_are_still)
    TextView tvStill;
    @BindView(R.id.bt_bargin_detail_invite_friends_to_bargain)
    Button btDeepBargain;
    @BindView(R.id.bt_bargin_detail_grab_more_goods)
    Button btLightGoods;
    @BindView(R.id.tv_bargin_detail_successfully_helped_your_friend_bargain)
    TextView tvSuccessfullyBargain;
    @BindView(R.id.tv_bargin_detail_number_people)
    TextView tvNumberPeople;
    @BindView(R.id.ll_bargin_detail_bargaining_gang)
    LinearLayout llBargainingGangLayout;
    @BindView(R.id.tv_bargin_detail_bargining_check_more)
    TextView tvBarginingCheckMore;
    @BindView(R.id.bargin_detail_commonwebview_shop_detail)
    CommonWebView shopDetailCommonWebview;
    @BindView(R.id.bargin_detail_commonwebview_roule)
    CommonWebView rouleCommonWebview;
    //查看更多帮砍好友的弹窗
    private BarginHelpPopup helpPopup;
    /**
     * Null until showDetail runs; while it is still null, onClick finishes the activity instead of
     * acting.
     */
    private BarginDetailModel detailModel;
    /**
     * Read once when the activity object is built; it supplies the currency symbol for the price
     * label.
     */
    private SysPubTextBean sysPubText = SysConfigPreference.getInstance().getSysPubText();
    /**
     * Login uid captured at construction. It is compared with the bargain initiator's uid to pick
     * the button mode, and it is replaced by the initiator's uid in one onClick path.
     */
    private Long userUid = UserPreference.getInstance().getLoginUser().getUid();
    /**
     * Latest help totals from showHelpCount; it must be set before the action button is tapped,
     * because onClick reads it.
     */
    private BarginHelpCountModel helpCountModel;
    /**
     * Created on the first success and then reused, so it keeps the first product name.
     */
    private BarginSuccessPopup successPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bargin_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barginId = getIntent().getIntExtra(EXTRA_ID, 0);
        // A missing extra gives the default 0, so a launch without a positive id fails here before
        // init() runs.
        if (barginId <= 0) throw new IllegalStateException("id 不可以为空");
        init();

    }

    protected BargainDetailPresenter createDetailPresenter() {
        // Kept in a typed field so the bargain-specific calls need no cast; createPresenter
        // returns this same instance.
        this.presenter = new BargainDetailPresenter();
        return presenter;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createDetailPresenter();
    }

    @Override
    public void initData() {
        // Loading stays visible until showHelpCount calls hideLoading.
        showLoading();
        presenter.loadBargainDetail(barginId);
        presenter.shareBargain(barginId);


    }

    @Override
    protected void initView() {

    }

    /**
     * Stores the model for the later handlers, starts the countdown, fills the image, title, price
     * and the two HTML sections, then issues the per-user requests.
     */
    public void showDetail(final BarginDetailModel detailModel) {
        this.detailModel = detailModel;
        // stop_time is in seconds and is turned into the milliseconds left; for example, a stop 90
        // s from now gives 90000 ms to count down.
        countdownView.start(detailModel.getBargain().getStop_time() * 1000 - System.currentTimeMillis());
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // At the end of the countdown the action button is greyed and disabled.
                btDeepBargain.setBackground(ResourceUtils.getDrawable(BarginDetailActivity.this, R.drawable.shape_rectangle_solid_gray_cccccc_corner50));
                btDeepBargain.setEnabled(false);

            }
        });
        GlideImageLoader.getInstance().load(Glide.with(this),
                filletImageView, StringUtils.toApiUrl(detailModel.getBargain().getImage()));
        tvShopName.setText(StringUtils.toSafeString(detailModel.getBargain().getTitle()));
        // The label reads the points text, a colon, then the configured currency symbol.
        tvPriceFlag.setText(String.format("%s:%s", ResourceUtils.getString(this, R.string.activity_place_an_order_current_points), sysPubText.getText_money_icon()));
        // Full price for now; showHelpCount replaces it with the price minus what has already been
        // cut.
        tvShopPrice.setText(StringUtils.toSafeString(detailModel.getBargain().getPrice()));
        tvSuccessfulBargining.setText(getString(R.string.activity_bargaining_successful_bargaining, detailModel.getBargainSumCount()));
        // The description and the rule are wrapped as HTML and loaded as utf-8 text/html data into
        // the two web views.
        String decription = DeviceUtils.getInstance().wrapHtml(detailModel.getBargain().getDescription());
        shopDetailCommonWebview.loadDataWithBaseURL("https://mall.example/", decription, "text/html", "utf-8", null);
        String rule = DeviceUtils.getInstance().wrapHtml(detailModel.getBargain().getRule());
        rouleCommonWebview.loadDataWithBaseURL("https://mall.example/", rule, "text/html", "utf-8", null);
        // These follow-up requests pass the bargain id and the current uid as strings, and they
        // are sent only after detailModel is stored, because showHelpCount reads it.
        presenter.loadHelpCount(String.valueOf(barginId), String.valueOf(userUid));
        presenter.loadHelpList(String.valueOf(barginId), String.valueOf(userUid));
        presenter.startBargainForUser(String.valueOf(barginId), String.valueOf(userUid));

    }

    /**
     * Fills the share summary with three counts, in the order shares, P, jointPerson.
     */
    public void showShareJoint(int shares, int P, int jointPerson) {

        tvCheckeShareJoint.setText(getString(R.string.activity_bargaining_check_share_joint, shares, P, jointPerson));
    }

    /**
     * Needs detailModel from showDetail. Both prices go through Double.parseDouble, so a null or
     * non-numeric string throws.
     */
    public void showHelpCount(BarginHelpCountModel helpCountModel) {
        this.helpCountModel = helpCountModel;
        // For example, price "100" and alreadyPrice "30" give 70.0, which replaces the full price
        // label.
        double price = new PriceCalculator().subtract(Double.parseDouble(detailModel.getBargain().getPrice()), Double.parseDouble(helpCountModel.getAlreadyPrice()));
        tvShopPrice.setText(String.valueOf(price));
        if (!StringUtils.isEmpty(helpCountModel.getPricePercent())) {
            // Animates the bar from 0 up to the server's percentage over one second.
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setDuration(1000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // For example, pricePercent "40" at animated value 0.5 sets the bar to 20 of
                    // 100.
                    float progress = Float.parseFloat(helpCountModel.getPricePercent()) * value;
                    jinDuProgressBar.setCurrentProgress(progress, 100);
                }
            });
            animator.start();
        }
        tvCut.setText(getString(R.string.activity_bargaining_cut, StringUtils.toSafeString(helpCountModel.getAlreadyPrice())));
        tvStill.setText(getString(R.string.activity_bargaining_heret_are_still, StringUtils.toSafeString(helpCountModel.getPrice())));
        //判断是否展示砍价成功和参与了砍价
        tvSuccessfullyBargain.setVisibility(View.GONE);
        // Both views start hidden so that only the branches below can show them; if no branch
        // matches, the button stays hidden.
        btDeepBargain.setVisibility(View.GONE);
        // Mode where the current user started this bargain, userBargainStatus is 0 and some price
        // remains. The button offers to take part, and it is enabled only when stock and quota are
        // both above zero.
        if (detailModel.getUserBargainStatus() == 0 && !StringUtils.isEmpty(helpCountModel.getPrice()) &&
                Double.parseDouble(helpCountModel.getPrice()) > 0 && detailModel.getUserInfo().getUid() == userUid) {
            btDeepBargain.setVisibility(View.VISIBLE);
            if (detailModel.getBargain().getAttr().getProduct_stock() > 0 &&
                    detailModel.getBargain().getAttr().getQuota() > 0) {//活动一切正常
                btDeepBargain.setEnabled(true);
            } else {
                btDeepBargain.setEnabled(false);
                btDeepBargain.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_gray_cccccc_corner50));
            }
            btDeepBargain.setText(ResourceUtils.getString(this, R.string.activity_bargaining_take_part_in_the_bargain_now));
        } else {
            if (userUid.longValue() == detailModel.getUserInfo().getUid() &&
                    !StringUtils.isEmpty(helpCountModel.getPrice()) &&
                    Double.parseDouble(helpCountModel.getPrice()) > 0) {//如果是我发起的参与，而且砍价还没结束,可以去邀请好友砍价
                btDeepBargain.setVisibility(View.VISIBLE);
                btDeepBargain.setText(ResourceUtils.getString(this, R.string.activity_bargaining_invite_friends_to_bargain));
            } else if (userUid.longValue() != detailModel.getUserInfo().getUid() &&
                    helpCountModel.isUserBargainStatus()) {//如果不是我发起的参与而且还可以帮砍，那么则只有可以帮砍好友的砍价
                btDeepBargain.setVisibility(View.VISIBLE);
                btDeepBargain.setText(ResourceUtils.getString(this, R.string.activity_bargaining_cut_a_knife_for_a_friend));
            }
            // Checked after the branch above rather than as an alternative to it. For a viewer who
            // is not the initiator and has isHelp set, this label replaces the help-a-friend
            // label.
            if (userUid.longValue() != detailModel.getUserInfo().getUid() &&
                    helpCountModel.isHelp()) {//如果别人邀请了我，而且我没有参与砍价,
                btDeepBargain.setVisibility(View.VISIBLE);
                tvSuccessfullyBargain.setVisibility(View.VISIBLE);
                btDeepBargain.setText(ResourceUtils.getString(this, R.string.activity_bargaining_i_want_to_be_involved_too));
            } else if (!StringUtils.isEmpty(helpCountModel.getPrice()) &&
                    Double.parseDouble(helpCountModel.getPrice()) == 0
                    && userUid.longValue() == detailModel.getUserInfo().getUid()) {//我已经参与了砍价，并且砍价已经成功了
                btDeepBargain.setVisibility(View.VISIBLE);
                btDeepBargain.setText(ResourceUtils.getString(this, R.string.activity_bargaining_immediate_payment));
            }
        }
        tvNumberPeople.setText(StringUtils.toSafeString(helpCountModel.getCount()));
        // Ends the loading started in initData or by a button action.
        hideLoading();

    }

    public void showSuccessPopup(String productName) {
        // Built once; later calls reuse it with the first product name.
        if (successPopup == null) {
            successPopup = new BarginSuccessPopup(productName, this);
            successPopup.setOnBarginSuccessPopuListener(this);
        }
        successPopup.showPowuWindow();
    }

    public void showHelpers(List<BarginHelpModel> models) {
        // Clears earlier rows so a repeated call replaces the list instead of appending to it.
        llBargainingGangLayout.removeAllViews();
        for (BarginHelpModel model : models) {
            // Inflated with the container as parent but not attached, so the layout params come
            // from the container and addView attaches the row.
            View view = getLayoutInflater().inflate(R.layout.item_bargin_gang, llBargainingGangLayout, false);
            ImageView userHeader = view.findViewById(R.id.iv_bargin_detail_user_header);
            TextView userName = view.findViewById(R.id.tv_bargin_detail_user_name);
            TextView userTime = view.findViewById(R.id.tv_bargin_detail_user_time);
            TextView price = view.findViewById(R.id.tv_bargin_detail_price);
            // The amount is followed by the yuan resource string.
            price.setText(String.format("%s%s", StringUtils.toSafeString(model.getPrice()),
                    ResourceUtils.getString(this, R.string.yuan)));
            userTime.setText(StringUtils.toSafeString(model.getAdd_time()));
            userName.setText(StringUtils.toSafeString(model.getNickname()));
            GlideImageLoader.getInstance().load(Glide.with(this), userHeader, StringUtils.toApiUrl(model.getAvatar()));
            llBargainingGangLayout.addView(view);
        }
        // The more link appears only when exactly five rows were added, and nothing here hides it
        // again.
        if (llBargainingGangLayout.getChildCount() == 5) {
            tvBarginingCheckMore.setVisibility(View.VISIBLE);
        }
    }


    /**
     * One handler serves the action button, the more-goods button, the more-helpers link and the
     * product frame.
     */
    @OnClick({R.id.bt_bargin_detail_invite_friends_to_bargain, R.id.bt_bargin_detail_grab_more_goods, R.id.tv_bargin_detail_bargining_check_more
            , R.id.fl_bargin_detail_view_product})
    @Override
    public void onClick(View v) {
        // Taps that come too close together are dropped.
        if (ClickUtils.isFastClick(this)) return;
        // Until the detail arrives, any tap closes the screen.
        if (detailModel == null) {
            finish();
            return;
        }

        switch (v.getId()) {
            //查看更多好友砍价
            case R.id.tv_bargin_detail_bargining_check_more:
                if (helpPopup == null) {
                    // Created once, for this bargain and the uid held at that moment.
                    helpPopup = new BarginHelpPopup(this, String.valueOf(barginId), String.valueOf(userUid));
                }
                helpPopup.showPowuWindow();
                break;
            case R.id.bt_bargin_detail_grab_more_goods: //更多好货
                startActivity(BargainActivity.class);
                break;
            case R.id.fl_bargin_detail_view_product://点击进入商品
                Intent shopDetailIntent = new Intent(this, ShopDetailActivity.class);
                // Opens the product page with shopType "0" and the bargain's product id.
                shopDetailIntent.putExtra("shopType", "0");
                shopDetailIntent.putExtra("shopId", detailModel.getBargain().getProduct_id());
                startActivity(shopDetailIntent);
                break;
            case R.id.bt_bargin_detail_invite_friends_to_bargain: //深度参与砍价
                //判断活动是否还在进行中 同时 用户参与的次数和产品总库存数
                if (detailModel.getUserBargainStatus() == 0 && !StringUtils.isEmpty(helpCountModel.getPrice()) &&
                        Double.parseDouble(helpCountModel.getPrice()) > 0 && detailModel.getUserInfo().getUid() == userUid) {
                    // Same stock and quota test as in showHelpCount; when it fails, the tap does
                    // nothing.
                    if (detailModel.getBargain().getAttr().getProduct_stock() > 0 &&
                            detailModel.getBargain().getAttr().getQuota() > 0) {//活动一切正常
                        showLoading();
                        presenter.startBargain(barginId);
                    }
                } else {
                    //判断是否是自己的砍价，如果有则分享砍价信息,否则就是帮朋友砍价
                    if (userUid.longValue() == detailModel.getUserInfo().getUid() &&
                            !StringUtils.isEmpty(helpCountModel.getPrice()) &&
                            Double.parseDouble(helpCountModel.getPrice()) > 0) {//如果是我发起的参与，而且砍价还没结束,可以去邀请好友砍价
                        // Opens the bargain poster for sharing, the same screen that
                        // onPosterRequested opens.
                        Intent intent = new Intent(this, GroupPosterActivity.class);
                        intent.putExtra(GroupPosterActivity.POSTER_TYPE_EXTRA, GroupPosterActivity.BARGAIN_GROUP_POSTER_TYPE);
                        intent.putExtra(GroupPosterActivity.POSTER_ID_EXTRA, barginId);
                        startActivity(intent);
                    } else if (userUid.longValue() != detailModel.getUserInfo().getUid() &&
                            helpCountModel.isUserBargainStatus()) {//如果是帮好友砍价
                        showLoading();
                        presenter.helpBargain(barginId, String.valueOf(userUid));
                    }
                }
                // Runs after the block above, not as an alternative to it, in the same order as
                // the label override in showHelpCount.
                if (userUid.longValue() != detailModel.getUserInfo().getUid() &&
                        helpCountModel.isHelp()) {//如果别人邀请了我，而且我没有参与砍价,
                    showLoading();
                    // From here on, getUserUid and later presenter calls carry the initiator's
                    // uid.
                    userUid = detailModel.getUserInfo().getUid();
                    presenter.startBargain(barginId);
                } else if (!StringUtils.isEmpty(helpCountModel.getPrice()) &&
                        Double.parseDouble(helpCountModel.getPrice()) == 0
                        && userUid.longValue() == detailModel.getUserInfo().getUid()) {//我已经参与了砍价，并且砍价已经成功了
                    showLoading();
                    // Builds a one-item order tied to this bargain for the product; loading stays
                    // on while the presenter adds it to the cart and places the order.
                    ShopPlaceOrderBuyModel model = new ShopPlaceOrderBuyModel();
                    model.setProductId(String.valueOf(detailModel.getBargain().getProduct_id()));
                    model.setCartNum("1");
                    model.setNews("1");
                    model.setBargainId(String.valueOf(barginId));
                    presenter.addCartAndPlaceOrder(model);
                }
                break;
        }
    }

    @Override
    public void onPosterRequested() {
        // Called from the success popup; opens the same poster screen as the invite action.
        Intent intent = new Intent(this, GroupPosterActivity.class);
        intent.putExtra(GroupPosterActivity.POSTER_TYPE_EXTRA, GroupPosterActivity.BARGAIN_GROUP_POSTER_TYPE);
        intent.putExtra(GroupPosterActivity.POSTER_ID_EXTRA, barginId);
        startActivity(intent);

    }


    public Long getUserUid() {
        // After the join-too action in onClick, this can differ from the login uid.
        return userUid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any popup still showing so that its window does not outlive the activity.
        if (helpPopup != null && helpPopup.getPopupWindow() != null) {
            helpPopup.getPopupWindow().dismiss();
        }
        if (successPopup != null && successPopup.getPopupWindow() != null) {
            successPopup.getPopupWindow().dismiss();
        }


    }
}
