/*
 * Shows a popup listing who has helped with a bargain, loaded page by page from the server. The
 * constructor stores the bargain id and user uid. init then inflates the layout, binds an adapter
 * over helpList to the refresh recycler view and starts the first loadHelpList. Later pages come
 * through onLoadMore, which repeats the same request. Success and failure both end in
 * finishLoadAndUpdateData, so each request closes the loading state, with an empty list on
 * failure.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.app.AppContext;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.shop.bargin.BarginHelpModel;
import com.ixtalin.mall.ui.adapter.shop.bargin.BarginHelpMoreAdapter;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarginHelpPopup extends AbsHMatchPopuWindow implements View.OnClickListener ,OnMALoadMoreListener {

    private WeakReference<Activity> activityRef;
    private SuperSmartRefreshPreLoadRecyclerView helpRecyclerView;
    private String  bargainId;
    private String bargainUserUid;
    private List<BarginHelpModel> helpList=new ArrayList<>();

    /**
     * Both ids are assigned before init because init calls loadHelpList with them straight away.
     */
    public BarginHelpPopup(Activity activity,String bargainId,String bargainUserUid){
        activityRef=new WeakReference<>(activity);
        this.bargainId=bargainId;
        this.bargainUserUid=bargainUserUid;
        init();
    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        return false;
    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    @Override
    public void onClick(View view) {
        getPopupWindow().dismiss();
    }

    @Override
    public boolean isOpenSadTheme() {
        // Dark styling is on only when the stored special_pattern preference equals "dark"; a
        // missing value defaults to "normal" and gives false.
        return PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern","normal").equals("dark");
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    @Override
    public void init() {
        View popupWindowView = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_bargin_more, null);
        popupWindowView.findViewById(R.id.fl_popuwindow_can_bargin_more_close).setOnClickListener(this);
        // helpRecyclerView must be assigned before loadHelpList runs, because the request reads
        // its page index.
        helpRecyclerView=popupWindowView.findViewById(R.id.popuwindow_can_bargin_more_recyclerview);
        BarginHelpMoreAdapter helpMoreAdapter=new BarginHelpMoreAdapter(R.layout.item_bargin_gang,helpList,activityRef.get());
        // This popup is passed as the load-more listener, so its onLoadMore fetches the next page.
        helpRecyclerView.init(new LinearLayoutManager(activityRef.get()),helpMoreAdapter,null,this);
        loadHelpList(bargainId,bargainUserUid);
        initAbsPopuWindow(popupWindowView);
    }

    public void loadHelpList(String bargain_id,String bargainUserUid){
        String reqUrl= ApiUrl.buildUrl("bargain/help/list");
        Map<String,String> params=new HashMap<>(4);
        params.put("bargainId",bargain_id);
        params.put("bargainUserUid",bargainUserUid);
        params.put("limit","10");
        // offset is the recycler view's page index rather than a row count, while limit stays at
        // 10 per request.
        params.put("offset",String.valueOf(helpRecyclerView.getPageIndex()));
        RequestClient.getInstance().postForm(reqUrl, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String tag, int code, Object data) {
                // The reply is parsed from its string form through a TypeToken, which keeps the
                // list's BarginHelpModel element type.
                List<BarginHelpModel> helpModelList= new Gson().fromJson(data.toString(),new TypeToken<List<BarginHelpModel>>(){}.getType());
                helpRecyclerView.finishLoadAndUpdateData(helpModelList);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int code, String tag) {
                // An empty list still ends the load, so the refresh view leaves its loading state
                // after a failed page.
                helpRecyclerView.finishLoadAndUpdateData(new ArrayList<BarginHelpModel>());
            }
        },null);
    }

    @Override
    public void onLoadMore() {
        loadHelpList(bargainId,bargainUserUid);
    }

}
