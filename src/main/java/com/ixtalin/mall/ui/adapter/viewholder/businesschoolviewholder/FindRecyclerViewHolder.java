/*
 * Shows course partitions as a horizontal strip in which each item is one fifth of the strip's
 * width. The layout manager is set once in the constructor. setPartitions builds a new adapter
 * each time it is called, inside a posted runnable, so the strip's measured width is available.
 * The adapter's click listener is the fragment passed in. onItemClick forwards a partition to the
 * holder's own listener when one has been set.
 */
package com.ixtalin.mall.ui.adapter.viewholder.businesschoolviewholder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.mall.R;
import com.ixtalin.mall.model.businesschool.CoursePartitionModel;
import com.ixtalin.mall.ui.adapter.businesschool.FindRecyclerHorizontalAdapter;
import com.ixtalin.mall.ui.fragment.main.BusinessSchoolFragment;

import java.util.List;

/**
 *  课程分类ViewHolder
 */
public class FindRecyclerViewHolder extends RecyclerView.ViewHolder implements FindRecyclerHorizontalAdapter.OnFindRecyclerItemClickListener{

     /**
      * Callback for a tapped partition, invoked from onItemClick.
      */
     public interface RecyclerPartitionClickListener{

        /**
         * 课程分类点击事件
         * @param partition
         */
        void onPartitionClick(CoursePartitionModel partition);
    }

    private RecyclerPartitionClickListener itemClickListener;

    /**
     * onItemClick reports nothing until a listener is set.
     */
    public void setOnFindRecyclerViewItemClickListener(RecyclerPartitionClickListener editListener){

        this.itemClickListener =editListener;
    }

    @Override
    public void onItemClick(CoursePartitionModel partition) {
        if(itemClickListener!=null){
            itemClickListener.onPartitionClick(partition);
        }
    }

    private RecyclerView recyclerView;
    private BusinessSchoolFragment fragment;

    /**
     * initRecyclerView reads fragment for its context, so the fragment is assigned first.
     */
    public FindRecyclerViewHolder(BusinessSchoolFragment fm, View itemView) {
        super(itemView);
        this.fragment = fm;
        initRecyclerView(itemView);
    }
    private void initRecyclerView(View itemView ){

        recyclerView = (RecyclerView) itemView.findViewById(R.id.item_find_recycler_horner);
        // Orientation is set to horizontal so the partitions scroll sideways in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置 recyclerview 布局方式为横向布局
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * partitions is captured by the runnable and handed to the adapter when it runs, not at the
     * time of this call.
     */
    public void setPartitions(List<CoursePartitionModel> partitions) {
        // Posting defers the work until after the view's pending layout; before layout getWidth()
        // returns 0, which would give every item a width of 0.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // 每个分类占列表宽度的五分之一
                FindRecyclerHorizontalAdapter mAdapter = new FindRecyclerHorizontalAdapter(partitions,fragment,(recyclerView.getWidth()/5));
                // Taps on partition items go to the fragment passed into the constructor.
                mAdapter.setOnFindRecyclerItemClickListener(fragment);
                recyclerView.setAdapter(mAdapter);
            }
        });
    }
}
