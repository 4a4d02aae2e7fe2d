/*
 * Drives the group-buying home list, whose rows come in four kinds. Each MultiTypeItem reports its
 * kind through MultipleType(), and the delegate uses it to pick a layout. bindItem then switches
 * on the holder's view type to fill that layout. Banner rows build an image carousel from the
 * item's picture list, and left and right rows show a logo, a name, a description and up to two
 * preview images. Join buttons on the left and right layouts are registered for child clicks, and
 * the activity is held weakly for Glide and the banner adapter.
 */
package com.ixtalin.mall.ui.adapter.shop.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.shop.group.GroupDivisionListFisrtModel;
import com.ixtalin.mall.model.shop.group.GroupDivisionListSecondModel;
import com.ixtalin.mall.model.shop.group.MultipleBanner;
import com.ixtalin.mall.ui.activity.shop.group.GroupDivisionActivity;
import com.ixtalin.mall.ui.adapter.BannerImageAdapter;
import com.youth.banner.Banner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * desc   : 拼团活跃首页的多Item种类的Adapter
 */

public class GroupDivisionAdapter extends BaseDelegateMultiAdapter {
    //轮播图的类型
    public static final int TYPE_BANNER = 1;
    //我的拼团的类型
    public static final int TYPE_MY_GROUP = 2;
    //二栏布局的左侧
    public static final int TYPE_LEFT = 3;
    //二栏布局的右侧
    public static final int TYPE_RIGHT = 4;

    /**
     * Weak so the adapter does not keep the activity alive. Every Glide call and the banner
     * adapter dereference it during binding.
     */
    private WeakReference<GroupDivisionActivity> activityRef;

    /**
     * Each element of data must report one of the four TYPE_ constants from MultipleType().
     */
    public GroupDivisionAdapter(GroupDivisionActivity activityRef, List<MultiTypeItem> data) {
        super(data);
        this.activityRef = new WeakReference<>(activityRef);

        /**
         * 设置条目布局的类型
         */
        this.setMultiTypeDelegate(new com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate<MultiTypeItem>() {
            @Override
            public int getItemType(@NotNull List<? extends MultiTypeItem> list, int position) {
                // This reads the adapter's own data rather than the list argument, and casts each
                // element to MultiTypeItem. A value with no addItemType registration below has no
                // layout to inflate.
                return ((MultiTypeItem) GroupDivisionAdapter.this.getData().get(position)).MultipleType();
            }
        });
        // TYPE_MY_GROUP gets a layout here, but bindItem has no case for it, so those rows show
        // their layout exactly as inflated.
        getMultiTypeDelegate().addItemType(TYPE_BANNER, R.layout.item_group_division_banner)
                .addItemType(TYPE_MY_GROUP, R.layout.item_group_divison_my_group)
                .addItemType(TYPE_LEFT, R.layout.item_group_division_left)
                .addItemType(TYPE_RIGHT, R.layout.item_group_division_right);
        // Both join buttons feed the same child-click listener, and the listener tells them apart
        // by view id.
        addChildClickViewIds(R.id.bt_item_group_division_left_joint, R.id.bt_item_group_division_right_joint);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder holder, Object item) {
        // All items must implement MultiTypeItem. The concrete class is cast again per type inside
        // bindItem.
        bindItem(holder, (MultiTypeItem) item);
    }

    protected void bindItem(@NotNull BaseViewHolder holder, MultiTypeItem bean) {
        // The view type came from the item's MultipleType(), so each cast below depends on it. An
        // item reporting TYPE_BANNER must be a MultipleBanner, TYPE_LEFT a
        // GroupDivisionListFisrtModel, and TYPE_RIGHT a GroupDivisionListSecondModel, or a
        // ClassCastException follows.
        int type = holder.getItemViewType();
        switch (type) {
            case TYPE_BANNER:
                // Starts empty, so a null or empty picture list still yields a banner adapter with
                // no pages.
                List<String> pics = new ArrayList<>();
                Banner banner = holder.getView(R.id.item_group_division_banner);
                MultipleBanner multipleBanner = (MultipleBanner) bean;
                // Null item, null list and empty list all skip the loop. Otherwise every picture
                // path is converted to a full API URL in order.
                if (null != multipleBanner && null != multipleBanner.getJumpABusinessBaseModelList() && multipleBanner.getJumpABusinessBaseModelList().size() > 0) {
                    for (int i = 0; i < multipleBanner.getJumpABusinessBaseModelList().size(); i++) {
                        pics.add(StringUtils.toApiUrl(multipleBanner.getJumpABusinessBaseModelList().get(i).getPic()));
                    }
                }
                //不显示轮播指示器
                banner.removeIndicator();
                // A new BannerImageAdapter is built on every bind of this row, replacing the
                // banner's previous pages.
                banner.setAdapter(new BannerImageAdapter(activityRef.get(), pics));
                break;
            case TYPE_LEFT:
                // The logo, name and description are set on every bind so a recycled holder shows
                // this item's values.
                GroupDivisionListFisrtModel fisrtModel = (GroupDivisionListFisrtModel) bean;
                ImageView iv_item_group_division_left_logo = holder.getView(R.id.iv_item_group_division_left_logo);
                TextView tv_item_group_goods_left_part_name = holder.getView(R.id.tv_item_group_goods_left_part_name);
                TextView tv_item_group_division_left_activit_name = holder.getView(R.id.tv_item_group_division_left_activit_name);
                ImageView iv_item_group_division_left_first = holder.getView(R.id.iv_item_group_division_left_first);
                ImageView iv_item_group_division_left_second = holder.getView(R.id.iv_item_group_division_left_second);

                // The logo uses plain Glide loading, without the rounded or circle helpers used
                // elsewhere.
                Glide.with(activityRef.get()).load(StringUtils.toApiUrl(fisrtModel.getLogo())).into((iv_item_group_division_left_logo));
                tv_item_group_goods_left_part_name.setText(StringUtils.toSafeString(fisrtModel.getName()));
                tv_item_group_division_left_activit_name.setText(StringUtils.toSafeString(fisrtModel.getDesc()));
                //图片的设置
                if (null != fisrtModel.getImages() && fisrtModel.getImages().size() > 0) {
                    // At least one image exists, so the first slot is shown and filled. Images
                    // past the second are never displayed.
                    iv_item_group_division_left_first.setVisibility(View.VISIBLE);
                    Glide.with(activityRef.get()).load(StringUtils.toApiUrl(fisrtModel.getImages().get(0))).into(iv_item_group_division_left_first);
                    // A list of two or more sets the second view; with one image it is hidden.
                    if (fisrtModel.getImages().size() >= 2) {
                        iv_item_group_division_left_second.setVisibility(View.VISIBLE);
                        Glide.with(activityRef.get()).load(StringUtils.toApiUrl(fisrtModel.getImages().get(1))).into((iv_item_group_division_left_second));
                    } else {
                        // INVISIBLE rather than GONE keeps the empty slot's space, so rows with
                        // one or two images keep the same layout width.
                        iv_item_group_division_left_second.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Both slots are set in every branch, so a recycled holder that showed images
                    // for another item does not keep them visible.
                    iv_item_group_division_left_first.setVisibility(View.INVISIBLE);
                    iv_item_group_division_left_second.setVisibility(View.INVISIBLE);
                }
                break;
            case TYPE_RIGHT:
                // Same steps as the left case, applied to the right-column ids and to
                // GroupDivisionListSecondModel.
                GroupDivisionListSecondModel secondModel = (GroupDivisionListSecondModel) bean;
                ImageView iv_item_group_division_right_logo = holder.getView(R.id.iv_item_group_division_right_logo);
                TextView tv_item_group_goods_right_part_name = holder.getView(R.id.tv_item_group_goods_right_part_name);
                TextView tv_item_group_division_right_activit_name = holder.getView(R.id.tv_item_group_division_right_activit_name);
                ImageView iv_item_group_division_right_first = holder.getView(R.id.iv_item_group_division_right_first);
                ImageView iv_item_group_division_right_second = holder.getView(R.id.iv_item_group_division_right_second);
                Glide.with(activityRef.get()).load(StringUtils.toApiUrl(secondModel.getLogo())).into(iv_item_group_division_right_logo);
                tv_item_group_goods_right_part_name.setText(StringUtils.toSafeString(secondModel.getName()));
                tv_item_group_division_right_activit_name.setText(StringUtils.toSafeString(secondModel.getDesc()));
                // A list of one image shows only the first slot. Two or more fill both slots, and
                // an empty or null list hides both while keeping their space.
                if (null != secondModel.getImages() && secondModel.getImages().size() > 0) {
                    iv_item_group_division_right_first.setVisibility(View.VISIBLE);
                    Glide.with(activityRef.get()).load(StringUtils.toApiUrl(secondModel.getImages().get(0))).into((iv_item_group_division_right_first));
                    if (secondModel.getImages().size() >= 2) {
                        iv_item_group_division_right_second.setVisibility(View.VISIBLE);
                        Glide.with(activityRef.get()).load(StringUtils.toApiUrl(secondModel.getImages().get(1))).into((iv_item_group_division_right_second));
                    } else {
                        iv_item_group_division_right_second.setVisibility(View.INVISIBLE);
                    }
                } else {
                    iv_item_group_division_right_first.setVisibility(View.INVISIBLE);
                    iv_item_group_division_right_second.setVisibility(View.INVISIBLE);
                }
                break;
            // TYPE_MY_GROUP and any unregistered type reach this point and bind nothing.
            default:
                break;
        }
    }
}
