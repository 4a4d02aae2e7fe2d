/*
 * Binds a mixed list of header, body and footer items. The layout for each position comes from the
 * item's own MultipleType() value. The mode given at construction changes the header and footer.
 * Mode 1 runs a countdown in the header. Mode 0 gives a pay-style footer with the member slots
 * hidden. Every other mode hides the cancel button and shows team member avatars, and mode 3 also
 * changes the button label. Header countdowns restart when a header view attaches, using the time
 * elapsed since the header's init time, and stop when it detaches. The fragment is held weakly and
 * supplies the context for strings and image loads.
 */
package com.ixtalin.mall.ui.adapter.shop.group;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.shop.group.MyJointGroupBody;
import com.ixtalin.mall.model.shop.group.MyJointGroupFooter;
import com.ixtalin.mall.model.shop.group.MyJointGroupHeader;
import com.ixtalin.mall.ui.fragment.shop.group.MyJointGroupFragment;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Combines the library's multi-type delegate adapter with its LoadMoreModule interface. The three
 * item types map to three layouts that the constructor registers.
 */
public class MyJointGroupAdapter extends BaseDelegateMultiAdapter<MultiTypeItem, BaseViewHolder> implements LoadMoreModule {

    /**
     * These values must match what MultipleType() returns for each item.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_BODY = 2;
    public static final int TYPE_FOOTER = 3;

    /**
     * A weak reference, so the adapter does not keep the fragment reachable. get() supplies the
     * Glide scope and the Context for string lookups during binding.
     */
    private WeakReference<MyJointGroupFragment> fragmentRef;
    /**
     * Read from SysConfigPreference once, in the constructor. Only its money icon text is used, in
     * body rows.
     */
    private SysPubTextBean sysPubText;
    /**
     * Only the values 0, 1 and 3 are tested. Mode 1 enables the header countdown, mode 0 selects
     * the pay-style footer, and mode 3 switches the footer button to the logistics label. Every
     * other value gets the non-zero footer with the details label.
     */
    private int mode;

    /**
     * Installs a delegate that asks each item for its MultipleType(). The same delegate, read back
     * through getMultiTypeDelegate(), then maps each TYPE_ constant to its layout.
     */
    public MyJointGroupAdapter(MyJointGroupFragment fragment, List<MultiTypeItem> data, int mode) {
        super(data);
        this.sysPubText = SysConfigPreference.getInstance().getSysPubText();
        this.mode = mode;
        this.fragmentRef = new WeakReference<>(fragment);

        setMultiTypeDelegate(new BaseMultiTypeDelegate<MultiTypeItem>() {
            @Override
            public int getItemType(@NotNull List<? extends MultiTypeItem> data, int position) {
                // The returned value must be one of the three TYPE_ constants registered below for
                // the row to have a layout.
                return getData().get(position).MultipleType();
            }
        });
        getMultiTypeDelegate()
                .addItemType(TYPE_HEADER, R.layout.item_my_joint_group_header)
                .addItemType(TYPE_BODY, R.layout.item_my_joint_group_body)
                .addItemType(TYPE_FOOTER, R.layout.item_my_joint_group_footer);
        // Taps on the cancel and pay buttons go to the child click listener. Footer binding hides
        // the cancel button in every non-zero mode.
        addChildClickViewIds(R.id.bt_item_joint_group_footer_cancle_group, R.id.bt_item_my_joint_group_footer_go_pay_money);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MultiTypeItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(@NotNull BaseViewHolder holder, MultiTypeItem item) {
        // The casts in each case assume that an item reporting TYPE_HEADER is a
        // MyJointGroupHeader, and likewise for body and footer items. A mismatch throws
        // ClassCastException.
        switch (holder.getItemViewType()) {
            case TYPE_HEADER: {
                MyJointGroupHeader obj = (MyJointGroupHeader) item;
                // The raw left time is used at bind time. When the view is attached,
                // onViewAttachedToWindow starts the same view again with the elapsed time
                // subtracted.
                CountdownView countdownView = holder.getView(R.id.tv_item_my_joint_group_header_relase_time);
                // The countdown is started only in mode 1, the only mode that shows the view.
                if (mode == 1) startCountdown(countdownView, obj.getLeft_time());

                holder.setText(R.id.tv_item_my_joint_group_header_create_time, obj.get_add_time());//订单日期
                holder.setText(R.id.tv__item_my_joint_group_header_status, StringUtils.toSafeString(obj.getStatus_desc()));//订单状态

                if (mode == 1) holder.setVisible(R.id.tv_item_my_joint_group_header_relase_time, true);
                else holder.setVisible(R.id.tv_item_my_joint_group_header_relase_time, false);

                break;
            }

            case TYPE_BODY: {
                MyJointGroupBody obj = (MyJointGroupBody) item;

                // The image URL goes through toApiUrl and is loaded with the fragment as the load
                // scope. The flag and number arguments are interpreted inside
                // GlideImageLoader.loadBitmap.
                GlideImageLoader.getInstance().loadBitmap(fragmentRef.get(), (ImageView) holder.getView(R.id.iv_item_my_joint_group_body_shop_image), StringUtils.toApiUrl(obj.getImage()), true, true, true, true, 5);
                holder.setText(R.id.tv_item_my_joint_group_body_shop_name, StringUtils.toSafeString(obj.getStore_name()));

                //现金ICON
                holder.setText(R.id.tv_item_my_joint_group_body_icon_money, sysPubText.getText_money_icon());//价格标志
                holder.setText(R.id.tv_item_my_joint_group_body_money, StringUtils.toSafeString(obj.getPrice()));//价格

                //一共几人团
                String people = ResourceUtils.getString(fragmentRef.get().getContext(), R.string.people);
                // The count and the localized people string are joined with no separator between
                // them. For example, a join count of 3 is followed directly by that string.
                holder.setText(R.id.tv_item_my_joint_group_body_release_and_short_people, String.format("%s%s", obj.getJoin_people(), people));

                // The short-people row is shown only when the left count is positive. A count of
                // zero or below hides it, so a full group shows no remaining count.
                if (obj.getLeft_people() > 0) {
                    holder.setVisible(R.id.ll_item_my_joint_group_body_short_people, true);
                    holder.setText(R.id.tv_item_my_joint_group_body_short_people, String.valueOf(obj.getLeft_people()));
                } else {
                    holder.setVisible(R.id.ll_item_my_joint_group_body_short_people, false);
                }
                holder.setText(R.id.tv_item_my_joint_group_body_speces, StringUtils.toSafeString(obj.getSuk()));

                break;
            }

            case TYPE_FOOTER: {
                MyJointGroupFooter obj = (MyJointGroupFooter) item;
                // This one button is the pay button in mode 0 and a details or logistics button
                // otherwise. Its id is registered for child clicks, so the same id serves all of
                // these labels.
                Button btMoney = (Button) holder.getView(R.id.bt_item_my_joint_group_footer_go_pay_money);

                // Mode 0 hides every member slot and the more icon. It does not touch any avatar
                // or label.
                if (mode == 0) {
                    holder.setVisible(R.id.fl_item_my_joint_group_footer_0, false);
                    holder.setVisible(R.id.fl_item_my_joint_group_footer_1, false);
                    holder.setVisible(R.id.fl_item_my_joint_group_footer_2, false);
                    holder.setVisible(R.id.iv_item_my_joint_group_footer_more, false);
                    btMoney.setText(ResourceUtils.getString(fragmentRef.get().getContext(), R.string.group_division_to_pay_money));
                } else {
                    holder.setVisible(R.id.bt_item_joint_group_footer_cancle_group, false);

                    // Mode 3 gets the logistics label. Every other non-zero mode, mode 1 included,
                    // gets the details label.
                    if (mode == 3) btMoney.setText(ResourceUtils.getString(fragmentRef.get().getContext(), R.string.order_detail_view_logistics));
                    else btMoney.setText(ResourceUtils.getString(fragmentRef.get().getContext(), R.string.order_view_details));

                    // Same slot rule as the history list: any count above 3 shows three slots
                    // and the more icon, and an empty list shows none.
                    if (obj.getTeam_users().size() == 1) {
                        // All four views are set in every branch, so a recycled footer takes the
                        // visibility for its own user count.
                        holder.setVisible(R.id.fl_item_my_joint_group_footer_0, true);
                        holder.setVisible(R.id.fl_item_my_joint_group_footer_1, false);
                        holder.setVisible(R.id.fl_item_my_joint_group_footer_2, false);
                        holder.setVisible(R.id.iv_item_my_joint_group_footer_more, false);
                    } else if (obj.getTeam_users().size() == 2) {
                        holder.setVisible(R.id.fl_item_my_joint_group_footer_0, true);
                        holder.setVisible(R.id.fl_item_my_joint_group_footer_1, true);
                        holder.setVisible(R.id.fl_item_my_joint_group_footer_2, false);
                        holder.setVisible(R.id.iv_item_my_joint_group_footer_more, false);
                    } else if (obj.getTeam_users().size() == 3) {
                        holder.setVisible(R.id.fl_item_my_joint_group_footer_0, true);
                        holder.setVisible(R.id.fl_item_my_joint_group_footer_1, true);
                        holder.setVisible(R.id.fl_item_my_joint_group_footer_2, true);
                        holder.setVisible(R.id.iv_item_my_joint_group_footer_more, false);
                    } else if (obj.getTeam_users().isEmpty()) {
                        holder.setVisible(R.id.fl_item_my_joint_group_footer_0, false);
                        holder.setVisible(R.id.fl_item_my_joint_group_footer_1, false);
                        holder.setVisible(R.id.fl_item_my_joint_group_footer_2, false);
                        holder.setVisible(R.id.iv_item_my_joint_group_footer_more, false);
                    } else {
                        holder.setVisible(R.id.fl_item_my_joint_group_footer_0, true);
                        holder.setVisible(R.id.fl_item_my_joint_group_footer_1, true);
                        holder.setVisible(R.id.fl_item_my_joint_group_footer_2, true);
                        holder.setVisible(R.id.iv_item_my_joint_group_footer_more, true);
                    }

                    // The visibility just set decides which get(index) calls run. A list of n
                    // users is read only at indexes below the smaller of n and 3.
                    if (holder.getView(R.id.fl_item_my_joint_group_footer_0).getVisibility() == View.VISIBLE) {
                        GlideImageLoader.getInstance().load(Glide.with(fragmentRef.get()), (ImageView) holder.getView(R.id.iv_item_my_joint_group_footer_userheader_0), StringUtils.toApiUrl(obj.getTeam_users().get(0).getAvatar()));
                        if (!StringUtils.isEmpty(obj.getTeam_users().get(0).getDesc())) {
                            holder.setVisible(R.id.tv_item_my_joint_group_footer_lelvel_0, true);
                            holder.setText(R.id.tv_item_my_joint_group_footer_lelvel_0, obj.getTeam_users().get(0).getDesc());
                        } else {
                            holder.setVisible(R.id.tv_item_my_joint_group_footer_lelvel_0, false);
                        }
                    }
                    // Second team user. Reached only when two or more users are present.
                    if (holder.getView(R.id.fl_item_my_joint_group_footer_1).getVisibility() == View.VISIBLE) {
                        GlideImageLoader.getInstance().load(Glide.with(fragmentRef.get()), (ImageView) holder.getView(R.id.iv_item_my_joint_group_footer_userheader_1), StringUtils.toApiUrl(obj.getTeam_users().get(1).getAvatar()));
                        if (!StringUtils.isEmpty(obj.getTeam_users().get(1).getDesc())) {
                            holder.setVisible(R.id.tv_item_my_joint_group_footer_lelvel_1, true);
                            holder.setText(R.id.tv_item_my_joint_group_footer_lelvel_1, obj.getTeam_users().get(1).getDesc());
                        } else {
                            holder.setVisible(R.id.tv_item_my_joint_group_footer_lelvel_1, false);
                        }
                    }
                    // Third team user. Reached for three or more users, including the case where
                    // the more icon is shown.
                    if (holder.getView(R.id.fl_item_my_joint_group_footer_2).getVisibility() == View.VISIBLE) {
                        GlideImageLoader.getInstance().load(Glide.with(fragmentRef.get()), (ImageView) holder.getView(R.id.iv_item_my_joint_group_footer_userheader_2), StringUtils.toApiUrl(obj.getTeam_users().get(2).getAvatar()));
                        if (!StringUtils.isEmpty(obj.getTeam_users().get(2).getDesc())) {
                            holder.setVisible(R.id.tv_item_my_joint_group_footer_lelvel_2, true);
                            holder.setText(R.id.tv_item_my_joint_group_footer_lelvel_2, obj.getTeam_users().get(2).getDesc());
                        } else {
                            holder.setVisible(R.id.tv_item_my_joint_group_footer_lelvel_2, false);
                        }
                    }
                }

                break;
            }
        }
    }

    /**
     * All detach handling is in detachCountdown, which also makes the base class detach call.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        detachCountdown(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NotNull BaseViewHolder holder) {
        // The base attach runs first. The countdown restart applies only to header rows in mode 1.
        super.onViewAttachedToWindow(holder);
        if (mode == 1 && (holder.getItemViewType() == TYPE_HEADER)) {


            // getLayoutPosition() returns -1 (NO_POSITION) for a holder that is not laid out, and
            // the check below skips that case. The instanceof test guards the cast.
            int position = holder.getLayoutPosition();
            if (getData().size() > 0 && (position >= 0 &&
                    getData().get(position) instanceof MyJointGroupHeader)) {
                MyJointGroupHeader obj = (MyJointGroupHeader) getData().get(position);
                CountdownView countdownView = holder.getView(R.id.tv_item_my_joint_group_header_relase_time);

                // Elapsed milliseconds since the header was fetched, so left_time must be in
                // milliseconds. E.g. left_time 60000 and 15000 ms elapsed passes 45000.
                long tempTime = System.currentTimeMillis() - obj.getInitTime();
                // A remainder of zero or below stops the view and shows zeros instead of starting
                // it. For example, a left_time of 60000 with 70000 ms elapsed gives -10000, so the
                // view shows all zeros.
                startCountdown(countdownView, obj.getLeft_time() - tempTime);

            }
        }
    }

    /**
     * Performs the base detach and then stops the header countdown of a mode 1 header row. The
     * same position and type checks as on attach decide whether stop() is called.
     */
    public void detachCountdown(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (mode == 1 && (holder.getItemViewType() == TYPE_HEADER)) {
            int position = holder.getLayoutPosition();
            if (getData().size() > 0 && (position >= 0 &&
                    getData().get(position) instanceof MyJointGroupHeader)) {
                CountdownView countdownView = holder.getView(R.id.tv_item_my_joint_group_header_relase_time);
                countdownView.stop();
            }
        }
    }

    /**
     * The time uses the same units as left_time. A positive value starts the view. Zero or a
     * negative value stops any running timer and shows all zeros, so an expired group does not
     * keep showing its last value.
     */
    private void startCountdown(CountdownView countdownView, long time) {
        if (time > 0) {
            countdownView.start(time);
        } else {
            countdownView.stop();
            countdownView.allShowZero();
        }
    }

}
