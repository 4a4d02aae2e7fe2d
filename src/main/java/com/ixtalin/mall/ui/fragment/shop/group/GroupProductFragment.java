/*
 * Shows a paged list of group-buy products in a refreshable, preloading recycler view and opens a
 * detail screen when a row is tapped. The fragment creates and attaches its presenter, binds the
 * list and adapter, then requests the first data. Refresh and load-more repeat the same presenter
 * request, and showProductList hands each result back to the recycler view. The host activity must
 * be a GroupProductListActivity, and onDestroyView drops listeners, adapter, list contents and the
 * presenter's link to this fragment.
 */
package com.ixtalin.mall.ui.fragment.shop.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.group.GroupProductFragmentPersenter;
import com.ixtalin.mall.model.shop.group.GroupProductListModel;
import com.ixtalin.mall.ui.activity.shop.group.GroupDetailActivity;
import com.ixtalin.mall.ui.activity.shop.group.GroupProductListActivity;
import com.ixtalin.mall.ui.adapter.shop.group.GroupProductListAdapter;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GroupProductFragment extends Fragment implements OnMALoadMoreListener, OnMARefreshListener {
    private GroupProductFragmentPersenter presenter;
    private int activityType;
    private String groupId;
    /**
     * Shared with the adapter as its backing list; row clicks read team ids from it by position,
     * and onDestroyView empties it.
     */
    private List<GroupProductListModel> productList = new ArrayList<>();
    private GroupProductListAdapter productAdapter;
    SuperSmartRefreshPreLoadRecyclerView recyclerView;
    /**
     * Weak handle used for init and teardown alongside the strong recyclerView field, which is
     * what getRecyclerView and showProductList use.
     */
    private WeakReference<SuperSmartRefreshPreLoadRecyclerView> recyclerViewRef;

    /**
     * Set by newInstance rather than through fragment arguments, so the value lives only on this
     * instance.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public GroupProductFragment() {
    }

    public static GroupProductFragment newInstance(String groupId) {
        GroupProductFragment groupProductFragment = new GroupProductFragment();
        groupProductFragment.setGroupId(groupId);
        return groupProductFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the presenter must exist before loadData calls it, and initView must set
        // recyclerView before results reach showProductList.
        View view = inflater.inflate(R.layout.fragment_group_product, container, false);
        initPresenter();
        initView(view);
        loadData();
        return view;
    }

    protected GroupProductFragmentPersenter initPresenter() {
        presenter = new GroupProductFragmentPersenter();
        presenter.attachView(this);
        return presenter;
    }

    protected void initView(View view) {
        SuperSmartRefreshPreLoadRecyclerView preLoadRecyclerView = view.findViewById(R.id.fragment_group_product_super_smart_refresh_preload_recyclerview);
        recyclerView = preLoadRecyclerView;
        recyclerViewRef = new WeakReference<>(preLoadRecyclerView);

        productAdapter = new GroupProductListAdapter(R.layout.item_group_product, productList, this);
        // This fragment is passed as both load-more and refresh listener, so both gestures end in
        // presenter.readTeamList.
        recyclerViewRef.get().init(new LinearLayoutManager(getContext()), productAdapter, this, this);
        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(getContext())) {
                    return;
                }
                Intent intent = new Intent(getContext(), GroupDetailActivity.class);
                // The detail screen receives the tapped row's team id under the key id.
                intent.putExtra("id", productList.get(position).getTeam_id());
                getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
                // A negative request code means no result is delivered back, so this behaves like
                // a plain activity start.
                getActivity().startActivityForResult(intent, -1);
            }
        });
    }

    public void loadData() {
        // Casts the host, so this fragment works only inside GroupProductListActivity; the area id
        // is stored before the request and exposed through getActivityType.
        activityType = ((GroupProductListActivity) getActivity()).getAreaId();
        presenter.readTeamList();
    }

    public SuperSmartRefreshPreLoadRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void showProductList(List<GroupProductListModel> productListWrapperModels) {
        // Hands the loaded page to the recycler view, which ends its loading state and updates the
        // rows; productList is not touched directly here.
        recyclerView.finishLoadAndUpdateData(productListWrapperModels);
    }

    @Override
    public void onLoadMore() {
        // Issues the same presenter call as onRefresh; nothing in this fragment distinguishes the
        // two.
        presenter.readTeamList();
    }

    @Override
    public void onRefresh() {
        presenter.readTeamList();
    }

    public String getGroupId() {
        return groupId;
    }

    public int getActivityType() {
        return activityType;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because recyclerViewRef is null before initView runs and after a previous
        // teardown set it to null.
        if (null != recyclerViewRef) {
            if (recyclerViewRef.get() != null) {
                recyclerViewRef.get().setOnMALoadMoreListener(null);
                recyclerViewRef.get().setOnMARefreshListener(null);
            }
            recyclerViewRef.clear();
            recyclerViewRef = null;
        }
        if (null != productAdapter) {
            productAdapter.getLoadMoreModule().setOnLoadMoreListener(null);
        }
        if (null != productList) {
            productList.clear();
        }
        productAdapter = null;
        recyclerView = null;
        // Undoes the attachView call made in initPresenter.
        if (null != presenter) {
            presenter.detachView();
        }
    }
}
