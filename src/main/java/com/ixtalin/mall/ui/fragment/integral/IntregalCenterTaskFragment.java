/*
 * Lists integral tasks with pull-to-refresh and load-more, and turns a tapped task into a dispatch
 * request. initViews builds the adapter over tasks and registers this fragment for refresh and
 * load-more. Each tap serializes the chosen task to JSON and passes it, tagged with the task's
 * pic_type, to the FunctionDispatcher singleton. initData shows a loading indicator and asks the
 * presenter for tasks, and showTasks updates the widget and hides that indicator. The tasks list
 * is shared by the adapter, the widget and the click handler.
 */
package com.ixtalin.mall.ui.fragment.integral;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseFragment;
import com.ixtalin.mall.integral.presenter.IntegralTaskPresenter;
import com.ixtalin.mall.model.personal.IntegralTask;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.ui.adapter.intregal.IntregalTaskAdapter;
import com.ixtalin.mall.utils.FunctionDispatcher;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

public class IntregalCenterTaskFragment extends BaseFragment implements OnMALoadMoreListener, OnMARefreshListener {

    /**
     * Declared as SuperSmartRefreshRecyclerView, not the preload variant, but bound to the same
     * view id as the record screen, so fragment_intregal_center_task must contain that id.
     */
    @BindView(R.id.fragment_order_super_smart_refresh_preload_recyclerview)
    SuperSmartRefreshRecyclerView superSmartRefreshPreLoadRecyclerView;
    private IntegralTaskPresenter presenter;

    /**
     * The same list goes to the adapter and to the widget's init, and click positions index into
     * it.
     */
    private List<IntegralTask> tasks = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getLayoutInflater().inflate(R.layout.fragment_intregal_center_task, container, false);
    }

    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    protected IntegralTaskPresenter initPresenter() {
        presenter = new IntegralTaskPresenter();
        return presenter;
    }

    @Override
    protected void initViews(View view) {
        IntregalTaskAdapter adapter = new IntregalTaskAdapter(activity, R.layout.item_intregal_task, tasks);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // Unlike the record fragment's call, this init overload also receives the tasks list along
        // with the adapter.
        superSmartRefreshPreLoadRecyclerView.init(linearLayoutManager, tasks, adapter, this, this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(activity)) return;
                // the task is handed to the dispatcher as JSON together with its type
                String jsonString = new Gson().toJson(tasks.get(position));
                FunctionDisPatchModel model = new FunctionDisPatchModel();
                // The dispatch type is taken from the task's pic_type value, not from its position
                // or id.
                model.setType(tasks.get(position).getPic_type());
                model.setJsonObjectString(jsonString);
                FunctionDispatcher.getInstance().dispatch(getCurrentActivity(), model);
            }
        });
    }

    @Override
    public void initData() {
        showLoading();
        // This showLoading is matched by the hideLoading in showTasks.
        presenter.loadTasks();
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more both make the same loadTasks call with no paging argument.
        presenter.loadTasks();
    }

    @Override
    public void onLoadMore() {
        presenter.loadTasks();
    }

    public void showTasks(List<IntegralTask> tasks) {
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(tasks);
        hideLoading();
    }

    public SuperSmartRefreshRecyclerView getRecyclerView() {
        return superSmartRefreshPreLoadRecyclerView;
    }


}
