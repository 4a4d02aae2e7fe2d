/*
 * Shows a product list in a three-column vertical grid and passes item taps on to an optional
 * listener, after dropping rapid repeats and null items. setGoods may be called before or after
 * the view exists: the list is filled either way, and the adapter is refreshed only once it
 * exists.
 */
package com.ixtalin.mall.ui.fragment.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.GoodListBean;
import com.ixtalin.mall.ui.adapter.shop.ShopDetailGlidLayoutAdapter;
import com.ixtalin.utilslibrary.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailChildGlidLayoutFragment extends Fragment implements ShopDetailGlidLayoutAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private List<GoodListBean> goods = new ArrayList<>();
    private ShopDetailGlidLayoutAdapter goodsAdapter;
    private OnChildShopItemClickListener itemClickListener;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_detail_glidlayout, container, false);
        initViews(view);
        return view;
    }

    public void setOnChildGlidLayoutShopItemClickListener(OnChildShopItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    protected void initViews(View view){
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_shop_detail_glidlayout_recyclerview);
        // The adapter receives the goods list as it stands, including anything setGoods added
        // before the view was created.
        goodsAdapter = new ShopDetailGlidLayoutAdapter(goods, this);
        goodsAdapter.setOnShopDetailGlidLayoutItemClickListener(this);
        GridLayoutManager gridLayout = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayout);
        recyclerView.setAdapter(goodsAdapter);
    }

    /**
     * 设置商品列表
     */
    public void setGoods(List<GoodListBean> goods){
        // The contents are replaced in place, which keeps the same list object that initViews
        // handed to the adapter.
        if(this.goods != null){
            this.goods.clear();
            this.goods.addAll(goods);
        }


        if(goodsAdapter != null)
            goodsAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(GoodListBean goodListBean) {
        // Taps are dropped while ClickUtils reports a fast click, and null items never reach the
        // listener, which may be unset.
        if(ClickUtils.isFastClick(getContext()))
            return;
        if(goodListBean == null)
            return;
        if(itemClickListener != null)
            itemClickListener.onGoodClick(goodListBean);
    }

    public interface OnChildShopItemClickListener{
        public void onGoodClick(GoodListBean goodListBean);
    }
}
