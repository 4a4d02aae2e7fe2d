/*
 * Shows the first home section as a horizontal list backed by a FirstChildAdapter. The constructor
 * builds the adapter over the holder's own firstList. bindData replaces that list's contents with
 * the model's entries and notifies the adapter. Taps on child items are relayed to the
 * FirstItemListener.
 */
package com.ixtalin.mall.ui.adapter.viewholder.homeviewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.mall.R;
import com.ixtalin.mall.model.home.FirstInfoRecyclerlistModel;
import com.ixtalin.mall.model.home.multiple.MultipleFirstInfoModel;
import com.ixtalin.mall.ui.adapter.home.FirstChildAdapter;
import com.ixtalin.mall.ui.fragment.main.HomeFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 首页中第一个ViewHolder
 */
public class FirstViewHolder extends RecyclerView.ViewHolder implements FirstChildAdapter.FirstChildItemClickListener {
    /**
     * 宿主Fragment
     */
    private WeakReference<HomeFragment> fragmentRef;
    /**
     * recycler要显示的数据源
     */
    private List<FirstInfoRecyclerlistModel> firstList = new ArrayList<>();
    /**
     * 数据显示控件
     */
    private RecyclerView recyclerView;
    /**
     * 显示控件的数据适配器
     */
    private FirstChildAdapter adapter;
    /**
     * item整体监听器
     */
    private FirstItemListener itemClickListener;

    public FirstViewHolder(@NonNull View inflate, HomeFragment fragment) {
        super(inflate);
        // Must precede initViews, which takes the fragment and its context from this reference.
        fragmentRef = new WeakReference<>(fragment);
        initViews(inflate);
    }

    public void setOnFirstViewClickListener(FirstItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void initViews(View inflate) {
        recyclerView = inflate.findViewById(R.id.item_home_first_recyclerview);

        // The adapter holds firstList itself; bindData only changes the list's contents.
        adapter = new FirstChildAdapter(firstList, fragmentRef.get());
        adapter.setOnFirstChildItemClickListener(this);
        //水平
        recyclerView.setLayoutManager(new LinearLayoutManager(fragmentRef.get().getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 数据绑定
     *
     * @param firstInfo
     */
    public void bindData(MultipleFirstInfoModel firstInfo) {
        if (firstList == null) {
            firstList = new ArrayList<>();
        }
        // Cleared first so a recycled holder shows only the new model's entries.
        firstList.clear();
        // getFirstList() must be non-null, because ArrayList.addAll throws a NullPointerException
        // on a null collection; an empty list leaves the strip empty.
        firstList.addAll(firstInfo.getFirstList());
        // Refreshes the adapter after every bind, including when the new list is empty.
        adapter.notifyDataSetChanged();
    }

    /**
     * 子项点击事件
     *
     * @param kObject
     */
    @Override
    public void onItemClick(FirstInfoRecyclerlistModel kObject) {
        if (itemClickListener != null) {
            // Passes the child model through unchanged; nothing is reported while no listener is
            // set.
            itemClickListener.onItemClick(kObject);
        }
    }

    /**
     * 回调
     */
    public interface FirstItemListener {
        //各个item条目的点击事件
        void onItemClick(FirstInfoRecyclerlistModel kObject);

    }
}
