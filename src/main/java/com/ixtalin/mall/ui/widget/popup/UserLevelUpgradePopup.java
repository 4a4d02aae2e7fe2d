/*
 * Shows a full-width user level upgrade popup built from an UpgradeTipsModel. The background and
 * confirm images are loaded with Glide from the model's paths, and each tips text entry becomes a
 * TextView appended to the tips layout. The model is read once, in init during construction.
 * Tapping the confirm image dismisses the popup, then calls the optional listener; outside taps
 * don't close it.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixtalin.app.AppContext;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.pay.UpgradeTipsModel;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;

public class UserLevelUpgradePopup extends AbsHMatchPopuWindow implements View.OnClickListener{

    private WeakReference<Activity> activityRef;

    /**
     * Optional and set after construction; when null, confirm only dismisses.
     */
    private UpgradeTipsConfirmListener listener;

    private UpgradeTipsModel tipsModel;

    public interface UpgradeTipsConfirmListener{
        void onConfirm();
    }

    public UserLevelUpgradePopup(Activity activity, UpgradeTipsModel model){

        this.activityRef = new WeakReference<>(activity);
        this.tipsModel = model;
        init();
    }

    public void setOnUserlevelUpgradeTipsConfirmClickListener(UpgradeTipsConfirmListener listener){

        this.listener = listener;
    }

    @Override
    public boolean isOpenSadTheme() {
        if (PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern", "normal").equals("dark")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    @Override
    public void init() {

        View upgradeTipsView = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_user_level_upgrade_tips,null);
        ImageView background = (ImageView) upgradeTipsView.findViewById(R.id.iv_popuwindow_user_level_upgrade_tips_background);
        LinearLayout tipsLayout = (LinearLayout) upgradeTipsView.findViewById(R.id.ll_popuwindow_user_level_upgrade_tips_layout);
        ImageView confirm = (ImageView) upgradeTipsView.findViewById(R.id.iv_popuwindow_user_level_upgrade_tips_confirm);
        // Image paths pass through StringUtils.toApiUrl before loading, and the two Glide loads
        // complete asynchronously and independently.
        Glide.with(activityRef.get())
                .load(StringUtils.toApiUrl(tipsModel.getTips_bg_img()))
                .into(background);
        Glide.with(activityRef.get()).load(StringUtils.toApiUrl(tipsModel.getTips_btn_img())).into(confirm);

        // One TextView per entry, in list order; an empty list leaves the layout without text.
        for(UpgradeTipsModel.TipsCorlor tipsCorlor : tipsModel.getTips_text()){

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(activityRef.get());

            textView.setText(StringUtils.toSafeString(tipsCorlor.getText()));

            // A single model-level colour applies to every line. When it is empty the black_333333
            // resource is used; otherwise it must be a string Color.parseColor accepts, such as
            // "#FF6600".
            if(StringUtils.isEmpty(tipsModel.getTips_color())){
                textView.setTextColor(ResourceUtils.getColor(activityRef.get(),R.color.black_333333));
            }else{
                textView.setTextColor(Color.parseColor(tipsModel.getTips_color()));
            }

            // The font size is parsed from text, halved with integer division and applied in the
            // default unit of scaled pixels; for example, "27" gives 13.
            textView.setTextSize(Integer.parseInt(tipsCorlor.getFont_size()) / 2);

            textView.setLayoutParams(params);
            tipsLayout.addView(textView);
        }

        confirm.setOnClickListener(this);
        initAbsPopuWindow(upgradeTipsView);
    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        return false;
    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){
            // Only the confirm image is registered with this listener, so this is the one case
            // handled, and the listener runs after dismissal.
            case R.id.iv_popuwindow_user_level_upgrade_tips_confirm:
                getPopupWindow().dismiss();
                if(null != listener){
                    listener.onConfirm();
                }
                break;
        }
    }
}
