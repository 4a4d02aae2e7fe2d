/*
 * Binds account choices into rows, using the item id as the row kind. Id 0 is the add-account row,
 * with an add icon, the layout's original background and no check circle. Positive ids show a
 * circle-cropped logo, a bottom-border background and a check circle. A full bind sets margin,
 * background, icon, name and check state, while a bind with a non-empty payload only swaps the
 * check icon, so a selection change avoids reloading images. Layout defaults are cached in view
 * tags on first bind so recycled rows can be restored.
 */
package com.ixtalin.mall.ui.adapter.user;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.UserAccountChoice;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 选择账户适配器
 */
public class ChoseAccountAdapter extends BaseQuickAdapter {

    /**
     * Held weakly so the adapter does not keep the activity alive; it is used for Glide requests
     * and drawable lookups.
     */
    private WeakReference<Activity> activityRef;

    public ChoseAccountAdapter(Activity activity, int layoutResId, @Nullable List<UserAccountChoice> data) {
        super(layoutResId, data);

        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Object item) {
        bindItem(helper, (UserAccountChoice) item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Object item, @NotNull List payloads) {
        bindPayload(helper, (UserAccountChoice) item, payloads);
    }

    /**
     * An empty payload falls back to a full bind; any non-empty payload is treated as a selection
     * change, whatever its contents.
     */
    protected void bindPayload(@NotNull BaseViewHolder holder, UserAccountChoice item, @NotNull List<?> payload) {
        if (payload.isEmpty()) {
            bindItem(holder, item);
        } else {
            //刷新选中状态
            ImageView ivPopuwindowReceivingAccountCircle = holder.getView(R.id.iv_popuwindow_receiving_account_circle);

            if (item.isChosed()) {
                ivPopuwindowReceivingAccountCircle.setImageResource(R.drawable.icon_circle_checked);
            } else {
                ivPopuwindowReceivingAccountCircle.setImageDrawable(ResourceUtils.getDrawable(activityRef.get(), R.drawable.icon_circle_unchecked));
            }
        }
    }

    protected void bindItem(@NotNull BaseViewHolder holder, UserAccountChoice item) {
        ConstraintLayout cslItemPopuwindowRecivingAccountChildParent = holder.getView(R.id.csl_item_popuwindow_reciving_account_child_parent);
        RecyclerView.LayoutParams rowLayoutParams = (RecyclerView.LayoutParams) cslItemPopuwindowRecivingAccountChildParent.getLayoutParams();
        // Keep the layout's own top margin and background so recycled rows can be restored.
        if (cslItemPopuwindowRecivingAccountChildParent.getTag(R.id.csl_item_popuwindow_reciving_account_child_parent) == null) {
            cslItemPopuwindowRecivingAccountChildParent.setTag(R.id.csl_item_popuwindow_reciving_account_child_parent, rowLayoutParams.topMargin);
            // The two tags reuse view ids as keys: the parent's id holds the boxed top margin, and
            // the logo view's id holds the original background, which is null if the layout sets
            // none.
            cslItemPopuwindowRecivingAccountChildParent.setTag(R.id.iv_popuwindow_receiving_account, cslItemPopuwindowRecivingAccountChildParent.getBackground());
        }

        // Ids of 0 or below get a fixed 25dp top margin, and higher ids get the cached original
        // margin back, which undoes the 25dp when a reused row changes kind. The first branch
        // edits the same params object as rowLayoutParams.
        if (item.getId() <= 0) {
            ((RecyclerView.LayoutParams) cslItemPopuwindowRecivingAccountChildParent.getLayoutParams()).topMargin = DensityUtils.getInstance().dp2px(25);
        } else {
            // Unboxes the Integer stored on first bind; the tag is set earlier in this method
            // whenever it was missing, so it is not null here.
            rowLayoutParams.topMargin = (Integer) cslItemPopuwindowRecivingAccountChildParent.getTag(R.id.csl_item_popuwindow_reciving_account_child_parent);
        }
        //最后一个不带线
        if (item.getId() != 0) {
            cslItemPopuwindowRecivingAccountChildParent.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.layerlist_rectangle_solid_white_border_bottom_1dp_gray_f5f5f5));
        } else {
            // Restores the layout's own background cached on first bind, so a row that once showed
            // the border loses it when reused for the add row.
            cslItemPopuwindowRecivingAccountChildParent.setBackground((Drawable) cslItemPopuwindowRecivingAccountChildParent.getTag(R.id.iv_popuwindow_receiving_account));
        }

        ImageView ivPopuwindowReceivingAccount = holder.getView(R.id.iv_popuwindow_receiving_account);
        //最后一个为添加按钮
        if (item.getId() == 0) {
            ivPopuwindowReceivingAccount.setImageResource(R.drawable.icon_popuwindow_receiving_account_add);
        } else {

            Glide.with(activityRef.get()).load(StringUtils.toApiUrl(item.getLogo())).transform(new CircleCrop()).into(ivPopuwindowReceivingAccount);
        }

        TextView ivPopuwindowReceivingAccountName = holder.getView(R.id.iv_popuwindow_receiving_account_name);
        ivPopuwindowReceivingAccountName.setText(StringUtils.toSafeString(item.getName()));


        ImageView ivPopuwindowReceivingAccountCircle = holder.getView(R.id.iv_popuwindow_receiving_account_circle);
        //最后一个添加按钮隐藏
        if (item.getId() <= 0) {
            ivPopuwindowReceivingAccountCircle.setVisibility(View.GONE);
        } else {
            ivPopuwindowReceivingAccountCircle.setVisibility(View.VISIBLE);
        }


        if (item.isChosed()) {
            ivPopuwindowReceivingAccountCircle.setImageResource(R.drawable.icon_circle_checked);
        } else {
            ivPopuwindowReceivingAccountCircle.setImageDrawable(ResourceUtils.getDrawable(activityRef.get(), R.drawable.icon_circle_unchecked));
        }
    }
}
