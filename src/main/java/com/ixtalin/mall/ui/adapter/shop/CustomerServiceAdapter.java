/*
 * Binds the contact-customer-service list. Each row loads the agent's head image into the avatar
 * view through Glide, shows the name, and takes one of three backgrounds chosen by its position,
 * so the colours repeat in a cycle. The weakly held activity serves both as the Glide context and
 * for drawable lookup.
 */
package com.ixtalin.mall.ui.adapter.shop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.CustomerServiceModel;
import com.ixtalin.mall.ui.activity.shop.CustomerServiceActivity;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p>描述：联系客服Adapter</p>
 */
public class CustomerServiceAdapter extends BaseQuickAdapter {

    private WeakReference<CustomerServiceActivity> activityRef;

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Object item) {
        // Items are cast to CustomerServiceModel, so the list may hold only that type.
        bindCustomerService(helper, (CustomerServiceModel) item);
    }

    public CustomerServiceAdapter(int layoutResId, @Nullable List<CustomerServiceModel> data,CustomerServiceActivity activity) {
        super(layoutResId, data);
        activityRef = new WeakReference<>(activity);
    }


    /**
     * 绑定CustomerService
     * @param helper
     * @param customerService
     */
    protected void bindCustomerService(@NotNull BaseViewHolder helper, CustomerServiceModel customerService){
        LinearLayout parent = helper.getView(R.id.item_customer_service_item);
        ImageView ivHeadImage = helper.getView(R.id.iv_item_customer_service);
        // StringUtils.toApiUrl turns the head image field into the request address before loading.
        GlideImageLoader.getInstance().load(Glide.with(activityRef.get()),ivHeadImage, StringUtils.toApiUrl(customerService.getHeadimg()));
        TextView tvName = helper.getView(R.id.iv_item_customer_service_name);
        tvName.setText(StringUtils.toSafeString(customerService.getName()));
        // Layout position 0 gets bg_d, 1 gets bg_a and 2 gets bg_b; position 3 wraps back to bg_d,
        // so the d, a, b pattern repeats every three rows.
        switch (helper.getLayoutPosition() % 3) {
            case 0:
                parent.setBackground(ResourceUtils.getDrawable(activityRef.get() ,R.drawable.icom_service_bg_d));
                break;
            case 1:
                parent.setBackground(ResourceUtils.getDrawable(activityRef.get() ,R.drawable.icom_service_bg_a));
                break;
            case 2:
                parent.setBackground(ResourceUtils.getDrawable(activityRef.get() ,R.drawable.icom_service_bg_b));
                break;
            default:
                parent.setBackground(ResourceUtils.getDrawable(activityRef.get() ,R.drawable.icom_service_bg_c));
                break;
        }
    }
}
