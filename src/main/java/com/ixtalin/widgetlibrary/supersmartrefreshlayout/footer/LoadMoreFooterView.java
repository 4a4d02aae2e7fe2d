/*
 * Footer for SmartRefreshLayout that shows a small spinning progress bar beside a gray status text
 * in a centered horizontal row. setNoMoreData hides the progress bar to mark the end of the data.
 * onStateChanged then reads that visibility as its no-more-data flag, so the bottom-line text
 * stays in place until setNoMoreData(false) shows the bar again. onFinish sets the complete or
 * failed text. Most other RefreshFooter callbacks are empty, so dragging does not animate the
 * footer.
 */
package com.ixtalin.widgetlibrary.supersmartrefreshlayout.footer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.R;

/**
 * 上拉加载的底部View
 */
public class LoadMoreFooterView extends LinearLayout implements RefreshFooter {
    /**
     * Kept to resolve string resources in every state change.
     */
    private Context mContext;
    private ProgressBar progressBar;
    private TextView mfooterText;


    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        // The small progress style is used, with its indeterminate drawable replaced by the
        // library's loading drawable.
        progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall);
        Drawable progressDrawable = mContext.getResources().getDrawable(R.drawable.brvah_sample_footer_loading_progress);
        progressBar.setIndeterminateDrawable(progressDrawable);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mfooterText = new TextView(mContext);
        mfooterText.setTextColor(mContext.getResources().getColor(R.color.gray_A8A8A8));
        mfooterText.setTextSize(14);
        // Initial text before any state change or setNoMoreData call arrives.
        mfooterText.setText(ResourceUtils.getString(mContext, R.string.brvah_loading));
        mfooterText.setLayoutParams(layoutParams);

        addView(progressBar);
        addView(mfooterText);
        // addView keeps the params set earlier, so casting them back to LinearLayout.LayoutParams
        // holds; both children get a 4dp right margin through dp2px.
        LinearLayout.LayoutParams loadMoreLayoutParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
        loadMoreLayoutParams.setMargins(0, 0, DensityUtils.getInstance().dp2px(4.0F), 0);
        progressBar.setLayoutParams(loadMoreLayoutParams);

        LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) mfooterText.getLayoutParams();
        textLayoutParams.setMargins(0, 0, DensityUtils.getInstance().dp2px(4.0F), 0);
        mfooterText.setLayoutParams(textLayoutParams);
    }


    /**
     * Returning true tells the refresh layout this footer shows the no-more-data state itself.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The progress bar's visibility doubles as the no-more-data flag that onStateChanged
        // checks.
        if (noMoreData) {
            progressBar.setVisibility(View.GONE);
            mfooterText.setText(ResourceUtils.getString(mContext, R.string.widget_i_am_bottom_line));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            mfooterText.setText(ResourceUtils.getString(mContext, R.string.widget_pre_load_complete));
        }
        return true;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the footer together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    /**
     * Success resets the text to the complete message, and failure shows the failed message
     * without changing the progress bar.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (success) {
            mfooterText.setText(ResourceUtils.getString(mContext, R.string.widget_pre_load_complete));
        } else {
            mfooterText.setText(ResourceUtils.getString(mContext, R.string.widget_load_failed));
        }
        // The value is the finish animation time in milliseconds; 0 lets the layout close the
        // footer without waiting.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // False keeps the layout from sending horizontal drag events, leaving onHorizontalDrag
        // unused.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }


    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState state) {
        // A hidden bar means no more data, so every state keeps the bottom-line text.
        if (progressBar.getVisibility() == View.GONE) {
            mfooterText.setText(ResourceUtils.getString(mContext, R.string.widget_i_am_bottom_line));
        } else {
            switch (state) {
                case PullUpToLoad:
                    mfooterText.setText(ResourceUtils.getString(mContext, R.string.widget_pull_up_to_load));
                    break;
                case ReleaseToLoad:
                // Release, loading and refreshing share one loading message; states not listed,
                // such as None, leave the text as it was.
                case Loading:
                case Refreshing:
                    mfooterText.setText(ResourceUtils.getString(mContext, R.string.widget_pre_load_loading));
                    break;
                case LoadFinish:
                    mfooterText.setText(ResourceUtils.getString(mContext, R.string.widget_pre_load_complete));
                    break;
            }
        }
    }
}
