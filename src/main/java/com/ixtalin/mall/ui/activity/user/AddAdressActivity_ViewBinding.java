/*
 * Binds the six views of AddAdressActivity. The one-argument constructor uses the window's decor
 * view as the root, and the two-argument one finds each view by id and assigns it to the
 * activity's package-visible fields. unbind clears those fields again.
 */
package com.ixtalin.mall.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class AddAdressActivity_ViewBinding implements Unbinder {
    private AddAdressActivity target;

    @UiThread
    public AddAdressActivity_ViewBinding(AddAdressActivity target) {
        // The decor view is the root of the whole window, so any view id in the activity's layout
        // can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAdressActivity_ViewBinding(AddAdressActivity target, View source) {
        this.target = target;

        // The quoted description names the field in ButterKnife's error when the id is missing or
        // the view has a different type.
        target.etName = Utils.findRequiredViewAsType(source, R.id.activity_add_addresset_et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.activity_add_addresset_et_phone, "field 'etPhone'", EditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.activity_add_addresset_et_address, "field 'etAddress'", EditText.class);
        target.cbDefault = Utils.findRequiredViewAsType(source, R.id.activity_add_addresset_cb_default, "field 'cbDefault'", CheckBox.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.activity_add_addresset_tv_city, "field 'tvCity'", TextView.class);
        target.tvPreservation = Utils.findRequiredViewAsType(source, R.id.activity_add_addresset_tv_preservation, "field 'tvPreservation'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAdressActivity target = this.target;
        // target is nulled after this check, so a second unbind call fails here instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etPhone = null;
        target.etAddress = null;
        target.cbDefault = null;
        target.tvCity = null;
        target.tvPreservation = null;
    }
}
