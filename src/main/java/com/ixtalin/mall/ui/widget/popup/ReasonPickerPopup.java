/*
 * Lets the user pick one reason from a wheel and reports the choice to a ReasonPickerListener on
 * confirm. init fills the wheel with the given strings and stores each selection in
 * selectedOffset. onClick hands that value to the listener and then dismisses; cancel only
 * dismisses.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.view.View;

import com.ixtalin.app.AppContext;
import com.ixtalin.mall.R;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.widgetlibrary.WheelView;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;
import java.util.List;

public class ReasonPickerPopup  extends AbsHMatchPopuWindow implements View.OnClickListener {

    private WheelView wheelView;
    /**
     * Defaults to 0, so confirming without moving the wheel reports offset 0.
     */
    private int selectedOffset;
    private ReasonPickerListener itemSelectListener;
    private List<String> wheelItems;

    public interface ReasonPickerListener {
        void onItemSelected(int offset);
    }

    /**
     * The listener is optional; confirming with no listener set still dismisses the popup.
     */
    public void setOnWheelPopuWindowItemListener(ReasonPickerListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }
    private WeakReference<Activity> activityRef;

    public ReasonPickerPopup(Activity activity, List<String> wheelItems){
        activityRef=new WeakReference<>(activity);
        this.wheelItems=wheelItems;
        init();
    }

    @Override
    public boolean isOpenSadTheme() {
        return PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern","normal").equals("dark");
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    @Override
    public void init() {
        View popupWindowView = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_wheel_apply_for_refund, null);
        popupWindowView.findViewById(R.id.tv_wheel_popuwindow_cancle).setOnClickListener(this);
        popupWindowView.findViewById(R.id.tv_wheel_popuwindow_confirm).setOnClickListener(this);
        wheelView = popupWindowView.findViewById(R.id.popuwindow_wheel);
        // This offset of 2 is the same amount subtracted from each selected index in the listener
        // below.
        wheelView.setOffset(2);
        wheelView.setChoiseColor(activityRef.get().getResources().getColor(R.color.blue_00AAFF));
        wheelView.setItems(wheelItems);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
               // Converts the wheel's index into a position in wheelItems by removing the offset
               // of 2; for example, index 2 gives 0 and index 4 gives 2.
               selectedOffset=index-2;
            }
        });
        initAbsPopuWindow(popupWindowView);
    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    @Override
    public void onClick(View view) {
        // Confirm notifies the listener and then falls through into the cancel case, so both
        // buttons reach the one dismiss call.
        switch (view.getId()){
            case R.id.tv_wheel_popuwindow_confirm:
                if (itemSelectListener!=null){
                    itemSelectListener.onItemSelected(selectedOffset);
                }
                //确认后同样关闭弹窗
            case R.id.tv_wheel_popuwindow_cancle:
                getPopupWindow().dismiss();
                break;
            default:break;
        }
    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        return false;
    }
}
