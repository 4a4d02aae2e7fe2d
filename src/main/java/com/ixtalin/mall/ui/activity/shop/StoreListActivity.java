/*
 * Lists stores in a paged, pull-to-refresh recycler view and lets the user pick one, call it or
 * navigate to it. initData shows a loading state and registers for a location fix. A fix stores
 * the coordinates and asks the presenter for stores, while a failure still loads stores, hides the
 * loading state and shows a toast. Tapping a row ends the activity with the chosen StoreModel as
 * its result. The phone control hands the store's number to the presenter, and the distance
 * control records the store and opens a map popup whose choice starts navigation.
 */
package com.ixtalin.mall.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.shop.StoreModel;
import com.ixtalin.mall.presenter.shop.StoreListPresenter;
import com.ixtalin.mall.ui.adapter.shop.StoreListAdapter;
import com.ixtalin.mall.ui.widget.popup.MapPopup;
import com.ixtalin.mall.utils.LocationHelper;
import com.ixtalin.utilslibrary.AppLaunchHelper;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

public class StoreListActivity extends BaseActivity implements MapPopup.OnMapItemClickListener, LocationHelper.LocationListener, OnMALoadMoreListener, OnMARefreshListener {
    @BindView(R.id.store_list_super_smart_refresh_preload_recyclerview)
    public SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;
    private StoreListAdapter adapter;
    /**
     * Device position from the last location fix; both stay 0.0 until onLocationReceived runs, and
     * keep their earlier value when a fix fails.
     */
    private double latitude, longitude;
    private MapPopup mapWindow;
    private LocationHelper locationHelper;
    private String storeName;
    private double storeLatitude, storeLongitude;
    /**
     * Handed to the adapter at construction; the click handlers read rows from this list by
     * adapter position.
     */
    private List<StoreModel> stores = new ArrayList<>();
    private StoreListPresenter presenter;
    /**
     * Last number passed to the presenter's callPhone, exposed through getPhone; it is only set
     * from a non-empty store phone.
     */
    private String phone;
    /**
     * Intent extra key for the result; the caller reads the chosen store from the returned Intent
     * under this key.
     */
    public static final String STORE_ITEM_KEY = "storeItem";

    @Override
    protected BasePresenter createPresenter() {
        return createStorePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Keeps the presenter in a field as well as returning it, so the location, refresh and click
     * callbacks can reach it.
     */
    protected StoreListPresenter createStorePresenter() {
        presenter = new StoreListPresenter();
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_list;
    }

    @Override
    protected void initView() {
        mapWindow = new MapPopup(this);
        mapWindow.setOnMapItemClickListener(this);
        adapter = new StoreListAdapter(this, R.layout.item_store, stores);
        superSmartRefreshPreLoadRecyclerView.init(new LinearLayoutManager(this), adapter, this, this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent();
                // StoreModel must be Parcelable for this cast; the store goes back under
                // STORE_ITEM_KEY with RESULT_OK before the activity closes.
                intent.putExtra(STORE_ITEM_KEY, (Parcelable) stores.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.fl_item_store_call_phone) {
                    StoreModel storeModel = stores.get(position);
                    // An empty or missing number skips the call and leaves phone as it was.
                    if (!StringUtils.isEmpty(storeModel.getPhone())) {
                        phone = storeModel.getPhone();
                        presenter.callPhone(phone);
                    }
                } else if (view.getId() == R.id.ll_item_store_distance) {
                    // Saved so onMapSelected can pass the chosen store's name and place once the
                    // user picks a map in the popup.
                    storeName = stores.get(position).getName();
                    // Coordinates arrive as strings; Double.parseDouble throws on null or
                    // non-numeric text, and that happens before the popup is shown.
                    storeLatitude = Double.parseDouble(stores.get(position).getLatitude());
                    storeLongitude = Double.parseDouble(stores.get(position).getLongitude());
                    if (mapWindow != null) {
                        mapWindow.showPowuWindow();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        showLoading();
        // The helper reports back through onLocationReceived or onLocationFailed, both implemented
        // in this class.
        locationHelper = new LocationHelper();

        locationHelper.setOnBaiDuLocationListener(this);
    }

    @Override
    public void onLocationReceived(double latitude, double longitude, String country, String province, String city, String district, String street, String cityCode, String adCode) {
        // Coordinates are saved before loading, so getLatitude and getLongitude already return
        // this fix when stores are requested.
        this.latitude = latitude;
        this.longitude = longitude;
        if (presenter != null) {
            presenter.loadStores();
        }
    }

    @Override
    public void onLocationFailed() {
        // Stores are still loaded without a fix; latitude and longitude keep their earlier values,
        // 0.0 on a first failure.
        if (presenter != null) {
            presenter.loadStores();
        }
        hideLoading();
        showFailedToast(ResourceUtils.getString(this, R.string.activity_store_list_seek_failed));
    }

    public void updateStores(List<StoreModel> storeList) {
        // Hands one batch of stores to the widget's finishLoadAndUpdateData; nothing is copied
        // into stores here.
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(storeList);
    }

    @Override
    public void onLoadMore() {
        // Asks for the next batch without touching the page index, unlike onRefresh, which resets
        // it first.
        if (presenter != null) {
            presenter.loadStores();
        }
    }

    @Override
    public void onRefresh() {
        // 重置到第一页
        superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
        if (presenter != null) {
            presenter.loadStores();
        }
    }

    @Override
    public void onMapSelected(int mapType) {
        // The popup's choice and the value passed to openMapNavigation differ: 1 becomes 2, 2
        // becomes 3, and any other value becomes 1.
        if (mapType == 1) {
            AppLaunchHelper.getInstance().openMapNavigation(this, 2, storeLatitude, storeLongitude, StringUtils.toSafeString(storeName));
        } else if (mapType == 2) {
            AppLaunchHelper.getInstance().openMapNavigation(this, 3, storeLatitude, storeLongitude, StringUtils.toSafeString(storeName));
        } else {
            AppLaunchHelper.getInstance().openMapNavigation(this, 1, storeLatitude, storeLongitude, StringUtils.toSafeString(storeName));
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public SuperSmartRefreshPreLoadRecyclerView getRecyclerView() {
        return superSmartRefreshPreLoadRecyclerView;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    protected void onDestroy() {
        // locationHelper is null if initData never ran; it is released before super.onDestroy.
        if(locationHelper != null){
            locationHelper.release();
        }
        super.onDestroy();
    }
}
