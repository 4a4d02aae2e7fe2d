/*
 * Shows billing records as title rows mixed with detail rows in one list. The multi-type delegate
 * takes each item's MultipleType() value and maps 1 to the title layout and 2 to the detail
 * layout. bindRecord switches on the holder's view type and casts the item to the matching model.
 * A detail row is green with "+" when pm is 1, and red with "-" for any other value.
 * LoadMoreModule enables the base adapter's load-more support.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.personal.multiple.BillingRecordItem;
import com.ixtalin.mall.model.personal.multiple.BillingRecordTitle;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 账单记录Adapter
 */
public class BillingRecordsAdapter extends BaseDelegateMultiAdapter implements LoadMoreModule {

    private WeakReference<Activity> activityRef;

    /**
     * These values must equal what MultipleType() returns for title and detail items, or rows get
     * the wrong layout.
     */
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_DETAIL = 2;

    /**
     * No single layout id is passed because layouts are registered per view type on the delegate
     * below.
     */
    public BillingRecordsAdapter(Activity activity, @Nullable List<MultiTypeItem> list) {
        activityRef = new WeakReference<>(activity);
        setMultiTypeDelegate(new BaseMultiTypeDelegate<MultiTypeItem>() {
            @Override
            public int getItemType(@NotNull List<? extends MultiTypeItem> data, int position) {
                // The view type comes straight from the item, so the model decides which layout it
                // gets.
                return data.get(position).MultipleType();
            }
        });
        getMultiTypeDelegate()
                .addItemType(TYPE_TITLE, R.layout.item_withdrawal_record_title)
                .addItemType(TYPE_DETAIL, R.layout.item_billing_records_detailed);


    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, final Object item) {
        bindRecord(helper, (MultiTypeItem) item);
    }

    protected void bindRecord(@NotNull BaseViewHolder helper, final MultiTypeItem item) {
        // The casts below rely on each item's MultipleType() matching its class; a title object
        // reporting type 2 would fail the detail cast.
        switch (helper.getItemViewType()) {
            case TYPE_TITLE:
                BillingRecordTitle title = (BillingRecordTitle) item;
                helper.setText(R.id.item_withdrawal_record_data_title, StringUtils.toSafeString(title.getTitle()));
                break;
            case TYPE_DETAIL:
                BillingRecordItem itemItem = (BillingRecordItem) item;
                TextView itemTitle = helper.getView(R.id.item_billing_records_detailed_title);
                TextView itemTime = helper.getView(R.id.item_billing_records_detailed_time);
                TextView itemNumber = helper.getView(R.id.item_billing_records_detailed_number);
                TextView itemNumberFlag = helper.getView(R.id.item_billing_records_detailed_flag);

                itemTitle.setText(StringUtils.toSafeString(itemItem.getTitle()));
                itemTime.setText(StringUtils.toSafeString(itemItem.getAdd_time()));

                // Only pm == 1 is treated as income; 0 or any other value is shown as an outgoing
                // amount.
                if (itemItem.getPm() == 1) {
                    itemNumberFlag.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.green_16ac57));
                    itemNumber.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.green_16ac57));
                    itemNumberFlag.setText("+");
                } else {
                    itemNumberFlag.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.red_FC4141));
                    itemNumber.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.red_FC4141));
                    itemNumberFlag.setText("-");
                }

                // The number is shown as given, and the sign lives only in the separate flag view.
                itemNumber.setText(StringUtils.toSafeString(itemItem.getNumber()));
                break;

            default:
                break;
        }

    }



}
