/*
 * Shows a weekly or monthly leaderboard of promoters: initData and the two tab clicks ask the
 * presenter to load the ranking for the current rankingType, and showRanking renders the list it
 * is given. The first three entries fill three fixed podium slots, with the top entry in slot 2,
 * and each is removed from the list once used; up to ten of the remaining entries are then
 * inflated as rows below. The presenter field set by newPresenter is shared by initData and
 * onClick, and the loading indicator they show is hidden at the end of showRanking.
 */
package com.ixtalin.mall.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.flexbox.FlexboxLayout;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.personal.PromotersRanking;
import com.ixtalin.mall.presenter.user.PromotersRankingPresenter;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.List;

/**
 * 推客排行榜页面
 */
public class PromotersRankingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 配置信息
     */
    SysPubTextBean sysPubText = SysConfigPreference.getInstance().getSysPubText();

    /**
     * 推客排行榜API接口类
     */
    private PromotersRankingPresenter presenter;

    /**
     * 新建 推客排行榜API接口类
     */
    protected PromotersRankingPresenter newPresenter() {
        // Keeps the instance in the presenter field as well as returning it, because initData and
        // onClick call loadRanking through this field, which stays null until this method runs.
        presenter = new PromotersRankingPresenter();
        return presenter;
    }

    /**
     * 一周推客排行按钮.
     */
    @BindView(R.id.activity_promoters_ranking_head_weekly)
    TextView tvHeadWeekly;
    /**
     * 月推客排行按钮.
     */
    @BindView(R.id.activity_promoters_ranking_head_month)
    TextView tvHeadMonth;
    /**
     * 推客头像（1,2,3）
     */
    @BindView(R.id.activity_promoters_ranking_iv_head_1)
    ImageView ivHead1;
    /**
     * Slot 2 receives the top-ranked entry in showRanking, slot 1 the second and slot 3 the third.
     */
    @BindView(R.id.activity_promoters_ranking_iv_head_2)
    ImageView ivHead2;
    @BindView(R.id.activity_promoters_ranking_iv_head_3)
    ImageView ivHead3;
    /**
     * 推客昵称（1,2,3）
     */
    @BindView(R.id.activity_promoters_ranking_tv_nickname_1)
    TextView tvNickname1;
    @BindView(R.id.activity_promoters_ranking_tv_nickname_2)
    TextView tvNickname2;
    @BindView(R.id.activity_promoters_ranking_tv_nickname_3)
    TextView tvNickname3;
    /**
     * 推客数量（1,2,3）
     */
    @BindView(R.id.activity_promoters_ranking_tv_people_1)
    TextView tvPeople1;
    @BindView(R.id.activity_promoters_ranking_tv_people_2)
    TextView tvPeople2;
    @BindView(R.id.activity_promoters_ranking_tv_people_3)
    TextView tvPeople3;

    /**
     * 推客一周,月类型
     */
    private String rankingType = "week";

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter so the same object also lands in the presenter field.
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promoters_ranking;
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
        setTitleHeaderTextViewColor(ResourceUtils.getColor(this, R.color.white));
        // The title is the spread text read once when the activity was constructed, followed by
        // the ranking title string, so a later change to the stored config does not reach this
        // title.
        setTitleHeader(String.format("%s%s", sysPubText.getText_spread(), ResourceUtils.getString(this, R.string.activity_promoters_ranking_title)));

        // Both tabs share onClick, which tells them apart by view id.
        tvHeadWeekly.setOnClickListener(this);
        tvHeadMonth.setOnClickListener(this);

    }

    /**
     * 初始化数据
     * <p>
     * 1、请求推客排行榜数据接口
     * 2、展示推客排行榜
     */
    @Override
    public void initData() {
        // Starts with rankingType's default of week; the indicator shown here is hidden at the end
        // of showRanking.
        this.showLoading();
        presenter.loadRanking(rankingType);
    }

    /**
     * 显示推客排行榜
     *
     * @param rankings 推客排行榜
     */
    public void showRanking(List<PromotersRanking> rankings) {

        // An empty list hides the whole podium header; the branches below then make every slot
        // invisible and hide the rows.
        if (rankings.size() > 0) {
            flexHeaderLayout.setVisibility(View.VISIBLE);
        } else {
            flexHeaderLayout.setVisibility(View.GONE);
        }
        int rank = 1;
        /**
         * 判断前3名显示的类型
         */
        if (rankings.size() >= 3) {
            // Slot visibility records how many podium entries exist, and the blocks below read it
            // back instead of the list size, because the list shrinks as entries are consumed.
            llHead1.setVisibility(View.VISIBLE);
            llHead2.setVisibility(View.VISIBLE);
            llHead3.setVisibility(View.VISIBLE);
        } else if (rankings.size() == 2) {
            llHead1.setVisibility(View.VISIBLE);
            llHead2.setVisibility(View.VISIBLE);
            llHead3.setVisibility(View.INVISIBLE);
        } else if (rankings.size() == 1) {
            // A single entry still goes to slot 2, the slot that holds the top entry for any list
            // size; the side slots are INVISIBLE rather than GONE, so they keep their space in the
            // layout.
            llHead1.setVisibility(View.INVISIBLE);
            llHead2.setVisibility(View.VISIBLE);
            llHead3.setVisibility(View.INVISIBLE);
        } else {
            llHead1.setVisibility(View.INVISIBLE);
            llHead2.setVisibility(View.INVISIBLE);
            llHead3.setVisibility(View.INVISIBLE);
        }
        /**
         * 显示前3名信息并移除
         */
        if (llHead2.getVisibility() == View.VISIBLE) {
            // Slot 2 is filled first because index 0 is the top entry; each filled slot removes
            // index 0, so the next block again reads index 0, which is then the next rank.
            tvNickname2.setText(StringUtils.toSafeString(rankings.get(0).getNickname()));
            tvPeople2.setText(String.format("%s%s", rankings.get(0).getCount(), ResourceUtils.getString(this, R.string.people)));
            ((RequestBuilder) Glide.with(PromotersRankingActivity.this)
                    .load(StringUtils.toApiUrl(rankings.get(0).getAvatar()))
                    .transform(new CircleCrop()))
                    .into(ivHead2)
            ;
            // This removes from the list passed in, so the caller's list afterwards holds only the
            // entries after the podium.
            rankings.remove(0);
        }

        /**
         * 显示前3名信息并移除
         */
        if (llHead1.getVisibility() == View.VISIBLE) {
            tvNickname1.setText(StringUtils.toSafeString(rankings.get(0).getNickname()));
            tvPeople1.setText(String.format("%s%s", rankings.get(0).getCount(), ResourceUtils.getString(this, R.string.people)));
            ((RequestBuilder) Glide.with(PromotersRankingActivity.this)
                    .load(StringUtils.toApiUrl(rankings.get(0).getAvatar()))
                    .transform(new CircleCrop()))
                    .into(ivHead1)
            ;
            rankings.remove(0);
        }

        /**
         * 显示前3名信息并移除
         */
        if (llHead3.getVisibility() == View.VISIBLE) {
            // Reached only when three or more entries arrived, so index 0 here is the third-ranked
            // entry.
            tvNickname3.setText(StringUtils.toSafeString(rankings.get(0).getNickname()));
            tvPeople3.setText(String.format("%s%s", rankings.get(0).getCount(), ResourceUtils.getString(this, R.string.people)));
            ((RequestBuilder) Glide.with(PromotersRankingActivity.this)
                    .load(StringUtils.toApiUrl(rankings.get(0).getAvatar()))
                    .transform(new CircleCrop()))
                    .into(ivHead3)
            ;
            rankings.remove(0);
        }
        /**
         * 显示前10名追加数据
         */
        if (rankings.size() > 0) {
            llRkingLayout.setVisibility(View.VISIBLE);
            if (llRkingLayout.getChildCount() > 0) {
                // Rows from an earlier render, such as before switching between week and month,
                // are cleared before new ones are added.
                llRkingLayout.removeAllViews();
            }
            // Caps the rows at ten: with 15 entries, 3 go to the podium, 12 remain and only 10
            // rows are built.
            int realMaxNum = rankings.size() > 10 ? 10 : rankings.size();
            /**
             * 处理显示的排名问题
             */
            if (llHead1.getVisibility() == View.VISIBLE && llHead2.getVisibility() == View.VISIBLE && llHead3.getVisibility() == View.VISIBLE) {
                // rank is the number shown on the first row; with all three slots filled it is 4,
                // so with 5 entries the two rows read 4 and 5.
                rank = 4;
            } else if (llHead1.getVisibility() == View.VISIBLE && llHead2.getVisibility() == View.VISIBLE && llHead3.getVisibility() == View.INVISIBLE) {
                rank = 3;
            } else if (llHead1.getVisibility() == View.INVISIBLE && llHead2.getVisibility() == View.VISIBLE && llHead3.getVisibility() == View.INVISIBLE) {
                rank = 2;
            }
            for (int i = 0; i < realMaxNum; i++) {
                PromotersRanking promotersRanking = rankings.get(i);
                // Inflated with attachToRoot false so the row gets llRkingLayout's layout params
                // but is attached only by the explicit addView below.
                View view = getLayoutInflater().inflate(R.layout.item_promoters_ranking, llRkingLayout, false);
                TextView tvNumber = view.findViewById(R.id.item_promoters_ranking_tv_number);
                TextView tvNickname = view.findViewById(R.id.item_promoters_ranking_tv_nickname);
                TextView tvPeople = view.findViewById(R.id.item_promoters_ranking_tv_people);
                ImageView ivHead = view.findViewById(R.id.item_promoters_ranking_iv_head);
                tvNickname.setText(StringUtils.toSafeString(promotersRanking.getNickname()));
                tvPeople.setText(String.format("%s%s", promotersRanking.getCount(), ResourceUtils.getString(this, R.string.people)));
                // The row number is the loop index offset by rank, so i = 0..9 with rank 4 gives
                // 4..13.
                tvNumber.setText(String.format("%s", i + rank));
                // Row avatars go through GlideImageLoader with the avatar value as stored, whereas
                // the podium images pass it through toApiUrl and a CircleCrop transform.
                GlideImageLoader.getInstance().load(Glide.with(this), ivHead, promotersRanking.getAvatar());

                llRkingLayout.addView(view);
            }
        } else {
            // No entries beyond the podium: old rows are removed and the row container hidden.
            llRkingLayout.removeAllViews();
            llRkingLayout.setVisibility(View.GONE);
        }
        // Hides the indicator shown by initData or onClick.
        this.hideLoading();

    }

    @Override
    public void onClick(View v) {
        // A fast repeated tap returns before the loading indicator is shown, so no request starts.
        if (ClickUtils.isFastClick(this)) return;
        this.showLoading();
        switch (v.getId()) {
            case R.id.activity_promoters_ranking_head_weekly:
                // rankingType keeps the chosen period so initData requests it as well; the two
                // tabs swap white and red backgrounds and text colours to mark the active one.
                rankingType = "week";
                tvHeadWeekly.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_white_left_topbottom_corner50));
                tvHeadMonth.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_red_e93323_topright_bottomright_corner50));
                tvHeadWeekly.setTextColor(ResourceUtils.getColor(this, R.color.app_theme_color_sysm));
                tvHeadMonth.setTextColor(ResourceUtils.getColor(this, R.color.white));
                presenter.loadRanking(rankingType);
                break;
            case R.id.activity_promoters_ranking_head_month:
                rankingType = "month";
                tvHeadWeekly.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_red_e93323_topleft_bottomleft_corner50));
                tvHeadMonth.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_white_right_topbottom_corner50));
                tvHeadWeekly.setTextColor(ResourceUtils.getColor(this, R.color.white));
                tvHeadMonth.setTextColor(ResourceUtils.getColor(this, R.color.app_theme_color_sysm));
                presenter.loadRanking(rankingType);
                break;
        }

    }

    /**
     * Podium container; showRanking shows it only when the list has entries.
     */
    @BindView(R.id.activity_promoters_ranking_rl_head)
    FlexboxLayout flexHeaderLayout;

    @BindView(R.id.activity_promoters_ranking_ll_head_1)
    LinearLayout llHead1;
    @BindView(R.id.activity_promoters_ranking_ll_head_2)
    LinearLayout llHead2;
    @BindView(R.id.activity_promoters_ranking_ll_head_3)
    LinearLayout llHead3;
    /**
     * Holds the inflated rows for entries beyond the podium; emptied on each render.
     */
    @BindView(R.id.activity_promoters_ranking_ll_content)
    LinearLayout llRkingLayout;
}
