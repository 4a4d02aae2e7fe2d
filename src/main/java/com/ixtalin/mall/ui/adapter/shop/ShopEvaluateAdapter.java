/*
 * Binds each review record to one list row: avatar, nickname, a row of five star icons, the
 * comment text, a line joining two item fields, and an optional image strip. BaseQuickAdapter
 * calls convert for each visible row, and convert hands the work to bindEvaluate. The adapter
 * registers itself as the image strip's click listener, so a tapped picture comes back through
 * onShopEvaluateFlagItemClick and opens the preview screen. The owning activity is held weakly and
 * supplies the context for Glide, drawables and starting the preview.
 */
package com.ixtalin.mall.ui.adapter.shop;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.EvalateModel;
import com.ixtalin.mall.ui.activity.common.imagepreview.ImagePreviewActivity;
import com.ixtalin.mall.ui.activity.shop.ShopEvaluateActivity;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.widgetlibrary.shopevaluate.ShopEvaluateFlagLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ShopEvaluateAdapter extends BaseQuickAdapter<EvalateModel, BaseViewHolder> implements LoadMoreModule, ShopEvaluateFlagLayout.OnShopEvaluateFlagItemClickListener {

    /**
     * Weak, so the adapter does not keep the screen alive. get() returns null once the activity
     * has been collected, and every bind and click path dereferences it.
     */
    private WeakReference<ShopEvaluateActivity> activityRef;

    public ShopEvaluateAdapter(int layoutResId, @org.jetbrains.annotations.Nullable List<EvalateModel> data, ShopEvaluateActivity activity) {
        super(layoutResId, data);
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, EvalateModel item) {
        bindEvaluate(helper, item);
    }

    /*评论*/
    protected void bindEvaluate(@NotNull BaseViewHolder helper, EvalateModel object) {

        ImageView userHeaderIv = (ImageView) helper.getView(R.id.iv_item_shop_evauate_userheader);//用户头像
        GlideImageLoader.getInstance().load( Glide.with(activityRef.get()),userHeaderIv, StringUtils.toApiUrl(object.getAvatar()));

        TextView username = (TextView) helper.getView(R.id.tv_item_shop_evauate_username);//用户名
        username.setText(StringUtils.toSafeString(object.getNickname()));

        // getStar must hold an integer string, since parseInt throws NumberFormatException
        // otherwise. Filled and gray icons together make five: a star of "3" gives three filled
        // and two gray. A value above 5 makes grayCount negative, so the gray loop does not run.
        int startCount = Integer.parseInt(object.getStar());
        int grayCount = 5 - startCount;

        LinearLayout startsLayout = (LinearLayout) helper.getView(R.id.ll_item_shop_evauate_starts);//评论星星
        // Rows are recycled, so icons from the previous binding are cleared first; without this
        // the stars would pile up on each rebind.
        startsLayout.removeAllViews();
        for (int i = 0; i < startCount; i++) {
            ImageView iv_start = new ImageView(activityRef.get());
            iv_start.setImageDrawable(ResourceUtils.getDrawable(activityRef.get(), R.drawable.icon_collection_xingxing));

            // Each icon is 15dp square with a 10dp left margin, converted to pixels for the
            // current screen density.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.getInstance().dp2px(15.0F), DensityUtils.getInstance().dp2px(15.0F));
            lp.leftMargin = DensityUtils.getInstance().dp2px(10.0F);
            iv_start.setLayoutParams(lp);
            startsLayout.addView(iv_start);
        }
        for (int i = 0; i < grayCount; i++) {
            ImageView iv_start = new ImageView(activityRef.get());
            iv_start.setImageDrawable(ResourceUtils.getDrawable(activityRef.get(), R.drawable.icon_not_collection));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.getInstance().dp2px(15.0F), DensityUtils.getInstance().dp2px(15.0F));
            lp.leftMargin = DensityUtils.getInstance().dp2px(10.0F);
            iv_start.setLayoutParams(lp);
            startsLayout.addView(iv_start);
        }


        TextView evaluate_et_content = (TextView) helper.getView(R.id.tv_item_shop_evauate_content);//评论内容
        evaluate_et_content.setText(StringUtils.toSafeString(object.getComment()));

        TextView time_spec = (TextView) helper.getView(R.id.tv_item_shop_evauate_speces);//商品信息
        // Both values pass through toSafeString and are joined with a single space.
        time_spec.setText(String.format("%s %s", StringUtils.toSafeString(object.getMerchant_reply_time()), StringUtils.toSafeString(object.getSuk())));

        // Both branches set visibility because a recycled row may still show the strip from an
        // earlier record. A null or empty picture list hides it.
        if (object.getPics() != null && object.getPics().size() > 0) {
            ShopEvaluateFlagLayout shopEvaluateFlagLayout = (ShopEvaluateFlagLayout) helper.getView(R.id.item_shop_evauate_pengyouquan_layout);
            shopEvaluateFlagLayout.setImgList(object.getPics());
            shopEvaluateFlagLayout.setOnShopEvaluateFlagItemClickListener(this);
            helper.setGone(R.id.item_shop_evauate_pengyouquan_layout,false);
        }else{
            helper.setGone(R.id.item_shop_evauate_pengyouquan_layout,true);
        }
    }

    /*点击查看大图*/
    @Override
    public void onShopEvaluateFlagItemClick(int position, String imagUrl, ImageView imageView, List<String> previewImgList) {
        // The intent is built with the adapter's context but started from the weakly held
        // activity.
        Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
        intent.putExtra("currentIndex", position);
        // The cast requires the list to be an ArrayList at runtime and throws ClassCastException
        // otherwise. The index passed alongside is the position of the tapped image within that
        // list.
        intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) previewImgList);
        activityRef.get().startActivity(intent);
    }
}
