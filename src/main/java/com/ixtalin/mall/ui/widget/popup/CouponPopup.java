/*
 * Shows a popup of coupons, or an empty-state layout when there are none. The constructor reads
 * the coupon header text from SysConfigPreference, keeps the list, type and activity, then calls
 * init, which picks the layout based on whether the list is empty. In the list case
 * CouponPopuwindowAdapter reports coupon clicks back to this popup, which forwards them to
 * CouponListener and dismisses. The list's load-more events are also passed to the listener. The
 * recycler view and adapter are exposed so the caller can work with the list after the popup is
 * built.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixtalin.app.AppContext;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.CouponsModel;
import com.ixtalin.mall.ui.adapter.shop.CouponPopuwindowAdapter;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class CouponPopup extends AbsHMatchPopuWindow implements View.OnClickListener, CouponPopuwindowAdapter.OnCouponClickListener, OnMALoadMoreListener {
    private WeakReference<Activity> activityRef;
    private List<CouponsModel> coupons;
    private FrameLayout closeButton;
    private SuperSmartRefreshRecyclerView recyclerView;
    private CouponPopuwindowAdapter adapter = null;
    private CouponListener listener;
    /**
     * Taken from system config before init runs, and passed through StringUtils.toSafeString
     * before it is shown in the header of either layout.
     */
    private String couponText = null;
    /**
     * Passed to the adapter unchanged; TYPE_AVAILABLE and TYPE_USED are the values this class
     * defines for it.
     */
    private int couponType;
    public static final int TYPE_AVAILABLE = 1;
    public static final int TYPE_USED = 2;

    /**
     * The config text is read first because init, called at the end, uses couponText for the
     * header.
     */
    public CouponPopup(List<CouponsModel> couponsModelList, Activity activity,int type) {
        this.couponText = SysConfigPreference.getInstance().getSysPubText().getText_coupon();
        this.coupons = couponsModelList;
        this.activityRef = new WeakReference<>(activity);
        this.couponType = type;
        init();
    }

    public void setOnCouponPopuWindowListener(CouponListener listener) {
        this.listener = listener;

    }

    @Override
    public boolean isOpenSadTheme() {
        String mode = PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern", "normal");
        return mode.equals("dark") ? true : false;
    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        return false;
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    @Override
    public void init() {
        View contentView;
        // A null or empty list shows the empty-coupon layout; in that case recyclerView and
        // adapter are left null.
        if (coupons != null && coupons.size() != 0) {
            contentView = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_coupon, null);
            recyclerView = (SuperSmartRefreshRecyclerView) contentView.findViewById(R.id.popuwindow_coupon_super_smart_refresh_recyclerview);
            TextView header_desc = (TextView) contentView.findViewById(R.id.tv_popuwindow_coupon_header);
            header_desc.setText(StringUtils.toSafeString(couponText));
            // Pull-to-refresh is turned off, while this popup is passed to init as the load-more
            // listener.
            recyclerView.setEnableRefresh(false);
            adapter = new CouponPopuwindowAdapter(coupons, activityRef.get(),couponType);
            recyclerView.init(new LinearLayoutManager(activityRef.get()), coupons, adapter, null, this);
            // Registered after the recycler view is set up, so adapter coupon clicks arrive in
            // onCouponClick.
            adapter.setOnCouponPopuwindowReceivedListener(this);
        } else {
            contentView = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_empty_coupon, null);
            ConstraintLayout marketingSelectedItem = contentView.findViewById(R.id.csl_popuwindow_coupon_parent);
            TextView header_desc = (TextView) contentView.findViewById(R.id.tv_popuwindow_coupon_header);
            header_desc.setText(StringUtils.toSafeString(couponText));

        }
        // Looked up after either branch, so both layouts need a close frame with this id for the
        // cast and click listener to work.
        closeButton = (FrameLayout) contentView.findViewById(R.id.fl_popuwindow_coupon_close);
        closeButton.setOnClickListener(this);
        initAbsPopuWindow(contentView);
    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    @Override
    public void onClick(View view) {
        // Only the close frame is routed here, so other ids fall through without dismissing.
        switch (view.getId()) {
            case R.id.fl_popuwindow_coupon_close:
                getPopupWindow().dismiss();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        if (listener != null) {
            listener.onPopupDismiss();
        }
    }

    @Override
    public void onCouponClick(CouponsModel couponsModel) {
        if (listener != null) {
            listener.onCouponClick(couponsModel);
        }

        getPopupWindow().dismiss();
    }

    public interface CouponListener {
        void onCouponClick(CouponsModel couponsModel);

        void onPopupDismiss();
    }

    /**
     * Returns null when the empty layout was used, because init only creates the recycler view
     * when coupons exist.
     */
    public SuperSmartRefreshRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Null in the empty-list case for the same reason as getRecyclerView.
     */
    public CouponPopuwindowAdapter getAdapter() {
        return adapter;
    }
}
