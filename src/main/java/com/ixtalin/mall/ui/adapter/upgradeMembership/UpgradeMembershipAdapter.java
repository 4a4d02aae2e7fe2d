/*
 * Binds membership-upgrade products into list rows: product image, store name, currency sign,
 * price, points given and the points label. The currency sign and points label come from the
 * shared text configuration, read once when the adapter is created. The other fields come from
 * each UpgradeModel.
 */
package com.ixtalin.mall.ui.adapter.upgradeMembership;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.upgradeMembership.UpgradeModel;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 会员中心
 */
public class UpgradeMembershipAdapter extends BaseQuickAdapter implements LoadMoreModule {

    //文案配置bean
    private SysPubTextBean sysPubText = SysConfigPreference.getInstance().getSysPubText();
    /**
     * Held weakly so the adapter does not keep the activity alive; it is the Glide request owner
     * for each row image.
     */
    private WeakReference<Activity> activityRef;

    public UpgradeMembershipAdapter(int layoutResId, @Nullable List<UpgradeModel> data, Activity activity) {
        super(layoutResId, data);

        activityRef = new WeakReference<>(activity);
        // Reports taps on the row's buy button through the adapter's child-click listener.
        addChildClickViewIds(R.id.bt_item_upgrade_member_ship_buy_now);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Object item) {
        bindItem(helper, (UpgradeModel) item);
    }

    protected void bindItem(@NotNull BaseViewHolder holder, UpgradeModel item) {

        ImageView ivItemUpgradeMemberShipShopImage = holder.getView(R.id.iv_item_upgrade_member_ship_shop_image);
        // Loads the URL built from the item's image path into the row, tying the request to the
        // activity's lifecycle through Glide.with.
        Glide.with(activityRef.get()).load(StringUtils.toApiUrl(item.getImage())).into(ivItemUpgradeMemberShipShopImage);
        //商品名
        holder.setText(R.id.tv_item_upgrade_member_ship_shop_store_name, StringUtils.toSafeString(item.getStore_name()));
        //人民币标志
        holder.setText(R.id.tv_item_upgrade_member_ship_money_icon, sysPubText.getText_money_icon());
        //价格
        holder.setText(R.id.tv_item_upgrade_member_ship_price, StringUtils.toSafeString(item.getPrice()));

        //积分
        holder.setText(R.id.tv_item_upgrade_member_ship_integral, StringUtils.toSafeString(item.getGive_integral()));
        //积分标签
        holder.setText(R.id.tv_item_upgrade_member_ship_integral_flag, sysPubText.getText_integral());
    }


}
