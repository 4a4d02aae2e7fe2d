/*
 * Shows the group-buy divisions as a list and opens the product list for the tapped division. On
 * start the activity shows a loading state and asks its presenter for divisions. The presenter
 * answers through showDivisions, which appends to the list the adapter already holds and then
 * hides the loading state. Both tap handlers read the item at the tapped position from that same
 * list, so positions line up with the adapter's rows.
 */
package com.ixtalin.mall.ui.activity.shop.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.group.presenter.GroupDivisionPresenter;
import com.ixtalin.mall.model.shop.group.GroupDivisionListFisrtModel;
import com.ixtalin.mall.model.shop.group.GroupDivisionListSecondModel;
import com.ixtalin.mall.model.shop.group.MultipleMyGroupDivision;
import com.ixtalin.mall.ui.adapter.shop.group.GroupDivisionAdapter;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupDivisionActivity extends BaseActivity {
    @BindView(R.id.group_divider_recyclerview)
    RecyclerView recyclerView;

    private GroupDivisionPresenter presenter;
    private GroupDivisionAdapter groupDivisionAdapter;
    /**
     * Shared by reference with the adapter created in initView. It must be changed in place, not
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<MultiTypeItem> dataList = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Stores the presenter it creates, because initData calls presenter directly. initData
     * therefore depends on createPresenter having run first.
     */
    protected GroupDivisionPresenter newPresenter() {
        presenter = new GroupDivisionPresenter();
        return presenter;
    }

    @Override
    protected void initView() {
        groupDivisionAdapter = new GroupDivisionAdapter(this, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(groupDivisionAdapter);
        groupDivisionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // isFastClick returns early on a repeated tap, so a double tap does not start the
                // next screen twice.
                if (ClickUtils.isFastClick(GroupDivisionActivity.this)) {
                    return;
                }
                MultiTypeItem item = dataList.get(position);
                Intent intent = new Intent(GroupDivisionActivity.this, GroupProductListActivity.class);
                // Only the two model types supply an area id here, and GroupProductListActivity
                // throws when that extra is missing or 0.
                if (item instanceof GroupDivisionListFisrtModel) {
                    intent.putExtra(GroupProductListActivity.AREA_ID_KEY, ((GroupDivisionListFisrtModel) item).getId());
                } else if (item instanceof GroupDivisionListSecondModel) {
                    intent.putExtra(GroupProductListActivity.AREA_ID_KEY, ((GroupDivisionListSecondModel) item).getId());
                }
                startActivity(intent);
            }
        });
        groupDivisionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(GroupDivisionActivity.this)) {
                    return;
                }
                MultiTypeItem item = dataList.get(position);
                // The entry for the user's own groups needs a session. Logged-in users go to
                // MyJointGroupActivity and others go to login; in both cases no product list is
                // opened.
                if (item instanceof MultipleMyGroupDivision) {
                    if (UserPreference.getInstance().isLogin()) {
                        startActivity(MyJointGroupActivity.class);
                    } else {
                        toLoginRegisterActivity();
                    }
                    return;
                }
                Intent intent = new Intent(GroupDivisionActivity.this, GroupProductListActivity.class);
                if (item instanceof GroupDivisionListFisrtModel) {
                    intent.putExtra(GroupProductListActivity.AREA_ID_KEY, ((GroupDivisionListFisrtModel) item).getId());
                } else if (item instanceof GroupDivisionListSecondModel) {
                    intent.putExtra(GroupProductListActivity.AREA_ID_KEY, ((GroupDivisionListSecondModel) item).getId());
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        showLoading();
        presenter.loadDivisionBanners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_division;
    }

    public void showDivisions(List<MultiTypeItem> divisions) {
        // Appends rather than replaces, so a second delivery adds its divisions after the first
        // set.
        dataList.addAll(divisions);
        groupDivisionAdapter.notifyDataSetChanged();
        // Closes the loading state opened in initData.
        hideLoading();
    }
}
