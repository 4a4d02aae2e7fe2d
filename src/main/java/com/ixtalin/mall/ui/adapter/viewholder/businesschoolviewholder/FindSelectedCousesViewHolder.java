/*
 * Shows one course category as a title, a "check all" link and a horizontal list of courses. The
 * adapter is created once, in initViews, over the holder's own courses list. bindBean refills that
 * list in place and notifies the adapter, so the list instance must never be replaced. Course taps
 * arrive from the adapter through onItemClick as TYPE_COURSE. A check-all tap goes through onClick
 * as TYPE_CHECK_ALL, carrying the bean tagged during the bind.
 */
package com.ixtalin.mall.ui.adapter.viewholder.businesschoolviewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.businesschool.CourseSidewaysModel;
import com.ixtalin.mall.model.businesschool.multiple.MultipleCourseSidewaysBean;
import com.ixtalin.mall.ui.adapter.businesschool.FindSelectedCousesAdapter;
import com.ixtalin.mall.ui.fragment.main.BusinessSchoolFragment;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.adapter.decoration.common.HorizontalSpaceItemDecorationV2;

import java.util.ArrayList;
import java.util.List;

/**
 *  课程横向列表ViewHolder
 */
public class FindSelectedCousesViewHolder extends RecyclerView.ViewHolder  implements  View.OnClickListener,FindSelectedCousesAdapter.OnCourseItemClickListener {

    /**
     * Type codes passed to SelectedCousesItemClickListener; the listener object is a course for
     * TYPE_COURSE and a MultipleCourseSidewaysBean for TYPE_CHECK_ALL.
     */
    public static final int TYPE_CHECK_ALL = 0x01;
    public static final int TYPE_COURSE = 0x02;
    private  TextView titleText;
    private  TextView checkAllText;
    private RecyclerView recyclerView;
    private FindSelectedCousesAdapter adapter;
    /**
     * This instance is shared with the adapter created in initViews; bindBean edits it in place so
     * the adapter sees the new courses.
     */
    private  List<CourseSidewaysModel.CourseListBean>  courses =new ArrayList<>();
    private BusinessSchoolFragment fragment;

    /**
     * fragment is assigned before initViews because the adapter and the layout manager use it.
     */
    public FindSelectedCousesViewHolder(BusinessSchoolFragment fm,View itemView) {
        super(itemView);
        this.fragment =fm;
        initViews(itemView);

    }

    private SelectedCousesItemClickListener itemClickListener;
    public interface  SelectedCousesItemClickListener{

        void onItemClick(int type,Object object);
    }
    public void setOnFindSelectedCousesItemClickListener(SelectedCousesItemClickListener editListener){

        this.itemClickListener =editListener;
    }

    /**
     * Wires the adapter, the spacing decoration and a horizontal layout manager once per holder,
     * so rebinding only swaps data.
     */
    public void initViews( View rootView){
        titleText = (TextView) rootView.findViewById(R.id.tv_item_find_selected_courses_title);
        checkAllText = (TextView) rootView.findViewById(R.id.tv_item_find_seleted_couses_checkall);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.item_find_selected_courses_recylcerview);
        adapter =new FindSelectedCousesAdapter(courses,fragment);
        adapter.setOnCourseItemClickListener(this);
        HorizontalSpaceItemDecorationV2 horizontalSpaceItemDecoration = new HorizontalSpaceItemDecorationV2(4);
        recyclerView.addItemDecoration(horizontalSpaceItemDecoration);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(fragment.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        checkAllText.setOnClickListener(this);
    }

    /**
     * The bean's course list replaces the previous contents, so a recycled holder shows only the
     * new category's courses.
     */
    public void bindBean(MultipleCourseSidewaysBean bean){
        if(this.courses!=null){
            this.courses.clear();
        }
        this.courses.addAll(bean.getCourse_list());
        titleText.setText(StringUtils.toSafeString(bean.getCate_name()));
        // onClick reads this tag back to report which category's check-all was tapped.
        checkAllText.setTag(bean);
        adapter.notifyDataSetChanged();
    }
    /**
     * Called by the adapter for a course tap; the course is forwarded unchanged with TYPE_COURSE.
     */
    @Override
    public void onItemClick(CourseSidewaysModel.CourseListBean course) {
        if(itemClickListener!=null){
            itemClickListener.onItemClick(TYPE_COURSE,course);
        }
    }
    @Override
    public void onClick(View v) {
        // The only view registered here is checkAllText, and its tag is the bean set in bindBean.
        MultipleCourseSidewaysBean bean= (MultipleCourseSidewaysBean) v.getTag();
        // Only the check-all id is handled; any other id does nothing.
        switch (v.getId()){
            case R.id.tv_item_find_seleted_couses_checkall:
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(TYPE_CHECK_ALL,bean);
                }
                break;
        }
    }
}
