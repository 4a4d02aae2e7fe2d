/*
 * Binds SettingActivity's view fields and wires four click targets to its onClick, then undoes
 * both in unbind. Views are looked up under a root view. Those that both fill a field and take a
 * click are found once and then cast, while the clean-cache and update rows are kept only so their
 * listeners can be removed later. Each listener is a DebouncingOnClickListener that forwards the
 * tapped view to target.onClick, whose switch on getId tells the four targets apart.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;
    /**
     * The four click targets are held here so unbind can remove their listeners; they are non-null
     * only between construction and unbind.
     */
    private View serviceAgreementClick;
    private View privacyPolicyClick;
    private View cleanCacheView;
    private View checkUpdateView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        target.tvVersonCode = Utils.findRequiredViewAsType(source, R.id.tv_activity_setting_verson_code, "field 'tvVersonCode'", TextView.class);
        // Lookup and cast are separate steps so the same View can both fill the field and receive
        // the listener.
        View view = Utils.findRequiredView(source, R.id.tv_person_setting_list_service_agreement, "field 'serviceAgreement' and method 'onClick'");
        target.serviceAgreement = Utils.castView(view, R.id.tv_person_setting_list_service_agreement, "field 'serviceAgreement'", TextView.class);
        serviceAgreementClick = view;
        // The tapped view is passed through unchanged, so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_person_setting_list_privacy_policy, "field 'privacyPolicy' and method 'onClick'");
        target.privacyPolicy = Utils.castView(view, R.id.tv_person_setting_list_privacy_policy, "field 'privacyPolicy'", TextView.class);
        privacyPolicyClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        target.llAgreementLayout = Utils.findRequiredViewAsType(source, R.id.ll_setting_agreement, "field 'llAgreementLayout'", LinearLayout.class);
        target.tvCacheTextValue = Utils.findRequiredViewAsType(source, R.id.tv_setting_cache_text_value, "field 'tvCacheTextValue'", TextView.class);
        target.flVersionLayout = Utils.findRequiredViewAsType(source, R.id.fl_setting_version, "field 'flVersionLayout'", FrameLayout.class);

        // No field for this row; the view is stored only for unbind.
        view = Utils.findRequiredView(source, R.id.fl_setting_clean_cache, "method 'onClick'");
        cleanCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        view = Utils.findRequiredView(source, R.id.fl_setting_check_version_update, "method 'onClick'");
        checkUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Throws on a second call instead of detaching twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the bound views be released along with the activity's references
        // to them.
        target.tvVersonCode = null;
        target.serviceAgreement = null;
        target.privacyPolicy = null;
        target.llAgreementLayout = null;
        target.tvCacheTextValue = null;
        target.flVersionLayout = null;

        // Listeners are removed so a tap after unbind cannot reach an activity whose fields are
        // already null.
        serviceAgreementClick.setOnClickListener(null);
        serviceAgreementClick = null;
        privacyPolicyClick.setOnClickListener(null);
        privacyPolicyClick = null;
        cleanCacheView.setOnClickListener(null);
        cleanCacheView = null;
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
    }
}
