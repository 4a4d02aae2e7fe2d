/*
 * Lists joinable group teams in a popup and reports the team the user picks. The constructor keeps
 * the team list and calls init, which binds that list to a RecyclerView through
 * CanJointGroupPopuWindowAdapter and registers the popup with the base class. A click on an item's
 * child view dismisses the popup and passes the team at that position to the listener. A close
 * button also dismisses it, and tapping outside does not. Both click paths are throttled with
 * ClickUtils.isFastClick.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ixtalin.app.AppContext;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.group.GroupShopDetail;
import com.ixtalin.mall.ui.adapter.shop.group.CanJointGroupPopuWindowAdapter;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;
import java.util.List;

public class CanJointGroupPopup extends AbsHMatchPopuWindow implements View.OnClickListener {
    private WeakReference<Activity> activityRef;
    /**
     * The same list object is given to the adapter and read back by position in the item-child
     * callback, so the rows and the values reported stay aligned only while both use this list.
     */
    private List<GroupShopDetail.TeamFoundBean> teamList;
    private CanJointGroupPopuWindowAdapter adapter;
    private RecyclerView recyclerView;

    public void setOnCanJointGroupNumberItemListener(OnCanJointGroupNumberItemListener listener) {
        this.listener = listener;
    }

    /**
     * Optional; when it is null an item click still dismisses the popup but reports nothing.
     */
    private OnCanJointGroupNumberItemListener listener;

    /**
     * init runs during construction, so teamList must already be assigned and the activity must be
     * alive.
     */
    public CanJointGroupPopup(Activity activity, List<GroupShopDetail.TeamFoundBean> teamList) {
        this.activityRef = new WeakReference<>(activity);
        this.teamList = teamList;
        init();
    }

    @Override
    public boolean isOpenSadTheme() {
        String mode = PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern", "normal");
        return mode.equals("dark") ? true : false;
    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        // Outside taps do not close this popup; only the close button or choosing a team does.
        return false;
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    @Override
    public void init() {
        View contentView = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_can_joint_group, null);
        contentView.findViewById(R.id.fl_popuwindow_can_joint_group_close).setOnClickListener(this);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.popuwindow_can_joint_group_recyclerview);
        adapter = new CanJointGroupPopuWindowAdapter(activityRef.get(), R.layout.item_can_joint_group_popuwindow, teamList);
        // A vertical LinearLayoutManager is set before the adapter so the list can lay out its
        // rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(activityRef.get()));
        recyclerView.setAdapter(adapter);
        initAbsPopuWindow(contentView);
        // The child-click listener is attached after initAbsPopuWindow; it reacts only to views
        // the adapter marks as clickable children, not to whole-row taps.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Quick repeat taps are dropped, so one choice cannot dismiss twice or report two
                // teams.
                if (ClickUtils.isFastClick(activityRef.get())) return;
                // Dismissing before the callback means the listener runs with the popup already
                // closing.
                getPopupWindow().dismiss();
                if (listener != null) {
                    // position indexes teamList directly; with three teams, a tap on the second
                    // row reports teamList.get(1).
                    listener.onJointGroupChosen(teamList.get(position));
                }
            }
        });
    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    @Override
    public void onClick(View v) {
        // The same fast-click guard protects the close button.
        if (ClickUtils.isFastClick(activityRef.get())) return;
        switch (v.getId()) {
            // Only the close frame is registered with this listener, so the default branch is not
            // reached by views set up in init.
            case R.id.fl_popuwindow_can_joint_group_close:
                getPopupWindow().dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnCanJointGroupNumberItemListener {
        void onJointGroupChosen(GroupShopDetail.TeamFoundBean mTeamFound);
    }
}
