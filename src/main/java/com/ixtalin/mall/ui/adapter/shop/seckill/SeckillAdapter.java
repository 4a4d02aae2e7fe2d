/*
 * Binds each timed flash-sale item into a list row: image, title, price, struck-through original
 * price, purchase limit, an animated sold-percentage bar and a buy button. The button's look, text
 * and enabled state come from the single status passed to the constructor, so all rows in one
 * adapter share it. Strings, drawables and image loading go through a weakly held fragment. Each
 * row's progress bar keeps its pending animation in a view tag, so a recycled row can cancel the
 * previous item's animation before starting its own.
 */
package com.ixtalin.mall.ui.adapter.shop.seckill;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.seckill.TimeSeckillItemModel;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.widgetlibrary.JinDuProgressBar;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SeckillAdapter extends BaseQuickAdapter implements LoadMoreModule {

    //文案配置bean
    private SysPubTextBean sysPubText = SysConfigPreference.getInstance().getSysPubText();
    /**
     * Held weakly so the adapter does not keep the fragment alive; each bind reads it for image
     * loading and for the context used to look up strings and drawables.
     */
    private WeakReference<Fragment> fragmentRef;
    /**
     * Chosen once per adapter and read in every bind: 1 and 2 give an enabled red button, and any
     * other value gives a gray disabled one.
     */
    private int status;

    public SeckillAdapter(int layoutResId, @Nullable List<TimeSeckillItemModel> data, Fragment fragment, int status) {
        super(layoutResId, data);
        fragmentRef = new WeakReference<>(fragment);
        this.status = status;

        // Registers the buy button so taps on it are reported through the adapter's child-click
        // listener.
        addChildClickViewIds(R.id.bt_item_seckill_buy_now);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Object item) {
        bindItem(helper, (TimeSeckillItemModel) item);
    }

    protected void bindItem(@NotNull BaseViewHolder holder, TimeSeckillItemModel item) {

        ImageView ivItemSeckillShopImage = holder.getView(R.id.iv_item_seckill_shop_image);
        GlideImageLoader.getInstance().loadBitmap(fragmentRef.get(), ivItemSeckillShopImage, StringUtils.toApiUrl(item.getImage()), true, true, true, true, 8);
        //商品名
        holder.setText(R.id.tv_item_seckill_shop_title, StringUtils.toSafeString(item.getTitle()));
        //人民币标志
        holder.setText(R.id.tv_item_seckill_money_icon, sysPubText.getText_money_icon());
        //价格
        holder.setText(R.id.tv_item_seckill_price, StringUtils.toSafeString(item.getPrice()));
        //拉横线
        TextView tvItemSeckillMarkPrice = holder.getView(R.id.tv_item_seckill_mark_price);
        // ORs in the strike-through bit so the paint's other flags are kept; reused rows can take
        // it again each bind because nothing here ever clears it.
        tvItemSeckillMarkPrice.getPaint().setFlags(tvItemSeckillMarkPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //划线原价
        tvItemSeckillMarkPrice.setText(String.format("%s%s", sysPubText.getText_money_icon(), StringUtils.toSafeString(item.getOt_price())));

        //限制商品数量
        holder.setText(R.id.tv_item_seckill_limit_speces, String.format("%s%s%s", ResourceUtils.getString(fragmentRef.get().getContext(), R.string.limits), item.getQuota(), StringUtils.toSafeString(item.getUnit_name())));

        //已抢百分比
        JinDuProgressBar progressBar = holder.getView(R.id.item_seckill_jindu_progressbar);
        // The tag, keyed by the bar's own id, holds either a still-queued Runnable or the
        // ValueAnimator it started; stopping whichever is there keeps a recycled row from
        // animating the old item's percentage over the new one.
        Object previous = progressBar.getTag(R.id.item_seckill_jindu_progressbar);
        if (previous instanceof Runnable) {
            progressBar.removeCallbacks((Runnable) previous);
        } else if (previous instanceof ValueAnimator) {
            ((ValueAnimator) previous).cancel();
        }
        // Posted rather than run at once, so the animation begins after the current bind finishes;
        // because the Runnable is stored in the tag first, a rebind can remove it before it runs.
        final Runnable startAnimation = new Runnable() {
            @Override
            public void run() {
                ValueAnimator va = ValueAnimator.ofFloat(0, 1);
                va.setDuration(1000);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fraction = (float) animation.getAnimatedValue();

                        // Scales the target by animation progress: with a percent of 60, a
                        // fraction of 0.5 draws 30 out of a maximum of 100, and the last frame
                        // draws 60.
                        float v = fraction * item.getPercent();
                        progressBar.setCurrentProgress(v, 100);
                    }
                });
                // Replaces the Runnable in the tag with the running animator, so the next bind of
                // this view cancels the animator instead.
                progressBar.setTag(R.id.item_seckill_jindu_progressbar, va);
                va.start();
            }
        };
        progressBar.setTag(R.id.item_seckill_jindu_progressbar, startAnimation);
        progressBar.post(startAnimation);
        // The label shows the final percentage at once, as the robbed prefix, then 60, then %,
        // while the bar is still filling.
        holder.setText(R.id.tv_item_seckill_have_percenter, String.format("%s%s%s", ResourceUtils.getString(fragmentRef.get().getContext(), R.string.seckill_robbed), item.getPercent(), "%"));

        //设置抢购按钮
        Button btnItemSeckillBuyNow = holder.getView(R.id.bt_item_seckill_buy_now);
        // Status 1 shows the buy-now text and status 2 the not-started text, both on the red shape
        // and enabled; every other value shows the ended text on the gray shape and disables the
        // button.
        switch (status) {
            case 1:
                btnItemSeckillBuyNow.setBackground(ResourceUtils.getDrawable(fragmentRef.get().getContext(), R.drawable.shape_rectangle_solid_red_e93323_corner50));
                btnItemSeckillBuyNow.setText(ResourceUtils.getString(fragmentRef.get().getContext(), R.string.seckill_buy_now));
                btnItemSeckillBuyNow.setEnabled(true);
                break;
            case 2:
                btnItemSeckillBuyNow.setBackground(ResourceUtils.getDrawable(fragmentRef.get().getContext(), R.drawable.shape_rectangle_solid_red_e93323_corner50));
                btnItemSeckillBuyNow.setText(ResourceUtils.getString(fragmentRef.get().getContext(), R.string.seckill_not_start));
                btnItemSeckillBuyNow.setEnabled(true);
                break;
            default:
                btnItemSeckillBuyNow.setBackground(ResourceUtils.getDrawable(fragmentRef.get().getContext(), R.drawable.shape_rectangle_solid_gray_cccccc_corner50));
                btnItemSeckillBuyNow.setText(ResourceUtils.getString(fragmentRef.get().getContext(), R.string.seckill_end));
                btnItemSeckillBuyNow.setEnabled(false);
                break;
        }


    }
}
