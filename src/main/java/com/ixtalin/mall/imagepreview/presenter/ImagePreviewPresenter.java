/*
 * Builds and updates a row of dot indicators for an image preview screen. persenterStart must run
 * first: it stores the activity, which showIndicators uses as the Context for each new ImageView
 * and highlightIndicator uses to reach pointLinLayout. showIndicators fills the layout it is
 * given, while highlightIndicator repaints the activity's own pointLinLayout, so the two only stay
 * in step when the caller passes that same layout.
 */
package com.ixtalin.mall.imagepreview.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.ui.activity.common.imagepreview.ImagePreviewActivity;
import com.ixtalin.utilslibrary.DensityUtils;

public class ImagePreviewPresenter extends BaseMallPresenter {

    private ImagePreviewActivity imageActivity;

    @Override
    public void persenterStart(Object obj) {
        // The cast throws ClassCastException if the object is not an ImagePreviewActivity.
        setImageActivity((ImagePreviewActivity) obj);
    }

    public void setImageActivity(ImagePreviewActivity imageActivity) {
        this.imageActivity = imageActivity;
    }

    public void showIndicators(ViewGroup pointLinLayout,int pageCount){

        // 小圆点指示器
        ImageView[] arrowIv = new ImageView[pageCount];
        // Clearing first means a repeated call replaces the old dots instead of appending to them,
        // and a pageCount of 0 leaves the layout empty.
        pointLinLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(imageActivity);
            // Each dot is 8 dp square with 4 dp margin on each side, so three pages take 3 × (8 +
            // 4 + 4) = 48 dp of width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.getInstance().dp2px(8), DensityUtils.getInstance().dp2px(8));
            lp.setMargins(DensityUtils.getInstance().dp2px(4), 0, DensityUtils.getInstance().dp2px(4), 0);
            imageView.setLayoutParams(lp);
            imageView.setPadding(DensityUtils.getInstance().dp2px(10), 0, DensityUtils.getInstance().dp2px(10), 0);
            arrowIv[i] = imageView;
            // Only the first dot starts focused, matching page 0.
            if (i == 0) {
                arrowIv[i].setBackgroundResource(R.drawable.ic_home_arrows_focus);
            } else {
                arrowIv[i].setBackgroundResource(R.drawable.ic_home_arrows_normal);
            }
            pointLinLayout.addView(arrowIv[i]);
        }
    }

    public void highlightIndicator(int position){
        int count = imageActivity.pointLinLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = imageActivity.pointLinLayout.getChildAt(i);
            // Children that are not ImageViews are skipped but still count toward i, so position
            // is a child index. A position outside 0..count-1 leaves every dot normal.
            if (view instanceof ImageView) {
                if (i == position) {
                    view.setBackgroundResource(R.drawable.ic_home_arrows_focus);
                } else {
                    view.setBackgroundResource(R.drawable.ic_home_arrows_normal);
                }
            }
        }
    }

    @Override
    public void persenterDestory() {

    }
}
