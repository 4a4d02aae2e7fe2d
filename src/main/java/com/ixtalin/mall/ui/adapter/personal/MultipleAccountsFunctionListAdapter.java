/*
 * Binds account summary rows: each AccountMoneyBean gives a title from its name, a price text from
 * its total money and a logo image. The logo is loaded with Glide bound to the weakly held
 * activity, through GlideImageLoader.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.UserAccountList;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 多账号 上面的功能列表 适配器
 */
public class MultipleAccountsFunctionListAdapter extends BaseQuickAdapter {
    /**
     * Weak reference; get() is called on every bind for Glide.with, so binding must happen while
     * the activity still exists.
     */
    private WeakReference<Activity> activityRef;

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object item) {
        // Every item must be an AccountMoneyBean, matching the constructor's list type, or the
        // cast throws.
        UserAccountList.AccountMoneyBean accountsFunctionList = (UserAccountList.AccountMoneyBean) item;
        bindAccount(holder, accountsFunctionList);
    }




    public MultipleAccountsFunctionListAdapter(Activity activity, int layoutResId, @Nullable List<UserAccountList.AccountMoneyBean> data) {
        super(layoutResId,data);
        activityRef = new WeakReference<>(activity);
    }


    protected void bindAccount(@NonNull BaseViewHolder helper, UserAccountList.AccountMoneyBean item){


        ImageView iamge = helper.getView(R.id.item_multiple_accounts_function_list_image);
        TextView title = helper.getView(R.id.item_multiple_accounts_function_list_title);
        TextView price = helper.getView(R.id.item_multiple_accounts_function_list_price);

        FrameLayout frameLayout = helper.getView(R.id.item_multiple_accounts_function_list_fy);

        // Both texts pass through toSafeString before display; the logo path is handed to the
        // loader as is.
        price.setText( StringUtils.toSafeString(item.getTotal_money()));
        title.setText( StringUtils.toSafeString(item.getName()));
        // Glide.with on the activity ties the request to that activity's lifecycle.
        GlideImageLoader.getInstance().load(Glide.with( activityRef.get()), iamge,  item.getLogo());
    }


}
