/*
 * Checks that tapping a product's banner slide opens the full-screen preview on that slide, with
 * one dot per picture that follows the page shown. page() searches the detail screen's view tree
 * for the slide whose tag is a BannerDataBean at the given position. The preview's pager and dot
 * layout are then read directly from its fields.
 */
package com.ixtalin.mall.ui.activity.common.imagepreview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.BannerDataBean;
import com.ixtalin.mall.ui.activity.shop.ShopDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A product's pictures full screen, with a dot per picture. */
public class ImagePreviewJobTest extends MallAppTest {

    private static View page(View root, int position) {
        // A slide is matched by its id plus the position stored in its tag, so the match does not
        // depend on where the banner put it in the tree.
        if (root.getId() == R.id.fl_item_banner_imageview && root.getTag() instanceof BannerDataBean
                && ((BannerDataBean) root.getTag()).getPosition() == position) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = page(((ViewGroup) root).getChildAt(i), position);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aTappedSlideOpensThePicturesAtItsPlace() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class);
        intent.putExtra("shopType", "0");
        intent.putExtra("shopId", 1);
        ShopDetailActivity detail = open(ShopDetailActivity.class, intent);
        // Slide 1 being found means the product's pictures have been bound to the banner.
        waitUntil("the slides", () -> page(detail.getWindow().getDecorView(), 1) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page(detail.getWindow().getDecorView(), 1).performClick();

        ImagePreviewActivity preview = (ImagePreviewActivity) next(detail);
        // The product has two pictures, and the preview opens on the tapped one, index 1, with two
        // dots.
        assertEquals(2, preview.viewPager.getAdapter().getCount());
        assertEquals(1, preview.viewPager.getCurrentItem());
        assertEquals(2, preview.pointLinLayout.getChildCount());

        // Switching to page 0 and idling runs the page-change handling, which gives the first dot
        // the focus drawable and the second the normal one.
        preview.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shadowOf(preview.pointLinLayout.getChildAt(0).getBackground()).getCreatedFromResId(), R.drawable.ic_home_arrows_focus);
        assertEquals(shadowOf(preview.pointLinLayout.getChildAt(1).getBackground()).getCreatedFromResId(), R.drawable.ic_home_arrows_normal);
    }
}
