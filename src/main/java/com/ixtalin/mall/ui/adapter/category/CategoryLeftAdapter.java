/*
 * Drives the first-level category bar, where each row is a TextView showing a category title. A
 * row is styled as selected (left accent drawable, theme text color, white background) or
 * unselected (no drawable, dark text, light gray background) according to its model's selected
 * flag. A click only reports the row position to the listener. Selection changes go through
 * setSelectedPosition, which moves the flag between models and sends payload updates. Those
 * updates arrive at bindItemPayload and restyle only the two affected rows. A full bind goes
 * through bindItem.
 */
package com.ixtalin.mall.ui.adapter.category;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.category.LeftCategoryVo;
import com.ixtalin.mall.ui.fragment.main.CategoryFragment;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.util.List;

/**
 * @desc：category分类商品一级分类bar
 */

public class CategoryLeftAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Selection state lives in each model's selected flag, not in the views, so rebinding always
     * reflects the models.
     */
    private List<LeftCategoryVo> categories;

    private OnCategoryLeftItemClickListener itemClickListener;
    private CategoryFragment fragment;
    /**
     * Index of the model that currently carries the selected flag. It starts at 0, so item 0 is
     * treated as selected until the first change.
     */
    private int selectedPosition = 0;

    public CategoryLeftAdapter(CategoryFragment fragment, List<LeftCategoryVo> categories) {
        this.fragment = fragment;
        this.categories = categories;
    }

    public void setOnCategoryLeftItemClickListener(OnCategoryLeftItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    @NonNull
    public LeftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the fragment's inflater and attachToRoot false, because RecyclerView
        // attaches the view itself.
        View rootView = fragment.getLayoutInflater().inflate(R.layout.item_leftcategory, parent, false);
        LeftViewHolder holder = new LeftViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        bindItemPayload((LeftViewHolder) holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((LeftViewHolder) holder, position);
    }

    /**
     * Full bind: applies the style, the title, and the position tag that onClick reads back.
     */
    public void bindItem(@NonNull LeftViewHolder leftHolder, int position) {
        LeftCategoryVo model = categories.get(position);
        if (model.isSelected()) {
            Drawable drawable = ResourceUtils.getDrawable(fragment.activity, R.drawable.shape_rectangle_solid_appthemecolor_width_2dp_height_40dp);
            if (drawable != null) {
                // setCompoundDrawables draws nothing without bounds, so they are set to the
                // drawable's own intrinsic size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                leftHolder.titleView.setCompoundDrawables(drawable, null, null, null);    // 设置左图标
            }
            leftHolder.titleView.setTextColor(ResourceUtils.getColor(fragment.activity, R.color.app_theme_color_sysm));
            leftHolder.titleView.setBackgroundResource(R.color.white);
        } else {
            leftHolder.titleView.setCompoundDrawables(null, null, null, null);    // 移除左图标
            leftHolder.titleView.setTextColor(ResourceUtils.getColor(fragment.activity, R.color.black_333333));
            leftHolder.titleView.setBackgroundColor(ResourceUtils.getColor(fragment.activity, R.color.gray_F7F7F7));
        }
        leftHolder.titleView.setText(StringUtils.toSafeString(model.getTitle()));
        // The tag is the position at bind time, and onClick hands it to the listener.
        leftHolder.titleView.setTag(position);
        leftHolder.titleView.setOnClickListener(this);
    }

    public void bindItemPayload(@NonNull LeftViewHolder leftHolder, int position, @NonNull List<Object> payloads) {
        LeftCategoryVo model = categories.get(position);
        if (payloads.isEmpty()) {
            // The base implementation calls onBindViewHolder(holder, position), which lands in
            // bindItem.
            super.onBindViewHolder(leftHolder, position, payloads);
            return;
        } else {
            // Payload contents are not read. Any non-empty list restyles the row from the model
            // flag only, leaving the text and tag as last bound.
            if (model.isSelected()) {
                Drawable drawable = ResourceUtils.getDrawable(fragment.activity, R.drawable.shape_rectangle_solid_appthemecolor_width_2dp_height_40dp);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    leftHolder.titleView.setCompoundDrawables(drawable, null, null, null);    // 设置左图标
                }
                leftHolder.titleView.setTextColor(ResourceUtils.getColor(fragment.activity, R.color.app_theme_color_sysm));
                leftHolder.titleView.setBackgroundResource(R.color.white);
            } else {
                leftHolder.titleView.setCompoundDrawables(null, null, null, null);    // 移除左图标
                leftHolder.titleView.setTextColor(ResourceUtils.getColor(fragment.activity, R.color.black_333333));
                leftHolder.titleView.setBackgroundColor(ResourceUtils.getColor(fragment.activity, R.color.gray_F7F7F7));
            }
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Moves the selection from selectedPosition to position. Example: with 0 selected, a call with
     * 3 flags item 3 and notifies it with payload 1, unflags item 0 with payload 2, and stores 3.
     * A call with the current position does nothing.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition != position) {
            categories.get(position).setSelected(true);
            // Passing a payload makes RecyclerView rebind through bindItemPayload instead of
            // running a full bind.
            notifyItemChanged(position, 1);

            categories.get(selectedPosition).setSelected(false);
            notifyItemChanged(selectedPosition, 2);

            selectedPosition = position;
        }
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag is always the Integer set in bindItem, so the cast unboxes it.
            itemClickListener.onItemClick((int) v.getTag());
        }
    }

    static class LeftViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public LeftViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_leftcategory_title);
        }
    }


    public interface OnCategoryLeftItemClickListener {
        void onItemClick(int position);
    }
}
