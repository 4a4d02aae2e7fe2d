/*
 * Shows the goods related to a business-school article as rows with an image, a store name, a
 * price and an optional promotion label. The constructor registers the buy button as a child click
 * view, so BaseQuickAdapter reports its taps to whatever child click listener the owner sets.
 * convert passes each row to bindGoods. The money symbol that prefixes prices comes from the
 * system text settings, read once when the adapter is created.
 */
package com.ixtalin.mall.ui.adapter.businesschool;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.businesschool.CourseArticleDetailModel;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RelationShopAdapter extends BaseQuickAdapter<CourseArticleDetailModel.ArticleRelevantGoods,BaseViewHolder> {

    /**
     * Weak, so Glide and the label strings go through get() rather than a strong reference to the
     * activity.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Read during construction and reused for every row bound afterwards.
     */
    private SysPubTextBean sysPubText = SysConfigPreference.getInstance().getSysPubText();


    public RelationShopAdapter(Activity activity, int layoutResId, @Nullable List<CourseArticleDetailModel.ArticleRelevantGoods> data) {
        super(layoutResId, data);
        activityRef = new WeakReference<>(activity);
        addChildClickViewIds(R.id.bt_item_relation_shop_buy);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, CourseArticleDetailModel.ArticleRelevantGoods item) {
        bindGoods( helper, item );
    }

    protected void  bindGoods(@NotNull BaseViewHolder hoder,CourseArticleDetailModel.ArticleRelevantGoods model){
        ImageView goodsImage = hoder.getView(R.id.iv_item_relation_shop_image);
        Glide.with( activityRef.get() )
                .load(StringUtils.toApiUrl( model.getImage() ))
                .into(goodsImage);

        hoder.setText(R.id.tv_item_relation_shop_shopname,
                StringUtils.toSafeString(model.getStore_name()));

        // Symbol and price are joined with nothing between, e.g. the symbol followed directly by
        // 9.90.
        hoder.setText(R.id.tv_item_relation_price,
                String.format("%s%s",sysPubText.getText_money_icon(),StringUtils.toSafeString(model.getPrice())));

        TextView textView = hoder.getView(R.id.tv_item_first_child_activitys);
        // A missing activity, a non-positive id or an empty type hides the label before any type
        // is compared, which also keeps equals from being called on a null type.
        if (model.getActivity() == null||model.getActivity().getId()<=0||StringUtils.isEmpty(model.getActivity().getType())) {
          textView.setVisibility(View.GONE);
        } else {
            //0普通1限时秒杀2讨价还价3拼团
            if (model.getActivity().getType().equals("0")) {
                textView.setVisibility(View.GONE);
            } else if (model.getActivity().getType().equals("1")) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(ResourceUtils.getString(activityRef.get(),R.string.spike_flag));
            } else if (model.getActivity().getType().equals("2")) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(ResourceUtils.getString(activityRef.get(),R.string.bargaining));
            } else if (model.getActivity().getType().equals("3")) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(ResourceUtils.getString(activityRef.get(),R.string.fight_together_flag));
            } else {
                // A type string other than the four listed values hides the label as well.
                textView.setVisibility(View.GONE);
            }
        }

    }

}
