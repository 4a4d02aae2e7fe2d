/*
 * Shows one course category: its name, its intro, a "check all" link and one inflated child row
 * for each course, with a lock badge on locked courses. Each bind removes the previous children
 * before adding new ones, because the holder is reused across categories. bindModel tags the
 * check-all view with the category and tags each child row with its course. onClick tells the two
 * apart by the tag's type and passes the matching type code and the tagged object to the listener.
 */
package com.ixtalin.mall.ui.adapter.viewholder.businesschoolviewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.businesschool.CourseErectModel;
import com.ixtalin.mall.ui.fragment.main.BusinessSchoolFragment;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

/**
 * One holder instance is the click listener for the check-all view and for every child row it
 * creates.
 */
public class FindClassAssemblyViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{



    /**
     * Passed as the type to onAssemblyItemClick. TYPE_ASSEMBLY carries the CourseErectModel and
     * TYPE_COURSE a CourseListBean.
     */
    public static final int TYPE_ASSEMBLY = 0x01;

    public static final int TYPE_COURSE = 0x02;

    /**
     * Receives TYPE_ASSEMBLY or TYPE_COURSE together with the object tagged on the clicked view.
     */
    public interface AssemblyItemClickListener{

      void onAssemblyItemClick(int type,Object object);
    }

    /**
     * Supplies the layout inflater, the context for string resources and the lifecycle owner for
     * image loads.
     */
    private  BusinessSchoolFragment fragment;
    private  TextView nameText;
    private  TextView checkAllText;
    private  TextView descText;
    /**
     * Holds one inflated child view per course; bindModel rebuilds it from scratch on each bind.
     */
    private LinearLayout childContainer;

    private AssemblyItemClickListener itemClickListener;

    /**
     * Until this is called, onClick receives taps but reports nothing.
     */
    public void setOnFindClassAssemblyItemClickListener(AssemblyItemClickListener editListener){

        this.itemClickListener =editListener;
    }

    public FindClassAssemblyViewHolder(BusinessSchoolFragment fm, View itemView) {
        super(itemView);
        this.fragment =fm;
        nameText =(TextView)itemView.findViewById(R.id.tv_item_find_class_assembly_name);
        checkAllText =(TextView)itemView.findViewById(R.id.tv_item_find_class_assembly_checkall);
        descText =(TextView)itemView.findViewById(R.id.tv_item_find_class_assembly_desc);
        childContainer =(LinearLayout)itemView.findViewById(R.id.ll_item_find_class_assembly);
        // The check-all listener is set once here; its tag is replaced on every bind.
        checkAllText.setOnClickListener(this);
    }

    /**
     * The model must not be null; null name and intro are turned into safe strings.
     */
    public void bindModel(CourseErectModel dataBeanModel){
        // Without this removal, a reused holder would add new course rows after the old ones.
        if(childContainer.getChildCount()>0){
            childContainer.removeAllViews();
        }
        nameText.setText(StringUtils.toSafeString(dataBeanModel.getCate_name()));
        descText.setText(StringUtils.toSafeString(dataBeanModel.getIntr()));
        // The tag lets onClick report the category shown by this bind, not one from an earlier
        // bind.
        checkAllText.setTag(dataBeanModel);
        // A null course list produces a category with no child rows.
        if(dataBeanModel.getCourse_list()!=null){
            for(CourseErectModel.CourseListBean itemData:dataBeanModel.getCourse_list()){
                // Inflated with attachToRoot false so the container's layout params are applied,
                // then added to the container further down.
                View itemChildView = fragment.getLayoutInflater().inflate(R.layout.view_item_find_class_assembly_child,childContainer,false);
                TextView lockText =(TextView)itemChildView.findViewById(R.id.tv_item_find_selected_courses_child_lock);
                ImageView filletimageView = (ImageView)itemChildView.findViewById(R.id.view_item_find_class_assembly_child_filletimageview);
                TextView titleText =(TextView)itemChildView.findViewById(R.id.tv_view_item_find_class_assembly_child_title);
                TextView studyText =(TextView)itemChildView.findViewById(R.id.tv_view_item_find_class_assembly_child_study);
                TextView shareText =(TextView)itemChildView.findViewById(R.id.tv_view_item_find_class_assembly_child_share);
                GlideImageLoader.getInstance().loadBitmap(
                        fragment,
                        filletimageView,
                        StringUtils.toApiUrl(itemData.getImage_input()),
                        true,
                        true,
                        true,
                        true,
                        5);
                titleText.setText(StringUtils.toSafeString(itemData.getTitle()));
                // The count is joined directly to a string resource with no separator, so a count
                // of 120 gives "120" followed by the resource text.
                studyText.setText(String.format("%s%s",String.valueOf(itemData.getStudy_num()), ResourceUtils.getString(fragment.getContext(),R.string.business_schoool_people_study)));
                shareText.setText(String.format("%s%s",String.valueOf(itemData.getShare_num()),ResourceUtils.getString(fragment.getContext(),R.string.business_schoool_people_share)));
                childContainer.addView(itemChildView);
                // Tagging the row with its course is what lets onClick send TYPE_COURSE for a row
                // tap.
                itemChildView.setTag(itemData);
                itemChildView.setOnClickListener(this);
                // Only is_lock == 1 shows the badge; every other value hides it.
                if(itemData.getIs_lock() ==1){
                    lockText.setVisibility(View.VISIBLE);
                }else{
                    lockText.setVisibility(View.GONE);
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        // A view whose tag is neither a course nor a category, including a null tag, is ignored.
        if(v.getTag() instanceof CourseErectModel.CourseListBean){
              if(itemClickListener!=null){
                  itemClickListener.onAssemblyItemClick(TYPE_COURSE,v.getTag());
              }
        }else if(v.getTag() instanceof CourseErectModel){
              if(itemClickListener!=null){
                  itemClickListener.onAssemblyItemClick(TYPE_ASSEMBLY,v.getTag());
              }
        }
    }
}
