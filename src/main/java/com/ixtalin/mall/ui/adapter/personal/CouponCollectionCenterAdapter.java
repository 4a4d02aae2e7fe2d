/*
 * Lists claimable coupons with title, scope, validity period, amount and minimum spend. Unclaimed
 * coupons are styled red with the claim button enabled; claimed coupons are gray with it disabled.
 * There are two binding paths: the full bind in bindCoupon, and a payload path. Whenever the
 * payload list is non-empty, the payload path applies only the claimed styling, so notifying an
 * item change with any payload turns just that row to claimed without a full rebind. The claim
 * button is registered as a child click id so the base adapter reports its taps.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.CouponCollectionCenter;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 可领取优惠券列表Adapter
 */

public class CouponCollectionCenterAdapter extends BaseQuickAdapter implements LoadMoreModule {
    /**
     * Weak reference to the activity, read on each bind to resolve drawables, colors and strings.
     */
    private WeakReference<Activity> activityRef;


    public CouponCollectionCenterAdapter(Activity activity, int layoutResId, @Nullable List<CouponCollectionCenter> data) {
        super(layoutResId, data);
        activityRef = new WeakReference<>(activity);
        // Registers the claim button so its taps go to the base adapter's child-click listener.
        this.addChildClickViewIds(R.id.bt_item__coupon_popuwindow_lingqu_isuse);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final Object item) {
        bindCoupon(helper, (CouponCollectionCenter) item);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder helper, Object item, @NotNull List payloads) {
        bindCouponWithPayloads(helper, (CouponCollectionCenter) item, payloads);
    }

    protected void bindCouponWithPayloads(@NotNull final BaseViewHolder helper, final CouponCollectionCenter coupon, @NotNull List<?> payloads) {
        // The payload contents are never inspected; any non-empty list is taken to mean the coupon
        // was just claimed.
        if (!payloads.isEmpty()) {
            //根据payload进行判断更新
            Button lingquButton = helper.getView(R.id.bt_item__coupon_popuwindow_lingqu_isuse);
            TextView use = helper.getView(R.id.tv_item_coupon_popuwnidow_shop_coupon_use);
            ImageView iv_item_coupon_popuwindow_use = helper.getView(R.id.iv_item_coupon_popuwindow_use);
            // These settings mirror the claimed branch of bindCoupon and must be kept in step with
            // it, or a partially updated row will differ from one that is fully bound.
            lingquButton.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_gray_bbbbbb_corner50));
            use.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_gray_cccccc_corner50));
            iv_item_coupon_popuwindow_use.setImageDrawable(ResourceUtils.getDrawable(activityRef.get(), R.drawable.icon_gray_coupon_popuwndow));
            use.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.white));
            lingquButton.setEnabled(false);
            lingquButton.setText(ResourceUtils.getString(activityRef.get(), R.string.popuwnidow_coupon_received));
        } else {
            //进行全局刷新
            super.convert(helper, coupon, payloads);
        }
    }

    //优惠券项
    protected void bindCoupon(@NonNull BaseViewHolder helper, final CouponCollectionCenter coupon) {
        // The configured public texts are read once per bind and used only for the money symbol.
        SysPubTextBean text = SysConfigPreference.getInstance().getSysPubText();

        ImageView iv_item_coupon_popuwindow_use = helper.getView(R.id.iv_item_coupon_popuwindow_use);
        TextView tv_item_coupon_popuwnidow_money_icon = helper.getView(R.id.tv_item_coupon_popuwnidow_money_icon);
        TextView tv_item_coupon_popuwnidow_money_coupon_price = helper.getView(R.id.tv_item_coupon_popuwnidow_money_coupon_price);
        TextView tv_item_coupon_popuwnidow_use_min_price = helper.getView(R.id.tv_item_coupon_popuwnidow_use_min_price);
        TextView tv_item_coupon_popuwnidow_shop_coupon_use = helper.getView(R.id.tv_item_coupon_popuwnidow_shop_coupon_use);
        TextView tv_item_coupon_popuwindow_title = helper.getView(R.id.tv_item_coupon_popuwindow_title);
        TextView tv_item_coupon_popuwindow_lingqu_time = helper.getView(R.id.tv_item_coupon_popuwindow_lingqu_time);
        Button button = helper.getView(R.id.bt_item__coupon_popuwindow_lingqu_isuse);

        // 如果标题不为空的话，才去赋值，否则清空
        if (!StringUtils.isEmpty(coupon.getTitle())) {
            tv_item_coupon_popuwindow_title.setText(coupon.getTitle());
        } else {
            tv_item_coupon_popuwindow_title.setText("");
        }

        // 适用范围赋值
        tv_item_coupon_popuwnidow_shop_coupon_use.setText(StringUtils.toSafeString(coupon.getApplicable_name()));

        // 优惠券时间赋值
        String time = null;
        // There are four cases. With both times present, add_time X and end_time Y give "X—Y".
        // With only one present, that time is shown alone. With neither, the text is empty.
        if (!StringUtils.isEmpty(coupon.getAdd_time()) && !StringUtils.isEmpty(coupon.getEnd_time())) {
            time = String.format("%s—%s", coupon.getAdd_time(), coupon.getEnd_time());
        } else if (!StringUtils.isEmpty(coupon.getAdd_time()) && StringUtils.isEmpty(coupon.getEnd_time())) {
            time = coupon.getAdd_time();
        } else if (StringUtils.isEmpty(coupon.getAdd_time()) && !StringUtils.isEmpty(coupon.getEnd_time())) {
            time = coupon.getEnd_time();
        } else {
            time = "";
        }
        tv_item_coupon_popuwindow_lingqu_time.setText(StringUtils.toSafeString(time));

        //根据状态设置样式（是否已领取）
        if (coupon.isIs_use()) {
            //已领取
            button.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_gray_bbbbbb_corner50));
            tv_item_coupon_popuwnidow_shop_coupon_use.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_gray_cccccc_corner50));
            iv_item_coupon_popuwindow_use.setImageDrawable(ResourceUtils.getDrawable(activityRef.get(), R.drawable.icon_gray_coupon_popuwndow));
            tv_item_coupon_popuwnidow_shop_coupon_use.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.white));
            button.setEnabled(false);
            button.setText(ResourceUtils.getString(activityRef.get(), R.string.popuwnidow_coupon_received));

        } else {
            //如果可以领取
            iv_item_coupon_popuwindow_use.setImageDrawable(ResourceUtils.getDrawable(activityRef.get(), R.drawable.icon_red_coupon_popuwndow));
            button.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_red_e93323_corner50));
            tv_item_coupon_popuwnidow_shop_coupon_use.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_red_fff7f7_border_red_e83323_width_1dp_corner50));
            tv_item_coupon_popuwnidow_shop_coupon_use.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.red_E83323));
            // Re-enabling is needed here because a recycled row may come from a claimed coupon
            // whose button was disabled.
            button.setEnabled(true);
            button.setText(ResourceUtils.getString(activityRef.get(), R.string.item_coupon_popuwindow_lingqu));
        }

        //文字信息赋值
        tv_item_coupon_popuwnidow_money_icon.setText(text.getText_money_icon());
        tv_item_coupon_popuwnidow_money_coupon_price.setText(String.valueOf(coupon.getCoupon_price()));
        // Concatenates the prefix string, the minimum price and the suffix string with no
        // separators; for example, prefix P, price 100 and suffix S give "P100S".
        tv_item_coupon_popuwnidow_use_min_price.setText(String.format("%s%s%s", ResourceUtils.getString(activityRef.get(), R.string.popuwnidow_coupon_full), StringUtils.toSafeString(coupon.getUse_min_price()), ResourceUtils.getString(activityRef.get(), R.string.popuwnidow_coupon_yuan_available)));

    }
}
