/*
 * Lists the courses of one course group on the discover page, each row showing a cover, a lock
 * label and a title. Rows are inflated through the hosting BusinessSchoolFragment, and covers load
 * through GlideImageLoader with that fragment. The lock label appears only when is_lock equals 1.
 * Each bound row has this adapter as its click listener and its course as its tag, so onClick
 * reads the tag back and passes it to the registered OnCourseItemClickListener.
 */
package com.ixtalin.mall.ui.adapter.businesschool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.businesschool.CourseSidewaysModel;
import com.ixtalin.mall.ui.fragment.main.BusinessSchoolFragment;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.util.List;

/**
 * 发现页面每一个course的adapter
 */
public class FindSelectedCousesAdapter extends RecyclerView.Adapter<FindSelectedCousesAdapter.CourseViewHolder> implements View.OnClickListener {

    /**
     * Stored by reference and read directly by getItemCount and binding, so the owner must notify
     * the adapter after changing it.
     */
    private List<CourseSidewaysModel.CourseListBean> items;
    private BusinessSchoolFragment fragment;

    public interface OnCourseItemClickListener {
        void onItemClick(CourseSidewaysModel.CourseListBean object);
    }

    //条目点击监听类
    private OnCourseItemClickListener listener;

    //向外提供设置点击监听的方法
    public void setOnCourseItemClickListener(OnCourseItemClickListener listener) {
        this.listener = listener;
    }

    public FindSelectedCousesAdapter(List<CourseSidewaysModel.CourseListBean> items, BusinessSchoolFragment fragment) {
        this.items = items;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = this.fragment.getLayoutInflater().inflate(R.layout.item_find_selected_courses_child, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        GlideImageLoader.getInstance().loadBitmap(fragment, holder.cover, StringUtils.toApiUrl(items.get(position).getImage_input()), true, true, true, true, 5);
        // Both branches set visibility, so a recycled row never keeps the lock label of the course
        // it showed before.
        if (items.get(position).getIs_lock() == 1) {
            holder.lockLabel.setVisibility(View.VISIBLE);
        } else {
            holder.lockLabel.setVisibility(View.GONE);
        }
        holder.descText.setText(StringUtils.toSafeString(items.get(position).getTitle()));
        // The tag is replaced on every bind so the click reports the course currently in this row.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(items.get(position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {

        // A view with no tag stops here, before the listener is consulted.
        CourseSidewaysModel.CourseListBean object = (CourseSidewaysModel.CourseListBean) v.getTag();
        if (object == null) {
            return;
        }

        if (listener != null) {
            //返回方法数据
            listener.onItemClick(object);
        }
    }

    static class CourseViewHolder extends RecyclerView.ViewHolder {


        ImageView cover;
        TextView lockLabel;
        TextView descText;

        public CourseViewHolder(View view) {
            super(view);
            this.cover = view.findViewById(R.id.iv_item_find_selected_courses_child);
            this.lockLabel = (TextView) view.findViewById(R.id.tv_item_find_selected_courses_child_lock);
            this.descText = (TextView) view.findViewById(R.id.tv_item_find_selected_courses_child_desc);
        }
    }

}
