/*
 * Binds coupon records to rows of a list adapter: each item is cast to Coupon and bindCoupon fills
 * the title, scope label, time range, amount and minimum-spend text. Colours, icons and button
 * state depend on the coupon's is_fail value. The currency icon comes from the SysConfigPreference
 * singleton. Drawables, colours and strings are looked up through the activity held in a weak
 * reference.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.Coupon;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class CouponListAdapter extends BaseQuickAdapter {
    /**
     * Weak, so the adapter does not keep the activity alive. Once the activity is collected, get()
     * returns null, and that null is what every ResourceUtils call below would receive.
     */
    private WeakReference<Activity> activityRef;

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object item) {
        // Every list item is expected to be a Coupon, as the constructor's List<Coupon> parameter
        // sets up; any other type throws ClassCastException here.
        Coupon coupon = (Coupon) item;
        bindCoupon(holder, coupon);
    }


    public CouponListAdapter(Activity activity, int layoutResId, @Nullable List<Coupon> data) {
        super(layoutResId, data);
        activityRef = new WeakReference<>(activity);
    }

    protected void bindCoupon(@NonNull   BaseViewHolder holder, Coupon coupon) {

        // Read from the singleton on every bind rather than cached in a field, unlike the
        // favorites adapter.
        SysPubTextBean sysPubText = SysConfigPreference.getInstance().getSysPubText();

        ImageView ivUse = holder.getView(R.id.iv_item_coupon_popuwindow_use);

        TextView tvMoneyIcon = holder.getView(R.id.tv_item_coupon_popuwnidow_money_icon);
        TextView tvMoneyPriece = holder.getView(R.id.tv_item_coupon_popuwnidow_money_coupon_price);
        TextView tvUseMinPrice = holder.getView(R.id.tv_item_coupon_popuwnidow_use_min_price);
        TextView tvShopCoupon = holder.getView(R.id.tv_item_coupon_popuwnidow_shop_coupon_use);

        TextView tvTitle = holder.getView(R.id.tv_item_coupon_popuwindow_title);
        TextView tvLingquTime = holder.getView(R.id.tv_item_coupon_popuwindow_lingqu_time);
        Button btIsuse = holder.getView(R.id.bt_item__coupon_popuwindow_lingqu_isuse);

        if (!StringUtils.isEmpty(coupon.getCoupon_title())){
            tvTitle.setText(coupon.getCoupon_title());
        } else {
            // The empty branch still sets the text, so a recycled row never keeps the previous
            // coupon's title.
            tvTitle.setText("");
        }
        //优惠券适用范围
        tvShopCoupon.setText(StringUtils.toSafeString(coupon.getApplicable_name()));
        //领取时间
        {
            String text = "";

            // Example: add "A" and end "B" give "A—B", only add "A" gives "A", only end "B" gives
            // "B", and neither gives an empty string.
            boolean isAddTimeEmpty = StringUtils.isEmpty(coupon.get_add_time());
            boolean isEndTimeEmpty = StringUtils.isEmpty(coupon.get_end_time());

            if (!isAddTimeEmpty && !isEndTimeEmpty) {
                text = String.format("%s—%s", coupon.get_add_time(), coupon.get_end_time());
            } else if (!isAddTimeEmpty && isEndTimeEmpty) {
                text = coupon.get_add_time();
            } else if (isAddTimeEmpty && !isEndTimeEmpty) {
                text = coupon.get_end_time();
            } else if (isAddTimeEmpty && isEndTimeEmpty) {
                text = "";
            }

            tvLingquTime.setText(StringUtils.toSafeString(text));
        }

        //根据是否失效变成不能使用
        if (coupon.getIs_fail() == 1) {
            // Only is_fail equal to 1 greys the row and disables the button; any other value takes
            // the red, enabled branch. Both branches set the same image, backgrounds, text colour
            // and enabled flag, so a recycled holder is fully reset.
            btIsuse.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_gray_bbbbbb_corner50));
            tvShopCoupon.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_gray_cccccc_corner50));
            ivUse.setImageDrawable(ResourceUtils.getDrawable(activityRef.get(), R.drawable.icon_gray_coupon_popuwndow));

            tvShopCoupon.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.white));

            btIsuse.setEnabled(false);
        } else {
            ivUse.setImageDrawable(ResourceUtils.getDrawable(activityRef.get(), R.drawable.icon_red_coupon_popuwndow));
            btIsuse.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_red_e93323_corner50));

            tvShopCoupon.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_red_fff7f7_border_red_e83323_width_1dp_corner50));

            tvShopCoupon.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.red_E83323));

            btIsuse.setEnabled(true);
        }
        // The button label comes from the coupon's msg in both states; only its look and enabled
        // flag differ.
        btIsuse.setText(StringUtils.toSafeString(coupon.get_msg()));

        tvMoneyIcon.setText(sysPubText.getText_money_icon());
        tvMoneyPriece.setText(String.valueOf(coupon.getCoupon_price()));
        // Example: use_min_price "100" yields the popuwnidow_coupon_full string, then "100", then
        // the popuwnidow_coupon_yuan_available string, joined with no separators.
        tvUseMinPrice.setText(String.format("%s%s%s", ResourceUtils.getString(activityRef.get(), R.string.popuwnidow_coupon_full),
                StringUtils.toSafeString(coupon.getUse_min_price()),
                ResourceUtils.getString(activityRef.get(), R.string.popuwnidow_coupon_yuan_available)));

    }

}
