/*
 * Shows one product's detail screen in one of three modes picked by a string type in the launching
 * intent: ordinary product, flash sale or group buy. onCreate checks the type and the id that goes
 * with it, then initView adds the matching fragment and adjusts the bottom bar for that mode. The
 * fragment reports its scroll offset back here, which fades in the title bar and moves the section
 * underline. The presenter and fragments call the public update methods to refresh the buy button,
 * collect icon, commission badge, cart badge and share popup. Which fragment field is non-null,
 * rather than shopType, decides most per-mode branches.
 */
package com.ixtalin.mall.ui.activity.shop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.shop.ProductAttrCombinationModel;
import com.ixtalin.mall.model.shop.ShopDetailModel;
import com.ixtalin.mall.model.shop.ShopSpecificaltionModel;
import com.ixtalin.mall.model.shop.StoreInfoBean;
import com.ixtalin.mall.model.shop.makegroup.ShopFightTotetherBean;
import com.ixtalin.mall.model.shop.seckill.SeckillDetailModel;
import com.ixtalin.mall.presenter.shop.ShopDetailActivityPresenter;
import com.ixtalin.mall.ui.fragment.shop.ShopDetailFragment;
import com.ixtalin.mall.ui.fragment.shop.ShopFightTotetherFragment;
import com.ixtalin.mall.ui.fragment.shop.seckill.SeckillDetailFragment;
import com.ixtalin.mall.ui.widget.popup.ShopSharePopuWindow;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.modellibrary.model.user.LoginUserBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;

/**
 * 商品详情
 */
public class ShopDetailActivity extends BaseActivity implements View.OnClickListener, ShopDetailFragment.OnShopDetailScrollListener, ShopFightTotetherFragment.OnShopFightTotetherFragmentScrollListener, SeckillDetailFragment.OnShopDetailScrollListener, ShopSharePopuWindow.OnShareShopItemListener {
    @BindView(R.id.csl_activity_shop_detail_parent)
    ConstraintLayout constraintLayoutDetailParent; // 父容器

    @BindView(R.id.fl_shop_detail_header)
    FrameLayout headerFrameLayout; // 头部容器

    @BindView(R.id.fl_shop_detail_content)
    FrameLayout frameLayoutContent; // 内容容器

    @BindView(R.id.csl_shop_detail_title)
    FrameLayout titleFrameLayout; // 标题容器

    @BindView(R.id.ll_shop_detail_customer_collect)
    LinearLayout llCustomerCollect; // 收藏
    @BindView(R.id.iv_shop_detail_collected)
    ImageView ivCollected; // 收藏Icon

    @BindView(R.id.ll_shop_detail_customer_go_home)
    LinearLayout llCustomerGoHome; // 首页

    @BindView(R.id.ll_shop_detail_customer_service)
    LinearLayout llCustomerService; // 客服

    @BindView(R.id.ll_shop_detail_customer_shopcar)
    LinearLayout llCustomerShopcar; // 购物车
    @BindView(R.id.tv_shop_detail_carcount)
    TextView tvCarCount; // 购物车商品数

    @BindView(R.id.bt_shop_detail_addtocar)
    Button btleftAddTocar; // 加入购物车

    @BindView(R.id.bt_shop_detail_buynow)
    Button btrightBuyNow; // 立即购买

    @BindView(R.id.ll_shop_detail_commission)
    LinearLayout llCommissionLalyout; // 显示赚取佣金布局

    @BindView(R.id.tv_activity_shop_detail_money_icon)
    TextView tvMoneyIcon; // 赚取佣金 货币符号

    @BindView(R.id.tv_activity_shop_detail_member_sharing_return_money)
    TextView tvReturnMoney; // 赚取佣金 金钱

    @BindView(R.id.activity_shop_detail_product_commission_on_order)
    TextView tvCommission_on; // 订单赚佣金

    @BindView(R.id.ll_shop_detail_recommend)
    LinearLayout llRecommendLayout; // 推荐

    /**
     * Four underline markers, one per header tab (product, reviews, recommended, details), indexed
     * 0 to 3 as updateRedHeng and the scrollToSection calls use them.
     */
    @BindView(R.id.view_shop_detail_hengred_0)
    View viewRedHeng0;

    @BindView(R.id.view_shop_detail_hengred_1)
    View viewRedHeng1;

    @BindView(R.id.view_shop_detail_hengred_2)
    View viewRedHeng2;

    @BindView(R.id.view_shop_detail_hengred_3)
    View viewRedHeng3;

    /**
     * Intent extra keys. The type is read with getStringExtra, so callers must put it as a String;
     * the ids are read with getIntExtra and must be put as ints.
     */
    public static final String KEY_SHOP_TYPE = "shopType"; // 商品type key
    public static final String KEY_SHOP_ID = "shopId"; // 商品id key
    public static final String KEY_MAKE_GROUP_ID = "makeGroupId";
    public static final String KEY_SECKILL_ID = "seckillId";
    /**
     * Type values are compared with equals, so "0", "1" and "3" must match exactly; any other
     * non-empty value passes onCreate without an id check and no fragment is added.
     */
    public static final String TYPE_SHOP = "0"; //商城商品
    public static final String TYPE_SECKILL = "1"; // 秒杀
    public static final String TYPE_MAKE_GROUP = "3"; // 拼团


    /**
     * Only the id that matches shopType is filled from the intent; the other two stay 0, which the
     * getters then return.
     */
    private int shopId; // 商品id
    private int makeGroupId;
    private int seckillId; // 秒杀id
    private String shopType; // 商品type
    /**
     * Local mirror of the favourite state; the collect click sends its negation to the presenter
     * as the wanted new state, and updateCollectState, toggleCollect and setCollected keep it in
     * step.
     */
    private boolean collected; // 是否收藏
    private ShopDetailActivityPresenter presenter;
    private ShopDetailFragment shopDetailFragment; // 普通商品详情
    private ShopFightTotetherFragment fightTogetherFragment; // 拼团详情
    private SeckillDetailFragment seckillFragment; // 秒杀详情
    private ShopSharePopuWindow sharePopupWindow; // 分享控件
    /**
     * Tags given to the single fragment added in initView.
     */
    private final String tagShopDetail = "shopDetailFragment";
    private final String tagFightTogether = "shopTotegtherDetailFragment";
    private final String tagSeckillDetail = "seckillDetailFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Goes through createShopDetailPresenter so the typed presenter is also kept in the
        // presenter field, which the click and share code calls directly.
        return createShopDetailPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopType = getIntent().getStringExtra(KEY_SHOP_TYPE);
        // A missing or empty type stops the activity with an exception before any view setup.
        if (StringUtils.isEmpty(shopType)) {
            throw new IllegalStateException("shopType 不可以为空");
        } else {
            if (shopType.equals(TYPE_SHOP)) {
                // 0 is the default when the extra is absent, so both a missing id and an explicit
                // id of 0 throw; the id is then read a second time to store it.
                if (getIntent().getIntExtra(KEY_SHOP_ID, 0) == 0) {
                    throw new IllegalStateException("shopId 不可以为空");
                }
                shopId = getIntent().getIntExtra(KEY_SHOP_ID, 0);

            } else if (shopType.equals(TYPE_SECKILL)) {
                if (getIntent().getIntExtra(KEY_SECKILL_ID, 0) == 0) {
                    throw new IllegalStateException("seckillId 不可以为空");
                }
                seckillId = getIntent().getIntExtra(KEY_SECKILL_ID, 0);
            } else if (shopType.equals(TYPE_MAKE_GROUP)) {
                if (getIntent().getIntExtra(KEY_MAKE_GROUP_ID, 0) == 0) {
                    throw new IllegalStateException("makeGroupId 不可以为空");
                }
                makeGroupId = getIntent().getIntExtra(KEY_MAKE_GROUP_ID, 0);
            }
        }
        // Runs after the type and id fields are set, since setup reads shopType.
        init();
    }

    protected ShopDetailActivityPresenter createShopDetailPresenter() {
        presenter = new ShopDetailActivityPresenter();
        return presenter;
    }

    @Override
    protected void initView() {
        // Flash sale and group buy hide the recommended tab and relabel the left button as single
        // purchase; group buy also relabels the right button as starting a group.
        if (shopType.equals(TYPE_SECKILL)) {
            llRecommendLayout.setVisibility(View.GONE);
            btleftAddTocar.setText(ResourceUtils.getString(this, R.string.fight_together_single_buy));
        } else if (shopType.equals(TYPE_MAKE_GROUP)) {
            llRecommendLayout.setVisibility(View.GONE);
            btleftAddTocar.setText(ResourceUtils.getString(this, R.string.fight_together_single_buy));
            btrightBuyNow.setText(ResourceUtils.getString(this, R.string.fight_together_start_the_tour_immediately));
        }
        showFloatButtons(this, "ShopDetailActivity");
        setImmersionBarTextDark(headerFrameLayout, true, R.color.white);

        // Exactly one fragment is added for the three known types; its field is set right away,
        // even though commit only schedules the transaction, so mode checks elsewhere work before
        // the fragment is attached.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shopType.equals(TYPE_SHOP)) {
            shopDetailFragment = new ShopDetailFragment();
            transaction.add(R.id.fl_shop_detail_content, shopDetailFragment, tagShopDetail);
            shopDetailFragment.setOnShopDetailFragmentScrollListener(this);
        } else if (shopType.equals(TYPE_SECKILL)) {
            seckillFragment = new SeckillDetailFragment();
            transaction.add(R.id.fl_shop_detail_content, seckillFragment, tagSeckillDetail);
            seckillFragment.setOnShopDetailFragmentScrollListener(this);
        } else if (shopType.equals(TYPE_MAKE_GROUP)) {
            // 拼团
            llCustomerGoHome.setVisibility(View.VISIBLE);
            llCustomerCollect.setVisibility(View.GONE);
            llCustomerShopcar.setVisibility(View.GONE);
            fightTogetherFragment = new ShopFightTotetherFragment();
            transaction.add(R.id.fl_shop_detail_content, fightTogetherFragment, tagFightTogether);
            fightTogetherFragment.setOnShopFightTotetherFragmentScrollListener(this);
        }
        transaction.commit();
        // Label text followed by the brokerage text from the cached system config, joined with no
        // separator.
        tvCommission_on.setText(String.format("%s%s", ResourceUtils.getString(this, R.string.activity_shop_detail_product_commission_on_order), SysConfigPreference.getInstance().getSysPubText().getText_brokerage()));
        // Title bar starts fully transparent; the scroll callbacks raise its alpha.
        titleFrameLayout.setAlpha(0.0f);
    }


    @Override
    public void initData() {
        // The cart count is fetched only for a logged-in user; otherwise the badge keeps its
        // layout state.
        if (presenter != null && UserPreference.getInstance().isLogin()) {
            presenter.refreshCartCount();
        }
    }

    /**
     * 是否展示分成
     *
     * @param commission
     */
    public void showCommission(String commission) {
        // Only an empty string or exactly "0" hides the badge; for example "0.00" is not equal to
        // "0" and takes the animated branch.
        if (StringUtils.isEmpty(commission) || commission.equals("0")) {
            llCommissionLalyout.setVisibility(View.GONE);
        } else {
            SysPubTextBean sysPubTextBean = SysConfigPreference.getInstance().getSysPubText();
            tvMoneyIcon.setText(sysPubTextBean.getText_money_icon());
            tvReturnMoney.setText(commission);
            // Both scales grow together from 0 to 1 over 2000 ms; the view becomes visible only
            // when the animation starts, so it never flashes at full size first.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(llCommissionLalyout, "scaleX", 0f, 1f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(llCommissionLalyout, "scaleY", 0f, 1f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setDuration(2000);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    llCommissionLalyout.setVisibility(View.VISIBLE);
                }
            });
            animatorSet.start();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        hideLoading();
    }

    // 刷新立即购买按钮
    public void updateBuyButton(ProductAttrCombinationModel productAttrCombinationModel) {
        // A null model leaves the button unchanged. The mode is chosen by testing the fragment
        // fields in order: ordinary, group buy, then flash sale.
        if (productAttrCombinationModel != null) {
            if (shopDetailFragment != null) {// 正常商品
                // Ordinary products only toggle enabled state and background on stock; the button
                // text is left as it is.
                if (productAttrCombinationModel.getStock() <= 0) {
                    btrightBuyNow.setEnabled(false);
                    btrightBuyNow.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_right_gray_bbbbbb_corner50));
                } else {
                    btrightBuyNow.setEnabled(true);
                    btrightBuyNow.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_gradient_red_fa6514_red_e93323_right_corners50));
                }
            } else if (fightTogetherFragment != null) {// 拼团商品
                // The else-if is the exact complement of this test, so one branch always runs; for
                // example stock 5 with quota 0 shows sold out.
                if (productAttrCombinationModel.getStock() > 0 && productAttrCombinationModel.getQuota() > 0) {
                    btrightBuyNow.setEnabled(true);
                    btrightBuyNow.setText(ResourceUtils.getString(this, R.string.fight_together_start_the_tour_immediately));
                    btrightBuyNow.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_gradient_red_fa6514_red_e93323_right_corners50));
                } else if (productAttrCombinationModel.getQuota() <= 0 || productAttrCombinationModel.getStock() <= 0) {
                    btrightBuyNow.setEnabled(false);
                    btrightBuyNow.setText(ResourceUtils.getString(this, R.string.activity_shop_detail_sold_out));
                    btrightBuyNow.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_right_gray_bbbbbb_corner50));
                }
            } else if (seckillFragment != null) {
                // Status 0 means ended, 1 means on sale and 2 means starting soon; any other value
                // leaves the button unchanged.
                if (productAttrCombinationModel.getSeckillStatus() == 0) {// 秒杀结束
                    btrightBuyNow.setEnabled(false);
                    btrightBuyNow.setText(ResourceUtils.getString(this, R.string.seckill_end));
                    btrightBuyNow.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_right_gray_bbbbbb_corner50));
                } else if (productAttrCombinationModel.getSeckillStatus() == 1) {// 立即购买
                    if (productAttrCombinationModel.getQuota() > 0 && productAttrCombinationModel.getStock() > 0) {
                        btrightBuyNow.setEnabled(true);
                        btrightBuyNow.setText(ResourceUtils.getString(this, R.string.activity_shop_detail_buynow));
                        btrightBuyNow.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_gradient_red_fa6514_red_e93323_right_corners50));
                    } else {
                        btrightBuyNow.setEnabled(false);
                        btrightBuyNow.setText(ResourceUtils.getString(this, R.string.activity_shop_detail_sold_out));
                        btrightBuyNow.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_right_gray_bbbbbb_corner50));
                    }
                } else if (productAttrCombinationModel.getSeckillStatus() == 2) {// 秒杀即将开始
                    // Starting soon keeps the button enabled but gives it the grey background used
                    // for disabled states.
                    btrightBuyNow.setEnabled(true);
                    btrightBuyNow.setText(ResourceUtils.getString(this, R.string.seckill_begin_in_a_minute));
                    btrightBuyNow.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_right_gray_bbbbbb_corner50));
                }
            }
        }

    }

    /**
     * 更新收藏状态
     *
     * @param storeInfoBean
     */
    public void updateCollectState(StoreInfoBean storeInfoBean) {
        // Sets both the flag and the icon from the bean's collected value, so the local state
        // matches the value loaded with the product.
        if (storeInfoBean.isUserCollect()) {
            collected = true;
            ivCollected.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_bright));
        } else {
            collected = false;
            ivCollected.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_ash));
        }
    }

    /**
     * 收藏 或者 取消收藏
     */
    public void toggleCollect() {
        // Flips the flag and icon locally without calling the presenter.
        if (collected) {
            collected = false;
            ivCollected.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_ash));
        } else {
            collected = true;
            ivCollected.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_bright));
        }
    }


    /**
     * 更新Cart数量
     *
     * @param count
     */
    public void updateCarCount(int count) {
        // Only a positive count shows and fills the badge; 0 or a negative count leaves the badge
        // in whatever state it already had.
        if (count > 0) {
            tvCarCount.setVisibility(View.VISIBLE);
            tvCarCount.setText(String.valueOf(count));
        }
    }

    /**
     * 隐藏佣金
     */
    public void hideCommission() {
        // Reverse of the show animation: scales shrink from 1 to 0 over 2000 ms and the view is
        // set GONE only at the end, so it stays visible while shrinking.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(llCommissionLalyout, "scaleX", 1f, 0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(llCommissionLalyout, "scaleY", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(2000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                llCommissionLalyout.setVisibility(View.GONE);
            }
        });
        animatorSet.start();
    }

    @Override
    @OnClick({R.id.fl_shop_detail_close, R.id.iv_shop_detail_close, R.id.ll_shop_detail_commission, R.id.ll_shop_detail_commodity, R.id.ll_shop_detail_detail, R.id.ll_shop_detail_customer_shopcar, R.id.ll_shop_detail_customer_go_home, R.id.ll_shop_detail_customer_collect, R.id.ll_shop_detail_customer_service, R.id.bt_shop_detail_buynow, R.id.csl_shop_detail_to_share_now, R.id.bt_shop_detail_addtocar, R.id.ll_shop_detail_recommend})
    public void onClick(View v) {
        // The fast-click guard drops repeated taps for every id handled below.
        if (ClickUtils.isFastClick(this)) {
            return;
        }
        switch (v.getId()) {
            case R.id.fl_shop_detail_close:
                // 关闭
                finish();
                break;
            case R.id.iv_shop_detail_close:
                // 隐藏佣金
                hideCommission();
                break;
            // Section indices here match the underline indices: product 0, reviews 1, recommended
            // 2, details 3; they only act in ordinary mode.
            case R.id.ll_shop_detail_commodity:
                // 商品
                if (shopDetailFragment != null) {
                    shopDetailFragment.scrollToSection(0);
                }
                break;
            case R.id.ll_shop_detail_evaluation:
                // 评价
                if (shopDetailFragment != null) {
                    shopDetailFragment.scrollToSection(1);
                }
                break;
            case R.id.ll_shop_detail_detail:// 详情
                if (shopDetailFragment != null) {
                    shopDetailFragment.scrollToSection(3);
                }
                break;
            case R.id.ll_shop_detail_recommend:// 推荐
                if (shopDetailFragment != null) {
                    shopDetailFragment.scrollToSection(2);
                }
                break;
            case R.id.ll_shop_detail_customer_shopcar:
                // 购物车
                toMainActivity(3);
                break;
            case R.id.ll_shop_detail_customer_go_home:
                // 首页
                toMainActivity(0);
                break;
            case R.id.ll_shop_detail_customer_collect:
                // 收藏
                if (!UserPreference.getInstance().isLogin()) {
                    toLoginRegisterActivity();
                    return;
                }
                // An ordinary product uses the intent's shopId, a flash sale uses the product id
                // its fragment holds; a non-positive id sends nothing.
                if (presenter != null && shopDetailFragment != null && shopId > 0) {
                    // 普通商品
                    presenter.setCollected(!collected, shopId);
                } else if (presenter != null && seckillFragment != null && seckillFragment.getProductId() > 0) {
                    presenter.setCollected(!collected, seckillFragment.getProductId());
                }
                break;
            case R.id.ll_shop_detail_customer_service:
                // 客服
                if (!UserPreference.getInstance().isLogin()) {
                    toLoginRegisterActivity();
                    return;
                }
                startActivity(new Intent(this, CustomerServiceActivity.class));
                break;
            case R.id.bt_shop_detail_buynow:
                // 立即购买
                if (shopDetailFragment != null && shopDetailFragment.getSpecesPopup() != null) {
                    // 普通商品
                    shopDetailFragment.getSpecesPopup().showPowuWindow();
                } else if (fightTogetherFragment != null && fightTogetherFragment.getSpecificationsPopup() != null && shopType.equals(TYPE_MAKE_GROUP)) {
                    fightTogetherFragment.getSpecificationsPopup().showPowuWindow();
                } else if (seckillFragment != null && seckillFragment.getSpecesPopup() != null) {
                    // 秒杀
                    seckillFragment.getSpecesPopup().showPowuWindow();
                }
                break;
            case R.id.csl_shop_detail_to_share_now:
                // 立即分享
                share();
                break;
            case R.id.bt_shop_detail_addtocar:
                // 加入购物车
                if (shopDetailFragment != null && shopDetailFragment.getSpecesPopup() != null) {
                    // 普通商品
                    shopDetailFragment.getSpecesPopup().showPowuWindow();
                } else if (fightTogetherFragment != null && shopType.equals(TYPE_MAKE_GROUP)) {
                    // A non-positive product id makes the click do nothing.
                    if (fightTogetherFragment.getProductId() <= 0) {
                        return;
                    }
                    // 拼团商品
                    Intent intent = new Intent(this, ShopDetailActivity.class);
                    intent.putExtra(KEY_SHOP_TYPE, TYPE_SHOP);
                    intent.putExtra(KEY_SHOP_ID, fightTogetherFragment.getProductId());
                    startActivity(intent);
                } else if (seckillFragment != null) {
                    if (seckillFragment.getProductId() <= 0) {
                        return;
                    }
                    // 秒杀 普通商品库存
                    Intent intent = new Intent(this, ShopDetailActivity.class);
                    intent.putExtra(KEY_SHOP_TYPE, TYPE_SHOP);
                    intent.putExtra(KEY_SHOP_ID, seckillFragment.getProductId());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onShopDetailScrolled(int scollY) {
        // Alpha grows linearly with scroll and is capped at 1; for example 275 px gives 0.5 and
        // 1100 px gives 1.0.
        float alphaFloat = scollY / 550.0f;
        if (alphaFloat >= 1.0f) {
            alphaFloat = 1.0f;
        }
        titleFrameLayout.setAlpha(alphaFloat);
        if (shopDetailFragment != null) {
            // Scroll plus header height is compared against each section's top offset by the app
            // bar height; for example header 150 and scroll 400 give 550, which is tab 0 if the
            // reviews section starts at 600.
            int currentHeight = scollY + headerFrameLayout.getHeight(); // 当前高度

            int fragment1Y = shopDetailFragment.getUserEvaluateLayout().getTop() + shopDetailFragment.getAppBarHeight();

            int fragment2Y = shopDetailFragment.getExcellentProductLayout().getTop() + shopDetailFragment.getAppBarHeight();

            int fragment3Y = shopDetailFragment.getProduceFlagView().getTop() + shopDetailFragment.getAppBarHeight();

            // Assumes the sections are in order reviews, recommended, details, so that fragment1Y
            // < fragment2Y < fragment3Y; anything past the last bound selects tab 3.
            if (currentHeight >= 0 && currentHeight < fragment1Y) {
                updateRedHeng(0);
            } else if (currentHeight >= fragment1Y && currentHeight < fragment2Y) {
                updateRedHeng(1);
            } else if (currentHeight >= fragment2Y && currentHeight < fragment3Y) {
                updateRedHeng(2);
            } else {
                updateRedHeng(3);
            }
        }
    }

    /**
     * 拼团 滑动
     *
     * @param scollY
     */
    @Override
    public void onFightTogetherScrolled(int scollY) {
        // Same fade as the ordinary product callback: scroll divided by 550, capped at 1.
        float alphaFloat = scollY / 550.0f;
        if (alphaFloat >= 1.0f) {
            alphaFloat = 1.0f;
        }
        titleFrameLayout.setAlpha(alphaFloat);
        if (fightTogetherFragment != null) {
            int currentHeight = scollY + headerFrameLayout.getHeight(); // 当前高度
            // For group buys the first bound is the reviews layout and the second is the
            // details flag view. No app-bar offset is added, and index 2 is never used.
            int fragment1Y = fightTogetherFragment.getUserEvaluateLayout().getTop();
            int fragment2Y = fightTogetherFragment.getProduceFlagView().getTop();
            if (currentHeight >= 0 && currentHeight < fragment1Y) {
                updateRedHeng(0);
            } else if (currentHeight >= fragment1Y && currentHeight < fragment2Y) {
                updateRedHeng(1);
            } else {
                updateRedHeng(3);
            }
        }
    }

    /**
     * Shows the marker at the given index and hides the others; each view is changed only from
     * VISIBLE to INVISIBLE or back, so a GONE marker is left as it is and an index outside 0 to 3
     * changes nothing.
     */
    private void updateRedHeng(int position) {
        if (position == 0) {
            if (viewRedHeng0.getVisibility() == View.INVISIBLE) {
                viewRedHeng0.setVisibility(View.VISIBLE);
            }
            if (viewRedHeng1.getVisibility() == View.VISIBLE) {
                viewRedHeng1.setVisibility(View.INVISIBLE);
            }
            if (viewRedHeng2.getVisibility() == View.VISIBLE) {
                viewRedHeng2.setVisibility(View.INVISIBLE);
            }
            if (viewRedHeng3.getVisibility() == View.VISIBLE) {
                viewRedHeng3.setVisibility(View.INVISIBLE);
            }
        } else if (position == 1) {
            if (viewRedHeng0.getVisibility() == View.VISIBLE) {
                viewRedHeng0.setVisibility(View.INVISIBLE);
            }
            if (viewRedHeng1.getVisibility() == View.INVISIBLE) {
                viewRedHeng1.setVisibility(View.VISIBLE);
            }
            if (viewRedHeng2.getVisibility() == View.VISIBLE) {
                viewRedHeng2.setVisibility(View.INVISIBLE);
            }
            if (viewRedHeng3.getVisibility() == View.VISIBLE) {
                viewRedHeng3.setVisibility(View.INVISIBLE);
            }
        } else if (position == 2) {
            if (viewRedHeng0.getVisibility() == View.VISIBLE) {
                viewRedHeng0.setVisibility(View.INVISIBLE);
            }
            if (viewRedHeng1.getVisibility() == View.VISIBLE) {
                viewRedHeng1.setVisibility(View.INVISIBLE);
            }
            if (viewRedHeng2.getVisibility() == View.INVISIBLE) {
                viewRedHeng2.setVisibility(View.VISIBLE);
            }
            if (viewRedHeng3.getVisibility() == View.VISIBLE) {
                viewRedHeng3.setVisibility(View.INVISIBLE);
            }
        } else if (position == 3) {
            if (viewRedHeng0.getVisibility() == View.VISIBLE) {
                viewRedHeng0.setVisibility(View.INVISIBLE);
            }
            if (viewRedHeng1.getVisibility() == View.VISIBLE) {
                viewRedHeng1.setVisibility(View.INVISIBLE);
            }
            if (viewRedHeng2.getVisibility() == View.VISIBLE) {
                viewRedHeng2.setVisibility(View.INVISIBLE);
            }
            if (viewRedHeng3.getVisibility() == View.INVISIBLE) {
                viewRedHeng3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The popup is built once with the first bean; later calls, even with another bean, keep the
     * existing popup.
     */
    public void initSharePopupWindow(StoreInfoBean storeInfoBean) {
        if (sharePopupWindow == null) {
            sharePopupWindow = new ShopSharePopuWindow(this, storeInfoBean);
            sharePopupWindow.setOnShareShopPopuWindowListener(this);
        }
    }

    /**
     * 分享
     */
    public void share() {
        //判断是否登录，以及判断是否是推广者
        LoginUserBean loginUserBean = UserPreference.getInstance().getLoginUser();
        // Share data is loaded only for a logged-in user whose promoter flag is exactly "1": a
        // product code for an ordinary product, a poster for a group buy; a flash sale loads
        // nothing.
        if (UserPreference.getInstance().isLogin()
                && !StringUtils.isEmpty(loginUserBean.getIs_promoter())
                && loginUserBean.getIs_promoter().equals("1")) {
            //已经登录/是推广员
            if (shopType.equals(TYPE_SHOP)) {//普通商品
                showLoading();
                presenter.loadProductByCode(String.valueOf(shopId));
            } else if (shopType.equals(TYPE_MAKE_GROUP)) {//拼团商品
                // 加载拼团海报分享
                showLoading();
                presenter.loadPoster(String.valueOf(makeGroupId));
            }
        }
        // The popup opens whether or not loading started, but only if initSharePopupWindow has
        // already created it.
        if (sharePopupWindow != null) {
            sharePopupWindow.showPowuWindow();
        }
    }

    /**
     * Completion path for share loading: the spinner is hidden, and an empty URL keeps the popup
     * without a QR code.
     */
    public void onShareUrlLoaded(String shareUrl) {
        //隐藏加载条
        hideLoading();
        if (sharePopupWindow != null && !StringUtils.isEmpty(shareUrl)) {
            sharePopupWindow.loadQrCode(shareUrl);
        }
    }

    @Override
    public void onItemClick(int position, ViewGroup shotContentRoot, StoreInfoBean storeInfoBean) {
        if (presenter != null) {
            presenter.share(position, shotContentRoot, storeInfoBean);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The video player returns true when it handles back itself, such as leaving fullscreen,
        // and then the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all video players when the screen leaves the foreground so playback does not
        // continue in the background.
        Jzvd.releaseAllVideos();
    }

    /**
     * 构造规格数据 参数
     *
     * @param fragment
     * @param object
     * @return
     */
    public ShopSpecificaltionModel buildSpecificationModel(Fragment fragment, Object object) {
        // Maps the fragment's detail object into one specification model; the object must be the
        // type that matches the fragment or the cast throws, and an unknown fragment gets an empty
        // model.
        ShopSpecificaltionModel shopSpecificaltionModel = new ShopSpecificaltionModel();
        if (fragment instanceof ShopDetailFragment) {
            ShopDetailModel shopDetailModel = (ShopDetailModel) object;
            // Ordinary products take the product id from getId, the name from store_name and set
            // no quota.
            shopSpecificaltionModel.setCombinationModelMap(shopDetailModel.getCombinationModelMap());
            shopSpecificaltionModel.setShopName(shopDetailModel.getStoreInfo().getStore_name());
            shopSpecificaltionModel.setImage(shopDetailModel.getStoreInfo().getImage());
            shopSpecificaltionModel.setProductAttrModelList(shopDetailModel.getProductAttr());
            shopSpecificaltionModel.setStock(shopDetailModel.getStoreInfo().getStock());
            shopSpecificaltionModel.setProductId(shopDetailModel.getStoreInfo().getId());
            shopSpecificaltionModel.setPrice(shopDetailModel.getStoreInfo().getPrice());
        } else if (fragment instanceof ShopFightTotetherFragment) {
            // Group buy and flash sale take product_id and title instead, and add quota and the
            // displayed quota limit.
            ShopFightTotetherBean shopFightTotetherBean = (ShopFightTotetherBean) object;
            shopSpecificaltionModel.setCombinationModelMap(shopFightTotetherBean.getCombinationModelMap());
            shopSpecificaltionModel.setShopName(shopFightTotetherBean.getStoreInfo().getTitle());
            shopSpecificaltionModel.setImage(shopFightTotetherBean.getStoreInfo().getImage());
            shopSpecificaltionModel.setProductAttrModelList(shopFightTotetherBean.getProductAttr());
            shopSpecificaltionModel.setStock(shopFightTotetherBean.getStoreInfo().getStock());
            shopSpecificaltionModel.setQuota(shopFightTotetherBean.getStoreInfo().getQuota());
            shopSpecificaltionModel.setQuota_show(shopFightTotetherBean.getStoreInfo().getQuota_show());// 拼团最大数量
            shopSpecificaltionModel.setProductId(shopFightTotetherBean.getStoreInfo().getProduct_id());
            shopSpecificaltionModel.setPrice(shopFightTotetherBean.getStoreInfo().getPrice());
        } else if (fragment instanceof SeckillDetailFragment) {
            SeckillDetailModel seckillDetailModel = (SeckillDetailModel) object;
            // Only flash sale sets the sale status, which updateBuyButton later reads as 0, 1 or
            // 2.
            shopSpecificaltionModel.setSeckillStatus(seckillDetailModel.getIsSeckillEnd().getStatus());
            shopSpecificaltionModel.setCombinationModelMap(seckillDetailModel.getCombinationModelMap());
            shopSpecificaltionModel.setShopName(seckillDetailModel.getStoreInfo().getTitle());
            shopSpecificaltionModel.setImage(seckillDetailModel.getStoreInfo().getImage());
            shopSpecificaltionModel.setProductAttrModelList(seckillDetailModel.getProductAttr());
            shopSpecificaltionModel.setStock(seckillDetailModel.getStoreInfo().getStock());
            shopSpecificaltionModel.setQuota(seckillDetailModel.getStoreInfo().getQuota());
            shopSpecificaltionModel.setQuota_show(seckillDetailModel.getStoreInfo().getQuota_show());
            shopSpecificaltionModel.setProductId(seckillDetailModel.getStoreInfo().getProduct_id());
            shopSpecificaltionModel.setPrice(seckillDetailModel.getStoreInfo().getPrice());
        }
        return shopSpecificaltionModel;
    }

    public int getShopId() {
        return shopId;
    }

    public int getMakeGroupId() {
        return makeGroupId;
    }

    public String getShopType() {
        return shopType;
    }

    public int getSeckillId() {
        return seckillId;
    }

    public ShopDetailFragment getShopDetailFragment() {
        return shopDetailFragment;
    }

    public ShopFightTotetherFragment getFightTogetherFragment() {
        return fightTogetherFragment;
    }

    public SeckillDetailFragment getSeckillFragment() {
        return seckillFragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the open popup windows before the activity is gone; only one specification
        // popup is dismissed, the ordinary one taking priority.
        if (shopDetailFragment != null && shopDetailFragment.getSpecesPopup() != null) {
            // 普通商品
            shopDetailFragment.getSpecesPopup().getPopupWindow().dismiss();
        } else if (fightTogetherFragment != null && fightTogetherFragment.getSpecificationsPopup() != null) {
            // 拼团商品
            fightTogetherFragment.getSpecificationsPopup().getPopupWindow().dismiss();
        }
        if (sharePopupWindow != null && sharePopupWindow.getPopupWindow() != null) {
            sharePopupWindow.getPopupWindow().dismiss();
        }
        if (shopDetailFragment != null) {
            shopDetailFragment.onDestroy();
        }
        if (fightTogetherFragment != null) {
            fightTogetherFragment.onDestroy();
        }
    }

    public FrameLayout getHeaderLayout() {
        return headerFrameLayout;
    }

    public ShopDetailActivityPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onScrolled(int scollY) {
        // Flash-sale version of the scroll handling: same fade as the other callbacks, and like
        // group buy it uses plain section tops and never selects tab 2.
        float alphaFloat = scollY / 550.0f;
        if (alphaFloat >= 1.0f) {
            alphaFloat = 1.0f;
        }
        titleFrameLayout.setAlpha(alphaFloat);
        if (seckillFragment != null) {
            int currentHeight = scollY + headerFrameLayout.getHeight(); // 当前高度
            int fragment1Y = seckillFragment.getUserEvaluateLayout().getTop();
            int fragment2Y = seckillFragment.getProduceFlagView().getTop();
            if (currentHeight >= 0 && currentHeight < fragment1Y) {
                updateRedHeng(0);
            } else if (currentHeight >= fragment1Y && currentHeight < fragment2Y) {
                updateRedHeng(1);
            } else {
                updateRedHeng(3);
            }
        }
    }

    /**
     * Changes only the flag, not the icon; the next collect click sends the negation of this
     * value.
     */
    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}
