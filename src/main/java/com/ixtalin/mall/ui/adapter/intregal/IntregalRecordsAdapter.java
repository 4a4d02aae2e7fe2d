/*
 * Binds each points record into a row of four text views: the note, the time, a sign flag and the
 * amount. The pm field chooses both the sign and the colour used for the flag and the amount. The
 * activity is held only weakly and serves as the context for colour lookups; load-more support
 * comes from implementing LoadMoreModule.
 */
package com.ixtalin.mall.ui.adapter.intregal;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.IntegralList;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class IntregalRecordsAdapter extends BaseQuickAdapter<IntegralList, BaseViewHolder> implements LoadMoreModule {
    /**
     * Weak reference to the host activity, used only as the context for colour lookups; get()
     * returns null once the activity has been collected.
     */
    private WeakReference<Activity> activityRef;

    public IntregalRecordsAdapter(Activity activity, int layoutResId, @Nullable List<IntegralList> data) {
        super(layoutResId, data);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, IntegralList item) {
        // convert only delegates to bindRecord, which is protected so a subclass can change the
        // row binding without overriding the library callback.
        bindRecord(helper, item);
    }

    protected void bindRecord(@org.jetbrains.annotations.NotNull BaseViewHolder helper, IntegralList item) {
        TextView itemIntegalRecordsTitle = helper.getView(R.id.item_billing_records_detailed_title);
        TextView itemIntegalRecordsTime = helper.getView(R.id.item_billing_records_detailed_time);
        TextView itemIntegalRecordsNumber = helper.getView(R.id.item_billing_records_detailed_number);
        TextView itemIntegalRecordsFlag = helper.getView(R.id.item_billing_records_detailed_flag);
        itemIntegalRecordsTitle.setText(StringUtils.toSafeString(item.getMark()));
        itemIntegalRecordsTime.setText(StringUtils.toSafeString(item.getAdd_time()));
        // A pm of exactly 1 gives a green "+", and any other value, including 0 or -1, gives a red
        // "-"; pm 1 with number 20 shows a green "+" beside a green "20".
        if (item.getPm() == 1) {
            itemIntegalRecordsFlag.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.green_16ac57));
            itemIntegalRecordsNumber.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.green_16ac57));
            itemIntegalRecordsFlag.setText("+");
        } else {
            itemIntegalRecordsFlag.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.red_FC4141));
            itemIntegalRecordsNumber.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.red_FC4141));
            itemIntegalRecordsFlag.setText("-");
        }
        // Every view is set on every bind, so a recycled row never keeps text or colours from an
        // earlier record.
        itemIntegalRecordsNumber.setText(StringUtils.toSafeString(item.getNumber()));
    }
}
