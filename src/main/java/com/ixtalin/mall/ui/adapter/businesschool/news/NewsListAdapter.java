/*
 * Binds news items into list rows for a quick adapter with load-more support. convert passes each
 * item to bindNewsItem, which fills the title and time text. It then loads the item's first image,
 * rounded, through Glide scoped to the host fragment. The fragment is held weakly, so the adapter
 * does not keep it reachable.
 */
package com.ixtalin.mall.ui.adapter.businesschool.news;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.businesschool.news.NewsModel;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 资讯列表
 */
public class NewsListAdapter extends BaseQuickAdapter<NewsModel, BaseViewHolder> implements LoadMoreModule {

    /**
     * Weak so the adapter does not keep the fragment alive. It is dereferenced each time an image
     * is loaded.
     */
    private WeakReference<Fragment> fragmentRef;

    public NewsListAdapter(int layoutResId, @Nullable List<NewsModel> data, Fragment context) {
        super(layoutResId, data);
        this.fragmentRef = new WeakReference<>(context);
    }

    /**
     *
     *@描述:绑定news
     *@param:[helper, item]
     *
     */
    @Override
    protected void convert(@NotNull BaseViewHolder helper, NewsModel item) {
        bindNewsItem(helper, item);
    }

    protected void bindNewsItem(@NotNull BaseViewHolder helper, NewsModel item){
        helper.setText(R.id.tv_item_new_list_title, StringUtils.toSafeString(item.getTitle()));
        helper.setText(R.id.tv_item_new_list_time, StringUtils.toSafeString(item.getAdd_time()));

        ImageView imageView = helper.getView(R.id.iv_item_news_list);

        // Only the first entry of image_input is shown. A null or empty list falls through to the
        // else branch.
        if (item.getImage_input() != null && item.getImage_input().size() > 0) {
            GlideImageLoader.getInstance().loadRounded(Glide.with(fragmentRef.get()),imageView, StringUtils.toApiUrl(item.getImage_input().get(0)),5);
        } else {
            // Clearing cancels any pending load and empties the view, so a recycled row does not
            // keep the previous item's picture.
            Glide.with(imageView).clear(imageView);
        }
    }
}
