/*
 * Fills the coupon popup list, where couponType selects claiming (1) or using (2). bindCoupon
 * writes the amount, the minimum-spend line, title, validity and scope text, then styles the
 * status icon, scope label and button according to the coupon's is_use flag. Each button gets its
 * coupon as a tag and this adapter as its click listener, so onClick can hand the tapped coupon to
 * the OnCouponClickListener registered through the setter. The currency symbol is read from the
 * system config once, in the constructor.
 */
package com.ixtalin.mall.ui.adapter.shop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.CouponsModel;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.util.List;

/**
 * <p>描述：优惠券弹窗Adapter</p>
 */
public class CouponPopuwindowAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {


    private Activity activity;
    private int couponType;  // 弹窗类型   1为领取 2为使用
    private List<CouponsModel> coupons;
    private OnCouponClickListener listener;
    /**
     * Read once when the adapter is built; later changes to the stored config do not reach rows
     * bound afterward.
     */
    private SysPubTextBean shareText; // 货币符号



    public CouponPopuwindowAdapter(List<CouponsModel> coupons, Activity activity, int couponType) {
        this.couponType = couponType;
        this.coupons = coupons;
        this.activity = activity;
        shareText = SysConfigPreference.getInstance().getSysPubText();
    }

    /**
     * Without a listener, button taps are ignored in onClick.
     */
    public void setOnCouponPopuwindowReceivedListener(OnCouponClickListener l){
        this.listener = l;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent, viewType);
    }

    @NonNull
    public CouponViewHolder createCouponViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout; viewType is not used.
        View view = activity.getLayoutInflater().inflate(R.layout.item_coupon_popuwindow, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only CouponViewHolder.
        bindCoupon((CouponViewHolder)holder,position);
    }

    public void bindCoupon(@NonNull CouponViewHolder holder, int position) {
        CouponsModel coupon = coupons.get(position);
        holder.moneyIconText.setText(shareText.getText_money_icon());
        holder.couponPriceText.setText(String.valueOf(coupon.getCoupon_price()));
        // Joins the full-spend prefix string, the minimum price and the available suffix string
        // with no separators between them.
        holder.minPriceText.setText(String.format("%s%s%s", ResourceUtils.getString(activity, R.string.popuwnidow_coupon_full),StringUtils.toSafeString(coupon.getUse_min_price()),ResourceUtils.getString(activity, R.string.popuwnidow_coupon_yuan_available)));
        holder.titleText.setText(StringUtils.toSafeString(coupon.getTitle()));
        // 过期时间 / 日期段
        if(StringUtils.isEmpty(coupon.getStart_time())){
            holder.timeText.setText(StringUtils.toSafeString(coupon.getEnd_time()));
        }else{
            holder.timeText.setText(String.format("%s-%s", StringUtils.toSafeString(coupon.getStart_time()), StringUtils.toSafeString(coupon.getEnd_time())));
        }
        holder.applicableText.setText(StringUtils.toSafeString(coupon.getApplicable_name()));

        // 状态设置样式
        if(couponType == 1){
            if(coupon.isIs_use()){// 已领取的优惠券
                holder.applicableText.setBackground(ResourceUtils.getDrawable(activity, R.drawable.shape_rectangle_solid_gray_bbbbbb_corner50));
                holder.statusIcon.setImageDrawable(ResourceUtils.getDrawable(activity,R.drawable.icon_gray_coupon_popuwndow));
                holder.receiveButton.setBackground(ResourceUtils.getDrawable(activity, R.drawable.shape_rectangle_solid_gray_cccccc_corner50));
                holder.applicableText.setTextColor(ResourceUtils.getColor(activity, R.color.white));
                holder.receiveButton.setText(ResourceUtils.getString(activity, R.string.popuwnidow_coupon_received));
                holder.receiveButton.setEnabled(false);
            }else{// 可领取
                holder.statusIcon.setImageDrawable(ResourceUtils.getDrawable(activity,R.drawable.icon_red_coupon_popuwndow));
                holder.receiveButton.setBackground(ResourceUtils.getDrawable(activity, R.drawable.shape_rectangle_solid_red_e93323_corner50));
                holder.applicableText.setBackground(ResourceUtils.getDrawable(activity, R.drawable.shape_rectangle_solid_red_fff7f7_border_red_e83323_width_1dp_corner50));
                holder.applicableText.setTextColor(ResourceUtils.getColor(activity, R.color.red_E83323));
                holder.receiveButton.setText(ResourceUtils.getString(activity, R.string.popuwnidow_coupon_now_received));
                holder.receiveButton.setEnabled(true);
            }
        }
        // In use mode, is_use selects the gray not-used wording and any other value selects red
        // with the use-now wording. This branch leaves the button's enabled state unchanged. A
        // couponType other than 1 or 2 skips both styling branches.
        if(couponType == 2){
            if(coupon.isIs_use()){// 已使用
                holder.applicableText.setBackground(ResourceUtils.getDrawable(activity, R.drawable.shape_rectangle_solid_gray_bbbbbb_corner50));
                holder.statusIcon.setImageDrawable(ResourceUtils.getDrawable(activity,R.drawable.icon_gray_coupon_popuwndow));
                holder.receiveButton.setBackground(ResourceUtils.getDrawable(activity, R.drawable.shape_rectangle_solid_gray_cccccc_corner50));
                holder.applicableText.setTextColor(ResourceUtils.getColor(activity, R.color.white));
                holder.receiveButton.setText(ResourceUtils.getString(activity, R.string.not_used_coupon));
            }else{// 当前使用
                holder.statusIcon.setImageDrawable(ResourceUtils.getDrawable(activity,R.drawable.icon_red_coupon_popuwndow));
                holder.receiveButton.setBackground(ResourceUtils.getDrawable(activity, R.drawable.shape_rectangle_solid_red_e93323_corner50));
                holder.applicableText.setBackground(ResourceUtils.getDrawable(activity, R.drawable.shape_rectangle_solid_red_fff7f7_border_red_e83323_width_1dp_corner50));
                holder.applicableText.setTextColor(ResourceUtils.getColor(activity, R.color.red_E83323));
                holder.receiveButton.setText(ResourceUtils.getString(activity, R.string.popuwnidow_coupon_now_used));
            }
        }
        // The tag is reset on every bind, so a recycled button reports the coupon now in its row
        // rather than the one it showed before.
        holder.receiveButton.setTag(coupon);
        holder.receiveButton.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public void onClick(View v) {
        // Only the claim/use button's id is handled, and the tag set in bindCoupon is cast back to
        // CouponsModel.
        switch(v.getId()){
            case R.id.bt_item__coupon_popuwindow_lingqu_isuse:// 领取
                if(listener != null){
                    listener.onCouponClick((CouponsModel) v.getTag());
                }
                break;

        }
    }

    /**
     * Called when a row's button is tapped, with that row's coupon, in either couponType.
     */
    public interface OnCouponClickListener{
        void onCouponClick(CouponsModel model);
    }

    /**
     * Looks up each child view once when the row is created, so binding does not search the layout
     * again.
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder{

        ImageView statusIcon;   //状态
        TextView moneyIconText;     //货币符号
        TextView couponPriceText;   //优惠券金额
        TextView minPriceText;      //最低消费金额
        TextView applicableText;    //适用范围
        TextView titleText;         //标题
        TextView timeText;          //到期时间
        Button receiveButton;       //领取按钮

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.iv_item_coupon_popuwindow_use);
            moneyIconText = itemView.findViewById(R.id.tv_item_coupon_popuwnidow_money_icon);
            couponPriceText = itemView.findViewById(R.id.tv_item_coupon_popuwnidow_money_coupon_price);
            minPriceText = itemView.findViewById(R.id.tv_item_coupon_popuwnidow_use_min_price);
            applicableText = itemView.findViewById(R.id.tv_item_coupon_popuwnidow_shop_coupon_use);
            titleText = itemView.findViewById(R.id.tv_item_coupon_popuwindow_title);
            timeText = itemView.findViewById(R.id.tv_item_coupon_popuwindow_lingqu_time);
            receiveButton = itemView.findViewById(R.id.bt_item__coupon_popuwindow_lingqu_isuse);
        }
    }
}
