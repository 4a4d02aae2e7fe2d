/*
 * Shows an informational popup whose image, texts and button label all come from a
 * FindSelectedCousesPopuWindowModel. The constructor keeps the activity and model and calls init,
 * which inflates the layout, registers it with the base class, and then fills in the content. The
 * button only dismisses the popup. The listener is told through the base class's
 * OnPopuWindowDissListener hook, not from the button click.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixtalin.app.AppContext;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.businesschool.FindSelectedCousesPopuWindowModel;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;

public class CoursesPopupWindow extends AbsHMatchPopuWindow implements View.OnClickListener {
    public void setOnFindFragmentIKowListener(CoursesPopupListener listener) {
        this.listener = listener;
    }

    /**
     * Optional; when it is null, closing the popup reports nothing.
     */
    private CoursesPopupListener listener;
    private WeakReference<Activity> activityRef;
    private FindSelectedCousesPopuWindowModel model;

    /**
     * The model must be assigned before init, which reads every field of it.
     */
    public CoursesPopupWindow(Activity activity, FindSelectedCousesPopuWindowModel model) {
        activityRef = new WeakReference<>(activity);
        this.model = model;
        init();
    }

    @Override
    public boolean isOpenSadTheme() {
        String mode = PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern", "normal");
        return mode.equals("dark") ? true : false;
    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        // Outside taps do not close the popup, so the button is the route out that this class sets
        // up.
        return false;
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    @Override
    public void init() {
        View contentView = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_find_fragment_i_know, null);
        ImageView popImage = (ImageView) contentView.findViewById(R.id.iv_popuwindow_find_fragment_i_know_popup_img);
        TextView content = (TextView) contentView.findViewById(R.id.iv_popuwindow_find_fragment_i_know_popup_con);
        TextView mess = (TextView) contentView.findViewById(R.id.iv_popuwindow_find_fragment_i_know_popup_mess);
        Button iKnow = (Button) contentView.findViewById(R.id.bt_popuwindow_find_fragment_i_know);
        iKnow.setOnClickListener(this);

        // The view is handed to the base class before its content is set; the fields are filled in
        // on the same view object afterwards.
        initAbsPopuWindow(contentView);
        // The image path is resolved with StringUtils.toApiUrl before Glide loads it, and the
        // texts below go through toSafeString.
        Glide.with(activityRef.get()).load(StringUtils.toApiUrl(model.getPopup_img())).into(popImage);
        content.setText(StringUtils.toSafeString(model.getPopup_con()));
        mess.setText(StringUtils.toSafeString(model.getPopup_mess()));
        iKnow.setText(StringUtils.toSafeString(model.getPopup_btn()));

    }

    /**
     * This class notifies its listener from this base-class hook, so any dismiss that the base
     * class reports here, including the one from the button, reaches onPopupClose.
     */
    @Override
    public void OnPopuWindowDissListener() {
        if (listener != null) {
            listener.onPopupClose();
        }
    }

    @Override
    public void onClick(View v) {
        // The button is the only view registered, so every click closes the popup.
        getPopupWindow().dismiss();
    }

    public interface CoursesPopupListener {
        void onPopupClose();
    }
}
