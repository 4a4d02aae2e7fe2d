/*
 * Shows the home page quick-entry items as cells with an icon and a name. Each cell's background
 * cycles through three colored drawables by position. The model list can be swapped through
 * setModels, and binding reads whatever list is current at each position. A click returns the
 * model stored in the cell's tag to the registered listener. The host fragment is held weakly and
 * supplies the inflater, the Glide scope and the context for drawables.
 */
package com.ixtalin.mall.ui.adapter.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.home.FastInfoChoseModel;
import com.ixtalin.mall.ui.fragment.main.HomeFragment;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class FastInfoChoseAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<FastInfoChoseModel> models;
    /**
     * Weak so the adapter does not keep the fragment reachable. Inflation, image loading and
     * drawable lookups all dereference it.
     */
    private WeakReference<HomeFragment> fragmentRef;

    private OnFastInfoItemClickListener itemClickListener;

    public FastInfoChoseAdapter(List<FastInfoChoseModel> models, HomeFragment fragment) {
        this.models = models;
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Replaces the list without any notify call, so the caller must trigger a refresh before the
     * change shows.
     */
    public void setModels(List<FastInfoChoseModel> models) {
        this.models = models;
    }

    public void setOnFastInfoItemClickListener(OnFastInfoItemClickListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    @NonNull
    public FastInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public FastInfoViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View rootView = fragmentRef.get().getLayoutInflater().inflate(R.layout.item_home_fastinfo_chose_child_fastinfo, parent, false);
        FastInfoViewHolder holder = new FastInfoViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((FastInfoViewHolder) holder, position);
    }

    public void bindItem(@NonNull FastInfoViewHolder holder, int position) {
        FastInfoChoseModel mo = models.get(position);
        // 设置图标
        GlideImageLoader.getInstance().load(Glide.with(fragmentRef.get()), holder.imageView, StringUtils.toApiUrl(mo.getPic()));
        // 设置图标名
        holder.nameView.setText(StringUtils.toSafeString(mo.getCate_name()));
        // The tag carries the model for onClick.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(mo);

        // 设置背景色
        int colorIndex = position % 3;
        // position % 3 picks the background: 0 is green, 1 is blue, 2 is red. Example: position 4
        // gives 1, the blue drawable; position 5 gives 2, the red one.
        if (colorIndex == 0) {
            holder.container.setBackground(ResourceUtils.getDrawable(fragmentRef.get().getContext(), R.drawable.layerlist_rectangle_solid_white_bottom_2dp_green_47b479));
        } else if (colorIndex == 1) {
            holder.container.setBackground(ResourceUtils.getDrawable(fragmentRef.get().getContext(), R.drawable.layerlist_rectangle_solid_white_bottom_2dp_blue_579afe));
        } else {
            holder.container.setBackground(ResourceUtils

                    .getDrawable(fragmentRef.get().getContext(), R.drawable.layerlist_rectangle_solid_white_bottom_2dp_red_ff6960));
        }
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so after setModels the count follows the new list.
        return models.size();
    }


    @Override
    public void onClick(View v) {
        // Clicks are ignored when no listener is set or the current list is null or empty, for
        // example after setModels replaced it.
        if (itemClickListener != null && models != null && models.size() > 0) {
            // Cast back from the tag set in bindItem.
            FastInfoChoseModel model = (FastInfoChoseModel) v.getTag();
            itemClickListener.onItemClick(model);
        }
    }


    static class FastInfoViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;
        ImageView imageView;
        TextView nameView;

        public FastInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_item_home_fastinfo_chose_child_fastinfo_parent);
            imageView = itemView.findViewById(R.id.iv_item_fastinifo_chose_child_fastinfo_imageview);
            nameView = itemView.findViewById(R.id.iv_item_fastinifo_chose_child_fastinfo_info);
        }
    }


    public interface OnFastInfoItemClickListener {
        void onItemClick(FastInfoChoseModel model);
    }
}
