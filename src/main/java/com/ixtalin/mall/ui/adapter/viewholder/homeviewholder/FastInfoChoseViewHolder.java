/*
 * Shows the flash-news picks as a horizontal list. initViews creates a FastInfoChoseAdapter over
 * the holder's own fastInfoList and registers this holder for item clicks. bindData clears and
 * refills that same list from the model and then notifies the adapter. Item clicks from the
 * adapter are passed on unchanged to the FastInfoItemListener.
 */
package com.ixtalin.mall.ui.adapter.viewholder.homeviewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.mall.R;
import com.ixtalin.mall.model.home.FastInfoChoseModel;
import com.ixtalin.mall.model.home.multiple.MultipleFastInfoChoseModel;
import com.ixtalin.mall.ui.adapter.home.FastInfoChoseAdapter;
import com.ixtalin.mall.ui.fragment.main.HomeFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 首页中快讯精选
 */
public class FastInfoChoseViewHolder extends RecyclerView.ViewHolder implements FastInfoChoseAdapter.OnFastInfoItemClickListener {
    /**
     * 数据源集合
     */
    private MultipleFastInfoChoseModel fastInfoChoseModel;
    /**
     * 数据显示控件集合
     */
    private RecyclerView recyclerView;
    /**
     * 内部的item项
     */
    private FastInfoChoseAdapter adapter;
    /**
     * 子项的数据集合
     */
    private List<FastInfoChoseModel> fastInfoList = new ArrayList<>();
    /**
     * 条目监听器
     */
    private FastInfoItemListener itemClickListener;
    /**
     * 宿主fragment
     */
    private WeakReference<HomeFragment> fragmentRef;

    public FastInfoChoseViewHolder(@NonNull View itemView, HomeFragment fragment) {
        super(itemView);
        // Set before initViews, which reads fragmentRef.get() to build the adapter and the layout
        // manager.
        fragmentRef = new WeakReference<>(fragment);
        initViews(itemView);
    }

    public void setOnFastInfoChoseItemClickListener(FastInfoItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void initViews(View itemView) {
        recyclerView = itemView.findViewById(R.id.item_home_fastinfo_chose_recyclerview);

        // The adapter is given fastInfoList itself, and bindData mutates this instance rather than
        // replacing it.
        adapter = new FastInfoChoseAdapter(fastInfoList, fragmentRef.get());
        adapter.setOnFastInfoItemClickListener(this);

        // Uses the fragment's activity as the context for a left-to-right horizontal layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(fragmentRef.get().getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 数据绑定
     *
     * @param fastInfoChoseModel
     */
    public void bindData(MultipleFastInfoChoseModel fastInfoChoseModel) {
        this.fastInfoChoseModel = fastInfoChoseModel;
        if (fastInfoList == null) {
            fastInfoList = new ArrayList<>();
        }
        // Cleared before the emptiness check so a model with no items empties the strip instead of
        // showing stale entries.
        fastInfoList.clear();
        if (fastInfoChoseModel.getFastList() == null || fastInfoChoseModel.getFastList().size() <= 0) {
            adapter.notifyDataSetChanged();
            // Returns after notifying, so the adapter still redraws with the cleared list.
            return;
        }
        fastInfoList.addAll(fastInfoChoseModel.getFastList());
        // Notified after the list has been refilled, or after it has been cleared when there is nothing to show.
        adapter.notifyDataSetChanged();
    }

    /**
     * 子项点击事件
     *
     * @param item
     */
    @Override
    public void onItemClick(FastInfoChoseModel item) {
        if (itemClickListener != null) {
            // Forwards the adapter's item unchanged; clicks are dropped while no listener is set.
            itemClickListener.onItemClick(item);
        }
    }

    /**
     * 快速数据监听
     */
    public interface FastInfoItemListener {
        /**
         * Receives the tapped flash-news item.
         */
        void onItemClick(FastInfoChoseModel item);
    }
}
