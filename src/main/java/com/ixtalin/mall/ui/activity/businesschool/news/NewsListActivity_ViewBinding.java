/*
 * Wires NewsListActivity to its layout by finding the banner, tab strip and pager and assigning
 * them to the activity's fields. No click listeners are involved, so unbind only clears those
 * three fields and throws if it is called a second time.
 */
package com.ixtalin.mall.ui.activity.businesschool.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalin.mall.R;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewsListActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null means the fields have already been released.
     */
    private NewsListActivity target;

    @UiThread
    public NewsListActivity_ViewBinding(NewsListActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsListActivity_ViewBinding(NewsListActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or its view has a different type.
        target.banner = Utils.findRequiredViewAsType(source, R.id.news_list_banner, "field 'banner'", Banner.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.news_list_magicindicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_news_list, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsListActivity target = this.target;
        // A second unbind fails rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.magicIndicator = null;
        target.viewPager = null;
    }
}
