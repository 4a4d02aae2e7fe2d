/*
 * Binds recharge amount options. An item with a positive id is a fixed amount showing a unit, a
 * price and a bonus text, and an item with id 0 is a free-entry field. The item's check flag picks
 * the highlighted or the plain colour scheme. Text typed in the free field is written back into
 * the item as inputMoney, and focusing that field while it is unselected clicks the row, so
 * selection runs through the row's own click handling.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.RechargeIndex;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.filter.DecimalInputFilter;

import java.lang.ref.WeakReference;
import java.util.List;

public class RechargeIndexAdapter extends BaseQuickAdapter<RechargeIndex.RechargeQuotaBean,BaseViewHolder> {
    private WeakReference<Activity> activityRef;
    /**
     * Built once in the constructor and installed on the free-entry field each time that row
     * binds.
     */
    private DecimalInputFilter inputFilter;

    public RechargeIndexAdapter(Activity activity, int layoutResId, @Nullable List<RechargeIndex.RechargeQuotaBean> data) {
        super(layoutResId, data);
         inputFilter = new DecimalInputFilter(2);
        activityRef = new WeakReference(activity);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RechargeIndex.RechargeQuotaBean item) {
        bindItem(holder, item);
    }

    protected void bindItem(@NonNull BaseViewHolder holder,RechargeIndex.RechargeQuotaBean item) {
        TextView price = (TextView) holder.getView(R.id.item_recharge_price);
        TextView flag = (TextView) holder.getView(R.id.item_recharge_money_flag);
        TextView give = (TextView) holder.getView(R.id.item_recharge_give);
        EditText edit = (EditText) holder.getView(R.id.item_recharge_else);
        FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.item_recharge_ll);
        // Visibility is set in both branches on every bind because recycled views can move between
        // a fixed-amount item and the free-entry item.
        if (item.getId() > 0) {
            flag.setVisibility(View.VISIBLE);
            price.setVisibility(View.VISIBLE);
            give.setVisibility(View.VISIBLE);
            edit.setVisibility(View.GONE);
        } else {
            flag.setVisibility(View.GONE);
            price.setVisibility(View.GONE);
            give.setVisibility(View.GONE);
            edit.setVisibility(View.VISIBLE);
        }

        // Colours and background are also set in both branches so a recycled row never keeps the
        // scheme of its previous item.
        if (item.isCheck()) {
            flag.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.white));
            price.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.white));
            give.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.white));
            edit.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.white));
            frameLayout.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_red_ec3323_corner10));
        } else {
            flag.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.gray_656565));
            price.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.gray_656565));
            give.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.gray_656565));
            edit.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.gray_656565));
            frameLayout.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_gray_f4f4f4_corner10));
        }

        // Only the free-entry item gets the input filter, focus listener and text watcher.
        if (item.getId() == 0) {
            edit.setFilters(new InputFilter[]{inputFilter});
            edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The row is clicked only when the item is not already selected, so focusing a
                    // field that is already checked does not fire the click again.
                    if (hasFocus && !item.isCheck()) {
                        // Clicking the row view makes focusing the field follow the same path as
                        // tapping the option.
                        holder.itemView.performClick();
                    }
                }
            });

            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit stores the whole current text on the item, so the owner reads the
                    // typed amount from the data list, not from the view; clearing the field
                    // stores an empty string.
                    item.setInputMoney(s.toString());
                }
            });
        }

        // The unit text is read through the adapter's own context, not through the activity
        // reference.
        flag.setText(ResourceUtils.getString(getContext(), R.string.yuan));
        price.setText(StringUtils.toSafeString(item.getPrice()));
        // The quota text is set as the model returns it, without toSafeString.
        give.setText(item.getQuota());
    }
}
