/*
 * Connects UpdatePayPasswordActivity to its layout with ButterKnife. The constructor looks up each
 * view by id, checks its type and stores it in the activity's field. It gives the three clickable
 * views listeners that forward to the activity's onClick. unbind reverses all of this: it clears
 * the fields and detaches the listeners, and it may run only once.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.InputEditViewLayout;

public class UpdatePayPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null here means the bindings have already
     * been cleared.
     */
    private UpdatePayPasswordActivity target;

    /**
     * The three click sources are kept so that unbind can detach their listeners.
     */
    private View view2131232254;
    private View view2131232256;
    private View view2131231123;

    @UiThread
    public UpdatePayPasswordActivity_ViewBinding(UpdatePayPasswordActivity target) {
        // Binds against the activity's decor view, which contains the content view that holds
        // these ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdatePayPasswordActivity_ViewBinding(final UpdatePayPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must contain every bound id with the expected class.
        target.tvHaveSendSms = Utils.findRequiredViewAsType(source, R.id.tv_activity_update_pay_password_have_send_sms, "field 'tvHaveSendSms'", TextView.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_activity_update_pay_password_user_phone, "field 'tvUserPhone'", TextView.class);
        target.inputEditViewLayout = Utils.findRequiredViewAsType(source, R.id.activity_update_pay_password_inputditviewlayout, "field 'inputEditViewLayout'", InputEditViewLayout.class);
        // The resend label is both a bound field and a click source, so it is looked up once and
        // then cast to fill the field.
        view = Utils.findRequiredView(source, R.id.tv_activity_update_pay_password_get_capacha_now, "field 'tvGetCapachaNow' and method 'onClick'");
        target.tvGetCapachaNow = Utils.castView(view, R.id.tv_activity_update_pay_password_get_capacha_now, "field 'tvGetCapachaNow'", TextView.class);
        view2131232256 = view;
        // The ButterKnife debouncing listener drops repeat clicks before forwarding; onClick then
        // applies its own ClickUtils.isFastClick check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llStepOne = Utils.findRequiredViewAsType(source, R.id.ll_update_pay_password_step_one, "field 'llStepOne'", LinearLayout.class);
        target.llStepTwo = Utils.findRequiredViewAsType(source, R.id.ll_update_pay_password_step_two, "field 'llStepTwo'", LinearLayout.class);
        target.etpassword = Utils.findRequiredViewAsType(source, R.id.et_update_pay_password_password, "field 'etpassword'", EditText.class);
        target.etAgainPassword = Utils.findRequiredViewAsType(source, R.id.et_update_pay_password_again_password, "field 'etAgainPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_activity_update_pay_password_not_getcapacha, "method 'onClick'");
        view2131232254 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_update_pay_password_confirm, "method 'onClick'");
        view2131231123 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdatePayPasswordActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHaveSendSms = null;
        target.tvUserPhone = null;
        target.inputEditViewLayout = null;
        target.tvGetCapachaNow = null;
        target.llStepOne = null;
        target.llStepTwo = null;
        target.etpassword = null;
        target.etAgainPassword = null;

        // Detaching each listener removes the view's reference to the anonymous listener, which
        // holds the activity.
        view2131232256.setOnClickListener(null);
        view2131232256 = null;
        view2131232254.setOnClickListener(null);
        view2131232254 = null;
        view2131231123.setOnClickListener(null);
        view2131231123 = null;
    }
}
