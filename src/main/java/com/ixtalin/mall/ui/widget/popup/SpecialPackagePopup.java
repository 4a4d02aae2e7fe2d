package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtalin.app.AppContext;
import com.ixtalin.mall.R;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;

/**
 * 特殊礼包恭喜提示弹窗
 */
public class SpecialPackagePopup extends AbsHMatchPopuWindow implements View.OnClickListener {
    private WeakReference<Activity> activityRef;
    /**
     * Optional; when null, the button only dismisses.
     */
    private SpecialPackageListener listener;
    private String packageName;
    private String packageCount;

    public void setOnSpecialPackageIKowListener(SpecialPackageListener listener) {
        this.listener = listener;
    }

    public interface SpecialPackageListener {
        void onConfirm();
    }

    public SpecialPackagePopup(Activity activity, String packageName, String packageCount) {
        this.activityRef = new WeakReference<>(activity);
        this.packageName = packageName;
        this.packageCount = packageCount;
        init();
    }

    @Override
    public boolean isOpenSadTheme() {
        // True only when "special_pattern" is "dark", with "normal" used when the key is unset.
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
        View view = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_special_package, null);
        TextView content = (TextView) view.findViewById(R.id.tv_popuwindow_special_package_content);
        Button bt_know = (Button) view.findViewById(R.id.bt_popuwindow_special_package_i_know);

        String redPacket = SysConfigPreference.getInstance().getSysPubText().getText_coupon();
        // Appends the third congratulations string to the config's integral text, forming the last
        // segment of the message.
        String hideIntegralText = String.format("%s%s", SysConfigPreference.getInstance().getSysPubText().getText_integral(), ResourceUtils.getString(activityRef.get(), R.string.order_detail_congratulations_thredd));

        // Seven segments in order: first string, packageName, yuan string, coupon text, second
        // string, packageCount, then the integral segment. For example, name "50" and count "200"
        // give first+"50"+yuan+coupon+two+"200"+integral+third. A null argument is printed as
        // "null".
        content.setText(String.format("%s%s%s%s%s%s%s",
                ResourceUtils.getString(activityRef.get(), R.string.order_detail_congratulations_first)
                , packageName, ResourceUtils.getString(activityRef.get(), R.string.yuan)
                , redPacket, ResourceUtils.getString(activityRef.get(), R.string.order_detail_congratulations_two)
                , packageCount, hideIntegralText));
        bt_know.setOnClickListener(this);
        initAbsPopuWindow(view);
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

        // The listener runs before the popup is dismissed.
        if (null != listener) {
            listener.onConfirm();
        }
        getPopupWindow().dismiss();
    }
}
