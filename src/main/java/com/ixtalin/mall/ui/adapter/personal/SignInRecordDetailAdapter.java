/*
 * Binds a sign-in record list that can load more pages and mixes title rows with detail rows. The
 * delegate asks each item for its type and maps it to one of two layouts, and bindItem switches on
 * the holder's view type. A title row shows a group title, and a detail row shows a title, a time
 * and an amount in red with a "+" prefix.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.personal.multiple.SignInRecordItem;
import com.ixtalin.mall.model.personal.multiple.SignInRecordTitle;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class SignInRecordDetailAdapter extends BaseDelegateMultiAdapter<MultiTypeItem,BaseViewHolder> implements LoadMoreModule {

    /**
     * Type keys that items must return from MultipleType; 1 selects the title layout and 2 selects
     * the detail layout.
     */
    public static final int typeTitle = 1;
    public static final int typeItem = 2;

    /**
     * Weak reference used for colour lookups at bind time.
     */
    private WeakReference<Activity> activityRef;

    public SignInRecordDetailAdapter(Activity activity, List<MultiTypeItem> data) {
        super(data);
        activityRef = new WeakReference(activity);

        //绑定多布局规则
        setMultiTypeDelegate(new BaseMultiTypeDelegate<MultiTypeItem>() {
            @Override
            public int getItemType(@NonNull List<? extends MultiTypeItem> data, int position) {
                // Reads the item from getData(), and the value it returns picks the layout
                // registered below.
                return getData().get(position).MultipleType();
            }
        });

        //为不同类型绑定对应的布局
        getMultiTypeDelegate().addItemType(typeTitle, R.layout.item_withdrawal_record_title)
                .addItemType(typeItem, R.layout.item_withdrawal_record_detailed);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MultiTypeItem item) {
        bindItem(holder, item);
    }

    protected void bindItem(@NonNull BaseViewHolder holder, MultiTypeItem item) {
        switch (holder.getItemViewType()) {
            case typeTitle:
                // The cast relies on title items reporting typeTitle.
                SignInRecordTitle data_title = (SignInRecordTitle) item;
                holder.setText(R.id.item_withdrawal_record_data_title, StringUtils.toSafeString(data_title.getTitle()));
                break;
            case typeItem:
                SignInRecordItem data_item = (SignInRecordItem) item;
                TextView title_item = (TextView) holder.getView(R.id.item_withdrawal_record_detailed_title);
                TextView time = (TextView) holder.getView(R.id.item_withdrawal_record_detailed_time);
                TextView price = (TextView) holder.getView(R.id.item_withdrawal_record_detailed_price);
                TextView price_flag = (TextView) holder.getView(R.id.item_withdrawal_record_detailed_price_flag);

                title_item.setText(StringUtils.toSafeString(data_item.getTitle()));
                time.setText(StringUtils.toSafeString(data_item.getAdd_time()));
                // The colours are reapplied on every bind so recycled detail rows always show the
                // same scheme.
                time.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.gray_bbbbbb));
                price_flag.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.red_FC4141));
                price.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.red_FC4141));

                // Every detail row is prefixed with "+", so an amount of 5 shows as "+5"; the sign
                // never comes from the data.
                price_flag.setText("+");
                price.setText(StringUtils.toSafeString(data_item.getNumber()));
                break;
        }
    }
}
