/*
 * Shows one group purchase: its product, members, status, a countdown and a description web page.
 * From it the user can copy the group code, share it, join the group, or open the product to start
 * a group. onCreate reads a found id and/or code from the intent and refuses to start without
 * either one. initData shows loading and asks the presenter for the detail; showGroupInfo fills
 * the views from the returned model, stores it and hides loading. The stored model drives the
 * click handlers, which close the screen while it is still null. When the page countdown ends, any
 * open popups are dismissed and the detail is loaded again.
 */
package com.ixtalin.mall.ui.activity.shop.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.group.presenter.GroupPutTogetherPresenter;
import com.ixtalin.mall.model.shop.StoreInfoBean;
import com.ixtalin.mall.model.shop.group.ChoseGroupSpecesModel;
import com.ixtalin.mall.model.shop.group.GroupOpenALeageModel;
import com.ixtalin.mall.model.shop.group.GroupOpenJointModel;
import com.ixtalin.mall.ui.adapter.shop.group.GroupOpenALeagueJointAdapter;
import com.ixtalin.mall.ui.widget.popup.GroupOpenALeaguePopu;
import com.ixtalin.mall.ui.widget.popup.ShopSharePopuWindow;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.widgetlibrary.webview.CommonWebView;

import java.util.ArrayList;
import java.util.List;

public class GroupPutTogeTherActivity extends BaseActivity implements View.OnClickListener, GroupOpenALeaguePopu.GroupJointListener, ShopSharePopuWindow.OnShareShopItemListener {
    /**
     * Intent extra keys. onCreate reads the same literal strings, so renaming a key here means
     * changing it there too.
     */
    public static final String EXTRA_FOUND_CODE_SUB = "found_code_sub";
    public static final String EXTRA_FOUND_ID = "found_id";
    private GroupOpenALeagueJointAdapter joinAdapter;
    private GroupOpenALeaguePopu joinPopup;
    /**
     * Set by showGroupInfo and null until the detail has been shown; the share popup, the join
     * popup and onClick all depend on it.
     */
    private GroupOpenJointModel joinModel;
    private TextView jointGroupNumber;
    private GroupPutTogetherPresenter presenter;
    private Button rightButton;
    private TextView specesText;
    private CountdownView countdownView;
    private ImageView groupStatusImage;
    private LinearLayout groupStatusLayout;
    private TextView groupStatusDesc;
    private ConstraintLayout involvedLayout;
    /**
     * getStringExtra returns null for a missing extra, so after onCreate this field and
     * foundCodeSub can be null rather than empty.
     */
    private String foundId = "";
    private RecyclerView groupPeopleRecycler;
    private CommonWebView webView;
    private ShopSharePopuWindow sharePopup;
    private TextView groupSize;
    private String foundCodeSub = "";
    private TextView shopName;
    private LinearLayout releaseStatusLayout;
    private TextView statusDesc0;
    private TextView statusDesc1;
    private TextView statusDesc2;
    private ImageView shopImage;
    private TextView shopPrice;
    private TextView moneyIcon;
    private LinearLayout shareLayout;

    @Override
    protected BasePresenter createPresenter() {
        return providePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either key alone is enough. A caller that sends only found_id leaves foundCodeSub null
        // and still passes the check below.
        this.foundId = getIntent().getStringExtra("found_id");
        this.foundCodeSub = getIntent().getStringExtra("found_code_sub");
        // When both identifiers are empty there is nothing to load, so the activity stops here
        // before init runs.
        if(StringUtils.isEmpty(this.foundCodeSub) && StringUtils.isEmpty(this.foundId)) {
            throw new IllegalStateException("foundCodeSub fountId \u4e0d\u53ef\u4ee5\u540c\u65f6\u4e3a\u7a7a");
        }

        this.init();
    }

    /**
     * Returns the new presenter and also keeps it in the field that the load, share and cart calls
     * use.
     */
    protected GroupPutTogetherPresenter providePresenter() {
        GroupPutTogetherPresenter newPresenter = new GroupPutTogetherPresenter();
        this.presenter = newPresenter;
        return newPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_put_together;
    }

    @Override
    protected void initView() {
        this.setImmersionBarTextDark(this.headerViewLayout, true, 0);
        this.shopImage = this.findViewById(R.id.iv_popuwindow_group_open_a_league_shop_image);
        this.shopName = this.findViewById(R.id.tv_popuwindow_group_open_a_league_shop_name);
        this.moneyIcon = this.findViewById(R.id.tv_popuwindow_group_opena_league_icon_money);
        this.shopPrice = this.findViewById(R.id.tv_popuwindow_group_opena_league_shop_price);
        this.groupSize = this.findViewById(R.id.tv_popuwindow_group_open_a_league_group_size);
        this.specesText = this.findViewById(R.id.tv_popuwindow_group_open_a_league_speces);
        this.involvedLayout = this.findViewById(R.id.csl_popuwindow_group_open_a_league_involved_in_the_group);
        this.jointGroupNumber = this.findViewById(R.id.tv_popuwindow_group_open_a_league_joint_group_number);
        this.groupPeopleRecycler = this.findViewById(R.id.popuwindow_group_open_a_league_group_people_recyclerview);
        this.shareLayout = this.findViewById(R.id.fl_popuwindow_group_open_a_league_share);
        this.groupStatusLayout = this.findViewById(R.id.ll_popuwindow_group_open_a_league_group_status);
        this.groupStatusImage = this.findViewById(R.id.iv_popuwindow_group_open_a_league_group_status);
        this.groupStatusDesc = this.findViewById(R.id.tv_popuwindow_group_open_a_league_group_status_desc);
        this.releaseStatusLayout = this.findViewById(R.id.ll_popuwindow_group_open_a_league_group_release_status);
        this.statusDesc0 = this.findViewById(R.id.tv_popuwindow_group_open_a_league_group_status_desc_0);
        this.statusDesc1 = this.findViewById(R.id.tv_popuwindow_group_open_a_league_group_status_desc_1);
        this.countdownView = this.findViewById(R.id.item_bargain_list_countdownview);
        this.statusDesc2 = this.findViewById(R.id.tv_popuwindow_group_open_a_league_group_status_desc_2);
        this.webView = this.findViewById(R.id.group_put_totegher_webview);
        this.rightButton = this.findViewById(R.id.bt_popuwindow_group_open_a_league_right);
        // When the group's time runs out, any open join or share popup is closed so none stays
        // over the outdated state. The detail is then requested again with the same identifiers to
        // show the new status.
        this.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView view) {
                if(GroupPutTogeTherActivity.this.joinPopup != null && GroupPutTogeTherActivity.this.joinPopup.getPopupWindow() != null) {
                    GroupPutTogeTherActivity.this.joinPopup.getPopupWindow().dismiss();
                }

                if(GroupPutTogeTherActivity.this.sharePopup != null && GroupPutTogeTherActivity.this.sharePopup.getPopupWindow() != null) {
                    GroupPutTogeTherActivity.this.sharePopup.getPopupWindow().dismiss();
                }

                GroupPutTogeTherActivity.this.showLoading();
                GroupPutTogeTherActivity.this.presenter.loadFoundDetail(GroupPutTogeTherActivity.this.foundId, GroupPutTogeTherActivity.this.foundCodeSub);
            }
        });
        // The share frame, the copy frame and the right button all go to this activity's onClick,
        // which dispatches on the view id.
        this.shareLayout.setOnClickListener(this);
        this.findViewById(R.id.fl_popuwindow_group_open_a_league_copy).setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        this.showLoading();
        // The loading indicator shown here stays up until showGroupInfo hides it at its end.
        this.presenter.loadFoundDetail(this.foundId, this.foundCodeSub);
    }

    /**
     * Fills the page from the loaded model and keeps the model for later clicks. It changes the
     * model's own user list in place by appending placeholders for the open seats.
     */
    public void showGroupInfo(GroupOpenJointModel model) {
        this.joinModel = model;
        GlideImageLoader.getInstance().loadBitmap(this, this.shopImage, StringUtils.toApiUrl(model.getTeamProductInfo().getImage()), true, true, true, true, 5);
        this.shopName.setText(StringUtils.toSafeString(model.getTeamProductInfo().getTitle()));
        this.jointGroupNumber.setText(StringUtils.toSafeString(model.getFoundInfo().getFound_code_sub()));
        this.moneyIcon.setText(SysConfigPreference.getInstance().getSysPubText().getText_money_icon());
        this.shopPrice.setText(StringUtils.toSafeString(model.getFoundInfo().getProduct_price()));
        // Fill the remaining seats with empty placeholder members
        for(int index = 0; index < model.getFoundInfo().getLeft_people(); ++index) {
            GroupOpenJointModel.TeamInfoBean.TeamUsersBean bean = new GroupOpenJointModel.TeamInfoBean.TeamUsersBean();
            model.getTeamInfo().getTeam_users().add(bean);
        }

        // With 3 users in the list and left_people 2, the adapter gets 5 entries, which fill
        // exactly one row of the five-column grid set below.
        this.joinAdapter = new GroupOpenALeagueJointAdapter(model.getTeamInfo().getTeam_users(), model.getTeamInfo().getFound_desc(), this);
        this.groupPeopleRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        this.groupPeopleRecycler.setAdapter(this.joinAdapter);
        // The joined count is followed by the people string with no separator; join_people 3 gives
        // "3" and then that string.
        this.groupSize.setText(String.format("%s%s", new Object[]{Integer.valueOf(model.getFoundInfo().getJoin_people()), ResourceUtils.getString(this, R.string.people)}));
        this.specesText.setText(StringUtils.toSafeString(model.getTeamProductInfo().getSuk()));
        this.groupStatusDesc.setText(StringUtils.toSafeString(model.getFoundInfo().getStatus_desc()));
        // Status 1 shows the release layout and the join label. Any other status shows the status
        // layout and the start-a-group label. Exactly one of the two is visible, and the code below
        // and onClick branch on that.
        if(model.getFoundInfo().getStatus() == 1) {
            this.groupStatusLayout.setVisibility(View.GONE);
            this.releaseStatusLayout.setVisibility(View.VISIBLE);
            this.rightButton.setText(ResourceUtils.getString(this, R.string.activity_join_i_want_to_join_the_league));
        } else {
            this.groupStatusLayout.setVisibility(View.VISIBLE);
            this.releaseStatusLayout.setVisibility(View.GONE);
            this.rightButton.setText(ResourceUtils.getString(this, R.string.group_division_start_a_group));
        }

        // Only statuses 2 and 3 set an icon here; for any other status the icon view is left as it
        // was.
        if(this.groupStatusLayout.getVisibility() == View.VISIBLE) {
            if(model.getFoundInfo().getStatus() == 2) {
                this.groupStatusImage.setVisibility(View.VISIBLE);
                this.groupStatusImage.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_group_success));
            } else if(model.getFoundInfo().getStatus() == 3) {
                this.groupStatusImage.setVisibility(View.VISIBLE);
                this.groupStatusImage.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_group_stop));
            }
        } else if(this.releaseStatusLayout.getVisibility() == View.VISIBLE) {
            this.statusDesc0.setText(String.format("%s%s", new Object[]{Integer.valueOf(model.getFoundInfo().getJoin_people()), ResourceUtils.getString(this, R.string.fight_together_group_of_people)}));
            // The release string is formatted with left_people as its single argument.
            this.statusDesc1.setText(this.getString(R.string.group_division_release_fisrt, new Object[]{Integer.valueOf(model.getFoundInfo().getLeft_people())}));
            // left_time is in seconds and the countdown takes milliseconds, so 90 starts it at
            // 90000. With no time left the countdown is not started, and its end handler is not
            // triggered from here.
            if(model.getFoundInfo().getLeft_time() > 0) {
                this.countdownView.start(model.getFoundInfo().getLeft_time() * 1000);
            }

            this.statusDesc2.setText(ResourceUtils.getString(this, R.string.group_division_release_after));
        }

        // The description page is addressed by team id; team 42 gives product/description/42/4
        // before ApiUrl and toApiUrl turn it into a full url.
        String url = ApiUrl.buildUrl(String.format("product/description/%s/4", new Object[]{Integer.valueOf(model.getFoundInfo().getTeam_id())}));
        this.webView.loadUrl(StringUtils.toApiUrl(url));
        // Closes the indicator shown by initData or by the countdown end handler.
        this.hideLoading();
    }

    /**
     * Builds the share popup once, from the loaded model's share info and product price, and
     * reuses it on later calls. Without a model nothing is built, so callers must check sharePopup
     * for null.
     */
    private void showSharePopup() {
        if(this.sharePopup == null && this.joinModel != null) {
            StoreInfoBean bean = new StoreInfoBean();
            bean.setShareBuyUrl(this.joinModel.getShareInfo().getCode_base());
            List<String> list = new ArrayList<>();
            list.add(this.joinModel.getShareInfo().getShare_image());
            bean.setSlider_image(list);
            bean.setStore_name(this.joinModel.getShareInfo().getShare_title());
            bean.setStore_info(this.joinModel.getShareInfo().getShare_info());
            bean.setShareGoodsThumb(this.joinModel.getShareInfo().getShareGoodsThumb());
            bean.setPrice(this.joinModel.getTeamProductInfo().getPrice());
            this.sharePopup = new ShopSharePopuWindow(this, bean);
            this.sharePopup.setOnShareShopPopuWindowListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Fast repeated taps are ignored. A tap that arrives before the detail has loaded closes
        // the screen instead.
        if(!ClickUtils.isFastClick(this)) {
            if(this.joinModel == null) {
                this.finish();
                return;
            }

            switch(view.getId()) {
                case R.id.bt_popuwindow_group_open_a_league_right: {
                    // The status layout is visible for any status other than 1. The button then
                    // carries the start-a-group label and opens the group detail screen for the
                    // team id.
                    if(this.groupStatusLayout.getVisibility() == View.VISIBLE) {
                        Intent intent = new Intent(this, GroupDetailActivity.class);
                        intent.putExtra("id", this.joinModel.getFoundInfo().getTeam_id());
                        this.startActivity(intent);
                        return;
                    }
                    else {
                        if(this.releaseStatusLayout.getVisibility() != View.VISIBLE) {
                            break;
                        }

                        // The join popup is built once and reused on later taps. It keeps the
                        // values from the model that was loaded when it was built, even after the
                        // countdown reload replaces joinModel.
                        if(this.joinPopup == null && this.joinModel != null) {
                            GroupOpenALeageModel model = new GroupOpenALeageModel();
                            model.setProductId(this.joinModel.getFoundInfo().getProduct_id());
                            model.setTitle(this.joinModel.getTeamProductInfo().getTitle());
                            model.setId(this.joinModel.getFoundInfo().getTeam_id());
                            model.setPrice(this.joinModel.getFoundInfo().getProduct_price());
                            model.setImage(this.joinModel.getTeamProductInfo().getImage());
                            model.setCombinationModelMap(this.joinModel.getCombinationModelMap());
                            model.setProductAttr(this.joinModel.getProductAttr());
                            model.setFound_id(this.joinModel.getFoundInfo().getId());
                            this.joinPopup = new GroupOpenALeaguePopu(this, 2, model);
                            this.joinPopup.setOnGroupJointGroupListener(this);
                        }

                        if(this.joinPopup == null) {
                            break;
                        }

                        this.joinPopup.showPowuWindow();
                        if(this.joinPopup.getCountdownView() == null) {
                            break;
                        }

                        // The popup's countdown starts from the page countdown's remaining time,
                        // so both reach zero together.
                        this.joinPopup.getCountdownView().start(this.countdownView.getRemainTime());
                        return;
                    }
                }
                case R.id.fl_popuwindow_group_open_a_league_copy: {
                    // Copies the group code shown in jointGroupNumber, and skips the copy when
                    // that text is empty.
                    if(!StringUtils.isEmpty(this.jointGroupNumber.getText().toString())) {
                        DeviceUtils.getInstance().copyToClipboard(this, this.jointGroupNumber.getText().toString());
                    }

                    break;
                }
                case R.id.fl_popuwindow_group_open_a_league_share: {
                    this.showSharePopup();
                    if(this.sharePopup == null) {
                        break;
                    }

                    this.sharePopup.showPowuWindow();
                    break;
                }
            }
        }
    }

    /**
     * Taps in the share popup go to the presenter together with the popup's view group and the
     * store bean built in showSharePopup.
     */
    @Override
    public void onItemClick(int position, ViewGroup group, StoreInfoBean bean) {
        if(this.presenter != null) {
            this.presenter.shareStore(position, group, bean);
        }
    }

    /**
     * Called by the join popup with the chosen spec; loading is shown while the presenter adds it
     * to the cart.
     */
    @Override
    public void onJoinGroup(ChoseGroupSpecesModel model) {
        this.showLoading();
        this.presenter.addToCart(model);
    }

    @Override
    public void onShare() {
        this.showSharePopup();
        if(this.sharePopup != null) {
            this.sharePopup.showPowuWindow();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view, the page countdown and both popups are released here so none of them
        // outlives the activity. The popup's countdown is handled before its window is dismissed.
        super.onDestroy();
        if(this.webView != null) {
            this.webView.destoryView();
        }

        if(this.countdownView != null) {
            this.countdownView.stop();
        }

        if(this.joinPopup != null && this.joinPopup.getPopupWindow() != null) {
            if(this.joinPopup.getCountdownView() != null) {
                this.joinPopup.getCountdownView().stop();
            }

            this.joinPopup.getPopupWindow().dismiss();
        }

        if(this.sharePopup != null && this.sharePopup.getPopupWindow() != null) {
            this.sharePopup.getPopupWindow().dismiss();
        }
    }
}
