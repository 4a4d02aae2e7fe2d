/*
 * Lists open group-buy entries, each with an avatar, a count, a countdown to its stop time and a
 * join button. Binding fills the texts, resets the button and wires the countdown-end and join
 * callbacks. The countdown itself starts when a row is attached to the window and stops when it is
 * detached, so only rows on screen tick. Join taps go to an optional PinkClickListener together
 * with the tapped bean.
 */
package com.ixtalin.mall.ui.adapter.shop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.makegroup.PinkBean;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class OpenALeagueAdapter extends RecyclerView.Adapter {

    /**
     * createPinkViewHolder calls get() on this weak reference directly, so the activity must still
     * exist when rows are created.
     */
    private WeakReference<Activity> activityRef;
    private List<PinkBean> pinkList;
    private PinkClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindPinkViewHolder((PinkViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPinkViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        attachCountdown((PinkViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        detachCountdown((PinkViewHolder) holder);
    }

    public void setListener(PinkClickListener listener) {
        this.listener = listener;
    }

    public OpenALeagueAdapter(Activity activity, List<PinkBean> dataList) {
        this.activityRef = new WeakReference<>(activity);
        pinkList = dataList;
    }


    @NonNull
    public PinkViewHolder createPinkViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = activityRef.get().getLayoutInflater().inflate(R.layout.view_fragment_shop_fight_totether_jiont_people_child, parent, false);
        return new PinkViewHolder(view);
    }



    public void bindPinkViewHolder(@NonNull PinkViewHolder holder, int position) {
        PinkBean bean = pinkList.get(position);
        holder.countText.setText(StringUtils.toSafeString(bean.getCount()));
        // The button is re-enabled and its original background restored, because a recycled holder
        // may have been greyed out by an expired countdown.
        holder.joinButton.setEnabled(true);
        holder.joinButton.setBackground(holder.joinBackground);

        GlideImageLoader.getInstance().loadRounded(Glide.with(activityRef.get()), holder.avatar,
                StringUtils.toApiUrl(bean.getAvatar()), 16);
        // If the countdown reaches zero while the row is shown, the button is disabled and greyed
        // out in place.
        holder.countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                holder.joinButton.setEnabled(false);
                holder.joinButton.setBackground(ResourceUtils.getDrawable((Context) activityRef.get(), R.drawable.shape_rectangle_solid_gray_cccccc_corner50));
            }
        });

        holder.joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setListener is called are ignored.
                if (listener != null) {
                    listener.onJoinClick(bean);
                }

            }
        });
    }

    public void attachCountdown(@NonNull PinkViewHolder holder) {
        int itemPosition = holder.getAdapterPosition();
        // stop_time is in seconds and is converted to milliseconds before now is subtracted. A
        // stop time 90 s ahead gives about 90000 ms, and a stop time in the past gives zero or
        // less.
        long countTime = pinkList.get(itemPosition).getStop_time() * 1000L - System.currentTimeMillis();
        holder.startCountdown(countTime);

    }

    public void detachCountdown(@NonNull PinkViewHolder holder) {
        // Stopping on detach keeps off-screen rows from ticking. attachCountdown recomputes the
        // remaining time from the clock when the row returns.
        holder.countdown.stop();
    }

    @Override
    public int getItemCount() {
        return pinkList.size();
    }

    public interface PinkClickListener {
        void onJoinClick(PinkBean bean);
    }


    static class PinkViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView countText;
        CountdownView countdown;
        Button joinButton;
        /**
         * The original background is captured from the inflated layout so that bindPinkViewHolder
         * can restore it after the grey expired background was applied.
         */
        Drawable joinBackground;

        public PinkViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_fragment_shop_fight_tother_joint_userheader);
            countText = itemView.findViewById(R.id.tv_fragment_shop_fight_totether_difference_num);
            countdown = itemView.findViewById(R.id.item_bargain_list_countdownview);
            joinButton = itemView.findViewById(R.id.bt_fragment_shop_fight_totether_fast_joint);
            joinBackground = joinButton.getBackground();


        }

        public void startCountdown(long countTime) {
            // A remaining time of zero or less means the entry has expired. In that case the
            // display is zeroed and the button disabled instead of starting the countdown.
            if (countTime > 0) {
                countdown.start(countTime);
            } else {  //拼团过期
                countdown.stop();
                countdown.allShowZero();
                joinButton.setEnabled(false);
                joinButton.setBackground(ResourceUtils.getDrawable(itemView.getContext(), R.drawable.shape_rectangle_solid_gray_cccccc_corner50));
            }
        }

    }
}
