/*
 * Pull-to-refresh header that inflates a layout holding a tip label and a looping Lottie
 * animation, and acts as its own header view for the refresh layout. The refresh layout drives it
 * through the RefreshHeader callbacks. onInitialized starts the animation. onStateChanged restarts
 * the animation if it has stopped and sets the tip while pulling or refreshing. onFinish stops the
 * animation, shows a success or failure message and asks for a delay before the header springs
 * back. Detaching from the window cancels the animation as well, so a header removed while
 * animating does not keep it running.
 */
package com.ixtalin.widgetlibrary.supersmartrefreshlayout.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.R;

public class SuperSmartRefreshHeaderView extends FrameLayout implements RefreshHeader {

    private String           TAG = SuperSmartRefreshHeaderView.class.getSimpleName();
    private Context             mContext;
    private TextView            tvTip;
    private LottieAnimationView lottieAnimationView;

    public SuperSmartRefreshHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View view = View.inflate(mContext, R.layout.layout_refresh_header, this);
        tvTip = view.findViewById(R.id.tv_tip);
        lottieAnimationView = view.findViewById(R.id.icon_refresh);
        // Software rendering is forced for this animation, and the two repeat settings make it
        // loop without end, restarting from its first frame each time.
        lottieAnimationView.setRenderMode(RenderMode.SOFTWARE);
        lottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
        lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        // The animation JSON is loaded by asset name, so the file must be in the module's assets.
        lottieAnimationView.setAnimation("refresh_header.json");
    }

    public SuperSmartRefreshHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public SuperSmartRefreshHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int headHeight, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Cancelling here is what lets the PullDownToRefresh branch restart the animation on the
        // next pull, because isAnimating then reports false.
        lottieAnimationView.cancelAnimation();
        if (success) {
            tvTip.setText(ResourceUtils.getString(mContext,R.string.widget_refresh_successful));
        } else {
            tvTip.setText(ResourceUtils.getString(mContext,R.string.widget_refresh_faile));
        }
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is declined, which is why onHorizontalDrag does nothing.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        lottieAnimationView.playAnimation();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int extendHeight) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The header is placed with the Translate style rather than one of the fixed or scaling
        // styles.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }


    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only the pulling and refreshing states change the tip. Any other state, such as
        // release-to-refresh, keeps whatever text was last set, including the result text from
        // onFinish.
        switch (newState) {
            case PullDownToRefresh:
                // playAnimation() is only called when isAnimating() reports false.
                if (!lottieAnimationView.isAnimating()) {
                    lottieAnimationView.playAnimation();
                }
                tvTip.setText(ResourceUtils.getString(mContext,R.string.widget_pull_down_to_refresh));
                break;
            case Refreshing:
                tvTip.setText(ResourceUtils.getString(mContext,R.string.widget_refreshing));
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This is the same cancelAnimation() call as in onFinish, so a header removed mid-refresh gets it as
        // well.
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
    }

    @NonNull
    @Override
    public View getView() {
        // The view itself is what the refresh layout places as the header.
        return this;
    }
}
