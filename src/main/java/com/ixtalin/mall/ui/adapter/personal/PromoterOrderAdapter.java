/*
 * Binds a mixed list of promoter-order rows in which each item reports its own view type. Header
 * items show a time and a monthly cumulative order count, and body items show one order's buyer
 * nickname, rebate, order number, time and avatar. The delegate set in the constructor asks each
 * item for its type, the library inflates the layout registered for that type, and convert hands
 * the holder to bindItem. bindItem switches on the holder's view type and casts the item to the
 * matching model. Texts shared by all rows come from the system text bean, which is read once when
 * the adapter is built.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.personal.PromoterOrderBodyModel;
import com.ixtalin.mall.model.personal.PromoterOrderHeaderModel;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 推广订单多个布局适配器
 */
public class PromoterOrderAdapter extends BaseDelegateMultiAdapter<MultiTypeItem,BaseViewHolder> {

    /**
     * View-type key for header rows; it must equal what header items return from MultipleType so
     * the delegate maps them to the header layout.
     */
    public static final int typeHeader = 1;
    public static final int typeBody = 2;

    /**
     * Read once per adapter instance, so later changes to the stored system texts do not reach an
     * adapter that is already built.
     */
    private SysPubTextBean sysPubText = SysConfigPreference.getInstance().getSysPubText();

    /**
     * Held weakly so the adapter does not keep the activity alive; every resource and Glide lookup
     * below dereferences it at bind time.
     */
    private WeakReference<Activity> activityRef;

    public PromoterOrderAdapter(@Nullable List<MultiTypeItem> list, Activity activity) {
        super(list);
        activityRef = new WeakReference(activity);
        setMultiTypeDelegate(new BaseMultiTypeDelegate<MultiTypeItem>() {
            @Override
            public int getItemType(@NonNull List<? extends MultiTypeItem> data, int position) {
                // The value returned here selects one of the two layouts registered below, so each
                // item must return typeHeader or typeBody.
                return getData().get(position).MultipleType();
            }
        });
        // This pairing of type key to layout is what makes the casts and view ids in bindItem
        // valid.
        getMultiTypeDelegate().addItemType(typeHeader, R.layout.item_promoter_header)
                .addItemType(typeBody, R.layout.item_promoter_order_detailed);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MultiTypeItem item) {
        bindItem(holder, item);
    }

    protected void bindItem(@NonNull BaseViewHolder holder, MultiTypeItem item) {
        // The switch keys off the holder's view type, not the item's class, so each cast holds
        // only while items report the type that matches their class.
        switch (holder.getItemViewType()) {
            case typeHeader:
                PromoterOrderHeaderModel header = (PromoterOrderHeaderModel) item;
                holder.setText(R.id.item_promoter_order_data, StringUtils.toSafeString(header.getTime()));

                String thisMonth = ResourceUtils.getString(activityRef.get(), R.string.item_promoters_order_this_month);
                String spread = sysPubText.getText_spread();
                String cumulativeOrder = ResourceUtils.getString(activityRef.get(), R.string.item_promotes_order_header_cumulative_order);
                String bill = ResourceUtils.getString(activityRef.get(), R.string.bill);
                // The four text pieces are joined with the count placed after a colon; for pieces
                // A, B, C, a count of 12 and unit D, the row reads "ABC:12D".
                holder.setText(R.id.item_promoter_order_describe, String.format("%s%s%s:%s%s", thisMonth, spread, cumulativeOrder, header.getCount(), bill));
                break;
            case typeBody:
                PromoterOrderBodyModel body = (PromoterOrderBodyModel) item;

                ImageView head_portrait = (ImageView) holder.getView(R.id.item_promoter_order_detailed_head_portrait);
                TextView nickname = (TextView) holder.getView(R.id.item_promoter_order_detailed_nickname);
                TextView rebate = (TextView) holder.getView(R.id.item_promoter_order_detailed_return);
                TextView order_number = (TextView) holder.getView(R.id.item_promoter_order_detailed_number);
                TextView orderTime = (TextView) holder.getView(R.id.item_promoter_order_detailed_time);

                nickname.setText(StringUtils.toSafeString(body.getNickname()));
                // The rebate is the currency symbol from the system texts followed by the amount,
                // so symbol S and number 3.50 display as "S3.50".
                rebate.setText(String.format("%s%s", sysPubText.getText_money_icon(), StringUtils.toSafeString(body.getNumber())));
                order_number.setText(StringUtils.toSafeString(body.getOrder_id()));
                orderTime.setText(StringUtils.toSafeString(body.getTime()));
                // Glide is bound to the activity, so the avatar request follows that activity's
                // lifecycle.
                GlideImageLoader.getInstance().load(Glide.with(activityRef.get()), head_portrait, body.getAvatar());
                break;
        }

    }
}
