/*
 * Shows the mall home screen as a multi-type list inside a refreshable recycler view and turns
 * taps on its many item kinds into navigation. initData starts the home-data load on the presenter
 * and wires one shared item list and HomeAdapter into the refresh view. The public getters expose
 * that list, the adapter, the refresh view and header views to other code. Most item handlers drop
 * rapid repeat taps, then pack the tapped item into a FunctionDisPatchModel (a type string plus a
 * JSON payload) and pass it to the FunctionDispatcher singleton. "More" clicks instead open
 * ShopMoreVariousActivity directly.
 */
package com.ixtalin.mall.ui.fragment.main;

import android.content.Context;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.base.BaseFragment;
import com.ixtalin.mall.presenter.HomePresenter;
import com.ixtalin.mall.model.home.ActivityFloorImageChildModel;
import com.ixtalin.mall.model.home.ActivityModel;
import com.ixtalin.mall.model.home.BannerBean;
import com.ixtalin.mall.model.home.BastBannerModel;
import com.ixtalin.mall.model.home.FastInfoChoseModel;
import com.ixtalin.mall.model.home.FirstInfoRecyclerlistModel;
import com.ixtalin.mall.model.home.HotProductModel;
import com.ixtalin.mall.model.home.RollBean;
import com.ixtalin.mall.model.home.multiple.MultipleActivityFloorImageModel;
import com.ixtalin.mall.model.home.multiple.MultipleBoutiqueModel;
import com.ixtalin.mall.model.home.multiple.MultipleLikeInfoModel;
import com.ixtalin.mall.model.home.multiple.MultipleMenu;
import com.ixtalin.mall.model.home.multiple.MultipleMoreTitleModel;
import com.ixtalin.mall.model.home.multiple.MultipleSalesInfoChildModel;
import com.ixtalin.mall.model.shop.JumpShopModel;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.ui.activity.main.MainActivity;
import com.ixtalin.mall.ui.activity.shop.ShopMoreVariousActivity;
import com.ixtalin.mall.ui.activity.shop.ShopSearchActivity;
import com.ixtalin.mall.ui.adapter.home.HomeAdapter;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.ActivityFloorViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.ActivityViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.BannerViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.BastBannerViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.BoutiqueViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.FastInfoChoseViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.FirstViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.GlidMenuViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.HotViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.MoreTitleViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.SalesInfoViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.ViewFlipperRollViewHolder;
import com.ixtalin.mall.utils.FunctionDispatcher;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,
        ActivityFloorViewHolder.ActivityFloorItemListener, ActivityViewHolder.ActivityItemListener, BannerViewHolder.BannerItemListener,
        BastBannerViewHolder.BastBannerItemListener, BoutiqueViewHolder.BoutiqueItemListener, FastInfoChoseViewHolder.FastInfoItemListener,
        FirstViewHolder.FirstItemListener, GlidMenuViewHolder.GlidMenuItemListener, HotViewHolder.OnHotItemClickListener,
        MoreTitleViewHolder.OnMoreTitleClickListener, SalesInfoViewHolder.OnSalesInfoItemClickListener,
        ViewFlipperRollViewHolder.OnViewFlipperRollItemClickListener, OnMALoadMoreListener, OnMARefreshListener {

    /**
     * Set only in bindActivity by casting the context, so hosting this fragment in anything but a
     * MainActivity throws ClassCastException there.
     */
    private MainActivity mainActivity;
    /**
     * The bound view fields are not private because the generated binding class assigns them
     * directly and sets them back to null on unbind.
     */
    @BindView(R.id.fragment_main_one_super_smart_refresh_recyclerview)
    public SuperSmartRefreshRecyclerView superSmartRefreshRecyclerView;
    @BindView(R.id.csl_fragment_home_title)
    ConstraintLayout constraintLayoutHeaderTitle;
    @BindView(R.id.iv_fragment_home_logo)
    public ImageView ivLogo;
    @BindView(R.id.tv_fragment_home_shop_search_keywords)
    public TextView tvSearchKeywords;
    @BindView(R.id.ll_fragment_home_search)
    public LinearLayout llSearch;

    /**
     * One backing list shared by the adapter and the refresh view. It is created once, cleared in
     * onDestroyView but never nulled, so a recreated view reuses the same instance.
     */
    private List<MultiTypeItem> dataList;

    private HomePresenter presenter;
    /**
     * Created lazily once in initData and kept across view recreation, so it stays attached to the
     * same dataList.
     */
    private HomeAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is created through initPresenter so the same instance is also kept in the
        // field that initData and onRefresh use.
        return initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Each call builds a fresh presenter and overwrites the field, so a second call would leave
     * the field pointing at a different instance than the one returned earlier.
     */
    protected HomePresenter initPresenter() {
        presenter = new HomePresenter();
        return presenter;
    }

    @Override
    protected void initViews(View view) {
        // The loading indicator is shown before any data is requested; onRefresh shows it again
        // for each reload.
        showLoading();
        // Sets the image the refresh view shows when the list has no items.
        superSmartRefreshRecyclerView.setIvEmptyImageView(ResourceUtils.getDrawable(activity, R.drawable.icon_no_shopper), 0, 0);
    }

    @Override
    public void bindActivity(Context activity) {
        super.bindActivity(activity);
        this.mainActivity = ((MainActivity) activity);
    }

    @Override
    public void initData() {
        // The load starts before the list and adapter exist, so on the very first call getDataList
        // and getAdapter still return null until the lines below run.
        if (presenter != null)
            presenter.loadHomeData();
        // The null checks keep the same list and adapter across repeated initData calls, so the
        // adapter never loses its link to the list.
        if (dataList == null)
            dataList = new ArrayList<>();
        if (adapter == null)
            adapter = new HomeAdapter(dataList, this);
        // A vertical grid with 8 spans, which lets different item types occupy different fractions
        // of a row.
        superSmartRefreshRecyclerView.init(new GridLayoutManager(getActivity(), 8, GridLayoutManager.VERTICAL, false), dataList, adapter, this, null);
        // Keeps up to 20 off-screen item views ready for reuse without rebinding, which helps with
        // the many distinct item types on this screen.
        superSmartRefreshRecyclerView.getRecyclerView().setItemViewCacheSize(20);
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // With no presenter the pull-to-refresh does nothing and no loading indicator appears.
        if (presenter != null) {
            showLoading();
            presenter.loadHomeData();
        }
    }

    /**
     * The home list is not paged, so load-more requests are ignored.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    @OnClick({R.id.ll_fragment_home_search})
    public void onClick(View view) {
        // This tap filter runs on top of the debouncing that the generated binding already wraps
        // around the search row's listener.
        if (ClickUtils.isFastClick(activity))
            return;
        if (view.getId() == R.id.ll_fragment_home_search)
            openActivity(ShopSearchActivity.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the contents are dropped; the list and adapter instances survive for the next view.
        if (dataList != null)
            dataList.clear();
    }

    public List<MultiTypeItem> getDataList() {
        return dataList;
    }

    public HomeAdapter getAdapter() {
        return adapter;
    }

    public SuperSmartRefreshRecyclerView getRefreshRecyclerView() {
        return superSmartRefreshRecyclerView;
    }

    /**
     * The whole BannerBean is serialized with Gson as the payload, with its pic_type as the
     * dispatch type. Unlike most handlers here, it uses getCurrentActivity and the dispatch
     * overload without the "HomeFragment" tag.
     */
    @Override
    public void onItemClick(BannerBean homeImgModel) {
        if (ClickUtils.isFastClick(getContext())) return;
        if (homeImgModel != null) {
            String json = new Gson().toJson(homeImgModel);
            FunctionDisPatchModel functionDisPatchModel = new FunctionDisPatchModel();
            functionDisPatchModel.setType(homeImgModel.getPic_type());
            functionDisPatchModel.setJsonObjectString(json);
            FunctionDispatcher.getInstance().dispatch(getCurrentActivity(), functionDisPatchModel);
        }
    }

    @Override
    public void onActivityFloorClick(Object homeImgModel, int type) {
        if (ClickUtils.isFastClick(getContext())) return;
        // When type is ITEM_CLICK_TYPE, the object must be a MultipleActivityFloorImageModel; any
        // other type is treated as an ActivityFloorImageChildModel. A mismatch throws ClassCastException.
        if (type == ActivityFloorViewHolder.ITEM_CLICK_TYPE) {
            MultipleActivityFloorImageModel multipleActivityFloorImageModel = (MultipleActivityFloorImageModel) homeImgModel;
            String json = new Gson().toJson(multipleActivityFloorImageModel);
            FunctionDisPatchModel functionDisPatchModel = new FunctionDisPatchModel();
            functionDisPatchModel.setType(multipleActivityFloorImageModel.getPic_type());
            functionDisPatchModel.setJsonObjectString(json);
            FunctionDispatcher.getInstance().dispatch(activity, "HomeFragment", functionDisPatchModel);
        } else {
            ActivityFloorImageChildModel activityFloorImageChildModel = (ActivityFloorImageChildModel) homeImgModel;
            FunctionDisPatchModel model = new FunctionDisPatchModel();
            // Only the goods id is sent, as a single "goods_id" property, under the fixed type
            // "goods".
            JsonObject typeMap = new JsonObject();
            typeMap.addProperty("goods_id", activityFloorImageChildModel.getId());
            model.setType("goods");
            model.setJsonObjectString(typeMap.toString());
            FunctionDispatcher.getInstance().dispatch(activity, "HomeFragment", model);
        }
    }

    /**
     * The payload is a serialized JumpShopModel. It always carries goods_id and carries activity
     * fields only when the item's activity exists, has a non-empty type and an id above 0. For
     * example, an activity id of 0 sends goods_id alone. Gson's default settings leave unset null
     * fields out of the JSON.
     */
    @Override
    public void onItemClick(MultipleBoutiqueModel multipleBoutiqueModel) {
        if (ClickUtils.isFastClick(getContext())) return;
        if (multipleBoutiqueModel != null) {
            FunctionDisPatchModel model = new FunctionDisPatchModel();
            model.setType("goods");
            JumpShopModel jumpShopModel = new JumpShopModel();
            jumpShopModel.setGoods_id(String.valueOf(multipleBoutiqueModel.getId()));
            if (multipleBoutiqueModel.getActivity() != null && !StringUtils.isEmpty(multipleBoutiqueModel.getActivity().getType())&&multipleBoutiqueModel.getActivity().getId()>0){
                jumpShopModel.setActivity_id(String.valueOf(multipleBoutiqueModel.getActivity().getId()));
                jumpShopModel.setActivity_type(multipleBoutiqueModel.getActivity().getType());
            }
            model.setJsonObjectString((new Gson()).toJson(jumpShopModel));
            // Dispatches through the MainActivity captured in bindActivity rather than the
            // base-class activity field.
            FunctionDispatcher.getInstance().dispatch(getMainActivity(), model);
        }
    }

    @Override
    public void onItemClick(BastBannerModel bastBannerModel) {
        if (ClickUtils.isFastClick(getContext())) return;
        if (bastBannerModel != null) {
            FunctionDisPatchModel model = new FunctionDisPatchModel();
            model.setType(bastBannerModel.getPic_type());
            model.setJsonObjectString((new Gson()).toJson(bastBannerModel));
            FunctionDispatcher.getInstance().dispatch(activity, "HomeFragment", model);
        }
    }

    /**
     * Category taps dispatch type "goods_cate" with a payload holding both the category id and its
     * display name.
     */
    @Override
    public void onItemClick(FastInfoChoseModel fastInfoChoseModel) {
        if (ClickUtils.isFastClick(getContext())) return;
        if (fastInfoChoseModel != null) {
            FunctionDisPatchModel model = new FunctionDisPatchModel();
            JsonObject typeMap = new JsonObject();
            typeMap.addProperty("cate_id", fastInfoChoseModel.getId());
            typeMap.addProperty("cate_name", fastInfoChoseModel.getCate_name());
            model.setType("goods_cate");
            model.setJsonObjectString(typeMap.toString());
            FunctionDispatcher.getInstance().dispatch(activity, "HomeFragment", model);
        }
    }

    @Override
    public void onItemClick(Object object, int type) {
        if (ClickUtils.isFastClick(getContext())) return;
        // When type is TYPE_MORE, the object is a MultipleLikeInfoModel; any other type is cast to
        // HotProductModel.
        if (type == HotViewHolder.TYPE_MORE) {
            MultipleLikeInfoModel multipleLikeInfoModel = (MultipleLikeInfoModel) object;
            // A type of 0 shows toast 1 instead of opening a list. Any other type is passed as the
            // "type" extra, with the name under the key "typName".
            if (multipleLikeInfoModel.getType() == 0) {
                showToastById(1);
            } else {
                Intent intent = new Intent(getContext(), ShopMoreVariousActivity.class);
                intent.putExtra("type", multipleLikeInfoModel.getType());
                intent.putExtra("typName", StringUtils.toSafeString(multipleLikeInfoModel.getHotName()));
                startActivity(intent);
            }
        } else {
            HotProductModel hotProductModel = (HotProductModel) object;
            if (hotProductModel != null) {
                FunctionDisPatchModel model = new FunctionDisPatchModel();
                JsonObject typeMap = new JsonObject();
                typeMap.addProperty("goods_id", hotProductModel.getId());
                model.setType("goods");
                model.setJsonObjectString(typeMap.toString());
                FunctionDispatcher.getInstance().dispatch(activity, "HomeFragment", model);
            }
        }
    }

    @Override
    public void onItemClick(FirstInfoRecyclerlistModel firstInfoRecyclerlistModel) {
        if (ClickUtils.isFastClick(getContext())) return;
        if (firstInfoRecyclerlistModel != null) {
            FunctionDisPatchModel model = new FunctionDisPatchModel();
            JsonObject typeMap = new JsonObject();
            typeMap.addProperty("goods_id", firstInfoRecyclerlistModel.getId());
            model.setType("goods");
            model.setJsonObjectString(typeMap.toString());
            FunctionDispatcher.getInstance().dispatch(activity, "HomeFragment", model);
        }
    }

    /**
     * Builds the same JumpShopModel payload as the boutique handler, with the same rule for when
     * activity fields are included.
     */
    @Override
    public void onSalesInfoItemClick(MultipleSalesInfoChildModel salesInfoChildModel) {
        if (ClickUtils.isFastClick(getContext())) return;
        if (salesInfoChildModel != null) {
            FunctionDisPatchModel model = new FunctionDisPatchModel();
            model.setType("goods");
            JumpShopModel jumpShopModel = new JumpShopModel();
            jumpShopModel.setGoods_id(String.valueOf(salesInfoChildModel.getId()));
            if (salesInfoChildModel.getActivity() != null && !StringUtils.isEmpty(salesInfoChildModel.getActivity().getType())&&salesInfoChildModel.getActivity().getId()>0){
                jumpShopModel.setActivity_id(String.valueOf(salesInfoChildModel.getActivity().getId()));
                jumpShopModel.setActivity_type(salesInfoChildModel.getActivity().getType());
            }
            model.setJsonObjectString((new Gson()).toJson(jumpShopModel));
            FunctionDispatcher.getInstance().dispatch(getMainActivity(), model);
        }
    }

    /**
     * Mirrors the TYPE_MORE branch of the hot-item handler, but takes the title name as "typName".
     */
    @Override
    public void onMoreTitleClick(MultipleMoreTitleModel multipleMoreTitleModel) {
        if (multipleMoreTitleModel.getType() == 0) {
            showToastById(1);
        } else {
            Intent intent = new Intent(getContext(), ShopMoreVariousActivity.class);
            intent.putExtra("type", multipleMoreTitleModel.getType());
            intent.putExtra("typName", StringUtils.toSafeString(multipleMoreTitleModel.getTitleName()));
            startActivity(intent);
        }
    }

    /**
     * Menu, roll and activity taps all send their whole model as Gson JSON, with the model's
     * pic_type as the dispatch type.
     */
    @Override
    public void onItemClick(MultipleMenu multipleMenu) {
        if (ClickUtils.isFastClick(getContext())) return;
        FunctionDisPatchModel model = new FunctionDisPatchModel();
        model.setType(multipleMenu.getPic_type());
        model.setJsonObjectString((new Gson()).toJson(multipleMenu));
        FunctionDispatcher.getInstance().dispatch(activity, "HomeFragment", model);
    }

    @Override
    public void onRollItemClick(RollBean rollBean) {
        if (ClickUtils.isFastClick(getContext())) return;
        FunctionDisPatchModel model = new FunctionDisPatchModel();
        model.setType(rollBean.getPic_type());
        model.setJsonObjectString((new Gson()).toJson(rollBean));
        FunctionDispatcher.getInstance().dispatch(activity, "HomeFragment", model);
    }

    @Override
    public void onItemClick(ActivityModel model) {
        if (ClickUtils.isFastClick(getContext())) return;
        FunctionDisPatchModel dispatchModel = new FunctionDisPatchModel();
        dispatchModel.setType(model.getPic_type());
        dispatchModel.setJsonObjectString((new Gson()).toJson(model));
        FunctionDispatcher.getInstance().dispatch(activity, "HomeFragment", dispatchModel);
    }

    @Override
    public boolean needsTitleBar() {
        return true;
    }

    public ImageView getIvLogo() {
        return ivLogo;
    }

    public TextView getTvSearchKeywords() {
        return tvSearchKeywords;
    }

    /**
     * The null check skips setup when called before the header view is bound. titleBar pads the
     * header by the status bar height, and statusBarDarkFont asks for dark status icons, with 0.2
     * alpha applied where the device cannot darken them.
     */
    @Override
    public void initImmersionBar() {
        if (constraintLayoutHeaderTitle != null)
            ImmersionBar.with(this)
                    .titleBar(constraintLayoutHeaderTitle)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }
}
