/*
 * Renders a list that mixes header, body and bottom rows, with each row's kind taken from its
 * item's MultipleType value and tied to its own layout. Header rows show the time, at most one
 * promotion tag and a status text. Body rows show one product, and bottom rows show the totals and
 * the action buttons for the status. Strings come through the weakly held fragment's context, and
 * the currency symbol comes from system configuration.
 */
package com.ixtalin.mall.ui.adapter.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.order.multiple.MyOrderMessageBodyModel;
import com.ixtalin.mall.model.order.multiple.MyOrderMessageBottomModel;
import com.ixtalin.mall.model.order.multiple.MyOrderMessageHeaderModel;
import com.ixtalin.mall.ui.fragment.order.OrderFragment;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyOrderMessageAdapter extends BaseDelegateMultiAdapter<MultiTypeItem, BaseViewHolder> implements LoadMoreModule {

    /**
     * Each item's MultipleType must return one of these three values, since only they are tied to
     * layouts in the constructor and handled in bindItem.
     */
    public static final int HEADER_TYPE = 1;  // 头部
    public static final int BODY_TYPE = 2; // 中间商品
    public static final int BOTTOM_TYPE = 3;  // 底部
    /**
     * Weak reference to the order fragment, used as the Glide context and for string lookups
     * through getContext(); get() returns null once the fragment is collected, and getContext()
     * returns null while the fragment is detached.
     */
    private WeakReference<OrderFragment> fragmentRef;

    /**
     * It is read once in the constructor, so the currency symbol stays as it was when the adapter
     * was created.
     */
    private SysPubTextBean config;   //用来获取货币单位

    public MyOrderMessageAdapter(OrderFragment fragment, @org.jetbrains.annotations.Nullable List<MultiTypeItem> data) {
        super(data);

        config = SysConfigPreference.getInstance().getSysPubText();
        fragmentRef = new WeakReference<>(fragment);
        setMultiTypeDelegate(new com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate<MultiTypeItem>() {
            @Override
            public int getItemType(@org.jetbrains.annotations.NotNull List<? extends MultiTypeItem> data, int position) {
                // The data argument is ignored and the type is read from getData() at the same
                // position, that is, from the adapter's current list.
                return getData().get(position).MultipleType();
            }
        });
        // Ties each type id to its layout, so the holder given to convert was inflated from the
        // layout of its item's type.
        getMultiTypeDelegate()
                .addItemType(HEADER_TYPE, R.layout.item_order_message_header)    // 头部
                .addItemType(BODY_TYPE, R.layout.item_order_message_body)    // 中间
                .addItemType(BOTTOM_TYPE, R.layout.item_order_message_bottom);// 底部

        // Registers the six action buttons, the shop area and the whole body row as child-click
        // targets; the listener receives the view that was tapped and the row position.
        addChildClickViewIds(R.id.bt_item_my_order_message_cancler_order, R.id.bt_item_my_order_message_evaluate,
                R.id.bt_item_my_order_message_immediate_payment, R.id.bt_item_my_order_message_view_details
                , R.id.bt_item_my_order_message_buy_again, R.id.bt_item_my_order_message_delete_order, R.id.ll_item_my_order_message_shop_message, R.id.csl_item_order_message_body);
    }

    @Override
    protected void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, MultiTypeItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(@org.jetbrains.annotations.NotNull BaseViewHolder helper, MultiTypeItem item) {

        // The casts below trust the view type; if an item's MultipleType disagrees with its class,
        // for example a body model that returns HEADER_TYPE, the cast throws ClassCastException.
        switch (helper.getItemViewType()) {
            case HEADER_TYPE:

                MyOrderMessageHeaderModel myOrderMessageHeaderModel = (MyOrderMessageHeaderModel) item;
                helper.setText(R.id.tv_item_my_order_message_time, StringUtils.toSafeString(myOrderMessageHeaderModel.get_add_time()));

                TextView tvOrderStatus = helper.getView(R.id.tv_my_order_message_status);

                // Only one tag is shown, checked in the order bargain, combination, seckill, so
                // bargain_id 5 with seckill_id 9 shows the bargaining tag; any nonzero id counts,
                // including a negative one.
                if (myOrderMessageHeaderModel.getBargain_id() != 0) {
                    tvOrderStatus.setVisibility(View.VISIBLE);
                    tvOrderStatus.setText(ResourceUtils.getString(fragmentRef.get().getContext(), R.string.bargaining));
                } else if (myOrderMessageHeaderModel.getCombination_id() != 0) {
                    tvOrderStatus.setVisibility(View.VISIBLE);
                    tvOrderStatus.setText(ResourceUtils.getString(fragmentRef.get().getContext(), R.string.fight_together_flag));
                } else if (myOrderMessageHeaderModel.getSeckill_id() != 0) {
                    tvOrderStatus.setVisibility(View.VISIBLE);
                    tvOrderStatus.setText(ResourceUtils.getString(fragmentRef.get().getContext(), R.string.spike_flag));
                } else {
                    // Hiding the tag is needed because rows are recycled; without it a plain order
                    // could show a tag left from an earlier order.
                    tvOrderStatus.setVisibility(View.GONE);
                }

                // Statuses 0, 2 and 3 each have their own text, status 1 depends on the shipping
                // type being 1 or 2, and any other value, such as 4 or -1, falls to the finished
                // text.
                if (myOrderMessageHeaderModel.getStatus() == 0) {
                    helper.setText(R.id.tv_item_my_order_message_status_desc, ResourceUtils.getString(fragmentRef.get().getContext(), R.string.fragment_personal_center_daifukuan));
                } else if (myOrderMessageHeaderModel.getStatus() == 1) {
                    if (myOrderMessageHeaderModel.getShipping_type() == 1)
                        helper.setText(R.id.tv_item_my_order_message_status_desc, ResourceUtils.getString(fragmentRef.get().getContext(), R.string.fragment_personal_center_daifahuo));
                    else if (myOrderMessageHeaderModel.getShipping_type() == 2)
                        helper.setText(R.id.tv_item_my_order_message_status_desc, ResourceUtils.getString(fragmentRef.get().getContext(), R.string.order_detail_written_off));
                } else if (myOrderMessageHeaderModel.getStatus() == 2) {
                    helper.setText(R.id.tv_item_my_order_message_status_desc, ResourceUtils.getString(fragmentRef.get().getContext(), R.string.fragment_personal_center_daishouhuo));
                } else if (myOrderMessageHeaderModel.getStatus() == 3) {
                    helper.setText(R.id.tv_item_my_order_message_status_desc, ResourceUtils.getString(fragmentRef.get().getContext(), R.string.fragment_personal_center_daipingjia));
                } else
                    helper.setText(R.id.tv_item_my_order_message_status_desc, ResourceUtils.getString(fragmentRef.get().getContext(), R.string.order_finish));
                break;
            case BODY_TYPE:
                MyOrderMessageBodyModel myOrderMessageBodyModel = (MyOrderMessageBodyModel) item;

                ImageView iv_item_my_order_message_shop_pic = helper.getView(R.id.iv_item_my_order_message_shop_pic);
                // The image path goes through toApiUrl and is loaded with the fragment's Glide
                // request manager.
                GlideImageLoader.getInstance().load(Glide.with(fragmentRef.get()), iv_item_my_order_message_shop_pic, StringUtils.toApiUrl(myOrderMessageBodyModel.getImage()));

                TextView tv_item_my_order_message_shop_titlename = helper.getView(R.id.tv_item_my_order_message_shop_titlename);
                tv_item_my_order_message_shop_titlename.setText(StringUtils.toSafeString(myOrderMessageBodyModel.getStore_name()));

                TextView tv_item_my_order_message_price = helper.getView(R.id.tv_item_my_order_message_price);
                // The price is prefixed with the configured currency symbol, so a symbol "$" and a
                // price "12.50" give "$12.50"; the quantity below reads "x3" for a cart_num of 3.
                tv_item_my_order_message_price.setText(String.format("%s%s", config.getText_money_icon(), StringUtils.toSafeString(myOrderMessageBodyModel.getPrice())));

                TextView tv_item_my_order_message_num = helper.getView(R.id.tv_item_my_order_message_num);
                tv_item_my_order_message_num.setText(String.format("%s%s", "x", String.valueOf(myOrderMessageBodyModel.getCart_num())));
                break;
            case BOTTOM_TYPE:
                MyOrderMessageBottomModel myOrderMessageBottomModel = (MyOrderMessageBottomModel) item;

                // Joins five parts with no spaces: the leading word, the total count, the piece
                // word, a literal comma and the total amount label; a total_num of 4 puts "4"
                // between the first two words.
                helper.setText(R.id.tv_item_my_order_message_totalprice_flag, String.format("%s%s%s%s%s", ResourceUtils.getString(fragmentRef.get().getContext(), R.string.all_gong), String.valueOf(myOrderMessageBottomModel.getTotal_num()), ResourceUtils.getString(fragmentRef.get().getContext(), R.string.activity_place_an_order_pie_shop), ",", ResourceUtils.getString(fragmentRef.get().getContext(), R.string.order_total_amount)));

                helper.setText(R.id.tv_item_my_order_message_totalprice_price, String.format("%s%s", config.getText_money_icon(), StringUtils.toSafeString(myOrderMessageBottomModel.getPay_price())));

                // All six buttons are hidden first, so a recycled row keeps none from another
                // status; the branches below show only the ones that apply.
                helper.getView(R.id.bt_item_my_order_message_immediate_payment).setVisibility(View.GONE);
                helper.getView(R.id.bt_item_my_order_message_cancler_order).setVisibility(View.GONE);
                helper.getView(R.id.bt_item_my_order_message_view_details).setVisibility(View.GONE);
                helper.getView(R.id.bt_item_my_order_message_evaluate).setVisibility(View.GONE);
                helper.getView(R.id.bt_item_my_order_message_delete_order).setVisibility(View.GONE);
                helper.getView(R.id.bt_item_my_order_message_buy_again).setVisibility(View.GONE);
                // Status 0 shows pay and cancel, 1 and 2 show view details, 3 shows evaluate, and
                // any other status shows delete and possibly buy again.
                if (myOrderMessageBottomModel.getStatus() == 0) {
                    helper.getView(R.id.bt_item_my_order_message_immediate_payment).setVisibility(View.VISIBLE);
                    helper.getView(R.id.bt_item_my_order_message_cancler_order).setVisibility(View.VISIBLE);
                } else if (myOrderMessageBottomModel.getStatus() == 1) {
                    helper.getView(R.id.bt_item_my_order_message_view_details).setVisibility(View.VISIBLE);
                } else if (myOrderMessageBottomModel.getStatus() == 2) {
                    helper.getView(R.id.bt_item_my_order_message_view_details).setVisibility(View.VISIBLE);
                } else if (myOrderMessageBottomModel.getStatus() == 3) {
                    helper.getView(R.id.bt_item_my_order_message_evaluate).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.bt_item_my_order_message_delete_order).setVisibility(View.VISIBLE);
                    // Buy again needs all three promotion ids below 1; combination_id 4 with the
                    // other two at 0 hides it, and 0 for all three shows it.
                    if (myOrderMessageBottomModel.getSeckill_id() < 1 && myOrderMessageBottomModel.getBargain_id() < 1 && myOrderMessageBottomModel.getCombination_id() < 1) {
                        helper.getView(R.id.bt_item_my_order_message_buy_again).setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }


    }
}
