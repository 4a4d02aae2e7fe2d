/*
 * Lists the user's addresses in a paged pull-to-refresh list and routes the actions on each row.
 * onResume resets the page to 1 and asks the presenter for the list. Pages come back through
 * showAddressList into addressList, which the adapter and the refresh view share. Delete goes
 * through a confirmation dialog that holds the id in deleteAddressId, while removeAddress and
 * updateDefaultAddress change the shared list in place. Add and edit open AddAdressActivity with a
 * type extra, and tapping a row returns its id to the caller.
 */
package com.ixtalin.mall.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.personal.AddressList;
import com.ixtalin.mall.presenter.user.AddressManagePresenter;
import com.ixtalin.mall.ui.adapter.personal.AddressManageAdapter;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.dialog.CommonTwoButtonDialog;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：地址管理
 */

public class AddressManageActivity extends BaseActivity implements
        View.OnClickListener,
        AddressManageAdapter.OnAddressManageListener,
        CommonTwoButtonDialog.OnCommonButtonClickListener,
        OnMALoadMoreListener,
        OnMARefreshListener {
    private AddressManagePresenter presenter;
    @BindView(R.id.activity_add_addresset_linearlayout)
    LinearLayout linearlayout;
    @BindView(R.id.activity_address_manage_superrefresh)
    public SuperSmartRefreshRecyclerView superrefresh;
    @BindView(R.id.activity_address_manage_tv_add)
    TextView tvAdd;
    private AddressManageAdapter adapter;
    /**
     * The same instance is handed to the adapter and to superrefresh.init, so changes made here
     * are what the list shows after notifyDataSetChanged.
     */
    private List<AddressList> addressList = new ArrayList<>();
    private CommonTwoButtonDialog dialog;

    /**
     * Extra key under which onAddressClick returns the chosen id in the result intent.
     */
    public static final String ADDRESS_ID_KEY = "addRessId";
    /**
     * Holds the id between onDelete opening the dialog and the confirmation in
     * onCommonButtonStatus.
     */
    private String deleteAddressId;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected AddressManagePresenter newPresenter() {
        presenter = new AddressManagePresenter();
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
        setHeaderViewBackColor(ResourceUtils.getColor(this, R.color.white));
        setTitleHeader(ResourceUtils.getString(this, R.string.item_address_manage));
        setTitleHeaderTextViewColor(ResourceUtils.getColor(this, R.color.black));
        adapter = new AddressManageAdapter(this, R.layout.item_address_manage, addressList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // This activity is registered as both the load-more and the refresh listener.
        superrefresh.init(linearLayoutManager, addressList, adapter, this, this);
        adapter.setOnAddressManageListener(this);
        tvAdd.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume, so coming back from AddAdressActivity shows the saved
        // change, and the page is reset first so the request is for page one.
        superrefresh.setPageIndex(1);//联网之前重置当前页数
        showLoading();
        presenter.loadAddressList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manage;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too fast are dropped, so the form is not opened twice.
        if (ClickUtils.isFastClick(this)) {
            return;
        }
        switch (v.getId()) {
            case R.id.activity_address_manage_tv_add://添加地址
                Bundle bundle = new Bundle();
                bundle.putString(AddAdressActivity.TYPE_EXTRA, "0");//type,0：添加 1编辑号
                startActivity(AddAdressActivity.class, bundle);
                break;
        }
    }

    //加载成功
    public void showAddressList(List<AddressList> list) {
        // The loaded page goes to the refresh view, which finishes the loading state and updates
        // the shared list.
        superrefresh.finishLoadAndUpdateData(list);
    }

    @Override
    public void onLoadMore() {
        // Unlike onRefresh, the page index is left unchanged here, so the request uses whatever
        // page the refresh view currently tracks.
        presenter.loadAddressList();
    }

    @Override
    public void onRefresh() {
        superrefresh.setPageIndex(1);//刷新重置当前页数
        presenter.loadAddressList();
    }

    /**
     * 删除收货地址
     */
    @Override
    public void onDelete(String addrssId) {
        this.deleteAddressId = addrssId;
        // The dialog is built on first use and reused later; only the remembered id changes
        // between deletes.
        if (dialog == null) {
            dialog = new CommonTwoButtonDialog(this);
            dialog.setBtLeftText(ResourceUtils.getString(this, R.string.cancel));
            dialog.setBtRightText(ResourceUtils.getString(this, R.string.confirm));
            dialog.setBtRightTextColor(ResourceUtils.getColor(this, R.color.blue_576B95));
            dialog.setBtLeftTextColor(ResourceUtils.getColor(this, R.color.black));
            dialog.setTvContentText(ResourceUtils.getString(this, R.string.item_address_manage_tips_content));
            dialog.setTvContentTextColor(ResourceUtils.getColor(this, R.color.black_333333));
            dialog.setOnCommonButtonClickListener(this);
        }
        dialog.show();
    }


    /**
     * 编辑收货地址
     */
    @Override
    public void onEdit(String addrssId, AddressList address) {
        Bundle bundle = new Bundle();
        // Edit mode sends the id together with the whole bean, so the form opens filled in.
        bundle.putString(AddAdressActivity.TYPE_EXTRA, "1");//type,0：添加 1编辑
        bundle.putString(AddAdressActivity.ADDRESS_ID_EXTRA, addrssId);
        bundle.putSerializable(AddAdressActivity.ADDRESS_BEAN_EXTRA, address);
        startActivity(AddAdressActivity.class, bundle);
    }

    /**
     * 点击地址
     */
    @Override
    public void onAddressClick(String addrssId) {
        Intent in = new Intent();
        in.putExtra(ADDRESS_ID_KEY, addrssId);
        // The caller gets RESULT_OK with the id, then this screen closes.
        setResult(RESULT_OK, in);
        this.finish();
    }

    /**
     * 设为默认
     */
    @Override
    public void onSetDefault(String addrssId) {
        // Only the request starts here; the list is re-marked in updateDefaultAddress.
        showLoading();
        presenter.setDefaultAddress(addrssId);
    }

    //删除完列表
    public void removeAddress(String id) {
        if (!StringUtils.isEmpty(id)) {
            // Ids are compared as strings through String.valueOf(getId()); only the first match is
            // removed, and the adapter is refreshed even when nothing matched.
            for (int i = 0; i < addressList.size(); i++) {
                AddressList addr = addressList.get(i);
                if (id.equals(String.valueOf(addr.getId()))) {
                    addressList.remove(addr);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    //设为默认完成
    public void updateDefaultAddress(String id) {
        if (!StringUtils.isEmpty(id)) {
            // The matching row gets 1 and every other row gets 0, so at most one row is marked as
            // default; an id that matches no row clears them all.
            for (int i = 0; i < addressList.size(); i++) {
                AddressList addr = addressList.get(i);
                if (id.equals(String.valueOf(addr.getId()))) {
                    addr.setIs_default(1);
                } else {
                    addr.setIs_default(0);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 对话框按钮点击的事件
     */
    @Override
    public void onCommonButtonStatus(int status, String msg) {
        // Only status 1 sends the delete; any other status just closes the dialog.
        if (status == 1) {
            presenter.deleteAddress(deleteAddressId);//删除地址
        }
        dialog.dismiss();
    }
}
