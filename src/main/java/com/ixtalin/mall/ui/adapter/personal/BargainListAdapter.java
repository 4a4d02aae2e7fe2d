/*
 * Lists bargain items with title, remaining price, image, a state label and button text. The state
 * depends on whether the end time is more than a second away at the moment of binding. Countdowns
 * follow the view lifecycle: attaching a holder recomputes the remaining time from the bean at its
 * layout position and starts the countdown view, and detaching stops it. The cancel and continue
 * buttons are registered as child click ids, so the base adapter reports their taps.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.BargainListBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 砍价列表Adapter
 */

public class BargainListAdapter extends BaseQuickAdapter {
    /**
     * Weak reference to the activity, read on each bind to resolve strings, colors and the Glide
     * request.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Time the adapter was built. The in-progress or ended label in bindBargain is judged against
     * the time of binding, not this fixed time.
     */
    private long createTime = System.currentTimeMillis();

    public BargainListAdapter(Activity activity, int layoutResId, @Nullable List<BargainListBean> data) {
        super(layoutResId, data);
        activityRef = new WeakReference<>(activity);
        // Registers these ids so the base adapter's child-click listener fires for the cancel and
        // continue buttons instead of per-view listeners set here.
        this.addChildClickViewIds(R.id.item_bargain_list_cancel, R.id.item_bargain_list_continue);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final Object item) {
        bindBargain(helper, (BargainListBean) item);
    }

    protected void bindBargain(@NonNull BaseViewHolder helper, final BargainListBean bargainListBean) {
        // The money symbol is read from preferences on every bind, so a change to the
        // configuration shows up on the next bind.
        String moneyIcon = SysConfigPreference.getInstance().getSysPubText().getText_money_icon();
        helper.setText(R.id.item_bargain_list_title, bargainListBean.getTitle());
        // Concatenates the symbol and the residue price without a space; for example, "$" and 12.5
        // give "$12.5".
        helper.setText(R.id.item_bargain_list_price, String.format("%s%s", moneyIcon, bargainListBean.getResidue_price()));
        TextView cancelView = helper.getView(R.id.item_bargain_list_cancel);
        TextView continueView = helper.getView(R.id.item_bargain_list_continue);
        // getDatatime is in seconds, so it is multiplied by 1000 to compare in milliseconds. The
        // row counts as in progress only if more than 1000 ms remain at binding. An end 10 s
        // after binding leaves 10000 ms, which is in progress, while one 0.5 s after leaves 500
        // ms, which is ended.
        if (bargainListBean.getDatatime() * 1000L - System.currentTimeMillis() > 1000 /*毫秒*/) {
            cancelView.setVisibility(View.VISIBLE);
            continueView.setText(ResourceUtils.getString(activityRef.get(), R.string.activity_bargain_list_activity_continue));
            helper.setText(R.id.item_bargain_list_state, ResourceUtils.getString(activityRef.get(), R.string.activity_bargain_list_activity_progress));
            helper.setTextColor(R.id.item_bargain_list_state, ResourceUtils.getColor(activityRef.get(), R.color.yellow_F78513));
        } else {
            //已结束
            continueView.setText(ResourceUtils.getString(activityRef.get(), R.string.activity_bargaining_reopen_one));
            // An ended row hides cancel and relabels the continue button, reusing the same view
            // and the same child click id.
            cancelView.setVisibility(View.GONE);
            helper.setText(R.id.item_bargain_list_state, ResourceUtils.getString(activityRef.get(), R.string.activity_bargain_list_activity_closed));
            helper.setTextColor(R.id.item_bargain_list_state, ResourceUtils.getColor(activityRef.get(), R.color.gray_999999));
        }
        ImageView imageView = helper.getView(R.id.item_bargain_list_image);
        GlideImageLoader.getInstance().load(Glide.with(activityRef.get()), imageView, bargainListBean.getImage());
    }

    @Override
    public void onViewAttachedToWindow(@NotNull RecyclerView.ViewHolder holder) {
        // Routes RecyclerView's generic attach callback to the BaseViewHolder overload so that the
        // countdown is started.
        onViewAttachedToWindow((BaseViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Detach goes through releaseCountdown, which also runs the base class's detach handling
        // before stopping the countdown.
        releaseCountdown((BaseViewHolder) holder);
    }

    @Override
    public void onViewAttachedToWindow(@NotNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int layoutPosition = holder.getLayoutPosition();
        // A holder that has not been laid out reports a negative position and is skipped.
        if (layoutPosition >= 0) {
            BargainListBean bean = (BargainListBean) getData().get(layoutPosition);
            CountdownView countdownView = holder.getView(R.id.item_bargain_list_countdownview);
            // Like the state label, this uses the current time, so the remaining time is
            // recomputed on every attach.
            long timeDiff = bean.getDatatime() * 1000L - System.currentTimeMillis();
            startCountdown(countdownView, timeDiff);
        }
    }

    public void releaseCountdown(@NonNull BaseViewHolder holder) {
        // The base detach runs first, then the countdown is stopped.
        super.onViewDetachedFromWindow(holder);
        int layoutPosition = holder.getLayoutPosition();
        if (layoutPosition >= 0) {
            //条目已从父View移除，需要释放Handler
            CountdownView countdownView = holder.getView(R.id.item_bargain_list_countdownview);
            countdownView.stop();
        }
    }

    private void startCountdown(CountdownView countdownView, long tiem) {
        // A positive remaining time starts the view counting down from that many milliseconds.
        // Zero or a negative value, such as -5000 for an end five seconds ago, stops the view and
        // shows all zeros.
        if (tiem > 0) {
            //开启倒计时
            countdownView.start(tiem);
        } else {
            //停止倒计时
            countdownView.stop();
            countdownView.allShowZero();
        }
    }
}
