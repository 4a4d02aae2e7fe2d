/*
 * Lists the products of one home-page activity floor. Each cell shows an image, the store name and
 * a price, and a click hands the bound model to a listener. The host fragment is held weakly and
 * is used for inflation and image loading. The currency symbol comes from the system text config,
 * read once in the constructor.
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
import com.ixtalin.mall.model.home.ActivityFloorImageChildModel;
import com.ixtalin.mall.ui.fragment.main.HomeFragment;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActivityFloorChildAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Read once at construction; this adapter never reads the config again.
     */
    SysPubTextBean sysPubText;
    List<ActivityFloorImageChildModel> models;

    private WeakReference<HomeFragment> fragmentRef;
    private OnActivityFloorChildItemClickListener itemClickListener;

    public ActivityFloorChildAdapter(HomeFragment fragment, List<ActivityFloorImageChildModel> models) {
        fragmentRef = new WeakReference<>(fragment);
        this.models = models;
        sysPubText = SysConfigPreference.getInstance().getSysPubText();
    }

    public void setOnActivityFloorChildItemClickListener(OnActivityFloorChildItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public ActivityFloorChildViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the host fragment's inflater, with attachToRoot false so RecyclerView does the
        // attaching.
        View rootView = fragmentRef.get().getLayoutInflater().inflate(R.layout.item_activity_floor_child, parent, false);
        return new ActivityFloorChildViewHolder(rootView);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ActivityFloorChildViewHolder) holder, position);
    }

    public void bindItem(@NonNull ActivityFloorChildViewHolder holder, int position) {
        ActivityFloorImageChildModel model = models.get(position);
        // Loads the product image through the fragment from the weak reference, so the load is
        // tied to that fragment.
        GlideImageLoader.getInstance().loadBitmap(fragmentRef.get(), holder.imageView, StringUtils.toApiUrl(model.getImage()), true, true, false, false, 5);
        holder.titleView.setText(StringUtils.toSafeString(model.getStore_name()));
        // A flag of 1 shows the custom price text as is. Any other value prefixes the currency
        // symbol: for example, symbol "$" and price "12" give "$12".
        if (model.getIs_customize_price() == 1)
            holder.priceView.setText(StringUtils.toSafeString(model.getCustomize_price()));
        else
            holder.priceView.setText(String.format("%s%s", sysPubText.getText_money_icon(), StringUtils.toSafeString(model.getPrice())));
        holder.itemView.setOnClickListener(this);
        // The tag carries the model for onClick.
        holder.itemView.setTag(model);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Cast back from the tag set in bindItem. It is read only when a listener is
            // registered.
            ActivityFloorImageChildModel model = (ActivityFloorImageChildModel) v.getTag();
            itemClickListener.onItemClick(model);
        }
    }

    static class ActivityFloorChildViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView priceView;

        public ActivityFloorChildViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_activity_floor_child_fillet_imageview);
            titleView = itemView.findViewById(R.id.tv_item_activity_floor_child_fillet);
            priceView = itemView.findViewById(R.id.tv_item_activity_floor_child_price);
        }

    }


    public interface OnActivityFloorChildItemClickListener {
        void onItemClick(ActivityFloorImageChildModel model);
    }
}
