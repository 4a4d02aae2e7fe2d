/*
 * Shows the detail page for one group-buy product, identified by a positive integer id taken from
 * the launching intent. onCreate validates the id, initData shows a loading state and asks the
 * presenter for the detail, and the presenter hands the result back through showDetail. showDetail
 * fills the banner, prices, points badge, latest review, open-team rows, rules HTML and
 * description web view, then hides the loading state. The detail and its store info are kept in
 * fields that later click handlers read to build the open-team, team-list and share popups; these
 * are created once and reused, while the join popup is rebuilt for each chosen team. onDestroy
 * stops countdowns, dismisses popups and tears down the web views and banner.
 */
package com.ixtalin.mall.ui.activity.shop.group;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.greendaolibrary.db.DaoManagerUtils;
import com.ixtalin.greendaolibrary.model.DaoPicModel;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.group.presenter.GroupDetailPresenter;
import com.ixtalin.mall.model.shop.StoreInfoBean;
import com.ixtalin.mall.model.shop.group.ChoseGroupSpecesModel;
import com.ixtalin.mall.model.shop.group.GroupOpenALeageModel;
import com.ixtalin.mall.model.shop.group.GroupShopDetail;
import com.ixtalin.mall.ui.activity.common.imagepreview.ImagePreviewActivity;
import com.ixtalin.mall.ui.activity.shop.CustomerServiceActivity;
import com.ixtalin.mall.ui.activity.shop.ShopEvaluateActivity;
import com.ixtalin.mall.ui.adapter.BannerImageAdapter;
import com.ixtalin.mall.ui.widget.popup.CanJointGroupPopup;
import com.ixtalin.mall.ui.widget.popup.GroupOpenALeaguePopu;
import com.ixtalin.mall.ui.widget.popup.ShopSharePopuWindow;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.widgetlibrary.OriginalSizeImageViewBitmap;
import com.ixtalin.widgetlibrary.shopevaluate.ShopEvaluateFlagLayout;
import com.ixtalin.widgetlibrary.webview.CommonWebView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拼团详情页
 */
public class GroupDetailActivity extends BaseActivity implements View.OnClickListener, CanJointGroupPopup.OnCanJointGroupNumberItemListener, GroupOpenALeaguePopu.GroupALeagueChoseListener, GroupOpenALeaguePopu.GroupJointListener, ShopSharePopuWindow.OnShareShopItemListener, ShopEvaluateFlagLayout.OnShopEvaluateFlagItemClickListener, OnBannerListener, OnPageChangeListener {
    /**
     * Intent extra key for the group id. onCreate reads it with a default of 0 and rejects
     * anything not above zero.
     */
    public static final String EXTRA_ID = "id";
    /**
     * Banner whose adapter, click listener and page listener are all set in showDetail; auto-loop
     * is switched off there.
     */
    @BindView(R.id.ba_group_detail)
    Banner banner;

    /**
     * Page indicator in "current/total" form, written by showDetail on load and by onPageSelected
     * on each page change.
     */
    @BindView(R.id.tv_group_detail_banner_number)
    TextView tvBannerNumber;
    @BindView(R.id.tv_group_detail_shop_price)
    TextView tvShopPrice;
    /**
     * Marked-down original price; showDetail adds the strike-through paint flag before setting the
     * text.
     */
    @BindView(R.id.tv_group_detail_mark_price)
    TextView tvMarkPrice;

    @BindView(R.id.tv_group_detail_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_group_detail_group_size)
    TextView tvGroupSize;
    @BindView(R.id.tv_group_detail_stock)
    TextView tvStock;
    @BindView(R.id.tv_group_detail_group_time)
    TextView tvGroupTime;
    @BindView(R.id.tv_group_detail_opening_levle)
    TextView tvOpeningLevle;
    @BindView(R.id.tv_group_detail_team_status)
    TextView tvTeamStatus;
    /**
     * Shows the store info's team sales text as given by the server.
     */
    @BindView(R.id.bt_item_group_product_have_seplling)
    Button btHaveSeplling;


    /**
     * "See more" row whose click opens the team-list popup; showDetail hides it when there are no
     * open teams.
     */
    @BindView(R.id.ll_group_detail_check_more_layout)
    LinearLayout llMoreLayout;
    @BindView(R.id.tv_group_detail_direct_participation)
    TextView tvDirectParticipation;
    /**
     * Container for the inline team rows, or for the no-participant placeholder. onDestroy scans
     * its children for countdown views.
     */
    @BindView(R.id.ll_group_detail_group_people_layout)
    LinearLayout llGroupPeopleLayout;
    /**
     * Rules web view, shown or hidden by the fl_group_detail_up toggle and hidden outright when
     * the description is empty.
     */
    @BindView(R.id.group_detail_rules_commonwebivew)
    CommonWebView rulesCommonwebivew;
    /**
     * Arrow next to the rules toggle: rotated 180 when the rules are collapsed and 0 when they are
     * expanded.
     */
    @BindView(R.id.iv_group_detail_arrow_symbol)
    ImageView ivArrowSymbol;

    @BindView(R.id.ll_fragment_shop_detail_evauate_one)
    LinearLayout llEvauateOne;
    @BindView(R.id.iv_fragment_shop_detail_evauate_userheader)
    ImageView ivReplayUserHeader;
    @BindView(R.id.tv_fragment_shop_detail_evauate_username)
    TextView tvEvauateUsername;
    /**
     * Star icons for the review score are appended here by showDetail, filled ones first and empty
     * ones after.
     */
    @BindView(R.id.ll_item_shop_evauate_starts)
    LinearLayout llStartsLayout;
    @BindView(R.id.fragment_shop_detail_evauate_pengyouquan_layout)
    ShopEvaluateFlagLayout shopEvaluateFlagLayout;
    @BindView(R.id.tv_fragment_shop_detail_evauate_content)
    TextView tvEvauateContent;
    @BindView(R.id.tv_fragment_shop_detail_evauate_speces)
    TextView tvEvauateSpeces;
    @BindView(R.id.tv_fragment_shop_detail_replyChance)
    public TextView tvReplyChance;

    @BindView(R.id.group_detail_shop_detail_commonwebview)
    CommonWebView groupDetailCommonwebview;

    @BindView(R.id.tv_fragment_shop_detail_user_evaluate)
    TextView tvUserEvaluate;

    @BindView(R.id.iv_group_detail_custer_like)
    ImageView ivCollected;
    @BindView(R.id.iv_fragment_shop_detail_pb)
    ImageView ivPb;
    @BindView(R.id.tv_fragment_shop_detail_pv)
    TextView tvPv;
    /**
     * Points badge row, visible only when the product's pv value parses to a number above zero.
     */
    @BindView(R.id.ll_group_detail_pb)
    LinearLayout llPbLayout;


    // 把要转发的shop的数据封装成StoreInfoBean
    private ShopSharePopuWindow sharePopup;

    @BindView(R.id.ll_group_parent_detail)
    LinearLayout llGroupParentLayout;

    /**
     * Open-team popup (mode 1). It is built on the first tap of the start button once the detail
     * has loaded, and is reused afterwards.
     */
    private GroupOpenALeaguePopu specPopup;

    // 直接参与的商品属性
    private GroupOpenALeaguePopu jointSpecPopup;
    /**
     * Typed presenter reference, assigned inside newPresenter so it is the same instance the base
     * class receives from createPresenter.
     */
    private GroupDetailPresenter presenter;
    // 直接参与弹窗
    private CanJointGroupPopup jointPopup;
    // 商品详情
    private GroupShopDetail shopDetail = null;
    // 商品基本属性
    private GroupShopDetail.StoreInfoBean storeInfo = null;
    // 拼团id
    private int groupId;
    // 预加载文字
    private SysPubTextBean sysText = SysConfigPreference.getInstance().getSysPubText();
    // 轮播图
    private List<String> images = new ArrayList<>();


    /**
     * Delegates to newPresenter, so the typed field is set as a side effect of the base class
     * asking for its presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 初始化
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base activity is created before the intent is read, so init only runs once a valid
        // id is in hand.
        super.onCreate(savedInstanceState);
        // A missing extra yields the default 0, which fails the check below.
        groupId = getIntent().getIntExtra(EXTRA_ID, 0);
        // Stops creation with an exception for a missing, zero or negative id, so no request is
        // ever sent without a real id.
        if (groupId <= 0) throw new IllegalStateException("id 不可以为空");
        init();
    }

    /**
     * Protected factory that creates the presenter and keeps a typed reference to it for the calls
     * made in this class.
     */
    protected GroupDetailPresenter newPresenter() {
        presenter = new GroupDetailPresenter();
        return presenter;
    }

    @Override
    protected void initView() {

    }

    /**
     * 加载数据
     */
    @Override
    public void initData() {
        // Within this class the loading state is cleared only at the end of showDetail, after the
        // presenter has delivered the detail.
        showLoading();
        presenter.loadTeamDetail(groupId);
    }

    /**
     * 拼团详情
     */
    public void showDetail(GroupShopDetail data) {
        // Store info may be null. In that case the whole product block below is skipped, while
        // reviews, teams, rules and description still render.
        storeInfo = data.getStoreInfo();
        shopDetail = data;
        if (this.storeInfo != null) {
            // The list is cleared and refilled rather than replaced, so the same instance stays
            // shared by the banner adapter, the share bean and the image preview.
            images.clear();
            images.addAll(storeInfo.getImages());
            // 轮播图
            banner.setAdapter(new BannerImageAdapter(this, images)).setOnBannerListener(this).addOnPageChangeListener(this).isAutoLoop(false);
            // Starts the indicator at the first page. For example, five images give "1/5".
            if (images != null && images.size() > 0)
                tvBannerNumber.setText(String.format("1/%s", images.size()));
            // 商品名字
            tvShopName.setText(StringUtils.toSafeString(storeInfo.getTitle()));
            // 商品价格
            tvShopPrice.setText(String.format("%s%s", sysText.getText_money_icon(), storeInfo.getPrice()));
            // 如果pv值为零的话 pv-icon为隐藏状态
            if (!StringUtils.isEmpty(storeInfo.getGoods_pv()) && Double.parseDouble(storeInfo.getGoods_pv()) > 0) {
                // The pv icon comes from locally stored config looked up by the keys
                // "configService" and "pv_icon". Its file lives under the app's appConfig/Pictures
                // directory.
                DaoPicModel model = DaoManagerUtils.getInstance().loadDaoPicModelConfigDataByIdentification("configService", "pv_icon");
                llPbLayout.setVisibility(View.VISIBLE);
                if (model != null && !StringUtils.isEmpty(model.getLocalPicName())) {
                    File file = new File(AppDirectoryManager.getInstance().getDirectory(this, "appConfig/Pictures"), model.getLocalPicName());
                    if (file.exists()) {
                        // The memory and disk caches are skipped, so the bitmap is decoded
                        // straight from the local file each time. The custom target keeps the
                        // image at its original size.
                        Glide.with(this).asBitmap().load(file).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new OriginalSizeImageViewBitmap(ivPb));
                    }
                }
                // Label and value are joined by a colon. For example, a pv of "2.5" shows the pv
                // label, a colon, then 2.5; a value of "0" hides the whole row instead.
                tvPv.setText(String.format("%s:%s", StringUtils.toSafeString(sysText.getText_pv()), storeInfo.getGoods_pv()));
            } else {
                llPbLayout.setVisibility(View.GONE);
            }
            // 划线价格
            tvMarkPrice.getPaint().setFlags(tvMarkPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Strike-through is OR-ed into the existing paint flags above, so other flags on the
            // text view are kept.
            tvMarkPrice.setText(String.format("%s%s", sysText.getText_money_icon(), storeInfo.getProduct_price()));
            // Builds a group-size range. For example, people_min 2 and people_max 5 give the
            // label, "2-5", then the people suffix.
            tvGroupSize.setText(String.format("%s%s-%s%s", ResourceUtils.getString(this, R.string.group_division_group_number), storeInfo.getPeople_min(), storeInfo.getPeople_max(), ResourceUtils.getString(this, R.string.people)));
            tvStock.setText(String.format("%s%s", ResourceUtils.getString(this, R.string.activity_shop_detail_stock), storeInfo.getStock()));
            tvGroupTime.setText(String.format("%s%s", ResourceUtils.getString(this, R.string.group_division_group_time), storeInfo.getEffective_time()));
            tvOpeningLevle.setText(String.format("%s%s", ResourceUtils.getString(this, R.string.group_division_open_level), storeInfo.getTeam_open_level()));
            tvTeamStatus.setText(StringUtils.toSafeString(storeInfo.getTeam_status()));
            btHaveSeplling.setText(StringUtils.toSafeString(storeInfo.getTeam_sales()));
        }
        // 商品评论
        if (data.getReply() != null) {
            // The review count goes in parentheses after the label. For example, 12 reviews shows
            // the label followed by "(12)".
            tvUserEvaluate.setText(String.format("%s(%s)", ResourceUtils.getString(this, R.string.activity_shop_detail_user_evaluate), String.valueOf(data.getReplyCount())));
            // The reply chance is shown as given, with a percent sign appended.
            tvReplyChance.setText(data.getReplyChance() + "%");
            // A zero review count hides the single-review block even though a reply object is
            // present.
            if (data.getReplyCount() == 0) {
                llEvauateOne.setVisibility(View.GONE);

            } else {
                llEvauateOne.setVisibility(View.VISIBLE);

                GlideImageLoader.getInstance().load(Glide.with(this), ivReplayUserHeader, StringUtils.toApiUrl(data.getReply().getAvatar()));
                tvEvauateUsername.setText(StringUtils.toSafeString(data.getReply().getNickname()));
                // An empty star string counts as zero filled stars; otherwise the string is parsed
                // as an int.
                int rightScore = 0;
                if (!StringUtils.isEmpty(data.getReply().getStar())) {
                    rightScore = Integer.parseInt(data.getReply().getStar());
                }
                //服务得分
                int inRightScore = data.getReply().getService_score() - rightScore;
                // Filled stars equal the star value, and empty stars make up the rest of
                // service_score. For example, a service_score of 5 and a star value of 3 give 3
                // filled and 2 empty icons. A difference of zero or less adds no empty icons.
                for (int i = 0; i < rightScore; i++) {
                    ImageView imageview = new ImageView(this);
                    imageview.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                    // Each star is a 15dp square with a 10dp left margin, converted to pixels for
                    // the current density.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.getInstance().dp2px(15.0F), DensityUtils.getInstance().dp2px(15.0F));
                    params.leftMargin = DensityUtils.getInstance().dp2px(10.0F);
                    imageview.setLayoutParams(params);
                    llStartsLayout.addView(imageview);
                }
                for (int i = 0; i < inRightScore; i++) {
                    ImageView imageview = new ImageView(this);
                    imageview.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.getInstance().dp2px(15.0F), DensityUtils.getInstance().dp2px(15.0F));
                    params.leftMargin = DensityUtils.getInstance().dp2px(10.0F);
                    imageview.setLayoutParams(params);
                    llStartsLayout.addView(imageview);
                }
                tvEvauateContent.setText(StringUtils.toSafeString(data.getReply().getComment()));
                // Review time and spec text are joined directly with no separator between them.
                tvEvauateSpeces.setText(String.format("%s%s", StringUtils.toSafeString(data.getReply().getAdd_time()), StringUtils.toSafeString(data.getReply().getSuk())));
                // 图片集合
                if (data.getReply().getPics() != null && data.getReply().getPics().size() > 0) {
                    // Picture taps go to onShopEvaluateFlagItemClick, which opens the image
                    // preview.
                    shopEvaluateFlagLayout.setImgList(data.getReply().getPics());
                    shopEvaluateFlagLayout.setOnShopEvaluateFlagItemClickListener(this);
                } else {
                    shopEvaluateFlagLayout.setVisibility(View.GONE);
                }
            }
        }
        // 直接参与
        if (data.getTeamFoundsList() != null && data.getTeamFoundsList().size() > 0) {
            // The count in the text below is getTeamFoundsCount from the detail, not the size of
            // the list, so it can exceed the two rows drawn inline.
            llMoreLayout.setVisibility(View.VISIBLE);
            tvDirectParticipation.setText(String.format("%s%s%s", ResourceUtils.getString(this, R.string.activity_bargaining_have), data.getTeamFoundsCount(), ResourceUtils.getString(this, R.string.group_division_direct_participation)));
            if (data.getTeamFoundsList() != null && data.getTeamFoundsList().size() > 0) {
                // At most two team rows are shown inline; the rest are reached through the "see
                // more" popup. For example, a list of 7 teams draws 2 rows.
                int size = 1;
                if (data.getTeamFoundsList().size() >= 2) {
                    size = 2;
                }
                for (int q = 0; q < size; q++) {
                    final GroupShopDetail.TeamFoundBean bean = data.getTeamFoundsList().get(q);
                    // Inflated without attaching, so the layout params come from the container; it
                    // is added explicitly once filled in.
                    View view = getLayoutInflater().inflate(R.layout.view_group_detail_child_joint, llGroupPeopleLayout, false);
                    ImageView ivUserHeader = view.findViewById(R.id.iv_group_detail_have_group_user_header);
                    TextView tvUserName = view.findViewById(R.id.tv_group_detail_have_group_user_name);
                    TextView tvGroupNumber = view.findViewById(R.id.tv_group_detail_have_group_joint_group_number);
                    TextView tvPeopleNumber = view.findViewById(R.id.tv_group_detail_have_group_people_number);
                    CountdownView countDownTime = view.findViewById(R.id.item_bargain_list_countdownview);
                    tvUserName.setText(StringUtils.toSafeString(bean.getNickname()));
                    tvGroupNumber.setText(String.format("%s:%s", ResourceUtils.getString(this, R.string.group_division_joint_group_number), bean.getFound_code_sub()));
                    tvPeopleNumber.setText(String.format("%s%s", bean.getLeft_people(), ResourceUtils.getString(this, R.string.people)));
                    Button btToJointGroup = view.findViewById(R.id.bt_group_detail_to_joint_group);
                    // The button captures its row's bean and takes the same path as picking a team
                    // in the list popup.
                    btToJointGroup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onJointGroupChosen(bean);
                        }
                    });
                    GlideImageLoader.getInstance().load(Glide.with(this), ivUserHeader, StringUtils.toApiUrl(bean.getAvatar()));
                    // left_time is in seconds and the countdown takes milliseconds. For example,
                    // 90 starts a 90000 ms timer. A value of zero or less starts no timer, and the
                    // button stays enabled.
                    if (bean.getLeft_time() > 0) {
                        countDownTime.start(bean.getLeft_time() * 1000);
                        countDownTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                            @Override
                            public void onEnd(CountdownView cv) {
                                // When the timer runs out, the row's join button is disabled and
                                // turned gray so an expired team cannot be joined from this row.
                                btToJointGroup.setEnabled(false);
                                btToJointGroup.setBackground(ResourceUtils.getDrawable(GroupDetailActivity.this, R.drawable.shape_rectangle_solid_gray_cccccc_corner5));
                            }
                        });
                    }
                    llGroupPeopleLayout.addView(view);
                }
            }
        } else {
            // 当无参与人数时
            llGroupPeopleLayout.addView(getLayoutInflater().inflate(R.layout.view_group_detail_no_people_join, llGroupPeopleLayout, false));
            // With no teams, the participation text is grayed and set to the "have" label, then 0,
            // then the group label.
            tvDirectParticipation.setTextColor(ResourceUtils.getColor(this, R.color.gray_666666));
            tvDirectParticipation.setText(String.format("%s0%s", ResourceUtils.getString(this, R.string.activity_bargaining_have), ResourceUtils.getString(this, R.string.group_division_group)));
            llMoreLayout.setVisibility(View.GONE);
        }
        // 说明
        if (!StringUtils.isEmpty(data.getTeam_description())) {
            // The description is wrapped into an HTML page by the device helper before loading.
            // Its base URL is null, so it has no origin for relative links.
            String html = DeviceUtils.getInstance().wrapHtml(data.getTeam_description());
            rulesCommonwebivew.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            // An empty description hides the rules view. The up/down toggle can still show it
            // again, empty.
            rulesCommonwebivew.setVisibility(View.GONE);
        }

        // Sets the favorite icon from the freshly loaded store info.
        refreshCollectIcon();

        // The description page path is built from the group id and a fixed trailing segment 4,
        // then passed through toApiUrl before loading.
        String url = ApiUrl.buildUrl(String.format("product/description/%s/4", groupId));
        groupDetailCommonwebview.loadUrl(StringUtils.toApiUrl(url));
        // Ends the loading state started in initData once every section has been filled.
        hideLoading();
    }


    /**
     * 轮播图切换时更新页码
     */
    @Override
    public void onPageSelected(int position) {
        // Banner positions start at 0. For example, position 2 of five images shows "3/5".
        if (images != null && images.size() > 0)
            tvBannerNumber.setText(String.format("%s/%s", position + 1, images.size()));
    }

    /**
     * No per-frame scroll handling is needed; only page selection updates the indicator.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 页面滑动状态改变时调用
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves both as the View.OnClickListener method and as ButterKnife's handler for the listed
     * view ids.
     */
    @Override
    @OnClick(value = {R.id.bt_group_detail_start_immddiately, R.id.fl_fragment_shop_detail_user_evaluate, R.id.ll_group_detail_check_more_layout, R.id.fl_group_detail_custer_car, R.id.fl_group_detail_custer_service, R.id.fl_group_detail_up, R.id.fl_group_detail_custer_like, R.id.fr_group_detail_share})
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs, so popups and activities are not
        // opened twice.
        if (ClickUtils.isFastClick(this)) return;
        switch (v.getId()) {
            case R.id.fl_fragment_shop_detail_user_evaluate:
                // Ignored until the detail has loaded, since the product id comes from the store
                // info.
                if (shopDetail == null || shopDetail.getStoreInfo() == null) return;
                Intent intent = new Intent(this, ShopEvaluateActivity.class);
                // The product id, not the group id, is passed to the review list under the key
                // "shopId".
                intent.putExtra("shopId", shopDetail.getStoreInfo().getProduct_id());
                startActivity(intent);
                break;
            case R.id.fr_group_detail_share:
                // Builds the share popup on first use; it stays null and nothing shows until the
                // store info exists.
                prepareSharePopup();
                if (sharePopup != null) sharePopup.showPowuWindow();
                break;
            case R.id.ll_group_detail_check_more_layout:
                // Built once, and only when the detail has a non-empty team list. Before that,
                // each tap retries and shows nothing.
                if (jointPopup == null) {
                    if (shopDetail != null && shopDetail.getTeamFoundsList() != null && shopDetail.getTeamFoundsList().size() > 0) {
                        jointPopup = new CanJointGroupPopup(this, shopDetail.getTeamFoundsList());
                        jointPopup.setOnCanJointGroupNumberItemListener(this);
                    }
                }
                if (jointPopup != null) jointPopup.showPowuWindow();
                break;
            case R.id.fl_group_detail_custer_car:
                toMainActivity(3);
                break;
            case R.id.fl_group_detail_custer_service:
                // Customer service requires a login; otherwise the login/register screen opens
                // instead.
                if (!UserPreference.getInstance().isLogin()) {
                    toLoginRegisterActivity();
                    break;
                }
                startActivity(new Intent(this, CustomerServiceActivity.class));
                break;
            case R.id.fl_group_detail_custer_like:
                if (!UserPreference.getInstance().isLogin()) {
                    toLoginRegisterActivity();
                    return;
                }
                if (shopDetail != null && shopDetail.getStoreInfo() != null) {
                    // Sends the opposite of the current collected flag, so each tap toggles the
                    // favorite state for this product id.
                    presenter.collectProduct(!shopDetail.getStoreInfo().isUserCollect(), shopDetail.getStoreInfo().getProduct_id());
                }
                break;
            case R.id.fl_group_detail_up:
                // Collapsing the rules sets the arrow to 180 and expanding sets it to 0, keeping
                // the arrow in step with the view state.
                if (rulesCommonwebivew.getVisibility() == View.VISIBLE) {
                    rulesCommonwebivew.setVisibility(View.GONE);
                    ivArrowSymbol.setRotation(180);
                } else {
                    ivArrowSymbol.setRotation(0);
                    rulesCommonwebivew.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.bt_group_detail_start_immddiately:
                if (!UserPreference.getInstance().isLogin()) {
                    toLoginRegisterActivity();
                    return;
                }
                // 开团上下文
                if (specPopup == null) {
                    // Built only after both the detail and its store info exist. The model carries
                    // the product fields plus the combination map and attributes the popup uses to
                    // pick specs.
                    if (storeInfo != null && shopDetail != null) {
                        GroupOpenALeageModel model = new GroupOpenALeageModel();
                        model.setProductId(storeInfo.getProduct_id());
                        model.setTitle(storeInfo.getTitle());
                        model.setId(storeInfo.getId());
                        model.setPrice(storeInfo.getPrice());
                        model.setImage(storeInfo.getImage());
                        model.setPeople_min(storeInfo.getPeople_min());
                        model.setPeople_max(storeInfo.getPeople_max());
                        model.setCombinationModelMap(shopDetail.getCombinationModelMap());
                        model.setProductAttr(shopDetail.getProductAttr());
                        // Mode 1 marks the popup as opening a new team. Its selection comes back
                        // through onChoseGroup.
                        specPopup = new GroupOpenALeaguePopu(this, 1, model);
                        specPopup.setOnGroupALeagueChoseGroupListener(this);
                    }
                }
                if (specPopup != null) specPopup.showPowuWindow();
                break;
        }

    }

    /**
     * 准备分享
     */
    private void prepareSharePopup() {
        // Built once and cached. Later changes to the images list still reach it, because the same
        // list instance is shared.
        if (sharePopup == null) {
            if (storeInfo != null) {
                StoreInfoBean shareBean = new StoreInfoBean();
                // The store info's code_base becomes the share buy URL, and the share title and
                // info replace the product title and description.
                shareBean.setShareBuyUrl(storeInfo.getCode_base());
                shareBean.setSlider_image(images);
                shareBean.setStore_name(storeInfo.getShare_title());
                shareBean.setStore_info(storeInfo.getShare_info());
                shareBean.setShareGoodsThumb(storeInfo.getShareGoodsThumb());
                shareBean.setPrice(storeInfo.getPrice());
                sharePopup = new ShopSharePopuWindow(this, shareBean);
                sharePopup.setOnShareShopPopuWindowListener(this);
            }
        }
    }

    /**
     * 刷新收藏相关图标
     */
    public void refreshCollectIcon() {
        // Before the detail loads, the icon is left as the layout sets it.
        if (storeInfo != null) {
            if (storeInfo.isUserCollect()) {
                ivCollected.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_bright));
            } else {
                ivCollected.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_ash));
            }
        }
    }

    /**
     * 分享
     *
     * @param shopInfo  需要分享的商品封装好的数据
     */
    @Override
    public void onItemClick(int shareType, ViewGroup view, StoreInfoBean shopInfo) {
        // Forwards the chosen share type, the popup's view and the prepared bean to the presenter,
        // which performs the share.
        if (presenter != null) presenter.share(shareType, view, shopInfo);
    }

    /**
     * 查看大图
     */
    @Override
    public void onShopEvaluateFlagItemClick(int position, String url, ImageView imageView, List<String> imgList) {
        // Opens the full-screen preview at the tapped picture, using the review's own picture
        // list.
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("currentIndex", position);
        intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) imgList);
        startActivity(intent);
    }

    /**
     * 轮播图点击事件
     */
    @Override
    public void OnBannerClick(Object o, int i) {
        // Opens the preview over the banner images at the tapped index; nothing happens when there
        // are no images.
        if (images != null && images.size() > 0) {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("currentIndex", i);
            intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) images);
            startActivity(intent);
        }
    }

    /**
     * 开团
     */
    @Override
    public void onChoseGroup(ChoseGroupSpecesModel model) {
        // The open-team path passes the detail's openleadder_ispay value and 1 to addToCart, while
        // the join path passes fixed values 1 and 0.
        showLoading();
        presenter.addToCart(model, shopDetail.getOpenleadder_ispay(), 1);
    }

    /**
     * 直接参与
     */
    @Override
    public void onJointGroupChosen(GroupShopDetail.TeamFoundBean bean) {
        // A null bean is ignored. Otherwise the model matches the open-team one, plus the chosen
        // team's found_id.
        if (bean != null) {
            GroupOpenALeageModel model = new GroupOpenALeageModel();
            model.setProductId(storeInfo.getProduct_id());
            model.setTitle(storeInfo.getTitle());
            model.setId(storeInfo.getId());
            model.setPrice(storeInfo.getPrice());
            model.setImage(storeInfo.getImage());
            model.setPeople_min(storeInfo.getPeople_min());
            model.setPeople_max(storeInfo.getPeople_max());
            model.setCombinationModelMap(shopDetail.getCombinationModelMap());
            model.setProductAttr(shopDetail.getProductAttr());
            model.setFound_id(bean.getFound_id());
            // Only one join popup exists at a time. The previous one gets stop() on its countdown
            // view and is dismissed before a new popup is built for this team's found_id.
            if (jointSpecPopup != null) {
                if (jointSpecPopup.getCountdownView() != null) {
                    jointSpecPopup.getCountdownView().stop();
                }
                jointSpecPopup.getPopupWindow().dismiss();
            }
            // Mode 2 marks the popup as joining an existing team. Its selection comes back through
            // onJoinGroup.
            jointSpecPopup = new GroupOpenALeaguePopu(this, 2, model);
            jointSpecPopup.setOnGroupJointGroupListener(this);
            jointSpecPopup.showPowuWindow();
        }
    }

    /**
     * 参团
     */
    @Override
    public void onJoinGroup(ChoseGroupSpecesModel model) {
        showLoading();
        // Fixed arguments 1 and 0 distinguish joining from the open-team call in onChoseGroup.
        presenter.addToCart(model, 1, 0);
    }

    @Override
    public void onShare() {
        // Same path as the share button, so the popup is built once and reused.
        prepareSharePopup();
        if (sharePopup != null) sharePopup.showPowuWindow();
    }

    /**
     * Returns null until showDetail has run with a detail that includes store info.
     */
    public GroupShopDetail.StoreInfoBean getStoreInfo() {
        return storeInfo;
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base activity for this screen.
        return R.layout.activity_group_detail;
    }

    /**
     * 在销毁过程中我们要记得释放资源
     */
    @Override
    protected void onDestroy() {
        // Each team row's countdown view gets stop() before super.onDestroy runs. The no-participant
        // placeholder row has no such view, so findViewById returns null and the instanceof test
        // skips it.
        if (llGroupPeopleLayout != null) {
            // Inline team rows and the no-participant placeholder are the only children added by
            // showDetail.
            for (int i = 0; i < llGroupPeopleLayout.getChildCount(); i++) {
                // 倒计时控件在每个参团条目内部
                View countdown = llGroupPeopleLayout.getChildAt(i).findViewById(R.id.item_bargain_list_countdownview);
                // The instanceof test is also false when findViewById returns null.
                if (countdown instanceof CountdownView) {
                    ((CountdownView) countdown).stop();
                }
            }
        }
        // The countdowns are stopped before the base class tears down, and the banner and popups
        // are cleaned up after it.
        super.onDestroy();
        // Releases the banner's resources.
        if (banner != null)
            banner.destroy();
        // Open popups are dismissed so their windows do not outlive the activity. The join popup's
        // countdown view gets stop() first, as it does when the popup is replaced.
        if (specPopup != null && specPopup.getPopupWindow() != null) {
            specPopup.getPopupWindow().dismiss();
        }
        if (jointPopup != null && jointPopup.getPopupWindow() != null)
            jointPopup.getPopupWindow().dismiss();
        if (jointSpecPopup != null && jointSpecPopup.getPopupWindow() != null) {
            if (jointSpecPopup.getCountdownView() != null) {
                jointSpecPopup.getCountdownView().stop();
            }
            jointSpecPopup.getPopupWindow().dismiss();
        }
        if (sharePopup != null && sharePopup.getPopupWindow() != null)
            sharePopup.getPopupWindow().dismiss();
        // Both web views are torn down last through the widget's own destroy method.
        if (rulesCommonwebivew != null)
            rulesCommonwebivew.destoryView();
        if (groupDetailCommonwebview != null)
            groupDetailCommonwebview.destoryView();
    }


}
