/*
 * Shows a bottom-anchored, full-screen PopupWindow with one row per CommonBottomBean plus a cancel
 * view, and reports the choice to an OnItemClickListener. The constructor stores its arguments and
 * builds everything in initView. toggle then shows or hides that same window. onClick reports the
 * tapped row's stored position, or -1 for cancel, and then dismisses.
 */
package com.ixtalin.mall.ui.widget.popup2;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtalin.mall.R;
import com.ixtalin.mall.model.undefinition.CommonBottomBean;
import com.ixtalin.utilslibrary.ScreenUtils;

import java.util.List;

public class BottomItemPopup implements View.OnClickListener{
    private Activity activity;

    private PopupWindow popupWindow;
    private TextView cancelView;
    private View anchorView;
    private OnItemClickListener itemClickListener;

    //列表item数据
    private List<CommonBottomBean> items;

    public interface OnItemClickListener {
        void onItemSelected(int postion);
    }

    public void setOnStaleyRenewItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public BottomItemPopup(Activity activity, View anchorView, List<CommonBottomBean> strings) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.items = strings;
        initView();
    }

    private void initView() {
        final View root = activity.getLayoutInflater().inflate(R.layout.popuwindow_common_bottom, null, false);
        LinearLayout linearLayout = root.findViewById(R.id.ll_popuwindow_common_bottom);

        //添加item
        for (int i = 0; i < items.size(); i++) {
            CommonBottomBean stri = items.get(i);

            View view = activity.getLayoutInflater().inflate(R.layout.view_popuwindow_item_staley, linearLayout, false);
            TextView tv = view.findViewById(R.id.tv_view_popuwindow_item_staley);
            tv.setText(stri.getName());
            // All rows share one view id, so this tag is what tells them apart in onClick; e.g.
            // beans with positions 3 and 7 report 3 or 7.
            tv.setTag(stri.getPostion());
            tv.setOnClickListener(this);
            linearLayout.addView(view);
        }

        //取消
        cancelView = root.findViewById(R.id.tv_popuwindow_staley_renew_cancle);
        cancelView.setOnClickListener(this);


        // The window matches the parent's width, takes the full screen height and is focusable.
        // Above API 21 clipping is turned off, so the window may extend past the screen's bounds.
        popupWindow = new PopupWindow(root,
                ActionBar.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance().getScreenHeight(activity), true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);
        if (Build.VERSION.SDK_INT > 21) {
            popupWindow.setClippingEnabled(false);
        }
        // Any touch delivered to the root's own listener dismisses the popup while it is shown;
        // returning false leaves the event unconsumed.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (root != null && root.isShown()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.dra_gray_6600000));

    }

    /**
     * Uses the window built in the constructor; when hidden it is shown at the bottom of the
     * anchor's window with no offset.
     */
    public void toggle() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_view_popuwindow_item_staley:
                if (itemClickListener != null) {
                    int postion = (int)v.getTag();
                    itemClickListener.onItemSelected(postion);
                }
                break;
            case R.id.tv_popuwindow_staley_renew_cancle://取消
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(-1);
                }
                break;
        }
        // Runs after either branch, so every click dismisses the popup, even when no listener is
        // set.
        popupWindow.dismiss();
    }
}
