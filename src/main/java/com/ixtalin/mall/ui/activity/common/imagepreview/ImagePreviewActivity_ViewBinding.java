/*
 * Binds ImagePreviewActivity's ViewPager and indicator LinearLayout through ButterKnife, searching
 * either the window or a given view, and clears both fields on unbind.
 */
package com.ixtalin.mall.ui.activity.common.imagepreview;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
    private ImagePreviewActivity target;

    @UiThread
    public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
        // The one-argument form searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.image_preview_viewpager, "field 'viewPager'", ViewPager.class);
        target.pointLinLayout = Utils.findRequiredViewAsType(source, R.id.pointer_layout, "field 'pointLinLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImagePreviewActivity target = this.target;
        // unbind works once; a second call throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.pointLinLayout = null;
    }
}
