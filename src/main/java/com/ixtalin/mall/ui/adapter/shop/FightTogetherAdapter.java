/*
 * Binds the group-buy list. Each row shows the product image, title, group size text, the group
 * price with the currency symbol, and the struck-through original price. The currency symbol is
 * read from the system config once, in the constructor. LoadMoreModule adds paging, and the
 * registered child view id lets the screen receive taps on a row's join button through the
 * library's child click callback.
 */
package com.ixtalin.mall.ui.adapter.shop;

import android.app.Activity;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.FightTogetherModel;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p>描述：拼团金额列表适配器</p>
 */
public class FightTogetherAdapter extends BaseQuickAdapter
                                implements LoadMoreModule {

    private WeakReference<Activity> activityRef;



    private SysPubTextBean priceTextBean;  // 金额符号

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Object item) {
        // Each item is cast to FightTogetherModel.
        bindFightTogether(helper,(FightTogetherModel) item);
    }

    public FightTogetherAdapter(Activity activity, int layoutResId, @Nullable List<FightTogetherModel> data){
        super(layoutResId,data);
        priceTextBean = SysConfigPreference.getInstance().getSysPubText();
        activityRef = new WeakReference<>(activity);

        // Registering this id is what routes taps on the join-group frame to the adapter's child
        // click listener.
        addChildClickViewIds(R.id.fl_item_fight_together_go_to_fight);
    }


    /**
     * 绑定data
     * @param helper
     * @param model  拼团实体
     */
    protected void bindFightTogether(@NotNull BaseViewHolder helper, FightTogetherModel model){

        ImageView imageView = helper.getView(R.id.iv_item_fight_together_imageview);
        GlideImageLoader.getInstance().loadBitmap(activityRef.get(),imageView, StringUtils.toApiUrl(model.getImage()), true, true, true, true, 5);

        helper.setText(R.id.tv_item_fight_together_title,StringUtils.toSafeString(model.getTitle()));

        // The people count is followed directly by the group-of-people string, with no space
        // between them.
        helper.setText(R.id.tv_item_fight_together_kaituan_num,String.format("%s%s",model.getPeople(), StringUtils.toSafeString(ResourceUtils.getString(activityRef.get(), R.string.fight_together_group_of_people))));

        helper.setText(R.id.tv_item_fight_together_money_icon,priceTextBean.getText_money_icon());
        helper.setText(R.id.tv_item_fight_together_money,StringUtils.toSafeString(model.getPrice()));
        TextView tvSalePrice = helper.getView(R.id.tv_item_fight_together_mark_money);
        // OR-ing the strike flag into the existing paint flags keeps the other flags, and
        // repeating it on a recycled row changes nothing.
        tvSalePrice.getPaint().setFlags(tvSalePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The original price takes the same cached currency symbol as the group price.
        tvSalePrice.setText(String.format("%s%s",priceTextBean.getText_money_icon(),model.getProduct_price()));
    }



}
