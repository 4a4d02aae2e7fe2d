/*
 * Shows a drop-down grid of category titles under an anchor layout and reports which title the
 * user picks. The constructor only stores its arguments, so the caller must call init before show;
 * show does nothing while no popup window exists. init builds the grid inside a frame container
 * and then calls initAbsPopuWindow. That method sizes the popup to fill the screen below the
 * anchor, so the anchor must already be laid out by then. The title list is shared with the
 * adapter, and each tap rewrites the chosen flags on that list.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.group.GroupCateTitleModel;
import com.ixtalin.mall.ui.adapter.shop.group.GroupProductCateTitleAdapter;
import com.ixtalin.mall.ui.widget.decoration.GroupProductCateTitleDecoration;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;
import java.util.List;

public class GroupProductCateTitlePopup extends AbsHMatchPopuWindow implements View.OnClickListener {

    /**
     * Held weakly so the popup does not keep the activity alive; every use calls get() and assumes
     * the activity is still there.
     */
    private WeakReference<Activity> activityRef;
    private FrameLayout container;
    /**
     * The same list instance is passed to the adapter, so flag changes made in the item click
     * handler show up after notifyDataSetChanged.
     */
    private List<GroupCateTitleModel> cateTitles;
    /**
     * Used both to measure where the popup starts and as the anchor passed to showAsDropDown.
     */
    private LinearLayout anchorLayout;
    private OnCateTitleSelectedListener listener;

    public void setOnGroupProductCateTitleListener(OnCateTitleSelectedListener listener) {
        this.listener = listener;
    }

    public GroupProductCateTitlePopup(Activity activityRef, List<GroupCateTitleModel> cateTitles, LinearLayout anchorLayout) {
        this.activityRef = new WeakReference<>(activityRef);
        this.cateTitles = cateTitles;
        this.anchorLayout = anchorLayout;
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    @Override
    public void init() {
        // The container becomes the popup's root view and also receives the outside-touch listener
        // set in initAbsPopuWindow.
        container = new FrameLayout(activityRef.get());
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View view = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_group_product_cate_title, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.popuwindow_group_product_cate_title_recyclerview);
        GroupProductCateTitleAdapter adapter = new GroupProductCateTitleAdapter(
                R.layout.item_group_product_cate_title, cateTitles, activityRef.get());

        // Four columns per row, with an item decoration built from the value 8.
        recyclerView.setLayoutManager(new GridLayoutManager(activityRef.get(), 4, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new GroupProductCateTitleDecoration(8));
        recyclerView.setAdapter(adapter);
        // The content view must already be inside container when initAbsPopuWindow runs, since
        // that method casts its layout params to
        // FrameLayout.LayoutParams.
        container.addView(view);
        initAbsPopuWindow(view);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int position) {
                // Repeated taps that ClickUtils counts as too fast are dropped before any
                // selection state changes.
                if (ClickUtils.isFastClick(activityRef.get())) {
                    return;
                }
                // Clearing every flag first keeps at most one title chosen, even if the list
                // arrived with several set.
                for (GroupCateTitleModel model : cateTitles) {
                    model.setChosed(false);
                }
                cateTitles.get(position).setChosed(true);
                // A full refresh is needed because both the old and the new chosen rows change
                // their look. The popup stays open after a pick.
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onCateTitleSelected(cateTitles.get(position));
                }

            }
        });


    }

    public interface OnCateTitleSelectedListener {
        void onCateTitleSelected(GroupCateTitleModel cateTitle);
    }

    @Override
    public void initAbsPopuWindow(View contentView) {
        // Filled with the anchor's top-left corner in screen pixels by getLocationOnScreen.
        int location[] = new int[2];
        anchorLayout.getLocationOnScreen(location);

        // For an anchor at (0, 300) that measures 1080 by 100, the rect is (0, 300, 1080, 400).
        // Measured sizes are zero until the anchor has been laid out.
        Rect rect = new Rect(location[0], location[1], location[0] + anchorLayout.getMeasuredWidth(),
                location[1] + anchorLayout.getMeasuredHeight());

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        // Height is the anchor's root view height minus the anchor's bottom edge on screen, e.g.
        // 1920 - 400 = 1520 px.
        params.height = anchorLayout.getRootView().getHeight() - rect.bottom;

        // The window is focusable and uses the same height as the content, so it covers the full
        // width and everything below the anchor.
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT,
                params.height, true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Forwards dismissal to the hook, which is empty in this class.
                OnPopuWindowDissListener();
            }
        });
        if (isClickEmptyPlaceClose()) {
            //监听容器之外的区域，关闭弹框
            container.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (container!=null&&container.isShown()) {
                        popupWindow.dismiss();
                    }
                    return false;
                }
            });
        }
        if (isOpenSadTheme()) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 turns the hardware layer grey when the base class reports the grey
            // theme is on.
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            contentView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        // Set on the popup window itself; this class never changes it after creation.
        popupWindow.setBackgroundDrawable(activityRef.get().getResources().getDrawable(R.drawable.dra_gray_6600000));

    }

    public void show() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Guarded so that a second show call while the popup is visible is ignored.
            popupWindow.showAsDropDown(anchorLayout);
        }
    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        // Always true here, so initAbsPopuWindow always installs the container touch listener.
        return true;
    }

    @Override
    public void onClick(View v) {

    }


}
