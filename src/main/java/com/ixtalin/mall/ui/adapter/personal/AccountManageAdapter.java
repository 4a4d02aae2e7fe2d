/*
 * Binds one account row per item, showing the nickname and a label-prefixed code and loading the
 * avatar through the Glide loader. The row whose uid equals the uid passed at construction gets
 * the current styling. Clicks on the row or on the use button send that row's uid to the
 * listener's switch callback. Avatar clicks reach the listener only on the current row. The click
 * handlers call the listener directly, so it must be set before any row can be tapped.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.PersonalCenter;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 账号管理Adapter
 */

public class AccountManageAdapter extends BaseQuickAdapter {
    /**
     * Held weakly so the adapter does not keep the activity alive; every bind calls get() again
     * rather than caching the activity.
     */
    private WeakReference<Activity> activityRef;
    private AccountManageAdapter.OnCheckAccountManageListener listener;

    /**
     * Set only in the constructor. It is compared with each row's uid, both to choose the
     * current-row styling and to gate avatar clicks.
     */
    private int currentUid = 0;

    public interface OnCheckAccountManageListener {
        void onSwitchAccount(int uid);

        void onCurrentAvatarClick();
    }

    public void setOnCheckAccountManageListener(AccountManageAdapter.OnCheckAccountManageListener listener) {
        this.listener = listener;
    }

    public AccountManageAdapter(Activity activity, int layoutResId, @Nullable List<PersonalCenter.SwitchUserInfo> data, int uid) {
        super(layoutResId, data);
        currentUid = uid;
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final Object item) {
        bindAccount(helper, (PersonalCenter.SwitchUserInfo) item);
    }

    protected void bindAccount(@NonNull BaseViewHolder helper, final PersonalCenter.SwitchUserInfo account) {
        // Joins the label resource and the code with a full-width colon; for example, label
        // "Phone" and code 1001 give "Phone：1001".
        String number = String.format("%s：%s", ResourceUtils.getString(activityRef.get(), R.string.activity_account_manage_phone_str), account.getUni_code());
        helper.setText(R.id.item_account_manage_tv_nickname, account.getNickname());
        helper.setText(R.id.item_account_manage_tv_number, number);

        TextView currentTextView = helper.getView(R.id.item_account_manage_tv_current);
        TextView useAccountView = helper.getView(R.id.item_account_manage_tv_use_account);
        FrameLayout itemLayout = helper.getView(R.id.item_account_manage_fy_framelayout);
        // Both branches set all three views because rows are recycled, and a reused row would
        // otherwise keep the previous row's visibility and background.
        if (currentUid == account.getUid()) {
            currentTextView.setVisibility(View.VISIBLE);
            useAccountView.setVisibility(View.GONE);
            itemLayout.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_red_fff9f9_border_width_1dp_red_e93323_corner10));
        } else {
            currentTextView.setVisibility(View.GONE);
            useAccountView.setVisibility(View.VISIBLE);
            itemLayout.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_gray_f5f5f5_corner10));
        }

        ImageView imageView = helper.getView(R.id.item_account_manage_iv_head_portrait);

        GlideImageLoader.getInstance().load(Glide.with(activityRef.get()), imageView, account.getAvatar());

        //点击切换账号
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSwitchAccount(account.getUid());
            }
        });

        //点击头像
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The avatar callback fires only for the current account; on other rows a tap does
                // nothing.
                if (currentUid == account.getUid()) {
                    listener.onCurrentAvatarClick();
                }
            }
        });

        //去使用
        useAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSwitchAccount(account.getUid());
            }
        });
    }
}
