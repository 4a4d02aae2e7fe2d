/*
 * Shows a popup that lists delivery addresses, one inflated row per AddressInfoBean, with the
 * default address marked, or an empty-state image when the list is empty. The constructor stores
 * the activity weakly and keeps the caller's list object itself, then calls init, which inflates
 * the layout, finds the container and image, renders the rows through refreshAddresses and wires
 * the click handling. Tapping a row sets the chosen flag on that bean and clears it on every other
 * bean in the shared list, redraws each row's icons, reports the bean to the AddressChosenListener
 * and dismisses. The other-address button starts AddressManageActivity for a result and closes the
 * popup, and the close area only closes it.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalin.app.AppContext;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.PlaceAnOrderModel.AddressInfoBean;
import com.ixtalin.mall.ui.activity.shop.PlaceAnOrderActivity;
import com.ixtalin.mall.ui.activity.user.AddressManageActivity;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;
import java.util.List;

public class PlaceAnOrderAddressPopuWindow extends AbsHMatchPopuWindow implements View.OnClickListener {

    /**
     * Held weakly so the popup does not keep the activity reachable, and get() is called on it for
     * every inflate and drawable lookup.
     */
    WeakReference<Activity> activityRef;
    private ImageView noAddressImage;
    private LinearLayout addressContainer;
    /**
     * The same list object the caller passed in, so the chosen flags set here are visible to the
     * caller and through getAddressList.
     */
    List<AddressInfoBean> addressList;
    private AddressChosenListener listener;

    @Override
    public boolean isOpenSadTheme() {
        // Dark styling is on only when the stored "special_pattern" preference equals "dark"; an
        // unset value falls back to "normal", which counts as not dark.
        return PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern", "normal").equals("dark");
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    @Override
    public void init() {

        View view = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_place_an_order_address, null);
        FrameLayout flClose = view.findViewById(R.id.fl_popuwindow_place_an_order_address_close);
        Button btOtherAddress = view.findViewById(R.id.bt_popuwindow_place_an_order_address_other_address);

        addressContainer = view.findViewById(R.id.ll_popuwin_place_an_order_address_child);

        noAddressImage = view.findViewById(R.id.iv_popuwindow_place_an_order_address_noaddress);
        // Must come after addressContainer and noAddressImage are assigned, because
        // refreshAddresses uses both.
        refreshAddresses();


        btOtherAddress.setOnClickListener(this);
        flClose.setOnClickListener(this);
        initAbsPopuWindow(view);
    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        return false;
    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    /**
     * Rebuilds every row from addressList in list order, so child index i of the container always
     * matches list index i, and onClick depends on that match. An empty list leaves the container
     * empty and shows only the no-address image.
     */
    public void refreshAddresses() {

        addressContainer.removeAllViews();

        if (addressList.size() <= 0) {

            noAddressImage.setVisibility(View.VISIBLE);
        } else {
            noAddressImage.setVisibility(View.GONE);

            for (int i = 0; i < addressList.size(); i++) {

                AddressInfoBean addressInfoBean = addressList.get(i);

                // Inflated against the container so the row gets its layout params, but not
                // attached, because it is added explicitly further down.
                View view = activityRef.get().getLayoutInflater().inflate(R.layout.view_popuwindow_place_an_order_address_address, addressContainer, false);

                ImageView icon_child = view.findViewById(R.id.iv_csl_place_an_order_address_child);
                TextView tvName = view.findViewById(R.id.tv_popuwindow_place_an_order_address_child_name);
                TextView tvPhone = view.findViewById(R.id.tv_popuwindow_place_an_order_address_child_phone);
                TextView tvAddress = view.findViewById(R.id.tv_popuwindow_place_an_order_address_child_address);

                ImageView ivCheck = view.findViewById(R.id.iv_popuwindow_place_an_order_address_child_check);

                // Every row shares the single id R.id.layoutid, so all row taps reach one switch
                // case in onClick, and the bean is then recovered from the tag set below.
                view.setOnClickListener(PlaceAnOrderAddressPopuWindow.this);
                view.setId(R.id.layoutid);

                // A value of 1 marks the default row as chosen with the filled location icon and a
                // visible check, and any other value gets the hollow icon and a hidden check. This
                // method only sets chosen flags and never clears them.
                if (addressInfoBean.getIs_default() == 1) {

                    addressInfoBean.setChosed(true);
                    icon_child.setImageDrawable(ResourceUtils.getDrawable(activityRef.get(), R.drawable.icon_popuwindow_address_location));

                    ivCheck.setImageDrawable(ResourceUtils.getDrawable(activityRef.get(), R.drawable.icon_popuwindow_address));

                    ivCheck.setVisibility(View.VISIBLE);

                } else {
                    icon_child.setImageDrawable(ResourceUtils.getDrawable(activityRef.get(), R.drawable.icon_popuwindow_address_location_un));
                    ivCheck.setVisibility(View.GONE);
                }

                tvName.setText(StringUtils.toSafeString(addressInfoBean.getReal_name()));
                tvPhone.setText(StringUtils.toSafeString(addressInfoBean.getPhone()));

                // Province, city, district and detail are joined with no separator, and each part
                // goes through StringUtils.toSafeString first.
                tvAddress.setText(String.format("%s%s%s%s", StringUtils.toSafeString(addressInfoBean.getProvince()), StringUtils.toSafeString(addressInfoBean.getCity()), StringUtils.toSafeString(addressInfoBean.getDistrict()), StringUtils.toSafeString(addressInfoBean.getDetail())));

                addressContainer.addView(view);

                // The bean is stored as the tag so a row tap can recover its data without an index
                // lookup.
                view.setTag(addressInfoBean);
            }
        }
    }

    /**
     * Both fields have to be assigned before init, because init renders the rows straight away
     * from addressList.
     */
    public PlaceAnOrderAddressPopuWindow(Activity activity, List<AddressInfoBean> addressList) {
        activityRef = new WeakReference<>(activity);
        this.addressList = addressList;
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_popuwindow_place_an_order_address_other_address:

                Intent intent = new Intent(activityRef.get(), AddressManageActivity.class);

                // The request code is taken from PlaceAnOrderActivity, so the host activity gets
                // the picked address back under that code, and this popup closes right away.
                activityRef.get().startActivityForResult(intent, PlaceAnOrderActivity.REQUEST_CODE_ADDRESS);

                getPopupWindow().dismiss();
                break;

            case R.id.fl_popuwindow_place_an_order_address_close:

                getPopupWindow().dismiss();
                break;

            case R.id.layoutid:

                // This is the tag set in refreshAddresses.
                AddressInfoBean addressInfoBean = (AddressInfoBean) v.getTag();

                for (int i = 0; i < addressList.size(); i++) {

                    // Each bean whose id matches the tapped bean becomes chosen and every other
                    // bean is cleared, so when ids are unique exactly one row ends up selected.
                    if (addressList.get(i).getId() == addressInfoBean.getId()) {

                        addressList.get(i).setChosed(true);
                    } else {

                        addressList.get(i).setChosed(false);
                    }

                    // This assumes the rows still follow list order from the last refreshAddresses
                    // call, since the view is found by list index.
                    View view = addressContainer.getChildAt(i);

                    ImageView icon_child = view.findViewById(R.id.iv_csl_place_an_order_address_child);

                    ImageView ivCheck = view.findViewById(R.id.iv_popuwindow_place_an_order_address_child_check);

                    if (addressList.get(i).isChosed()) {

                        icon_child.setImageDrawable(ResourceUtils.getDrawable(activityRef.get(), R.drawable.icon_popuwindow_address_location));

                        ivCheck.setImageDrawable(ResourceUtils.getDrawable(activityRef.get(), R.drawable.icon_popuwindow_address));

                        ivCheck.setVisibility(View.VISIBLE);

                    } else {
                        icon_child.setImageDrawable(ResourceUtils.getDrawable(activityRef.get(), R.drawable.icon_popuwindow_address_location_un));
                        ivCheck.setVisibility(View.GONE);
                    }

                }

                // The listener is optional, and the popup closes whether or not one is set.
                if (listener != null) {
                    listener.onAddressChosen(addressInfoBean);
                }
                getPopupWindow().dismiss();
                break;
        }
    }

    public void setOnPlaceAnOrderAddressPopuwindowItemClickListener(AddressChosenListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the same list the constructor received, with the chosen flags as they were last set.
     */
    public List<AddressInfoBean> getAddressList() {
        return addressList;
    }

    /**
     * Called with the bean for the tapped row, just before the popup closes.
     */
    public interface AddressChosenListener {
        void onAddressChosen(AddressInfoBean addressInfoBean);
    }
}
