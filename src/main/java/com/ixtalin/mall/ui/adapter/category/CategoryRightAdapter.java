/*
 * Shows second-level categories as a mixed grid of title header rows and clickable content cells
 * with an image and a name. Each model's item type chooses the view type, the holder class and the
 * binding. It also sets how many columns the row takes, through a span lookup installed when the
 * adapter attaches to a grid. A content click returns the bound model, read from the view tag, to
 * the registered listener. Title rows are not clickable.
 */
package com.ixtalin.mall.ui.adapter.category;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.category.RightCategoryVo;
import com.ixtalin.mall.ui.fragment.main.CategoryFragment;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.util.List;

public class CategoryRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Item type values expected from RightCategoryVo.getItemType; they decide the view type and
     * the span size.
     */
    public final static int TYPE_TITLE = 1;
    public final static int TYPE_CONTENT = 2;

    private OnCategoryRightItemClickListener itemClickListener;

    private List<RightCategoryVo> categories;
    private CategoryFragment fragment;

    public CategoryRightAdapter(CategoryFragment fragment, List<RightCategoryVo> categories) {
        this.fragment = fragment;
        this.categories = categories;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Holders are created only for the two declared types.
        switch (viewType) {
            case TYPE_TITLE: {
                View rootView = fragment.getLayoutInflater().inflate(R.layout.item_rightcategory_title, parent, false);
                TitleViewHolder holder = new TitleViewHolder(rootView);
                return holder;
            }
            case TYPE_CONTENT: {
                View rootView = fragment.getLayoutInflater().inflate(R.layout.item_rightcategory_content, parent, false);
                ContentViewHolder holder = new ContentViewHolder(rootView);
                return holder;
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the model's own item type, so the list order alone decides where
        // headers appear.
        RightCategoryVo category = categories.get(position);
        return category.getItemType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RightCategoryVo category = categories.get(position);
        switch (getItemViewType(position)) {
            case TYPE_TITLE: {
                TitleViewHolder typeTitleHolder = (TitleViewHolder) holder;
                typeTitleHolder.titleView.setText(StringUtils.toSafeString(category.getTitle()));
                // Title rows get no listener and no tag. onClick also ignores views without a tag.
                holder.itemView.setOnClickListener(null);
                break;
            }
            case TYPE_CONTENT: {
                ContentViewHolder contentHolder = (ContentViewHolder) holder;
                // Glide is scoped to the fragment, so loads follow its lifecycle.
                GlideImageLoader.getInstance().load(Glide.with(fragment), contentHolder.imageView, StringUtils.toApiUrl(category.getImage()));
                contentHolder.nameView.setText(StringUtils.toSafeString(category.getTitle()));
                holder.itemView.setOnClickListener(this);
                // The model is stored on the view so onClick can pass it back without looking up a
                // position.
                holder.itemView.setTag(category);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onClick(View v) {
        // Views without a tag produce no callback.
        if (v.getTag() != null) {
            RightCategoryVo category = (RightCategoryVo) v.getTag();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(category);
            }
        }
    }

    public void setOnCategoryRightItemClickListener(OnCategoryRightItemClickListener listener) {
        this.itemClickListener = listener;
    }


    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_rightcategory_title);
        }
    }


    static class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_item_rightcategory);
            nameView = itemView.findViewById(R.id.tv_item_rightcategory_name);
        }
    }


    public interface OnCategoryRightItemClickListener {
        void onItemClick(RightCategoryVo category);
    }

    /**
     * The span lookup is set only if the layout manager is already a GridLayoutManager when the
     * adapter attaches. Any other manager keeps its own layout.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    RightCategoryVo category = categories.get(position);
                    switch (category.getItemType()) {
                        case TYPE_TITLE:
                            // A title takes 3 spans, so with a span count of 3 it fills a whole
                            // row while content cells sit three to a row. Unknown types take 1
                            // span.
                            return 3;
                        case TYPE_CONTENT:
                            return 1;
                    }
                    return 1;
                }
            });
        }
    }
}
