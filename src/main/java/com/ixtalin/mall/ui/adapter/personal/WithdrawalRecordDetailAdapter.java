/*
 * Shows a withdrawal record list that mixes title rows with detail rows. The delegate asks each
 * MultiTypeItem for its type, and the registered pairs map type 1 to the title layout and type 2
 * to the detail layout. bindRecordItem then switches on the holder's view type and casts the item
 * to the matching model. LoadMoreModule adds the library's load-more support.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.app.Activity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.personal.multiple.WithdrawalRecordItem;
import com.ixtalin.mall.model.personal.multiple.WithdrawalRecordTitle;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * <p>描述：我的余额-提现记录 访问</p>
 */
public class WithdrawalRecordDetailAdapter extends BaseDelegateMultiAdapter
        implements LoadMoreModule {

    /**
     * These codes must equal the values that MultipleType() returns on the items; each code is
     * paired with a layout in the constructor.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_DETAILED = 2;
    private WeakReference<Activity> activityRef;


    @Override
    protected void convert(@NotNull BaseViewHolder helper, Object item) {
        bindRecordItem(helper, (MultiTypeItem) item);
    }

    public WithdrawalRecordDetailAdapter(Activity activity, List<MultiTypeItem> data) {
        super(data);

        activityRef = new WeakReference<>(activity);
        // The delegate is set first because the addItemType calls below go through
        // getMultiTypeDelegate(), which returns it.
        setMultiTypeDelegate(new BaseMultiTypeDelegate<MultiTypeItem>() {
            @Override
            public int getItemType(@NotNull List<? extends MultiTypeItem> data, int position) {
                return data.get(position).MultipleType();
            }
        });

        // 这里的代理器意义在于，明确表示在相应类型下需要兼容第几个对应的布局
        getMultiTypeDelegate()
                .addItemType(TYPE_TITLE, R.layout.item_withdrawal_record_title)
                .addItemType(TYPE_DETAILED, R.layout.item_withdrawal_record_detailed);
    }


    /**
     * 绑定记录
     *
     * @param helper
     * @param data
     */
    protected void bindRecordItem(@NotNull BaseViewHolder helper, MultiTypeItem data) {
        // The view type comes from the same MultipleType() value. The casts therefore hold only
        // while type 1 items are WithdrawalRecordTitle and type 2 items are WithdrawalRecordItem;
        // other type values bind nothing here.
        switch (helper.getItemViewType()) {
            case TYPE_TITLE:
                WithdrawalRecordTitle title = (WithdrawalRecordTitle) data;
                helper.setText(R.id.item_withdrawal_record_data_title, StringUtils.toSafeString(title.getTitle()));
                break;
            case TYPE_DETAILED:
                WithdrawalRecordItem item = (WithdrawalRecordItem) data;
                TextView tvTitle = helper.getView(R.id.item_withdrawal_record_detailed_title);
                TextView tvTime = helper.getView(R.id.item_withdrawal_record_detailed_time);
                TextView tvPrice = helper.getView(R.id.item_withdrawal_record_detailed_price);
                TextView tvpriceFlag = helper.getView(R.id.item_withdrawal_record_detailed_price_flag);

                tvTitle.setText(StringUtils.toSafeString(item.getTitle()));
                tvTime.setText(StringUtils.toSafeString(item.getAdd_time()));
                // A pm of 1 marks money in and shows a red "+"; any other pm value shows a green
                // "-". The colour is set on both the sign and the amount on every bind, so a
                // recycled row does not keep the last row's colour.
                if (item.getPm() == 1) {
                    tvpriceFlag.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.red_FC4141));
                    tvPrice.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.red_FC4141));
                    tvpriceFlag.setText("+");
                } else {
                    tvpriceFlag.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.green_16ac57));
                    tvPrice.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.green_16ac57));
                    tvpriceFlag.setText("-");
                }
                // The amount is shown without a sign; the separate flag view carries it.
                tvPrice.setText(StringUtils.toSafeString(item.getNumber()));

                break;
        }

    }

}
