/*
 * Builds the business school home list from multi-type items. Each item reports its view type
 * through MultipleType: banner, course partitions, selected courses or class assembly.
 * onCreateViewHolder maps each type to a layout and holder class. onBindViewHolder dispatches on
 * the holder class and casts the item at that position to the bean class that holder reads. The
 * host fragment is passed to every holder. It also serves as click listener for the banner,
 * selected courses and class assembly holders.
 */
package com.ixtalin.mall.ui.adapter.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.mall.R;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.businesschool.multiple.MultipleCourseBannerBean;
import com.ixtalin.mall.model.businesschool.multiple.MultipleCourseErectBean;
import com.ixtalin.mall.model.businesschool.multiple.MultipleCoursePartitionBean;
import com.ixtalin.mall.model.businesschool.multiple.MultipleCourseSidewaysBean;
import com.ixtalin.mall.ui.adapter.viewholder.businesschoolviewholder.BannerViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.businesschoolviewholder.FindClassAssemblyViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.businesschoolviewholder.FindRecyclerViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.businesschoolviewholder.FindSelectedCousesViewHolder;
import com.ixtalin.mall.ui.fragment.main.BusinessSchoolFragment;

import java.util.List;

public class BusinessSchoolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values that MultipleType must return; each maps to one layout and one holder class below.
     */
    public final static int TYPE_BANNER = 1;
    public final static int TYPE_FIND_RECYCLER = 2;
    public final static int TYPE_SELECTED_COURSES = 3;
    public final static int TYPE_CLASS_ASSEMBLY = 4;

    private BusinessSchoolFragment fragment;
    private List<MultiTypeItem> items;

    public BusinessSchoolAdapter(BusinessSchoolFragment fragment, List<MultiTypeItem> items) {
        this.fragment = fragment;
        this.items = items;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder is built with the fragment and the fragment's inflater, so the fragment
        // must be attached while rows are created.
        if (viewType == TYPE_BANNER) {
            View rootView = fragment.getLayoutInflater().inflate(R.layout.item_business_school_banner, parent, false);
            return new BannerViewHolder(rootView, fragment);
        } else if (viewType == TYPE_FIND_RECYCLER) {
            View rootView = fragment.getLayoutInflater().inflate(R.layout.item_find_recycler, parent, false);
            return new FindRecyclerViewHolder(fragment, rootView);
        } else if (viewType == TYPE_SELECTED_COURSES) {
            View rootView = fragment.getLayoutInflater().inflate(R.layout.item_find_selected_courses, parent, false);
            return new FindSelectedCousesViewHolder(fragment, rootView);
        } else if (viewType == TYPE_CLASS_ASSEMBLY) {
            View rootView = fragment.getLayoutInflater().inflate(R.layout.item_find_class_assembly, parent, false);
            return new FindClassAssemblyViewHolder(fragment, rootView);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item decides its own type. A bean's MultipleType and its class must therefore
        // agree, because onBindViewHolder casts by holder class.
        return items.get(position).MultipleType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class. For example, an item of type 1 gets a BannerViewHolder and
        // is cast to MultipleCourseBannerBean, so a bean of another class would throw
        // ClassCastException.
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            bannerHolder.bindBanners(((MultipleCourseBannerBean) items.get(position)).getBanner());
            // The listener is set on every bind, so a recycled holder always reports to this
            // fragment.
            bannerHolder.setOnBannerItemClickListener(fragment);
        } else if (holder instanceof FindRecyclerViewHolder) {
            ((FindRecyclerViewHolder) holder).setPartitions(((MultipleCoursePartitionBean) items.get(position)).getCoursePartitionModelList());
        } else if (holder instanceof FindSelectedCousesViewHolder) {
            FindSelectedCousesViewHolder findSelectedCousesViewHolder = ((FindSelectedCousesViewHolder) holder);
            // The whole sideways bean is handed over, not just its list, so the holder reads what
            // it needs from it.
            findSelectedCousesViewHolder.bindBean(((MultipleCourseSidewaysBean) items.get(position)));
            findSelectedCousesViewHolder.setOnFindSelectedCousesItemClickListener(fragment);
        } else if (holder instanceof FindClassAssemblyViewHolder) {
            FindClassAssemblyViewHolder findClassAssemblyViewHolder = ((FindClassAssemblyViewHolder) holder);
            MultipleCourseErectBean bean = (MultipleCourseErectBean) items.get(position);
            // The listener is set before the model is bound. The partition holder above gets data
            // only and no listener.
            findClassAssemblyViewHolder.setOnFindClassAssemblyItemClickListener(fragment);
            findClassAssemblyViewHolder.bindModel(bean.getCourseErectModel());
        }
    }

    @Override
    public int getItemCount() {
        // The count is the item list size. Items added later show only after the caller notifies
        // the adapter.
        return items.size();
    }


}
