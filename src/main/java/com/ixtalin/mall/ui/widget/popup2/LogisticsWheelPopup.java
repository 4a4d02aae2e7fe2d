/*
 * Offers a single-choice wheel picker over a list of strings, in a popup built on
 * AbsHMatchPopuWindow. The constructor holds the activity weakly, stores the title and items,
 * preselects the first item and then calls init. init inflates the layout, fills the wheel and
 * hands the root to initAbsPopuWindow. The wheel listener keeps selectedItem current, and the
 * confirm view delivers it to OnLogisticsSelectListener.
 */
package com.ixtalin.mall.ui.widget.popup2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtalin.app.AppContext;
import com.ixtalin.mall.R;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.widgetlibrary.WheelView;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;
import java.util.List;

public class LogisticsWheelPopup extends AbsHMatchPopuWindow  implements View.OnClickListener  {

    private OnLogisticsSelectListener itemClickListener;

    private WeakReference<Activity> activityRef;
    private WheelView wheelView;
    private String title;
    private List<String> items;

    private String selectedItem;

    public LogisticsWheelPopup(Activity context, String title, List<String> items){
        this.activityRef = new WeakReference<>(context);
        this.title = title;
        this.items = items;
        // Preselecting means confirming without turning the wheel reports the first item. With an
        // empty list selectedItem stays null, and null is what gets reported.
        if (items.size() > 0) {
            selectedItem = items.get(0);
        }
        // init reads title, items and activityRef, so it must run after they are assigned.
        init();
    }

    //设置内容view事件监听
    public void setOnLogisticsClickItemListener(OnLogisticsSelectListener onLogisticsSelectListener) {
        this.itemClickListener = onLogisticsSelectListener;
    }

    @Override
    public boolean isOpenSadTheme() {
        // Re-read from preferences on every call; only the stored value "dark" returns true, and a
        // missing key falls back to "normal".
        return PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern", "normal").equals("dark");
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }


    @Override
    public void init() {
        View root = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_wheel, null);
        FrameLayout flCancel = root.findViewById(R.id.fl_popuwindow_logistics_cancel);
        TextView tvSure = root.findViewById(R.id.tv_popuwindow_logistics_sure);
        TextView tvTitle = root.findViewById(R.id.tv_popuwindow_wheel_title);
        tvTitle.setText(title);
        wheelView = root.findViewById(R.id.popuwindow_logistics_wheelview);
        wheelView.setOffset(2);
        wheelView.setItems(items);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedItem = item;
            }
        });

        tvSure.setOnClickListener(this);
        flCancel.setOnClickListener(this);

        initAbsPopuWindow(root);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //取消
            case R.id.fl_popuwindow_logistics_cancel:
                getPopupWindow().dismiss();
                break;

            //确定
            case R.id.tv_popuwindow_logistics_sure:
                // Without a listener the confirm tap does nothing and the popup stays open.
                if (itemClickListener != null) {
                    itemClickListener.onLogisticsSelected(selectedItem);
                    getPopupWindow().dismiss();
                }
                break;
        }
    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        return false;
    }

    public interface OnLogisticsSelectListener {
        void onLogisticsSelected(String item);
    }
}
