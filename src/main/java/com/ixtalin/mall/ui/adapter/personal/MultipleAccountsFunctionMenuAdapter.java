/*
 * Binds account menu items: each AccountMenuBean supplies a title and a picture loaded with Glide
 * on the weakly held activity. A divider view is shown on every item except the last, decided by
 * comparing the holder's position with the adapter's data size. The divider check depends on
 * getData() holding the same list the rows are bound from.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.UserAccountList;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 多账号 下面的功能 列表 适配器
 */
public class MultipleAccountsFunctionMenuAdapter extends BaseQuickAdapter {
    /**
     * Weak reference; get() is called on each bind for Glide.with, so it must not have been
     * collected while rows are bound.
     */
    private WeakReference<Activity> activityRef;

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object item) {
        UserAccountList.AccountMenuBean accountMenuBean = (UserAccountList.AccountMenuBean) item;
        bindMenu(holder, accountMenuBean);
    }


    public MultipleAccountsFunctionMenuAdapter(Activity activity, int layoutResId, @Nullable List<UserAccountList.AccountMenuBean> data) {
        super(layoutResId,data);
        activityRef = new WeakReference<>(activity);
    }


    protected void bindMenu(@NonNull BaseViewHolder holder, UserAccountList.AccountMenuBean item) {
        ImageView image = holder.getView(R.id.item_multiple_accounts_function_menu_image);
        TextView title = holder.getView(R.id.item_multiple_accounts_function_menu_title);
        title.setText(StringUtils.toSafeString(item.getName()));

        // The pic value is passed to the loader without conversion.
        GlideImageLoader.getInstance().load(Glide.with(activityRef.get()), image, item.getPic());

        // Adds one to turn the zero-based position into a count. Example: with three items,
        // positions 0 and 1 give 1 and 2 and keep the divider; position 2 gives 3, which equals
        // the size, so it is hidden.
        int layoutPosition = holder.getLayoutPosition() + 1;
        if (layoutPosition == getData().size()) {
            // Both branches set visibility, so a recycled last-row holder gets its divider back
            // when reused for an earlier row.
            holder.setVisible(R.id.item_multiple_accounts_function_menu_suxian_white, false);
        } else {
            holder.setVisible(R.id.item_multiple_accounts_function_menu_suxian_white, true);
        }
    }
}
