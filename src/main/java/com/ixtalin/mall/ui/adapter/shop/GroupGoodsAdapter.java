/*
 * Fills the group-buy product list. Each row shows the group size, name, price with the currency
 * symbol, and a product image. A tap anywhere on a row reaches this adapter's onClick, which reads
 * the product stored as the row view's tag and passes it to the OnGroupGoodsClickListener set
 * through the setter. When no listener is set, taps do nothing.
 */
package com.ixtalin.mall.ui.adapter.shop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.JoinModel;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * <p>描述：拼团商品Adapter</p>
 */
public class GroupGoodsAdapter extends RecyclerView.Adapter
                               implements View.OnClickListener {

    /**
     * Inflation, string lookup and image loading all read the activity through get().
     */
    private WeakReference<Activity> activityRef;
    private List<JoinModel.StoreCombinationHostBean> groupList;
    private OnGroupGoodsClickListener listener;

    public GroupGoodsAdapter(Activity activity, List<JoinModel.StoreCombinationHostBean> list) {
       this.activityRef = new WeakReference<>(activity);
       this.groupList = list;
    }

    public void setOnGroupGoodsItemClickListener(OnGroupGoodsClickListener l){
        this.listener = l;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createGroupGoodsViewHolder(parent, viewType);
    }

    @NonNull
    public GroupGoodsViewHolder createGroupGoodsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every row; viewType is ignored.
        View view = activityRef.get().getLayoutInflater().inflate(R.layout.item_group_goods, parent, false);
        return new GroupGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only GroupGoodsViewHolder.
        bindGroupGoods((GroupGoodsViewHolder)holder,position);
    }

    /**
     * 绑定拼团商品
     * @param holder
     * @param position
     */
    public void bindGroupGoods(@NonNull GroupGoodsViewHolder holder, int position) {
        JoinModel.StoreCombinationHostBean goods = groupList.get(position);
        // The group size and the people-per-group string are joined with no separator.
        holder.groupNumberText.setText(String.format("%s%s",goods.getPeople(),ResourceUtils.getString(activityRef.get(),R.string.activity_join_people_tuan)));
        holder.shopNameText.setText(StringUtils.toSafeString(goods.getTitle()));
        // The currency symbol is fetched from the config on each bind, so a changed symbol appears
        // the next time a row binds.
        holder.shopPriceText.setText(String.format("%s%s", SysConfigPreference.getInstance().getSysPubText().getText_money_icon(), StringUtils.toSafeString(goods.getPrice())));
        // The tag and listener are reset on each bind, so a recycled row passes on the product it
        // now shows.
        holder.itemView.setTag(goods);
        holder.itemView.setOnClickListener(this);

        // 绑定图片
        GlideImageLoader.getInstance().loadBitmap(activityRef.get(),holder.shopPicImage, StringUtils.toApiUrl(goods.getImage()),true, true, true, true, 5);
    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }


    @Override
    public void onClick(View v) {
        // The tag is the product that bindGroupGoods stored on this row's itemView.
        if(listener != null){
            listener.onGroupGoodsClick((JoinModel.StoreCombinationHostBean) v.getTag());
        }
    }

    /**
     * Finds the child views once, when the row is created.
     */
    static class GroupGoodsViewHolder extends RecyclerView.ViewHolder{

        TextView groupNumberText; // 几人团
        ImageView shopPicImage;   // 商品图片
        TextView shopNameText;// 名称
        TextView shopPriceText;// 价格

        public GroupGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
           groupNumberText = itemView.findViewById(R.id.tv_item_group_goods_groups_number);
           shopPicImage = itemView.findViewById(R.id.iv_item_group_goods_shop_pic);
           shopNameText = itemView.findViewById(R.id.tv_item_group_goods_shop_name);
           shopPriceText = itemView.findViewById(R.id.tv_item_group_goods_shop_price);
        }
    }

    /**
     * Receives the product of the tapped row.
     */
    public interface OnGroupGoodsClickListener{
        void onGroupGoodsClick(JoinModel.StoreCombinationHostBean bean);
    }
}
