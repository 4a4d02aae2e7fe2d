/*
 * Lists group-buy entries for one group id in a paged list and reports the entry the user joins.
 * The constructor runs init, which ties pinkList, the adapter and the recycler view together, but
 * loads nothing. The first page comes only when the caller calls loadPinkList or the recycler view
 * asks for more. Each load posts the group id and the recycler view's current page index. The
 * reply goes to finishLoadAndUpdateData, which adds to the shared list.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.app.AppContext;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.shop.makegroup.PinkBean;
import com.ixtalin.mall.ui.adapter.shop.OpenALeagueAdapter;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenALeaguePopup extends AbsHMatchPopuWindow implements View.OnClickListener,OpenALeagueAdapter.PinkClickListener,OnMALoadMoreListener {

    private WeakReference<Activity> activityRef;
    private FrameLayout closeView;
    /**
     * Sent as the "id" form field on every page request.
     */
    private int groupId;
    private OnPinkSelectedListener listener;
    /**
     * A single list instance shared by the adapter and the recycler view, so both see the same
     * loaded items.
     */
    private List<PinkBean> pinkList = new ArrayList<>();
    private SuperSmartRefreshRecyclerView recyclerView;

    public void setOnopenALeaguePopuMoreWindowItemClickListener(OnPinkSelectedListener listener) {
        this.listener = listener;
    }

    public OpenALeaguePopup(Activity activityRef, int groupId) {
        this.activityRef = new WeakReference<>(activityRef);
        this.groupId = groupId;
        init();
    }

    @Override
    public boolean isOpenSadTheme() {
        return PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern", "normal").equals("dark");
    }


    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    @Override
    public void init() {
        View view = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_open_a_league, null);
        closeView = view.findViewById(R.id.fl_popuwindow_open_a_league_close);
        recyclerView = view.findViewById(R.id.popuwindow_open_a_league_supere_smart_refresh_pre_load_recyclerview);

        OpenALeagueAdapter openALeagueAdapter = new OpenALeagueAdapter(activityRef.get(), pinkList);
        // Passing this as the load-more listener makes the recycler view call onLoadMore, which
        // requests the next page.
        recyclerView.init(new LinearLayoutManager(activityRef.get()), pinkList, openALeagueAdapter, null, this);
        openALeagueAdapter.setListener(this);
        closeView.setOnClickListener(this);
        initAbsPopuWindow(view);

    }


    public void loadPinkList() {
        String url = ApiUrl.buildUrl("combination/group_list");
        // Initial capacity 2 fits the two form fields.
        Map<String, String> params = new HashMap<>(2);
        params.put("id", String.valueOf(groupId));
        // The page index comes from the recycler view, which owns the paging position.
        params.put("page", String.valueOf(recyclerView.getPageIndex()));
        RequestClient.getInstance().postForm(url, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object obj) {
                // Replies that arrive after the activity is gone are dropped without touching the
                // views.
                if (activityRef == null || activityRef.get() == null) return;
                if (obj instanceof JsonObject) {
                    JsonObject data = (JsonObject) obj;
                    // Reads the "pink" array from the reply object and turns it into PinkBean
                    // objects with Gson. Replies of other types are ignored.
                    List<PinkBean> newPinkList = new Gson().fromJson(data.get("pink").getAsJsonArray().toString(), new TypeToken<List<PinkBean>>() {
                    }.getType());
                    recyclerView.finishLoadAndUpdateData(newPinkList);
                }
            }

        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String msg) {
                if (activityRef == null || activityRef.get() == null) return;
                Toast.makeText(activityRef.get(), msg, Toast.LENGTH_SHORT).show();
                // Passing an empty list still ends the load, so the list's loading state clears
                // even after a failed request.
                recyclerView.finishLoadAndUpdateData(new ArrayList<PinkBean>());
            }

        },null);
    }

    @Override
    public void onLoadMore() {
        loadPinkList();
    }


    @Override
    public void onClick(View v) {
        // The switch has no cases, so any click on this listener, which is only the close area,
        // simply dismisses the popup.
        switch (v.getId()) {
        }
        getPopupWindow().dismiss();
    }

    @Override
    public void onJoinClick(PinkBean pinkPosition) {
        // A null entry is ignored. The popup closes only when a listener exists to receive the
        // entry.
        if (pinkPosition != null) {
            if (listener != null) {
                listener.onPinkSelected(pinkPosition);
                getPopupWindow().dismiss();
            }
        }
    }


    /**
     * Gives callers access to the list, for example to read its state before calling loadPinkList.
     */
    public SuperSmartRefreshRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        // Always false, so the popup closes only through the close area or a join.
        return false;
    }


    public interface OnPinkSelectedListener {
        void onPinkSelected(PinkBean pink);
    }
}
