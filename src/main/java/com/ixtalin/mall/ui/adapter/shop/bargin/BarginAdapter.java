/*
 * Binds the rows of a paged bargain list. Each BarginModel gives a rounded image, a title, a
 * participant count and a lowest price, and the currency symbol comes from the system config. The
 * list library calls convert for each visible row, which casts the item and passes it to bindItem.
 * Taps on the participate view are registered as child clicks, so the host's child-click listener
 * receives them. Implementing LoadMoreModule turns on the library's load-more support for this
 * list.
 */
package com.ixtalin.mall.ui.adapter.shop.bargin;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.bargin.BarginModel;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * desc   : 砍价的适配器
 */

public class BarginAdapter extends BaseQuickAdapter implements LoadMoreModule {

    /**
     * Fetched once when the adapter is built and reused for every row's low-price label.
     */
    private SysPubTextBean sysPubText = SysConfigPreference.getInstance().getSysPubText();
    /**
     * Held weakly so the adapter does not keep the activity alive. Every bind calls get() for the
     * context, so binding expects the activity to still be reachable.
     */
    private WeakReference<Activity> activityRef;

    public BarginAdapter(int layoutResId, @org.jetbrains.annotations.Nullable List<BarginModel> list, Activity activityRef) {
        super(layoutResId, list);
        this.activityRef = new WeakReference<>(activityRef);
        // Taps on this id go to the adapter's child-click listener with the row position, separate
        // from the whole-row click.
        addChildClickViewIds(R.id.fl_item_bargin_participate_in_bargaining);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, Object item) {
        // The cast is unchecked, so the constructor list must hold only BarginModel items or a
        // ClassCastException is raised here.
        bindItem(holder, (BarginModel) item);
    }

    protected void bindItem(@NotNull BaseViewHolder holder, BarginModel bean) {
        //店铺的图片
        ImageView shopImage = holder.getView(R.id.iv_item_bargin_shop_image);
        // The relative image path is turned into a full API URL, then loaded with a corner value
        // of 5 passed to loadRounded.
        GlideImageLoader.getInstance().loadRounded(Glide.with(activityRef.get()), shopImage, StringUtils.toApiUrl(bean.getImage()), 5);
        //店铺名称
        holder.setText(R.id.tv_item_bargin_store_shop_name, StringUtils.toSafeString(bean.getTitle()));
        //参与砍价的用户
        holder.setText(R.id.tv_item_bargin_number_of_participants, activityRef.get().getString(R.string.activity_bargaining_bargaining, bean.getPeople()));
        //低价文字
        holder.setText(R.id.tv_item_bargin_low_price_flage, String.format("%s:%s", ResourceUtils.getString(activityRef.get(), R.string.activity_bargaining_low_pirce), sysPubText.getText_money_icon()));
        //低价价格文字
        holder.setText(R.id.tv_item_bargin_low_price, StringUtils.toSafeString(bean.getMin_price()));
    }
}
