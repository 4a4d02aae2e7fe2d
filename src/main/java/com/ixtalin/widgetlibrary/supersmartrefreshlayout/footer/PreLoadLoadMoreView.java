/*
 * Supplies the adapter's load-more footer by inflating the pre_view_load_more layout once per
 * holder. Each state getter finds its child view by id in that holder, so the layout must contain
 * all four ids used below, and the base class switches which one is visible.
 */
package com.ixtalin.widgetlibrary.supersmartrefreshlayout.footer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.widgetlibrary.R;

import org.jetbrains.annotations.NotNull;

public class PreLoadLoadMoreView extends BaseLoadMoreView {

    @Override
    @NotNull
    public View getLoadComplete(@NotNull BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_complete_view);
    }

    @Override
    @NotNull
    public View getLoadEndView(@NotNull BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_end_view);
    }

    @Override
    @NotNull
    public View getLoadFailView(@NotNull BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_fail_view);
    }

    @Override
    @NotNull
    public View getLoadingView(@NotNull BaseViewHolder holder) {
        return holder.findView(R.id.load_more_loading_view);
    }

    @Override
    @NotNull
    public View getRootView(@NotNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the footer's root view itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.pre_view_load_more, parent, false);
    }
}
