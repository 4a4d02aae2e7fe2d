/*
 * Shows a full-width popup after a bargain succeeds, with a notice that puts the product name in
 * red over a rounded background image. The constructor stores the activity and product name and
 * then calls init, which inflates the layout and hands the finished view to the base class through
 * initAbsPopuWindow. Its single button tells an optional listener that a poster is wanted and then
 * dismisses the popup. Taps outside the popup also close it.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalin.app.AppContext;
import com.ixtalin.mall.R;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;

public class BarginSuccessPopup extends AbsHMatchPopuWindow implements View.OnClickListener {
    /**
     * Held weakly so the popup does not keep the activity alive, but init dereferences it several
     * times and needs the activity to still be reachable while the popup is built.
     */
    private WeakReference<Activity> activityRef = null;
    private String productName;
    private OnBarginSuccessListener listener;

    /**
     * init runs inside the constructor, so productName must be assigned first; a listener set
     * afterwards is only read when the button is clicked.
     */
    public BarginSuccessPopup(String productName, Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.productName = productName;
        init();
    }

    public void setOnBarginSuccessPopuListener(OnBarginSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isOpenSadTheme() {
        // Reads the "special_pattern" preference with a default of "normal"; the result is true
        // only when the stored value is exactly "dark".
        String mode = PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern", "normal");
        return mode.equals("dark") ? true : false;
    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        // Returning true lets a tap outside the content close this popup, unlike the other popups
        // here.
        return true;
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    @Override
    public void init() {
        View contentView = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_bargin_success, null);
        TextView noticeView = (TextView) contentView.findViewById(R.id.tv_popuwindow_bargin_succes_notice);
        ImageView bgImage = contentView.findViewById(R.id.iv_popuwindow_bargin_success_bg);
        Button friendsToBargin = (Button) contentView.findViewById(R.id.bt_popuwindow_bargin_success_friends_to_bargin);
        friendsToBargin.setOnClickListener(this);
        // The string resource is formatted with productName as its argument, so the span below
        // depends on where that resource places the name.
        String content = activityRef.get().getString(R.string.activity_bargaining_share_change_big, productName);
        SpannableString spannableString = new SpannableString(content);
        // the product name is inserted after the first four characters of the text
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(activityRef.get(), R.color.red_E93323)), 4, 4 + productName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        noticeView.setText(spannableString);
        // Loads the drawable into the background ImageView through the shared GlideImageLoader
        // instance; the trailing flags and the value 5 are passed through unchanged.
        GlideImageLoader.getInstance().loadBitmap(activityRef.get(), bgImage, R.drawable.icon_bargain_bg, true, true, false, false, 5);
        // Called last so the base class receives a content view whose text, image and click
        // listener are already set.
        initAbsPopuWindow(contentView);
    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    /**
     * Only the friends-to-bargain button is registered, so every click here means a poster
     * request; the listener is told before the popup is dismissed.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onPosterRequested();
        }
        getPopupWindow().dismiss();
    }

    public interface OnBarginSuccessListener {
        void onPosterRequested();
    }
}
