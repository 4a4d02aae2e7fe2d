/*
 * Fills a horizontally scrolling row of course partitions, each shown as an icon and a name. Rows
 * are inflated with the hosting BusinessSchoolFragment's inflater and forced to the fixed width
 * given at construction. Icons load through GlideImageLoader with a Glide request manager tied to
 * that fragment. Each row carries its model as its tag and this adapter as its click listener, so
 * onClick forwards the tagged partition to the registered listener.
 */
package com.ixtalin.mall.ui.adapter.businesschool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.businesschool.CoursePartitionModel;
import com.ixtalin.mall.ui.fragment.main.BusinessSchoolFragment;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.util.List;

/**
 * 发现页面横向滑动的recyclerView适配器
 */
public class FindRecyclerHorizontalAdapter extends RecyclerView.Adapter<FindRecyclerHorizontalAdapter.FunctionViewHolder> implements View.OnClickListener {

    //数据
    private List<CoursePartitionModel> items;

    //fragment
    private BusinessSchoolFragment fragment;

    //item的宽度
    private int itemWidth;

    public interface OnFindRecyclerItemClickListener {
        void onItemClick(CoursePartitionModel object);
    }

    //条目点击监听类
    private OnFindRecyclerItemClickListener listener;

    //向外提供设置点击监听的方法
    public void setOnFindRecyclerItemClickListener(OnFindRecyclerItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * itemWidth is in pixels as used by layout params and is applied unchanged to every row.
     */
    public FindRecyclerHorizontalAdapter(List<CoursePartitionModel> items, BusinessSchoolFragment fragment, int itemWidth) {
        this.items = items;
        this.fragment = fragment;
        this.itemWidth = itemWidth;
    }

    @NonNull
    @Override
    public FunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = this.fragment.getLayoutInflater().inflate(R.layout.item_find_recycler_horizontal_function, parent, false);
        return new FunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionViewHolder holder, int position) {
        // The width is reapplied on every bind because a recycled view keeps the layout params it
        // had; the cast relies on the row being inflated against the RecyclerView parent.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        holder.itemView.setLayoutParams(layoutParams);
        // Glide.with(fragment) ties the image request to the fragment's lifecycle.
        GlideImageLoader.getInstance().load(Glide.with(fragment), holder.icon, StringUtils.toApiUrl(items.get(position).getPic()));
        holder.title.setText(StringUtils.toSafeString(items.get(position).getName()));

        // The tag is rewritten on each bind, so a recycled view reports the partition it now shows
        // and not the one it first held.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        // A tap before any listener is set does nothing.
        if (listener != null) {
            //返回方法数据
            listener.onItemClick((CoursePartitionModel) v.getTag());
        }
    }


    static class FunctionViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;

        public FunctionViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_item_find_recycler_horzontal_function_name);
            this.title = (TextView) view.findViewById(R.id.tv_item_find_recycler_horzontal_function_name);
        }
    }


}
