/*
 * Drives the shopping-cart tab: one refresh list shows either the user's cart items in a linear
 * layout or, when the user is a guest or the cart is empty, a two-column grid of hot products with
 * paging. refreshCartData runs on every onResume. It picks cart count plus cart contents or hot
 * products based on login state, and the public methods showCartData, showEmptyData,
 * updateCartCount, updateCartNum and removeCartGoods render the results handed back. Quantity
 * changes, selection, collect, delete and checkout all read and mutate the shared validBeans list.
 * That same list backs shopCarAdapter, so positions from row clicks index straight into it. The
 * bottom bars switch between a checkout mode and a collect/delete edit mode.
 */
package com.ixtalin.mall.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseFragment;
import com.ixtalin.mall.presenter.ShopCarPresenter;
import com.ixtalin.mall.model.pay.CombinationPlaceParamersModel;
import com.ixtalin.mall.model.shop.InvalidBean;
import com.ixtalin.mall.model.shop.JumpShopModel;
import com.ixtalin.mall.model.shop.ShopCarEmptyModel;
import com.ixtalin.mall.model.shop.ShopCarModel;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.ui.activity.shop.PlaceAnOrderActivity;
import com.ixtalin.mall.ui.activity.shop.ShopDetailActivity;
import com.ixtalin.mall.ui.adapter.shop.ShopCarAdapter;
import com.ixtalin.mall.ui.adapter.shop.ShopCarEmptyAdapter;
import com.ixtalin.mall.ui.widget.popup.UpdateCarNumPopup;
import com.ixtalin.mall.utils.FunctionDispatcher;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.widgetlibrary.dialog.CommonTwoButtonFragmentDialog;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.adapter.decoration.common.GridLayoutSpaceItemDecoration;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/*==============购物车界面==============*/

public class ShoppingCarFragment extends BaseFragment implements View.OnClickListener, UpdateCarNumPopup.UpdateCarNumListener, CommonTwoButtonFragmentDialog.OnCommonButtonClickListener, OnMALoadMoreListener {

    /**
     * The single list that hosts either shopCarAdapter or emptyAdapter; the rest of the class
     * tells which mode is active by checking getAdapter() with instanceof.
     */
    @BindView(R.id.fragment_main_three_superrefresh)
    public SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;

    /**
     * Header container handed to initImmersionBar in initStatusBar so the header is laid out below
     * the status bar.
     */
    @BindView(R.id.csl_fragment_shoppingcar_headerview)
    public ConstraintLayout cslHeaderLayout;

    @BindView(R.id.tv_fragment_shopping_car_manager)
    TextView tvCarManager;//购物车管理按钮

    @BindView(R.id.tv_fragment_shoppingcar_buycarnum)
    TextView tvBuycarnum;//购物车商品数量

    /**
     * Bottom checkout bar, made visible only when updateCartCount receives a positive count and
     * hidden for guests or an empty cart.
     */
    @BindView(R.id.csl_fragment_shoppingcar_order_now)
    ConstraintLayout cslOrderNowLayout;

    @BindView(R.id.ll_fragment_shoppingcar_collect_delete)
    LinearLayout llCollectDeleteLayout;//收藏和删除toolBar

    /**
     * Select-all icon; it shows checked only while every item in validBeans is chosen, kept in
     * step by the row toggle, the select-all tap and showCartData.
     */
    @BindView(R.id.iv_fragment_shopping_car_circle)
    ImageView ivCircle;//是否选中的圈

    @BindView(R.id.tv_fragment_shopping_car_money_icon)
    TextView tvMoneyIcon;//钱币图标

    @BindView(R.id.tv_fragment_shoppingcar_place_an_order)
    TextView tvPlaceAnOrder;//去结算

    @BindView(R.id.ll_fragment_shoppingcar_money)
    LinearLayout llShoppingcarMoney;//价钱toolbar

    @BindView(R.id.tv_fragment_shoppingcar_haschosed)
    TextView tvHaschosed;//全选及购物车商品数量

    @BindView(R.id.tv_fragment_shoppingcar_money)
    TextView tvTotalMoney;//总价

    private ShopCarPresenter presenter;

    /**
     * Header of emptyAdapter, added once in initViews; showEmptyData removes it when the first
     * page comes back empty and re-adds it when data arrives.
     */
    private View emptyHeaderView;//空数据布局

    /**
     * Backing list of emptyAdapter; the grid item click reads the tapped product from it by
     * position.
     */
    private List<ShopCarEmptyModel> emptyModels = new ArrayList<>();

    private ShopCarEmptyAdapter emptyAdapter;//空数据适配器

    private ShopCarAdapter shopCarAdapter;//购物车商品适配器

    private UpdateCarNumPopup popupWindow;//修改数量PopuWidow

    /**
     * Two-column manager paired with emptyAdapter; linearLayoutManager below is paired with
     * shopCarAdapter, and the two are swapped together with their adapters.
     */
    private GridLayoutManager gridLayoutManager;//空数据时候的适配器管理RecyclerView布局

    private LinearLayoutManager linearLayoutManager;

    /**
     * One shared instance, added in showEmptyData on entering grid mode and removed in
     * showCartData on leaving it; removeItemDecoration needs this same object to find it.
     */
    private GridLayoutSpaceItemDecoration spaceDecoration = new GridLayoutSpaceItemDecoration(15, 2);//空数据分割线

    /**
     * Same list instance passed to shopCarAdapter and returned by getValidBeans, so its order must
     * match the rows; row positions from child clicks are used directly as indexes into it.
     */
    private List<ShopCarModel.ValidBean> validBeans = new ArrayList<>();

    /**
     * Built lazily on the first delete tap, reused afterwards, and dismissed and cleared in
     * onDestroy.
     */
    private CommonTwoButtonFragmentDialog deleteDialog;

    /**
     * Meaning is inverted from the name: true means the next tap on the select-all control selects
     * every item, false means it clears them; it is set false whenever all items are already
     * chosen.
     */
    private boolean allChosed = true;//全选按钮的切换状态

    /**
     * Goes through initPresenter so the presenter field and the base class's presenter are the
     * same object.
     */
    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shoppingcar, container, false);
    }

    protected ShopCarPresenter initPresenter() {
        presenter = new ShopCarPresenter();
        return presenter;
    }

    @Override
    protected void initViews(View rootView) {
        tvMoneyIcon.setText(SysConfigPreference.getInstance().getSysPubText().getText_money_icon());//钱币图标
        // Inflated against the list for its layout params but not attached, since the adapter owns
        // where the header is placed.
        emptyHeaderView = getLayoutInflater().inflate(R.layout.view_shopping_car_header_empty, superSmartRefreshPreLoadRecyclerView, false);
        emptyAdapter = new ShopCarEmptyAdapter(activity, R.layout.item_shopping_car_empty, emptyModels);
        emptyAdapter.addHeaderView(emptyHeaderView);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        emptyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Repeated fast taps are dropped so one tap opens a single product page.
                if (ClickUtils.isFastClick(activity)) {
                    return;
                }
                ShopCarEmptyModel shopCarEmptyModel = emptyModels.get(position);
                FunctionDisPatchModel functionDisPatchModel = new FunctionDisPatchModel();
                functionDisPatchModel.setType("goods");
                JumpShopModel jumpShopModel = new JumpShopModel();
                jumpShopModel.setGoods_id(String.valueOf(shopCarEmptyModel.getId()));
                // Activity data is attached only when the activity object exists, its type is
                // non-empty and its id is positive; an item with activity id 0 is dispatched as a
                // plain goods jump.
                if (shopCarEmptyModel.getActivity() != null) {
                    if (!StringUtils.isEmpty(shopCarEmptyModel.getActivity().getType())) {//商品有活动类型
                        if (shopCarEmptyModel.getActivity().getId() > 0) {//活动id有效
                            jumpShopModel.setActivity_id(String.valueOf(shopCarEmptyModel.getActivity().getId()));
                            jumpShopModel.setActivity_type(shopCarEmptyModel.getActivity().getType());
                        }
                    }
                }
                // The jump parameters travel as a JSON string inside a dispatch model of type
                // "goods", and the dispatcher decides which screen to open.
                functionDisPatchModel.setJsonObjectString(new Gson().toJson(jumpShopModel));
                FunctionDispatcher.getInstance().dispatch(activity, functionDisPatchModel);
            }
        });
        shopCarAdapter = new ShopCarAdapter(this, R.layout.fragment_shopping_car, validBeans);
        linearLayoutManager = new LinearLayoutManager(getContext());
        shopCarAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Each child view id inside a cart row maps to one action: open detail, open
                // quantity popup, decrement, increment, or toggle selection.
                if (view.getId() == R.id.iv_fragment_shopping_car_shopimage) {//进入商品详情
                    ShopCarModel.ValidBean validBean = validBeans.get(position);
                    Intent intent = new Intent(getContext(), ShopDetailActivity.class);
                    intent.putExtra("shopType", "0");
                    intent.putExtra("shopId", validBean.getProduct_id());//商品Id
                    startActivity(intent);
                } else if (view.getId() == R.id.et_popuwindow_shop_specification_num) {//修改商品数量
                    // popupWindow is created in initData, so a tap that arrives before then does
                    // nothing.
                    if (popupWindow != null) {//弹出修改数量窗口
                        ShopCarModel.ValidBean validBean = validBeans.get(position);
                        popupWindow.bindCartItem(validBean);
                        popupWindow.showPowuWindow();
                    }
                } else if (view.getId() == R.id.tv_popuwindow_shop_specification_delete) {//删-1
                    ShopCarModel.ValidBean validBean = validBeans.get(position);
                    // Decrement is sent only if the result stays above zero, so cart_num 1 cannot
                    // drop to 0 here; it is also skipped while the presenter reports an update in
                    // progress.
                    if ((validBean.getCart_num() - 1) > 0) {
                        if (presenter != null && !presenter.isUpdating()) {
                            // The requested quantity is kept in updateNum while cart_num stays at
                            // the old value until updateCartNum(int, int) writes the confirmed
                            // number and resets updateNum to 0.
                            validBean.setUpdateNum(validBean.getCart_num() - 1);
                            showLoading();
                            presenter.updateCartNum(validBean);
                        }
                    }
                } else if (view.getId() == R.id.tv_popuwindow_shop_specification_add) {//加+1
                    ShopCarModel.ValidBean validBean = validBeans.get(position);
                    // Increment is capped at stock: with cart_num 4 and stock 5 the request for 5
                    // is sent, at cart_num 5 the tap is ignored.
                    if ((validBean.getCart_num() + 1) <= validBean.getProductInfo().getStock()) {//小于等于库存
                        if (presenter != null && !presenter.isUpdating()) {
                            validBean.setUpdateNum(validBean.getCart_num() + 1);
                            showLoading();
                            presenter.updateCartNum(validBean);
                        }
                    }
                } else if (view.getId() == R.id.fl_fragment_shopping_car_red_circle) {//是否选中的状态
                    ShopCarModel.ValidBean validBean = validBeans.get(position);
                    if (validBean.isChosed()) {
                        validBean.setChosed(false);
                    } else {
                        validBean.setChosed(true);
                    }
                    // After flipping this row, all rows are scanned; the first unchosen one stops
                    // the scan and marks the select-all state as incomplete.
                    boolean chosedAllStatus = true;
                    for (int i = 0; i < validBeans.size(); i++) {
                        if (!validBeans.get(i).isChosed()) {//有没有选中的
                            chosedAllStatus = false;
                            break;
                        }
                    }
                    // When every item is chosen, the next select-all tap must clear them, so the
                    // flag becomes false; one unchosen item makes it true again.
                    allChosed = !chosedAllStatus;
                    if (chosedAllStatus) {//全部被选中了，顶部的全选的图标也需要切换为选中状态
                        ivCircle.setImageResource(R.drawable.icon_circle_checked);
                    } else {//有没有选中的，顶部的全选也需要为取消状态
                        ivCircle.setImageResource(R.drawable.icon_circle_unchecked);
                    }

                    if (presenter != null) {
                        tvTotalMoney.setText(String.valueOf(presenter.calculateTotalPrice()));
                    }
                    // The "update" payload asks the adapter for a partial rebind of this single
                    // row instead of a full refresh.
                    shopCarAdapter.notifyItemChanged(position, "update");

                }
            }
        });
    }

    @Override
    public void initData() {
        // The loading indicator shown here is hidden by the display methods once data arrives; the
        // popup is created once and reports edits back through onCartItemUpdated.
        showLoading();
        popupWindow = new UpdateCarNumPopup(getActivity());
        popupWindow.setOnUpdateCarNumChangeListener(this);
    }

    /**
     * Resets paging to page 1 and reloads by login state: logged-in users get cart count and cart
     * contents, guests get the bars hidden, validBeans cleared and hot products requested. It does
     * nothing while the list view or presenter is absent.
     */
    public void refreshCartData() {
        if (superSmartRefreshPreLoadRecyclerView != null) {
            if (presenter != null) {
                superSmartRefreshPreLoadRecyclerView.setPageIndex(1);//页码设置为1
                if (UserPreference.getInstance().isLogin()) {//用户已经登录，就加载购物车信息
                    if (presenter != null) {
                        presenter.loadCartCount();
                        presenter.loadCart();
                    }
                } else {//未登录状态，就加载热销商品
                    tvBuycarnum.setText("");
                    tvCarManager.setVisibility(View.GONE);
                    cslOrderNowLayout.setVisibility(View.GONE);
                    if (validBeans != null) {
                        validBeans.clear();
                    }
                    presenter.loadHotProducts();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the cart current after returning from detail, order or
        // login screens.
        refreshCartData();
    }

    /**
     * Switches the list to cart mode when there are valid or invalid items, rebuilds the footer of
     * unavailable items, and marks all valid items chosen while resetting the bars to checkout
     * mode.
     */
    public void showCartData(final ShopCarModel shopCarModel) {
        if ((shopCarModel.getInvalid() != null && shopCarModel.getInvalid().size() > 0) || (shopCarModel.getValid() != null && shopCarModel.getValid().size() > 0)) {//有失效的商品或者有能购买的商品
            // The adapter and layout are swapped only when coming from hot-products mode; an
            // existing grid decoration is removed because it belongs to the two-column layout.
            if (superSmartRefreshPreLoadRecyclerView.getAdapter() == null || !(superSmartRefreshPreLoadRecyclerView.getAdapter() instanceof ShopCarAdapter)) {//从热销商品加载变为购物车商品的时候才需要修改分割线
                if (superSmartRefreshPreLoadRecyclerView.getRecyclerView().getItemDecorationCount() > 0) {//目前有分割线，删除分割线
                    superSmartRefreshPreLoadRecyclerView.getRecyclerView().removeItemDecoration(spaceDecoration);
                }
                superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
                // Refresh and load-more listeners are passed as null, so the cart list does not
                // page.
                superSmartRefreshPreLoadRecyclerView.init(linearLayoutManager, shopCarAdapter, null, null);//刷新、加载不绑定
            }
        }

        if (shopCarModel.getInvalid() != null && shopCarModel.getInvalid().size() > 0) {//有失效数据
            // The footer is rebuilt from scratch on each call; clearing first keeps footers from
            // stacking after repeated loads.
            shopCarAdapter.removeAllFooterView();//每次显示的时候都要清空FooterView
            final LinearLayout llView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_ll_shopping_car_fragment, superSmartRefreshPreLoadRecyclerView.getRecyclerView(), false);
            final LinearLayout llInvalidGoods = llView.findViewById(R.id.ll_view_ll_shopping_car_fragment_invalid_goods);
            final ImageView ivFlag = llView.findViewById(R.id.iv_view_ll__shopping_car_fragment_jiantou_flag);
            final LinearLayout llClearAll = llView.findViewById(R.id.ll_view_shopping_car_fragment_clearall);
            final LinearLayout llChilds = llView.findViewById(R.id.ll_view_ll_shopping_car_fragment_childs);

            llInvalidGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the header collapses or expands the unavailable-item rows and
                    // rotates the arrow between -180 and -90 to match.
                    if (llChilds.getVisibility() == View.VISIBLE) {
                        llChilds.setVisibility(View.GONE);
                        ivFlag.setRotation(-180);
                    } else {
                        llChilds.setVisibility(View.VISIBLE);
                        ivFlag.setRotation(-90);

                    }
                }
            });
            llClearAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a comma-separated id list of all invalid items; ids 7 and 9 become
                    // "7,9," and the trailing comma is cut to "7,9" before deleteCartItems. The
                    // footer is removed at once rather than after the server replies.
                    shopCarAdapter.removeAllFooterView();
                    String carIds = "";
                    for (InvalidBean invalidBean : shopCarModel.getInvalid()) {
                        carIds = carIds + invalidBean.getId() + ",";
                    }
                    if (!StringUtils.isEmpty(carIds)) {
                        showLoading();
                        carIds = carIds.substring(0, carIds.length() - 1);
                        presenter.deleteCartItems(carIds);
                    }
                    shopCarAdapter.notifyDataSetChanged();

                }
            });

            // One child row per invalid item, each wired to open the product detail page with that
            // item's product id.
            for (int i = 0; i < shopCarModel.getInvalid().size(); i++) {
                final InvalidBean invalidBean = shopCarModel.getInvalid().get(i);
                View view = getLayoutInflater().inflate(R.layout.view_child_invalid_goods, llChilds, false);
                ImageView ivIcon = view.findViewById(R.id.iv_view_child_invalid_goods_shopimage);
                TextView tvShopName = view.findViewById(R.id.tv_view_child_invalid_goods_shop_name);
                tvShopName.setText(StringUtils.toSafeString(invalidBean.getProductInfo().getStore_name()));//商品名称
                // Image URLs pass through StringUtils.toApiUrl before Glide loads them, tied to
                // this fragment's lifecycle via Glide.with(this).
                GlideImageLoader.getInstance().load(Glide.with(this), ivIcon, StringUtils.toApiUrl(invalidBean.getProductInfo().getImage()));//商品图片

                llChilds.addView(view);//添加Child到Parent
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), ShopDetailActivity.class);
                        intent.putExtra("shopType", "0");
                        intent.putExtra("shopId", invalidBean.getProductInfo().getProduct_id());//商品Id
                        startActivity(intent);
                    }
                });
            }
            shopCarAdapter.addFooterView(llView);
            shopCarAdapter.notifyDataSetChanged();
        } else {
            // With no invalid items, a leftover footer is cleared only when the list is already in
            // cart mode.
            if (superSmartRefreshPreLoadRecyclerView.getAdapter() instanceof ShopCarAdapter) {//当前状态为购物车模式
                shopCarAdapter.removeAllFooterView();
                shopCarAdapter.notifyDataSetChanged();
            }
        }

        if (shopCarModel.getValid() != null && shopCarModel.getValid().size() > 0) {
            // Every freshly loaded item starts chosen, which is why allChosed becomes false and
            // the select-all icon shows checked.
            for (ShopCarModel.ValidBean validBean : shopCarModel.getValid()) {
                validBean.setChosed(true);
            }


            allChosed = false;
            // Any open edit mode is reset: the manager label, order button and money bar return,
            // and the collect/delete bar is hidden.
            tvCarManager.setText(ResourceUtils.getString(getContext(), R.string.fragment_shoppingcar_administration));
            tvPlaceAnOrder.setVisibility(View.VISIBLE);
            llShoppingcarMoney.setVisibility(View.VISIBLE);
            llCollectDeleteLayout.setVisibility(View.GONE);
            ivCircle.setImageResource(R.drawable.icon_circle_checked);
            // The valid items are handed to the list, after which the total is recomputed from the
            // presenter.
            superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(shopCarModel.getValid());
            if (presenter != null) {
                tvTotalMoney.setText(String.valueOf(presenter.calculateTotalPrice()));
            }
        }
        // Loading is hidden even when both lists are empty and nothing else changed.
        hideLoading();
    }

    /**
     * Switches the list to grid mode with load-more bound to this fragment, then shows a page of
     * hot products.
     */
    public void showEmptyData(List<ShopCarEmptyModel> shopCarEmptyModels) {
        if (superSmartRefreshPreLoadRecyclerView.getAdapter() == null || !(superSmartRefreshPreLoadRecyclerView.getAdapter() instanceof ShopCarEmptyAdapter)) {//当前不是空数据适配器
            superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
            // Only the load-more listener is bound, so scrolling to the end calls onLoadMore for
            // the next hot-products page.
            superSmartRefreshPreLoadRecyclerView.init(gridLayoutManager, emptyAdapter, null, this);//只绑定加载更多

            superSmartRefreshPreLoadRecyclerView.getRecyclerView().addItemDecoration(spaceDecoration);//添加布局分割线
        }

        // An empty result on page 1 removes the header; otherwise the header is re-added only when
        // missing, and the count check prevents a duplicate header.
        if ((shopCarEmptyModels == null || shopCarEmptyModels.size() <= 0) && superSmartRefreshPreLoadRecyclerView.getPageIndex() == 1) {
            emptyAdapter.removeHeaderView(emptyHeaderView);
        } else {
            if (emptyAdapter.getHeaderLayoutCount() <= 0) {
                emptyAdapter.addHeaderView(emptyHeaderView);
            }
        }
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(shopCarEmptyModels);
        hideLoading();
    }

    /**
     * A positive count shows the manager button and checkout bar and updates the badge and
     * select-all label; zero or less hides them and falls back to loading hot products.
     */
    public void updateCartCount(final int cartNum) {
        if (cartNum > 0) {
            tvCarManager.setVisibility(View.VISIBLE);
            cslOrderNowLayout.setVisibility(View.VISIBLE);
            tvBuycarnum.setText(String.valueOf(cartNum));
            // Produces the select-all text followed by the count in parentheses, e.g. "(3)" for
            // three cart items.
            tvHaschosed.setText(String.format("%s%s", ResourceUtils.getString(getContext(), R.string.fragment_shoppingcar_select_all), "(" + cartNum + ")"));
            if (presenter != null) {
                tvTotalMoney.setText(String.valueOf(presenter.calculateTotalPrice()));
            }
        } else {
            tvBuycarnum.setText("");
            tvCarManager.setVisibility(View.GONE);
            cslOrderNowLayout.setVisibility(View.GONE);
            if (presenter != null) {//购物车为空，加载热销商品
                showLoading();
                presenter.loadHotProducts();
            }
        }
    }

    /**
     * Applies a confirmed quantity: finds the item whose cart id matches, stores newNum, clears
     * the pending updateNum, redraws that row and recomputes the total.
     */
    public void updateCartNum(int cartItemId, int newNum) {
        int updateIndex = 0;
        for (int i = 0; i < validBeans.size(); i++) {
            ShopCarModel.ValidBean validBean = validBeans.get(i);
            if (validBean.getId() == cartItemId) {
                validBean.setCart_num(newNum);
                validBean.setUpdateNum(0);
                updateIndex = i;
                break;
            }
        }
        if (shopCarAdapter != null && validBeans.size() > 0) {
            shopCarAdapter.notifyItemChanged(updateIndex, "update");
        }
        if (presenter != null) {
            tvTotalMoney.setText(String.valueOf(presenter.calculateTotalPrice()));
        }
        hideLoading();
    }

    /**
     * Splits the comma list and drops every matching item; "7,9" becomes ["7", "9"], each compared
     * with String.valueOf of the item id.
     */
    public void removeCartGoods(String cartIds) {//从列表中移除已删除的购物车商品，再重新获取购物车数量
        if (validBeans != null && validBeans.size() > 0) {
            String[] cartIdArrays = cartIds.split(",");
            List<ShopCarModel.ValidBean> removeItemList = new ArrayList<>();
            for (int i = 0; i < cartIdArrays.length; i++) {
                String cartId = cartIdArrays[i];
                // Matches are gathered first and removed afterwards with removeAll, since removing
                // inside the for-each over validBeans would fail with a concurrent modification.
                for (ShopCarModel.ValidBean validBean : validBeans) {
                    if (cartId.equals(String.valueOf(validBean.getId()))) {
                        removeItemList.add(validBean);
                    }
                }
            }
            if (removeItemList.size() > 0) {
                validBeans.removeAll(removeItemList);
            }
        }
        // The adapter is notified only when it is the one installed, so the grid is not touched in
        // hot-products mode.
        if (shopCarAdapter != null && superSmartRefreshPreLoadRecyclerView.getAdapter() instanceof ShopCarAdapter) {
            shopCarAdapter.notifyDataSetChanged();
        }
        // Re-fetching the count lets updateCartCount switch to hot products when the last item was
        // deleted.
        presenter.loadCartCount();
        hideLoading();
    }

    /**
     * Bound only by showEmptyData, so paging here always fetches more hot products.
     */
    @Override
    public void onLoadMore() {
        if (presenter != null) {//热销商品
            presenter.loadHotProducts();
        }
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void initStatusBar() {
        // Guards against the bound header being absent before the view is bound.
        if (cslHeaderLayout != null) initImmersionBar(cslHeaderLayout, true, 0);
    }

    /**
     * One handler for the manager toggle, checkout, select-all, collect and delete controls of the
     * bottom bars.
     */
    @OnClick({R.id.tv_fragment_shopping_car_manager, R.id.tv_fragment_shoppingcar_place_an_order, R.id.fl_fragment_shoppingcar_chose, R.id.tv_fragment_shoppingcar_collect, R.id.tv_fragment_shoppingcar_delete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fragment_shopping_car_manager:
                if (validBeans != null && validBeans.size() > 0) {
                    // The order button's visibility tells the current mode: visible means checkout
                    // mode, so the tap switches to edit mode, and vice versa.
                    if (tvPlaceAnOrder.getVisibility() == View.VISIBLE) {//切换为编辑模式
                        tvCarManager.setText(ResourceUtils.getString(getContext(), R.string.cancel));
                        tvPlaceAnOrder.setVisibility(View.GONE);
                        llShoppingcarMoney.setVisibility(View.GONE);
                        llCollectDeleteLayout.setVisibility(View.VISIBLE);
                    } else {//切换为购物车模式
                        tvCarManager.setText(ResourceUtils.getString(getContext(), R.string.fragment_shoppingcar_administration));
                        tvPlaceAnOrder.setVisibility(View.VISIBLE);
                        llShoppingcarMoney.setVisibility(View.VISIBLE);
                        llCollectDeleteLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_fragment_shoppingcar_place_an_order://去结算
                if (validBeans != null && validBeans.size() > 0) {
                    String carIds = "";
                    // Only chosen items go to checkout, as comma-separated cart ids; with none
                    // chosen the string stays empty and no order screen opens.
                    for (ShopCarModel.ValidBean validBean : validBeans) {
                        if (validBean.isChosed()) {
                            carIds = carIds + validBean.getId() + ",";
                        }
                    }
                    if (!StringUtils.isEmpty(carIds)) {
                        carIds = carIds.substring(0, carIds.length() - 1);
                        Intent intent = new Intent(getContext(), PlaceAnOrderActivity.class);
                        CombinationPlaceParamersModel combinationPlaceParamersModel = new CombinationPlaceParamersModel();
                        combinationPlaceParamersModel.setCarIds(carIds);
                        intent.putExtra("combinationModel", combinationPlaceParamersModel);
                        intent.putExtra("type", "normal");
                        startActivity(intent);
                    }
                }

                break;
            case R.id.fl_fragment_shoppingcar_chose:
                if (validBeans != null && validBeans.size() > 0) {
                    for (ShopCarModel.ValidBean validBean : validBeans) {
                        // Every item takes the state named by allChosed, then the flag flips and
                        // the icon follows, so consecutive taps alternate select-all and
                        // clear-all.
                        if (allChosed) {
                            validBean.setChosed(true);
                        } else {
                            validBean.setChosed(false);
                        }
                    }
                    if (allChosed) {//为true的时候，切换为全选状态
                        allChosed = false;
                        ivCircle.setImageResource(R.drawable.icon_circle_checked);
                    } else {//为false的时候，切换为全不选状态
                        allChosed = true;
                        ivCircle.setImageResource(R.drawable.icon_circle_unchecked);
                    }
                    if (shopCarAdapter != null) {
                        shopCarAdapter.notifyDataSetChanged();
                    }
                    if (presenter != null) {
                        tvTotalMoney.setText(String.valueOf(presenter.calculateTotalPrice()));
                    }
                }
                break;
            case R.id.tv_fragment_shoppingcar_collect:
                if (presenter != null && (validBeans != null && validBeans.size() > 0)) {
                    String productIds = "";
                    // Collecting uses product ids, while checkout and delete use cart ids; nothing
                    // is sent when no item is chosen.
                    for (ShopCarModel.ValidBean validBean : validBeans) {
                        if (validBean.isChosed()) {
                            productIds = productIds + validBean.getProduct_id() + ",";
                        }
                    }
                    if (!StringUtils.isEmpty(productIds)) {
                        showLoading();
                        productIds = productIds.substring(0, productIds.length() - 1);
                        presenter.collectProduct(productIds);
                    }
                }
                break;
            case R.id.tv_fragment_shoppingcar_delete:
                // Dialog texts and the left-button color are set once at creation; later taps just
                // show the same instance.
                if (deleteDialog == null) {
                    deleteDialog = new CommonTwoButtonFragmentDialog();
                    deleteDialog.setOnCommonButtonClickListener(this);
                    Bundle bundle = new Bundle();
                    bundle.putString("tvTitleText", ResourceUtils.getString(getContext(), R.string.notice));
                    bundle.putString("tvContentText", ResourceUtils.getString(getContext(), R.string.are_you_sure_to_delete));
                    bundle.putString("btLeftText", ResourceUtils.getString(getContext(), R.string.cancel));
                    bundle.putString("btRightText", ResourceUtils.getString(getContext(), R.string.confirm));
                    deleteDialog.setArguments(bundle);
                    deleteDialog.setBtLeftTextColor(R.color.gray_8c8c8c);
                }
                deleteDialog.show(getChildFragmentManager(), "dialog");
                break;
            default:
                break;
        }

    }


    @Override
    public void onCartItemUpdated(ShopCarModel.ValidBean validBean) {
        if (presenter != null) {
            presenter.updateCartNum(validBean);
        }
    }

    @Override
    public void onCommonButtonStatus(int clickStatus, String textMsg, CommonTwoButtonFragmentDialog fragment) {
        if (clickStatus == 1) {//确定
            // Deletes the chosen items by cart id after confirmation; any other status only closes
            // the dialog.
            if (presenter != null && (validBeans != null && validBeans.size() > 0)) {
                String carIds = "";
                for (ShopCarModel.ValidBean validBean : validBeans) {
                    if (validBean.isChosed()) {
                        carIds = carIds + validBean.getId() + ",";
                    }
                }
                if (!StringUtils.isEmpty(carIds)) {
                    showLoading();
                    carIds = carIds.substring(0, carIds.length() - 1);
                    presenter.deleteCartItems(carIds);
                }
            }
        }
        // The dialog is dismissed on either button.
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    /**
     * Returns the live list view itself, not a copy.
     */
    public SuperSmartRefreshPreLoadRecyclerView getSuperSmartRefreshPreLoadRecyclerView() {
        return superSmartRefreshPreLoadRecyclerView;
    }

    /**
     * Returns the same list that backs shopCarAdapter, so changes made through it change the rows
     * shown.
     */
    public List<ShopCarModel.ValidBean> getValidBeans() {
        return validBeans;
    }
}
