/*
 * Lets the user pick a currency from a WheelView and confirm or cancel. init configures the wheel
 * with an offset of two, a highlight colour and the items, and tracks the selected position in a
 * field through the wheel's callback. The confirm text passes that position to the listener, and
 * both confirm and cancel dismiss the popup. setItems replaces the wheel's contents after
 * construction.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixtalin.app.AppContext;
import com.ixtalin.mall.R;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.widgetlibrary.WheelView;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;
import java.util.List;

public class CurrencyWheelPopup extends AbsHMatchPopuWindow implements View.OnClickListener {
    private WeakReference<Activity> activityRef;
    private WheelView wheelView;
    /**
     * Starts at 0, so confirming without moving the wheel reports the first item.
     */
    private int selectedIndex;
    private OnWheelItemClickListener listener;
    /**
     * Holds the caller's list itself, and setItems clears and refills that same object, so the
     * list must be mutable.
     */
    private List<String> items;

    public void setOnCurrencyConversionWheelItemClickListener(OnWheelItemClickListener listener) {
        this.listener = listener;
    }

    public CurrencyWheelPopup(Activity activity, List<String> currencyList) {

        this.activityRef = new WeakReference<>(activity);
        this.items = currencyList;
        // init needs the activity and items set first; the listener can be attached later because
        // it is only read on confirm.
        init();
    }

    @Override
    public boolean isOpenSadTheme() {
        String mode = PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern", "normal");
        return mode.equals("dark") ? true : false;
    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        return false;
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    @Override
    public void init() {
        View contentView = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_currency_conversion_wheel, null);
        TextView cancleTv = (TextView) contentView.findViewById(R.id.tv_popuwindow_currency_conversion_cancle);
        TextView confirmTv = (TextView) contentView.findViewById(R.id.tv_popuwindow_currency_conversion_confirm);
        cancleTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);

        wheelView = (WheelView) contentView.findViewById(R.id.popuwindow_currency_conversion_wheelview);
        // The offset of 2 is the same amount subtracted from the index in the selection callback
        // below.
        wheelView.setOffset(2);
        wheelView.setChoiseColor(activityRef.get().getResources().getColor(R.color.blue_00AAFF));
        wheelView.setItems(items);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            // For example, selecting the third currency arrives as 4 and is stored as 2.
            @Override
            public void onSelected(int selectedIndex, String item) {
                // the reported index includes the wheel's offset of two items
                CurrencyWheelPopup.this.selectedIndex = selectedIndex - 2;
            }
        });

        initAbsPopuWindow(contentView);
    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    /**
     * Clears and refills the stored list, then hands it back to the wheel; selectedIndex is not
     * reset.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        wheelView.setItems(this.items);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_popuwindow_currency_conversion_confirm:
                if (listener != null) {
                    // A negative index is never reported, and a confirm with no listener just
                    // dismisses.
                    if (selectedIndex >= 0) {
                        listener.onItemConfirmed(selectedIndex);
                    }
                }
                break;
        }
        // Runs after the switch for both cancel and confirm, so either text closes the popup.
        getPopupWindow().dismiss();
    }

    public interface OnWheelItemClickListener {
        void onItemConfirmed(int selectedIndex);
    }
}
