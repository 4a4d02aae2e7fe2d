/*
 * Binds one address row per item, showing name, phone and a space-joined address, and marks the
 * default address with a checked icon. The adapter itself is the click listener for four child
 * views. During binding each of these views is tagged with its AddressList. onClick reads the tag
 * back, picks the callback by view id and passes the address id as a string. The default toggle is
 * disabled on the row that is already the default.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.AddressList;
import com.ixtalin.mall.ui.activity.user.AddressManageActivity;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 地址管理Adapter
 */

public class AddressManageAdapter extends BaseQuickAdapter implements View.OnClickListener {
    /**
     * Weak reference so the adapter does not keep the activity alive; it is read on each bind to
     * resolve drawables.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Package-private and possibly unset; onClick returns early while it is null, so clicks made
     * before it is set are dropped.
     */
    AddressManageAdapter.OnAddressManageListener listener;

    public interface OnAddressManageListener {
        void onDelete(String intent);

        void onEdit(String intent, AddressList addressList);

        void onAddressClick(String intent);

        void onSetDefault(String intent);
    }

    public void setOnAddressManageListener(AddressManageAdapter.OnAddressManageListener listener) {
        this.listener = listener;
    }

    public AddressManageAdapter(AddressManageActivity activity, int layoutResId, @Nullable List<AddressList> data) {
        super(layoutResId, data);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final Object item) {
        bindAddress(helper, (AddressList) item);
    }

    protected void bindAddress(@NonNull BaseViewHolder helper, final AddressList address) {
        String province = address.getProvince();
        String city = address.getCity();
        String area = address.getDistrict();
        String text = address.getDetail();

        // Joins province, city, district and detail with single spaces; for example, A, B, C and
        // "No. 1" give "A B C No. 1". A null part prints as "null" through String.format.
        String addressStr = String.format("%s %s %s %s", province, city, area, text);

        helper.setText(R.id.item_address_manage_tv_name, address.getReal_name());
        helper.setText(R.id.item_address_manage_tv_phone, address.getPhone());
        helper.setText(R.id.item_address_manage_tv_address, addressStr);

        TextView tvDefault = helper.getView(R.id.item_address_manage_tv_default);
        LinearLayout ll_default = helper.getView(R.id.item_address_manage_ll_default);
        TextView iv_default = helper.getView(R.id.item_address_manage_iv_default);

        // Any positive value counts as default; zero or a negative value counts as not default.
        if (address.getIs_default() > 0) {
            //是默认
            iv_default.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.icon_circle_checked));
            // A disabled view does not fire its click listener, so the current default cannot be
            // set as default again.
            ll_default.setEnabled(false);

        } else {
            //不是默认
            iv_default.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.icon_circle_unchecked));
            ll_default.setEnabled(true);
        }
        // This view is tagged with the bare id, not the AddressList, and is not wired to onClick.
        tvDefault.setTag(address.getId());
        FrameLayout fyEdit = helper.getView(R.id.item_address_manage_fy_edit);
        FrameLayout fyDelete = helper.getView(R.id.item_address_manage_fy_shanchu);
        LinearLayout linearLayout = helper.getView(R.id.item_address_manage_linearlayout);

        // Tags are reassigned on every bind so that a recycled view reports the address it now
        // shows, not the one it showed before.
        fyDelete.setOnClickListener(this);
        fyDelete.setTag(address);

        fyEdit.setOnClickListener(this);
        fyEdit.setTag(address);

        linearLayout.setOnClickListener(this);
        linearLayout.setTag(address);

        ll_default.setTag(address);
        ll_default.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The cast relies on every view that uses this listener being tagged with an AddressList,
        // which bindAddress ensures for all four views.
        AddressList tag = (AddressList) view.getTag();
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.item_address_manage_fy_edit:
                //编辑
                listener.onEdit(String.valueOf(tag.getId()), tag);
                break;
            case R.id.item_address_manage_fy_shanchu:
                //删除
                listener.onDelete(String.valueOf(tag.getId()));
                break;
            case R.id.item_address_manage_linearlayout:
                //切换
                listener.onAddressClick(String.valueOf(tag.getId()));
                break;
            case R.id.item_address_manage_ll_default:
                //设为默认
                listener.onSetDefault(String.valueOf(tag.getId()));
                break;
            default:
                break;
        }
    }

}
