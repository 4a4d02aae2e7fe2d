/*
 * Displays one activity floor: a picture loaded into the frame and, below it, a horizontal strip
 * of child product images. The constructor keeps the host fragment through a weak reference and
 * attaches a child adapter to the holder's own childList. bindData refills that same list in place
 * and then notifies the adapter, so the list instance must stay the one the adapter was given. A
 * click on the whole frame and a click on a child image both go to the single
 * ActivityFloorItemListener, told apart by ITEM_CLICK_TYPE or CHILD_CLICK_TYPE.
 */
package com.ixtalin.mall.ui.adapter.viewholder.homeviewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.home.ActivityFloorImageChildModel;
import com.ixtalin.mall.model.home.multiple.MultipleActivityFloorImageModel;
import com.ixtalin.mall.ui.adapter.home.ActivityFloorChildAdapter;
import com.ixtalin.mall.ui.fragment.main.HomeFragment;
import com.ixtalin.mall.ui.widget.ScaledBitmapTarget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 活动楼层
 */
public class ActivityFloorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ActivityFloorChildAdapter.OnActivityFloorChildItemClickListener {
    /**
     * item整体点击类型
     */
    public static final int ITEM_CLICK_TYPE = 1;
    /**
     * 子项图片点击类型
     */
    public static final int CHILD_CLICK_TYPE = 2;

    /**
     * 点击监听器
     */
    private ActivityFloorItemListener itemClickListener;
    /**
     * 图片显示控件
     */
    private ImageView imageView;
    /**
     * 数据显示控件
     */
    private RecyclerView recyclerView;
    /**
     * 子项数据集合
     */
    private List<ActivityFloorImageChildModel> childList = new ArrayList<>();
    /**
     * 内部的图片数据适配器
     */
    private ActivityFloorChildAdapter childAdapter = null;
    /**
     * item整体布局控件
     */
    private FrameLayout frameLayout;
    /**
     * 宿主Fragment
     */
    private WeakReference<HomeFragment> fragmentRef;


    public ActivityFloorViewHolder(@NonNull View inflate, HomeFragment fragment) {
        super(inflate);
        // Must be set before initViews, because initViews reads fragmentRef.get() for the child
        // adapter and for the layout manager's context.
        fragmentRef = new WeakReference<>(fragment);
        initViews(inflate);
    }

    public void setOnActivityFloorItemClickListener(ActivityFloorItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void initViews(View inflate) {
        frameLayout = inflate.findViewById(R.id.fl_item_home_activity_floor);
        imageView = inflate.findViewById(R.id.iv_item_home_activity_floor_imageview);
        recyclerView = inflate.findViewById(R.id.iv_item_home_activity_floor_recyclerview);

        if (childList == null) {
            childList = new ArrayList<>();
        }
        childList.clear();

        // The adapter is handed childList itself; bindData later clears and refills this same
        // instance instead of passing a new list.
        childAdapter = new ActivityFloorChildAdapter(fragmentRef.get(), childList);
        childAdapter.setOnActivityFloorChildItemClickListener(this);

        // Horizontal and not reversed, so child items run left to right in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(fragmentRef.get().getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(childAdapter);
    }

    /**
     * 数据绑定
     *
     * @param model
     */
    public void bindData(MultipleActivityFloorImageModel model) {
        frameLayout.setOnClickListener(this);
        // The bound model rides on the frame's tag so onClick can recover which floor was tapped
        // without a separate field.
        frameLayout.setTag(model);

        if (childList == null) {
            childList = new ArrayList<>();
        }
        // Cleared before refilling so products from a floor bound earlier do not remain when this
        // holder is recycled; a null or empty product list leaves the strip empty.
        childList.clear();

        //图片url,显示到控件上
        Glide.with(fragmentRef.get()).asBitmap()
                .load(StringUtils.toApiUrl(model.getPic()))
                .into(new ScaledBitmapTarget(frameLayout, imageView));

        //内部子项目
        if (model.getProduct_list() != null && model.getProduct_list().size() > 0) {
            // Items keep the order of getProduct_list(), so adapter position i shows product i.
            childList.addAll(model.getProduct_list());
        }
        // Runs whether or not anything was added, so an emptied list also refreshes the strip.
        childAdapter.notifyDataSetChanged();
    }

    /**
     * 图片整体点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            // The listener is only attached in bindData, so the frame's tag already holds the
            // bound floor model whenever this runs.
            MultipleActivityFloorImageModel model = (MultipleActivityFloorImageModel) view.getTag();
            itemClickListener.onActivityFloorClick(model, ITEM_CLICK_TYPE);
        }
    }

    /**
     * 内部的图片点击事件
     *
     * @param model
     */
    @Override
    public void onItemClick(ActivityFloorImageChildModel model) {
        if (itemClickListener != null) {
            // Sends the child model with CHILD_CLICK_TYPE, which lets the receiver tell it apart
            // from a whole-floor click.
            itemClickListener.onActivityFloorClick(model, CHILD_CLICK_TYPE);
        }
    }

    /**
     * 活动图片楼层外部监听
     */
    public interface ActivityFloorItemListener {
        /**
         * kObject is a MultipleActivityFloorImageModel when type is ITEM_CLICK_TYPE (1) and an
         * ActivityFloorImageChildModel when it is CHILD_CLICK_TYPE (2); check type before casting.
         */
        void onActivityFloorClick(Object kObject, int type);
    }

}
