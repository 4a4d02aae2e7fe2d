/*
 * Binds one discounted-product row in the home list: image, name, promotional price, crossed-out
 * original price, remaining stock and an optional activity tag. The system text config is read
 * once in the constructor and supplies the money icon for both prices. The fragment is held weakly
 * and is used for image loading and for string resources on every bind. The whole item view
 * carries the bound model as its tag, and onClick hands that tag to the listener.
 */
package com.ixtalin.mall.ui.adapter.viewholder.homeviewholder;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.home.multiple.MultipleSalesInfoChildModel;
import com.ixtalin.mall.ui.fragment.main.HomeFragment;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;

/**
 * function: 首页特价列表ViewHolder
 */
public class SalesInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView activityTagText;//活动标签
    private ImageView imageView;//商品图片
    private TextView  titleText; //商品名称
    private TextView  promotionPriceText;//促销价格
    private TextView  dailyPriceText;//原价
    private TextView  releaseText;//剩余
    /**
     * Assigned the same view that the base ViewHolder already stores in its public itemView field.
     */
    private View itemView;
    private WeakReference<HomeFragment> fragmentRef;
    /**
     * Captured once at construction; every later bind reuses this same bean for the money icon.
     */
    private SysPubTextBean              textConfig;
    private OnSalesInfoItemClickListener listener;

    public void setOnSalesInfoViewItemClickListener(OnSalesInfoItemClickListener listener) {
        this.listener = listener;
    }

    public SalesInfoViewHolder(@NonNull View itemView, HomeFragment fragment) {
        super(itemView);
        this.fragmentRef = new WeakReference<>(fragment);
        // Read here so bindData does not go through the preference singleton twice per row.
        textConfig = SysConfigPreference.getInstance().getSysPubText();
        this.itemView = itemView;
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        activityTagText = (TextView) itemView.findViewById(R.id.tv_item_item_home_salesinfo_activitys);
        imageView = (ImageView) itemView.findViewById(R.id.iv_item_home_salesinfo);
        titleText = (TextView) itemView.findViewById(R.id.tv_item_home_salesinfo_title);
        promotionPriceText = (TextView) itemView.findViewById(R.id.iv_item_home_salesinfo_promotion_price);
        dailyPriceText = (TextView) itemView.findViewById(R.id.tv_item_home_salesinfo_daily_price);
        releaseText = (TextView) itemView.findViewById(R.id.tv_item_home_salesinfo_release);
        // Strike-through is added to the paint's existing flags, so the original
        // price is drawn crossed out.
        dailyPriceText.getPaint().setFlags(dailyPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * function:  首页特价信息数据绑定
     */
    public void bindData(MultipleSalesInfoChildModel model) {
        /*图片*/
        GlideImageLoader.getInstance().load(Glide.with(fragmentRef.get()), imageView, StringUtils.toApiUrl(model.getImage()));
        /*商品标题*/
        titleText.setText(StringUtils.toSafeString(model.getStore_name()));
        /*促销价格*/
        promotionPriceText.setText(String.format("%s%s%s", ResourceUtils.getString(fragmentRef.get().getContext(), R.string.fragment_home_salesinfo_promotion_price),
                textConfig.getText_money_icon(), StringUtils.toSafeString(model.getPrice())));
        /*每日价格*/
        dailyPriceText.setText(String.format("%s%s%s", ResourceUtils.getString(fragmentRef.get().getContext(), R.string.fragment_home_salesinfo_daily_price),
                textConfig.getText_money_icon(), StringUtils.toSafeString(model.getOt_price())));
        /*单位-剩余*/
        if (StringUtils.isEmpty(model.getUnit_name())) {
            // With no unit name, the label is followed only by the stock, so a stock of 12 shows
            // the label and then "12". With a unit "pcs", the stock and unit are appended, giving
            // the label followed by "12pcs".
            releaseText.setText(String.format("%s%s", ResourceUtils.getString(fragmentRef.get().getContext(), R.string.fragment_home_salesinfo_only_release), model.getStock()));
        } else {
            releaseText.setText(String.format("%s%s%s", ResourceUtils.getString(fragmentRef.get().getContext(), R.string.fragment_home_salesinfo_only_release)
                    , model.getStock(), model.getUnit_name()));
        }
        // The tag is reset on every bind so that a recycled holder reports its current model
        // rather than an earlier one.
        itemView.setOnClickListener(this);
        itemView.setTag(model);

        // The tag is considered only when an activity exists, its id is positive and its type
        // string is non-empty. In every other case the tag is hidden.
        if (model.getActivity() != null && model.getActivity().getId() > 0 && !StringUtils.isEmpty(model.getActivity().getType())) {
            // Activity types are compared as string codes; code "0" means no tag is shown.
            if (model.getActivity().getType().equals("0")) {
                activityTagText.setVisibility(View.GONE);
            } else if (model.getActivity().getType().equals("1")) {

                //秒杀商品
                activityTagText.setVisibility(View.VISIBLE);
                activityTagText.setText(ResourceUtils.getString(fragmentRef.get().getContext(), R.string.spike_flag));

            } else if (model.getActivity().getType().equals("2")) {

                //砍价商品
                activityTagText.setVisibility(View.VISIBLE);
                activityTagText.setText(ResourceUtils.getString(fragmentRef.get().getContext(), R.string.bargaining));

            } else if (model.getActivity().getType().equals("3")) {

                // Code "3" displays the same flag text as code "4".
                activityTagText.setVisibility(View.VISIBLE);
                activityTagText.setText(ResourceUtils.getString(fragmentRef.get().getContext(), R.string.fight_together_flag));

            } else if (model.getActivity().getType().equals("4")) {

                //拼团
                activityTagText.setVisibility(View.VISIBLE);
                activityTagText.setText(ResourceUtils.getString(fragmentRef.get().getContext(), R.string.fight_together_flag));
            }

        } else {
            // Hiding the tag here also clears one left visible by a previous bind of this recycled
            // holder.
            activityTagText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The cast relies on bindData having stored a MultipleSalesInfoChildModel as the item
            // view's tag.
            listener.onSalesInfoItemClick((MultipleSalesInfoChildModel) v.getTag());
        }
    }

    /**
     * The listener receives the bound model itself, taken from the view tag.
     */
    public interface OnSalesInfoItemClickListener {
        void onSalesInfoItemClick(MultipleSalesInfoChildModel model);
    }
}
