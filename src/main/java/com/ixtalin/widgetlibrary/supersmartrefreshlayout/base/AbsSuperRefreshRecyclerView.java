/*
 * Wraps a SmartRefreshLayout and a RecyclerView in a FrameLayout and manages a centered
 * empty-state overlay for paged lists. The constructor reads the header attribute and calls the
 * subclass's initView to get the layout holding both widgets. It then inflates the default empty
 * view, which showEmpty and hideEmpty attach and detach on top of the list. Subclasses supply the
 * adapter and the refresh, load-more and finish behaviour through the abstract methods, using the
 * shared paging fields, listeners and isLoadingData flag.
 */
package com.ixtalin.widgetlibrary.supersmartrefreshlayout.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.widgetlibrary.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.util.List;

/**
 * 基类刷新view 封装层
 */

public abstract class AbsSuperRefreshRecyclerView extends FrameLayout {

    /**
     * Looked up by id in the view returned from initView, so it is null until that lookup runs
     * inside the constructor.
     */
    protected SmartRefreshLayout smartRefreshLayout;
    protected RecyclerView recyclerView;
    /**
     * Plain value with no bounds check; subclasses read it when building a page request, and
     * setPageCount can change it at any time.
     */
    protected int pageCount = 10;//每页请求的数量
    protected int pageIndex = 1;//请求的页码
    /**
     * Only read through isEnableRefresh here; no code in this class changes it.
     */
    protected boolean enableRefresh = true;//是否支持下拉刷新
    protected boolean enableLoadMore = true;//是否支持上拉加载
    /**
     * Inflated by initEmptyView but not attached; it becomes a child of this layout only when
     * showEmpty runs.
     */
    protected View emptyView; //没有数据时候展示的视图
    /**
     * When false, showEmpty returns at once, but hideEmpty still removes an already attached empty
     * view.
     */
    public boolean isShowEmptyView = true;//是否支持显示空页面
    //============空页面内容==================

    protected ImageView ivEmptyImageView;
    /**
     * Both widgets point into the default inflated empty layout and are not updated when
     * setEmptyView swaps in another view.
     */
    protected TextView tvEmptyTextView;

    //============头部==================
    protected int headerPureScrollMode;//头部的模式
    public static final int HEADER_PURESCROLLMODE_1 = 1;

    //================================
    protected OnMARefreshListener onMARefreshListener;
    /**
     * Stored only; nothing in this class invokes either listener.
     */
    protected OnMALoadMoreListener onMALoadMoreListener;

    //====请求锁
    protected volatile boolean isLoadingData;


    public AbsSuperRefreshRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AbsSuperRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsSuperRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs during the superclass constructor, so any subclass field initializers have not run
        // yet when initView is called.
        absViewinit(context, attrs);
    }


    private void absViewinit(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AbsSuperRefreshRecyclerView);
        // Read with getDimensionPixelOffset and defaults to 0 when the attribute is absent; the
        // TypedArray must be recycled right after reading.
        headerPureScrollMode = typedArray.getDimensionPixelOffset(R.styleable.AbsSuperRefreshRecyclerView_headerPureScrollMode, 0);//头部拉伸的模式
        typedArray.recycle();
        // The returned layout must contain both ids looked up below; if the refresh layout id is
        // missing, the next call fails with a NullPointerException.
        View view = initView(context);
        smartRefreshLayout = view.findViewById(R.id.view_default_smartfresh_smarerefresh);
        recyclerView = view.findViewById(R.id.view_default_smartfresh_recyclerView);
        // Keeps load-more from triggering while the list is too short to fill the screen.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        initEmptyView(context);
    }

    // 进行view的实例化
    public abstract View initView(Context context);

    public void initEmptyView(Context context) {
        // Passing this as parent with attachToRoot false builds FrameLayout layout params from the
        // XML without adding the view yet.
        emptyView = LayoutInflater.from(context).inflate(R.layout.view_recyclerview_empty, this, false);
        if (emptyView != null) {
            ivEmptyImageView = emptyView.findViewById(R.id.iv_view_recyclerview_empty);
            tvEmptyTextView = emptyView.findViewById(R.id.iv_view_recyclerview_data);
        }
    }

    //添加分割线
    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        // The null checks only matter if a subclass's initView layout lacks the RecyclerView id.
        if (recyclerView != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    // 添加滑动监听事件
    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    // 显示空页面
    public void showEmpty() {
        // Checked first so that a disabled empty state never adds the view, even if it is not
        // attached.
        if (!isShowEmptyView) {
            return;
        }
        // The null-parent check stops a second addView, which would throw because a view can have
        // only one parent; as the last child, it draws over the list.
        if (emptyView != null && emptyView.getParent() == null) {
            FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            emptyView.setLayoutParams(layoutParams);
            this.addView(emptyView);
        }

    }

    //隐藏空页面
    public void hideEmpty() {
        // Removing only when attached lets hideEmpty be called repeatedly, for example after every
        // successful load, without effect.
        if (emptyView != null && emptyView.getParent() != null) {
            this.removeView(emptyView);
        }

    }

    //设置 空页面 的文字
    public void setTvEmptyText(String text, int textColor, int textSize) {
        if (emptyView == null || tvEmptyTextView == null) {
            return;
        }
        // A color of 0 means keep the current color, so fully transparent text cannot be set here;
        // a textSize of 0 or less keeps the current size.
        if (textColor != 0) {
            tvEmptyTextView.setTextColor(textColor);
        }
        if (textSize > 0) {
            // The int is passed to setTextSize(float), which uses sp, so 16 gives 16sp text.
            tvEmptyTextView.setTextSize(textSize);
        }
        tvEmptyTextView.setVisibility(View.VISIBLE);
        // The text is made visible every time, so a text hidden in the layout appears once this is
        // called.
        tvEmptyTextView.setText(StringUtils.toSafeString(text));
    }

    //设置 空页面 的图片
    public void setIvEmptyImageView(Drawable drawable, int dpWidth, int dpHeight) {
        if (emptyView == null || ivEmptyImageView == null) {
            return;
        }
        // The size changes only when both values are non-zero; for example 120 and 80 are turned
        // into pixels by dp2px, otherwise the image keeps its layout size.
        if (dpWidth != 0 && dpHeight != 0) {
            // The cast requires the image's parent in the empty layout to be a ConstraintLayout,
            // or it throws ClassCastException.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivEmptyImageView.getLayoutParams();
            layoutParams.width = DensityUtils.getInstance().dp2px((float) dpWidth);
            layoutParams.height = DensityUtils.getInstance().dp2px((float) dpHeight);
            ivEmptyImageView.setLayoutParams(layoutParams);
        }
        ivEmptyImageView.setImageDrawable(drawable);
    }

    //设置 空页面 的图片
    public void setIvEmptyImageView(Drawable drawable, ConstraintLayout.LayoutParams layoutParams) {
        if (emptyView == null || ivEmptyImageView == null) {
            return;
        }
        // Replaces the image's layout params wholesale, so the caller must give constraints as
        // well as size.
        ivEmptyImageView.setLayoutParams(layoutParams);
        ivEmptyImageView.setImageDrawable(drawable);
    }

    //=====功能函数======
    //========================================刷新部分==========================================
    /**
     * 控制是否支持刷新
     */
    public abstract void setEnableRefresh(boolean enableRefresh);

    /**
     * 控制是否显示加载更多视图
     * <p>
     * true 显示加载更多视图
     * false 不显示加载更多视图
     */
    public abstract void setShowLoadMoreView(boolean show);

    /**
     * 结束刷新(停止)
     */
    public abstract void finishLoad();

    /**
     * 判断是否正在刷新
     */
    public boolean isRefreshing() {
        // Returns the volatile isLoadingData flag; this class never writes it, so its value
        // depends on subclass code.
        return isLoadingData;
    }

    /**
     * 停止加载更多
     */
    public abstract void stopLoadMore();

    /**
     * 结束刷新，更新数据
     */
    public abstract void finishLoadAndUpdateData(List newDataList);

    //===========================get set============================================
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public abstract RecyclerView.Adapter getAdapter();

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        // No validation; the value is stored as given.
        this.pageIndex = pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public void setEmptyView(View emptyView) {
        // Only replaces the reference; the image and text setters keep editing the default empty
        // layout, and a view already attached is not removed here.
        this.emptyView = emptyView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public boolean isShowEmptyView() {
        return isShowEmptyView;
    }

    public void setShowEmptyView(boolean showEmptyView) {
        isShowEmptyView = showEmptyView;
    }

    public OnMARefreshListener getOnMARefreshListener() {
        return onMARefreshListener;
    }

    public void setOnMARefreshListener(OnMARefreshListener onMARefreshListener) {
        this.onMARefreshListener = onMARefreshListener;
    }

    public OnMALoadMoreListener getOnMALoadMoreListener() {
        return onMALoadMoreListener;
    }

    public void setOnMALoadMoreListener(OnMALoadMoreListener onMALoadMoreListener) {
        this.onMALoadMoreListener = onMALoadMoreListener;
    }
}
