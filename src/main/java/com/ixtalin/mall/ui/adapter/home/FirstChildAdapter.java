/*
 * Shows a list of product entries on the home screen, each with an image, a name, a price and an
 * optional activity label, and passes taps to one registered listener. The list and the fragment
 * are given at construction, and the fragment is held only through a weak reference. The fragment
 * is used to inflate rows, to load images and to supply the context for label strings. The text
 * config is read once in the constructor, so every row uses the currency prefix present at that
 * moment. Each bound row stores its model as the view tag, and the adapter itself, as the single
 * click listener, reads that tag back in onClick.
 */
package com.ixtalin.mall.ui.adapter.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.home.FirstInfoRecyclerlistModel;
import com.ixtalin.mall.ui.fragment.main.HomeFragment;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public  class FirstChildAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<FirstInfoRecyclerlistModel> items;
    /**
     * Held weakly, so this reference alone does not keep the fragment from being collected; every
     * use calls get() directly.
     */
    private WeakReference<HomeFragment> fragmentRef;
    /**
     * Holds the item click listener set through setOnFirstChildItemClickListener; while it is
     * null, taps on rows are ignored.
     */
    private FirstChildItemClickListener adapter;
    private SysPubTextBean textConfig;

    public FirstChildAdapter(List<FirstInfoRecyclerlistModel> items, HomeFragment fragment) {
        this.items = items;
        this.fragmentRef = new WeakReference<>(fragment);
        // Read only here, so later changes to the stored config do not reach rows bound by this
        // adapter.
        textConfig=SysConfigPreference.getInstance().getSysPubText();
    }

    public void setOnFirstChildItemClickListener(FirstChildItemClickListener itemClick){
        this.adapter=itemClick;
    }

    @NonNull
    @Override
    public FirstChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation goes through the fragment's inflater, so the fragment must still be reachable
        // through the weak reference whenever a row is created.
        View view=fragmentRef.get().getLayoutInflater()
                .inflate(R.layout.item_first_child,parent,false);
        return new FirstChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FirstChildViewHolder viewHolder=(FirstChildViewHolder)holder;
        FirstInfoRecyclerlistModel item=items.get(position);
        GlideImageLoader.getInstance().loadBitmap(fragmentRef.get(),viewHolder.image, StringUtils.toApiUrl(item.getImage()),
                true,true,false,false,5);
        viewHolder.name.setText(StringUtils.toSafeString(item.getStore_name()));
        // A flag of 1 shows the custom price text as it is, with no prefix; any other value shows
        // the configured money icon followed by the price, so a price of 12.5 becomes the icon
        // text directly followed by 12.5.
        if (item.getIs_customize_price()==1){
            viewHolder.price.setText(StringUtils.toSafeString(item.getCustomize_price()));
        }else {
            viewHolder.price.setText(String.format("%s%s",textConfig.getText_money_icon(),StringUtils.toSafeString(item.getPrice())));
        }
        // Every row shares this adapter as its listener, and the tag set next is what onClick
        // hands on, so each bind replaces the model a recycled row reports.
        viewHolder.itemView.setOnClickListener(this);
        viewHolder.itemView.setTag(item);

        // No activity, a non-positive id or an empty type hides the tag. Otherwise type "0" hides
        // it, "1" and "2" each show their own label, and "3" and "4" show the same label. Any
        // other type string changes nothing, so a recycled row keeps the visibility and text from
        // its previous bind.
        if (item.getActivity()==null||item.getActivity().getId()<=0
                ||StringUtils.isEmpty(item.getActivity().getType())){
            viewHolder.activityTag.setVisibility(View.GONE);
        }else {
            if (item.getActivity().getType().equals("0")){
                viewHolder.activityTag.setVisibility(View.GONE);
            }else if (item.getActivity().getType().equals("1")){
                viewHolder.activityTag.setVisibility(View.VISIBLE);
                viewHolder.activityTag.setText(ResourceUtils.getString(fragmentRef.get().getContext(), R.string.spike_flag));
            }else if (item.getActivity().getType().equals("2")){
                viewHolder.activityTag.setVisibility(View.VISIBLE);
                viewHolder.activityTag.setText(ResourceUtils.getString(fragmentRef.get().getContext(), R.string.bargaining));
            }else if (item.getActivity().getType().equals("3")){
                viewHolder.activityTag.setVisibility(View.VISIBLE);
                viewHolder.activityTag.setText(ResourceUtils.getString(fragmentRef.get().getContext(), R.string.fight_together_flag));
            }else if (item.getActivity().getType().equals("4")){
                viewHolder.activityTag.setVisibility(View.VISIBLE);
                viewHolder.activityTag.setText(ResourceUtils.getString(fragmentRef.get().getContext(), R.string.fight_together_flag));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View view) {
        // The cast holds for bound rows because onBindViewHolder sets a FirstInfoRecyclerlistModel
        // as the tag on every bind.
        if (adapter!=null){
            adapter.onItemClick((FirstInfoRecyclerlistModel) view.getTag());
        }
    }

    /**
     * Looks up the four child views once per inflated row, so later binds reuse them without
     * searching the layout again.
     */
    static class FirstChildViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView name;
        TextView price;
        TextView activityTag;

        public FirstChildViewHolder(@NonNull View itemView) {
            super(itemView);
            activityTag = (TextView) itemView.findViewById(R.id.tv_item_first_child_activitys);
            image = (ImageView) itemView.findViewById(R.id.item_first_child_filletimageview);
            name = (TextView) itemView.findViewById(R.id.tv_item_first_child_name);
            price = (TextView) itemView.findViewById(R.id.tv_item_first_child_price);
        }
    }

    /**
     * Receives the model of the tapped row.
     */
    public interface FirstChildItemClickListener{
        public void onItemClick(FirstInfoRecyclerlistModel item);
    }

}
