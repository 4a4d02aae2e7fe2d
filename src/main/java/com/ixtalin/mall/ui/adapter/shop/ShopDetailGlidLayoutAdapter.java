/*
 * Shows a fragment's goods as items of one layout in a RecyclerView and reports taps to a
 * listener. Holders are created with the fragment's layout inflater, and bindItem fills the image,
 * name, price and activity badge from the goods list at the given position. The adapter itself is
 * the click listener of each item view: bindItem stores the bound GoodListBean as the view's tag,
 * and onClick reads it back to pass to the OnItemClickListener.
 */
package com.ixtalin.mall.ui.adapter.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.GoodListBean;
import com.ixtalin.mall.ui.fragment.shop.ShopDetailChildGlidLayoutFragment;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.util.List;

public class ShopDetailGlidLayoutAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Provides the layout inflater, the Glide scope and the context for strings.
     */
    private ShopDetailChildGlidLayoutFragment fragment;
    /**
     * Kept by reference, not copied; getItemCount and bindItem read it directly, so changes made
     * to this list show only after a notify call.
     */
    private List<GoodListBean> goods;
    /**
     * Optional; onClick does nothing while it is unset.
     */
    private OnItemClickListener listener;
    private SysPubTextBean sysPubText;

    public ShopDetailGlidLayoutAdapter(List<GoodListBean> goods, ShopDetailChildGlidLayoutFragment fragment) {
        this.goods = goods;
        this.fragment = fragment;
        this.sysPubText = SysConfigPreference.getInstance().getSysPubText();
    }

    public void setOnShopDetailGlidLayoutItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }


    @NonNull
    public ItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView adds the view itself; viewType is
        // ignored because there is one layout.
        View view=fragment.getLayoutInflater().inflate(R.layout.item_shop_detail_glidlayout,parent,false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        bindItem((ItemHolder) holder, i);

    }

    /**
     * Every lookup goes back to goods.get(i), so the list must hold at least i + 1 items while
     * binding.
     */
    public void bindItem(@NonNull ItemHolder holder, int i) {
        //item_shop_detail_glidlayout_filletimageview
        GlideImageLoader.getInstance().loadRounded(Glide.with(fragment),holder.imageView, StringUtils.toApiUrl(goods.get(i).getImage()),5);
        holder.storeNameView.setText(StringUtils.toSafeString(goods.get(i).getStore_name()));
        // The money-icon text followed by the price, e.g. icon + "9.9".
        holder.priceView.setText(String.format("%s%s",sysPubText.getText_money_icon(),goods.get(i).getPrice()));
        // One listener, the adapter, is shared by all item views; the tag set next tells them
        // apart.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(goods.get(i));

        // A null activity, an id of 0 or below, an empty type or type "0" hide the badge; "1", "2"
        // and "3" show spike_flag, bargaining and fight_together_flag. Any other type string
        // leaves the badge as the recycled view last had it.
        if (goods.get(i).getActivity()!=null){
            if (goods.get(i).getActivity().getId()>0){
                if (!StringUtils.isEmpty(goods.get(i).getActivity().getType())){
                    if (goods.get(i).getActivity().getType().equals("0"))
                        holder.activityView.setVisibility(View.GONE);
                    else if (goods.get(i).getActivity().getType().equals("1")){
                        holder.activityView.setVisibility(View.VISIBLE);
                        holder.activityView.setText(ResourceUtils.getString(fragment.getContext(),R.string.spike_flag));
                    }else if (goods.get(i).getActivity().getType().equals("2")){
                        holder.activityView.setVisibility(View.VISIBLE);
                        holder.activityView.setText(ResourceUtils.getString(fragment.getContext(),R.string.bargaining));
                    }else if (goods.get(i).getActivity().getType().equals("3")){
                        holder.activityView.setVisibility(View.VISIBLE);
                        holder.activityView.setText(ResourceUtils.getString(fragment.getContext(),R.string.fight_together_flag));
                    }
                }else holder.activityView.setVisibility(View.GONE);
            }else holder.activityView.setVisibility(View.GONE);
        }else holder.activityView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is set on each bind, so the item passed on is the one currently shown in the
        // tapped view; with no listener or no tag the tap is ignored.
        if (listener!=null && v.getTag()!=null){
            GoodListBean goodListBean= (GoodListBean) v.getTag();
            listener.onItemClick(goodListBean);
        }
    }

    /**
     * Looks up the four views once when the holder is created, so later binds reuse them without
     * searching again.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView storeNameView,activityView, priceView;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            activityView=itemView.findViewById(R.id.tv_item_shop_detail_glidlayout_activitys);
            imageView=itemView.findViewById(R.id.item_shop_detail_glidlayout_filletimageview);
            storeNameView=itemView.findViewById(R.id.tv_item_shop_detail_glidlayout_storename);
            priceView=itemView.findViewById(R.id.tv_item_shop_detail_glidlayout_price);
        }
    }

    /**
     * Receives the GoodListBean of the tapped item.
     */
    public interface OnItemClickListener {
        void onItemClick(GoodListBean goodListBean);
    }
}
