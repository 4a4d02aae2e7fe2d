/*
 * Offers six ways to share a poster and reports the option the user taps to a SharePosterListener
 * as an int code, together with the poster passed to the constructor. Each handled tap, matched or
 * not, closes the popup after reporting, while taps that ClickUtils flags as too fast return early
 * and leave it open. The base class's dismiss hook, OnPopuWindowDissListener, is forwarded to the
 * listener as onPopupDismissed.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtalin.app.AppContext;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.SharePoster;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;

public class SharePosterPopuWindow extends AbsHMatchPopuWindow implements View.OnClickListener {

    /**
     * Share-way codes passed as the first argument of onSharePosterSelected; the six values are
     * distinct and run from 0 to 5.
     */
    public static int WEICHAT_PIC_SHARE = 0x000000;
    public static int FRIENDCIRCLE_PIC_SHARE = 0x000001;
    public static int WEICHAT_LINK_SHARE = 0x000002;
    public static int FRIENDCIRCLE_LINK_SHARE = 0x000003;
    public static int DOWN_PIC = 0x000004;
    public static int COPY_LINK = 0x000005;

    @Override
    public boolean isOpenSadTheme() {
        return PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern", "normal").equals("dark");
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    private WeakReference<Activity> activityRef;
    private SharePosterListener listener;
    /**
     * The poster given at construction, passed back unchanged with every selection.
     */
    private SharePoster poster;

    public void setOnShareShopPopuWindowListener(SharePosterListener listener) {

        this.listener = listener;
    }

    public SharePosterPopuWindow(Activity activity, SharePoster poster) {
        activityRef = new WeakReference<>(activity);
        this.poster = poster;
        // Called after both fields are set; init only inflates and wires the views, and the poster
        // is read later in onClick.
        init();
    }

    @Override
    public void init() {
        View view = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_share_poster, null);

        LinearLayout llPopuwinShapreFriendcircleLianjie = view.findViewById(R.id.ll_popuwin_shapre_friendcircle_lianjie);
        LinearLayout llPopuwinShapreFriendcirclePicShare = view.findViewById(R.id.ll_popuwin_shapre_friendcircle_pic_share);
        LinearLayout llPopuwinShapreWeichatPicShare = view.findViewById(R.id.ll_popuwin_shapre_weichat_pic_share);
        LinearLayout ll_popuwin_shapre_weichat_lianjie = view.findViewById(R.id.ll_popuwin_shapre_weichat_lianjie);
        LinearLayout ll_popuwin_shapre_downPic = view.findViewById(R.id.ll_popuwin_shapre_downPic);
        LinearLayout ll_popuwin_shapre_copy_lianjie = view.findViewById(R.id.ll_popuwin_shapre_copy_lianjie);


        llPopuwinShapreFriendcircleLianjie.setOnClickListener(this);
        llPopuwinShapreFriendcirclePicShare.setOnClickListener(this);
        llPopuwinShapreWeichatPicShare.setOnClickListener(this);
        ll_popuwin_shapre_weichat_lianjie.setOnClickListener(this);
        ll_popuwin_shapre_downPic.setOnClickListener(this);
        ll_popuwin_shapre_copy_lianjie.setOnClickListener(this);

        initAbsPopuWindow(view);
    }

    @Override
    public void onClick(View v) {

        // The early return skips both the callback and the dismiss, so a rejected fast tap leaves
        // the popup open.
        if(ClickUtils.isFastClick(activityRef.get())){

            return;
        }

        // Each option's view id maps to exactly one share code, and with no listener set nothing
        // is reported.
        switch (v.getId()) {

            case R.id.ll_popuwin_shapre_weichat_pic_share:

                if (listener != null) {
                    listener.onSharePosterSelected(WEICHAT_PIC_SHARE, poster);
                }
                break;

            case R.id.ll_popuwin_shapre_friendcircle_pic_share:
                if (listener != null) {
                    listener.onSharePosterSelected(FRIENDCIRCLE_PIC_SHARE, poster);
                }
                break;

            case R.id.ll_popuwin_shapre_weichat_lianjie:
                if (listener != null) {
                    listener.onSharePosterSelected(WEICHAT_LINK_SHARE, poster);
                }
                break;

            case R.id.ll_popuwin_shapre_friendcircle_lianjie:
                if (listener != null) {
                    listener.onSharePosterSelected(FRIENDCIRCLE_LINK_SHARE, poster);
                }
                break;

            case R.id.ll_popuwin_shapre_downPic:
                if (listener != null) {
                    listener.onSharePosterSelected(DOWN_PIC, poster);
                }
                break;
            case R.id.ll_popuwin_shapre_copy_lianjie:
                if (listener != null) {
                    listener.onSharePosterSelected(COPY_LINK, poster);
                }
                break;
        }
        // Runs after every case, and also for any id that matches none of them.
        getPopupWindow().dismiss();
    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        return false;
    }

    @Override
    public void OnPopuWindowDissListener() {
        // Lets the caller learn that the popup closed, whatever caused it to close.
        if (listener != null) {
            listener.onPopupDismissed();
        }
    }

    /**
     * onSharePosterSelected is called with a share code and the poster, and onPopupDismissed is
     * called when the dismiss hook fires.
     */
    public interface SharePosterListener {
        void onSharePosterSelected(int shareWay, SharePoster poster);

        void onPopupDismissed();
    }
}
