/*
 * Shows the goods of one flash-sale session in a refreshable, preloading list, and opens the
 * detail screen when a row or one of its child views is tapped. newInstance copies the session id
 * and status from a SeckillStatusModel into fields. Those fields are saved to and read back from
 * the instance-state Bundle, so they survive re-creation. initData, onRefresh and onLoadMore all
 * ask the presenter to load the same session id, and results come back through showList into the
 * refresh view. The presenter is only assigned in initPresenter, reached through createPresenter,
 * so every load call depends on that having run first.
 */
package com.ixtalin.mall.ui.fragment.shop.seckill;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseFragment;
import com.ixtalin.mall.model.shop.seckill.SeckillStatusModel;
import com.ixtalin.mall.model.shop.seckill.TimeSeckillItemModel;
import com.ixtalin.mall.presenter.seckill.SeckillFragmentPresenter;
import com.ixtalin.mall.ui.activity.shop.ShopDetailActivity;
import com.ixtalin.mall.ui.adapter.shop.seckill.SeckillAdapter;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SeckillFragment extends BaseFragment implements OnMALoadMoreListener
        , OnMARefreshListener {

    /**
     * Assigned by SeckillFragment_ViewBinding from the inflated layout. It is null before binding
     * and after unbind.
     */
    @BindView(R.id.fragment_seckill_super_smart_refresh_preload_recyclerview)
    SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;
    private SeckillFragmentPresenter presenter;

    /**
     * Session status taken from SeckillStatusModel and handed to the adapter in initViews. It is
     * restored in onCreate after re-creation.
     */
    private int status;

    /**
     * Called by newInstance. The value is kept across re-creation only by the saved-state Bundle,
     * not by fragment arguments.
     */
    public void setSeckillId(int seckillId) {
        this.seckillId = seckillId;
    }

    /**
     * Session id sent with every presenter load request: the first load, refresh and load-more.
     */
    private int seckillId;

    /**
     * Backing list shared with SeckillAdapter. Both click handlers index into it by adapter
     * position, so it must remain the list the adapter shows.
     */
    List<TimeSeckillItemModel> seckillItems = new ArrayList<>();


    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Values are set through setters instead of an arguments Bundle. If the system re-creates the
     * fragment, only onSaveInstanceState and onCreate carry them over.
     */
    public static SeckillFragment newInstance(SeckillStatusModel seckillStatusModel) {
        SeckillFragment seckillFragment = new SeckillFragment();
        seckillFragment.setSeckillId(seckillStatusModel.getId());
        seckillFragment.setStatus(seckillStatusModel.getStatus());
        return seckillFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a re-created fragment gets a Bundle. The current field value is the fallback
        // default when a key is absent.
        if (savedInstanceState != null) {
            seckillId = savedInstanceState.getInt("seckillId", seckillId);
            status = savedInstanceState.getInt("status", status);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read back in onCreate, or a re-created fragment would load with id
        // 0.
        outState.putInt("seckillId", seckillId);
        outState.putInt("status", status);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_seckill, container, false);
    }

    /**
     * Keeps a typed reference, so loadSeckillList can be called later, while the base class
     * receives the same object as a BasePresenter.
     */
    protected SeckillFragmentPresenter initPresenter() {
        presenter = new SeckillFragmentPresenter();
        return presenter;
    }

    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    @Override
    protected void initViews(View view) {
        // The adapter shares seckillItems and receives the fragment and the session status.
        SeckillAdapter seckillAdapter = new SeckillAdapter(R.layout.item_seckill, seckillItems, this, status);
        // The fragment registers as both the load-more and the refresh listener, so both gestures
        // end in the same presenter call.
        superSmartRefreshPreLoadRecyclerView.init(new LinearLayoutManager(getContext()), seckillAdapter, this, this);

        seckillAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Ignores rapid repeat taps so one tap does not open several detail screens.
                if (ClickUtils.isFastClick(getContext())) return;
                Intent intent = new Intent(getContext(), ShopDetailActivity.class);
                intent.putExtra("shopType", "1");
                // position indexes seckillItems directly, which holds only while that list is the
                // one the adapter displays.
                intent.putExtra("seckillId", seckillItems.get(position).getId());
                startActivity(intent);
            }
        });

        // Child-view taps send exactly the same extras as row taps, so both open the same detail
        // screen.
        seckillAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(getContext())) return;
                Intent intent = new Intent(getContext(), ShopDetailActivity.class);
                intent.putExtra("shopType", "1");
                intent.putExtra("seckillId", seckillItems.get(position).getId());
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {
        // The loading indicator is shown only for the first load; showList hides it.
        showLoading();
        presenter.loadSeckillList(seckillId);
    }


    @Override
    public void onLoadMore() {
        // Refresh and load-more pass the same id and no page value, so which page comes back is
        // left to the presenter and the refresh view.
        presenter.loadSeckillList(seckillId);
    }

    @Override
    public void onRefresh() {
        presenter.loadSeckillList(seckillId);
    }

    public void showList(List<TimeSeckillItemModel> list) {
        // Ends the refresh or load-more state and passes the new items to the view. hideLoading
        // then undoes the indicator from initData.
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(list);
        hideLoading();
    }

    public SuperSmartRefreshPreLoadRecyclerView getSuperSmartRefreshPreLoadRecyclerView() {
        return superSmartRefreshPreLoadRecyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the list the adapter shares before the base class release runs, so no stale
        // items remain for a new view.
        if (seckillItems != null) {
            seckillItems.clear();
        }
        release();
    }

}
