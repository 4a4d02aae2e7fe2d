/*
 * Binds store account log rows in a list that can load more pages. Each row shows a message, a
 * time, a remark and an amount, and the amount's colour is chosen by the item's pm value. convert
 * delegates to bindItem.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.UserAccountLog;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 商家账户明细
 */
public class StreAccountAdapter extends BaseQuickAdapter<UserAccountLog.ListBean,BaseViewHolder> implements LoadMoreModule {
    /**
     * Weak reference used for colour lookups at bind time.
     */
    private WeakReference<Activity> activityRef;

    public StreAccountAdapter(Activity activity, int layoutResId, @Nullable List<UserAccountLog.ListBean> data) {
        super(layoutResId, data);
        activityRef = new WeakReference(activity);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserAccountLog.ListBean item) {
        bindItem(holder, item);
    }

    protected void bindItem(@NonNull BaseViewHolder holder, UserAccountLog.ListBean item) {
        TextView tv_state = (TextView) holder.getView(R.id.item_store_account_state);
        TextView tv_price = (TextView) holder.getView(R.id.item_store_account_price);
        TextView tv_title = (TextView) holder.getView(R.id.item_store_account_title);
        TextView tv_data = (TextView) holder.getView(R.id.item_store_account_data);

        // A pm above 0 colours the amount red, and 0 or any negative value colours it dark; pm 1
        // gives red and pm 0 gives dark.
        if(item.getPm() > 0){
            tv_price.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.red_FF2A28));
        }else{
            tv_price.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.black_333333));
        }

        // All four texts pass through toSafeString, and the amount is shown without any sign
        // added, so pm affects only the colour.
        tv_state.setText(StringUtils.toSafeString(item.getMsg()));
        tv_data.setText(StringUtils.toSafeString(item.getAdd_time()));
        tv_title.setText(StringUtils.toSafeString(item.getMark()));
        tv_price.setText(StringUtils.toSafeString(item.getNumber()));
    }
}
