/*
 * Fills rows of a favorites list with a title, a price prefixed by the configured money icon, and
 * an image loaded through GlideImageLoader. The delete view in each row is registered for child
 * clicks, so the owner's child-click listener decides what a tap on it does. The activity is held
 * weakly and passed to the image loader.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.FavoritesList;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 收藏列表
 */
public class FavoritesListAdapter extends BaseQuickAdapter {
    private WeakReference<Activity> activityRef;
    /**
     * Captured once when the adapter is built, so every row uses the same money icon for the
     * adapter's lifetime.
     */
    private SysPubTextBean textBean = SysConfigPreference.getInstance().getSysPubText();

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object item) {
        FavoritesList deal_list = (FavoritesList) item;
        bindFavorite(holder, deal_list);
    }


    public FavoritesListAdapter(Activity activity, int layoutResId, @Nullable List<FavoritesList> data) {
        super(layoutResId,data);
        activityRef = new WeakReference<>(activity);
        // Without this registration, taps on the delete view would not reach the adapter's
        // child-click listener.
        addChildClickViewIds(R.id.item_favorites_list_tv_delete);

    }


    protected void bindFavorite(@NonNull BaseViewHolder helper, FavoritesList item){


        ImageView iamge = helper.getView(R.id.item_favorites_list_iv_image);
        TextView price = helper.getView(R.id.item_favorites_list_tv_price);
        TextView title = helper.getView(R.id.item_favorites_list_tv_title);

        title.setText( StringUtils.toSafeString(item.getStore_name()));
        // Example: money icon "¥" and price 9.9 show "¥9.9". A null price would print as "null",
        // since it is not passed through toSafeString.
        price.setText(String.format("%s%s",textBean.getText_money_icon(), item.getPrice()));

        // The image path goes through StringUtils.toApiUrl before loading; the four flags and the
        // 5 are passed straight to loadBitmap.
        GlideImageLoader.getInstance().loadBitmap(activityRef.get(), iamge, StringUtils.toApiUrl(item.getImage()), true, true, true, true, 5);
    }


}
