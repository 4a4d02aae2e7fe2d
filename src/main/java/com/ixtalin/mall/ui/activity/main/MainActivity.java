/*
 * Hosts the app's five bottom tabs in one container, keeping each tab's fragment alive once
 * created and switching by showing one and hiding the rest. The tab to open comes from the
 * selectIndex extra, both at start in initData and when a new intent reaches the running activity
 * in onNewIntent. initData also starts the presenter's background work and may forward a
 * group-order deep link. Popup ads are pushed into a list the activity exposes, then shown one
 * dialog at a time, each dialog's dismissal opening the next.
 */
package com.ixtalin.mall.ui.activity.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.baflibrary.base.bugly.TinkerApplicationLike;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.greendaolibrary.db.DaoManagerUtils;
import com.ixtalin.greendaolibrary.model.DaoPicModel;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.advertisement.HomeAdvertiseMentPopupBean;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.presenter.MainPresenter;
import com.ixtalin.mall.ui.activity.shop.group.GroupPutTogeTherActivity;
import com.ixtalin.mall.ui.fragment.main.BusinessSchoolFragment;
import com.ixtalin.mall.ui.fragment.main.CategoryFragment;
import com.ixtalin.mall.ui.fragment.main.HomeFragment;
import com.ixtalin.mall.ui.fragment.main.PersonalCenterFragment;
import com.ixtalin.mall.ui.fragment.main.ShoppingCarFragment;
import com.ixtalin.mall.ui.fragment.main.UpgradeMembershipFragment;
import com.ixtalin.mall.utils.FunctionDispatcher;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：底部五个标签（首页、分类、商学院或会员中心、购物车、我的）
 */
@Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivity implements View.OnClickListener,
        TinkerApplicationLike.OnPatchDownSuccessNeedRestartAppListener {

    /**
     * 选中的标签，0首页 1分类 2商学院或会员中心 3购物车 4我的
     */
    public static final String EXTRA_SELECT_INDEX = "selectIndex";
    /**
     * Indices into tabViews and suffixes of the fragment tags; selectTab and onClick walk TAB_HOME
     * to TAB_ME in order, so these must stay contiguous from 0.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_CATEGORY = 1;
    public static final int TAB_MIDDLE = 2;
    public static final int TAB_SHOPPING_CAR = 3;
    public static final int TAB_ME = 4;
    /**
     * Each tab fragment is added under this prefix plus its index, e.g. main_tab_3 for the
     * shopping car, so selectTab can find it again, including fragments the fragment manager
     * restores after recreation.
     */
    private static final String FRAGMENT_TAG = "main_tab_";

    /**
     * Typed copy of the presenter returned by createPresenter, so MainPresenter methods can be
     * called without a cast.
     */
    private MainPresenter presenter;
    private TextView[] tabViews;
    /**
     * Starts at -1 so no tab counts as current until the first selectTab; onClick ignores clicks
     * on the tab matching this value.
     */
    private int currentIndex = -1;

    /**
     * 首页弹窗广告，由HomePresenter填充
     */
    private List<HomeAdvertiseMentPopupBean> advertisementPopupList = new ArrayList<>();
    /**
     * The popup now on screen, or the last one shown; checked so only one popup is open at a time,
     * and detached in onDestroy.
     */
    private Dialog advertisementDialog;

    @Override
    protected BasePresenter createPresenter() {
        presenter = new MainPresenter();
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void initView() {
        // Order must match the TAB_ constants, since selectTab and onClick index this array with
        // them.
        tabViews = new TextView[]{
                findViewById(R.id.tv_activity_main_tab_home),
                findViewById(R.id.tv_activity_main_tab_category),
                findViewById(R.id.tv_activity_main_tab_middle),
                findViewById(R.id.tv_activity_main_tab_shopping_car),
                findViewById(R.id.tv_activity_main_tab_me)};
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
        // 中间标签跟随系统配置的底部标签
        if (isMemberCenterTab()) {
            tabViews[TAB_MIDDLE].setText(ResourceUtils.getString(this, R.string.activity_main_member_center));
        } else {
            tabViews[TAB_MIDDLE].setText(ResourceUtils.getString(this, R.string.activity_main_business_school));
        }
    }

    @Override
    public void initData() {
        // A missing extra falls back to the home tab; out-of-range values are also mapped to home
        // inside selectTab.
        selectTab(getIntent().getIntExtra(EXTRA_SELECT_INDEX, TAB_HOME));
        if (presenter != null) {
            presenter.bindRabbitMqService();
            presenter.startMqConnection();
            presenter.initLocation();
            presenter.checkAppVersion();
            presenter.loadSplashAd();
            presenter.recordAppLaunch();
        }
        // 从链接经欢迎页进入时，打开链接指定的页面
        if ("GroupOrderDetailHtmlActivity".equals(getIntent().getStringExtra("toStartActivityName"))
                && !StringUtils.isEmpty(getIntent().getStringExtra("found_id"))) {
            // The page opens only when the target name matches and found_id is non-empty; the id
            // is passed on under the group page's own extra key, on top of the tab already
            // selected.
            Intent intent = new Intent(this, GroupPutTogeTherActivity.class);
            intent.putExtra(GroupPutTogeTherActivity.EXTRA_FOUND_ID, getIntent().getStringExtra("found_id"));
            startActivity(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls read the new extras instead of the
        // launch ones.
        setIntent(intent);
        // tabViews is null until initView has run, and selectTab indexes it, so the switch is
        // skipped before then.
        if (tabViews != null) {
            selectTab(intent.getIntExtra(EXTRA_SELECT_INDEX, TAB_HOME));
        }
    }

    private boolean isMemberCenterTab() {
        // Reads the system config on every call, so the middle tab's label in initView and its
        // fragment in createFragment both follow the bottom_tag value current at that moment.
        return SysConfigPreference.BOTTOM_TAG_MEMBER_CENTER.equals(SysConfigPreference.getInstance().getSysConfig().getBottom_tag());
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case TAB_CATEGORY:
                return new CategoryFragment();
            case TAB_MIDDLE:
                return isMemberCenterTab() ? new UpgradeMembershipFragment() : new BusinessSchoolFragment();
            case TAB_SHOPPING_CAR:
                return new ShoppingCarFragment();
            case TAB_ME:
                return new PersonalCenterFragment();
            // TAB_HOME lands here, as would any other index; selectTab only passes values from 0
            // to 4.
            default:
                return new HomeFragment();
        }
    }

    /**
     * 切换标签。只有当前标签的Fragment处于resumed状态，所以每次切入都会走它的onResume
     */
    public void selectTab(int index) {
        // Clamps invalid input, e.g. an extra of 7 or -1 selects the home tab instead of indexing
        // past tabViews.
        if (index < TAB_HOME || index > TAB_ME) {
            index = TAB_HOME;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // One transaction covers all five tabs: the chosen fragment is added on first use or else
        // shown, and every other existing fragment is hidden.
        for (int i = TAB_HOME; i <= TAB_ME; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG + i);
            if (i == index) {
                if (fragment == null) {
                    fragment = createFragment(i);
                    transaction.add(R.id.fl_activity_main_container, fragment, FRAGMENT_TAG + i);
                } else {
                    transaction.show(fragment);
                }
                transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            } else if (fragment != null) {
                transaction.hide(fragment);
                // Dropping the leaving fragment to STARTED gives it onPause, which pairs with the
                // onResume it gets when capped at RESUMED again.
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            }
            // Selected state is set on all five views, not just the two that changed.
            tabViews[i].setSelected(i == index);
        }
        // Allowing state loss lets a switch from onNewIntent or a click still commit after the
        // activity's state was saved; such a switch is then not part of the saved state.
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }

    @Override
    public void onClick(View v) {
        for (int i = TAB_HOME; i <= TAB_ME; i++) {
            // Matches the clicked view by identity and does nothing for the tab already shown.
            if (v == tabViews[i] && i != currentIndex) {
                // 未登录时“我的”先去登录
                if (i == TAB_ME && !UserPreference.getInstance().isLogin()) {
                    // The tab stays unchanged and currentIndex keeps its value, so the next tap on
                    // the me tab is checked for login again.
                    toLoginRegisterActivity();
                    return;
                }
                selectTab(i);
                return;
            }
        }
    }

    /**
     * 首页数据加载完成，显示悬浮按钮
     */
    public void onHomeDataLoaded() {
        showFloatButtons(this, "MainActivity");
    }

    /**
     * Returns the live list, not a copy; entries added to it are later taken off one by one by
     * showAdvertisementPopups.
     */
    public List<HomeAdvertiseMentPopupBean> getAdvertisementPopupList() {
        return advertisementPopupList;
    }

    /**
     * 依次显示首页弹窗广告，显示过的保存到本地，之后不再显示
     */
    public void showAdvertisementPopups() {
        // Ends the chain when nothing is left, the activity is finishing, or a popup is already
        // up, so a second call while one is showing opens nothing.
        if (advertisementPopupList.isEmpty() || isFinishing()
                || (advertisementDialog != null && advertisementDialog.isShowing())) {
            return;
        }
        // Taking the head both picks this popup and shrinks the list, so the dismiss-triggered
        // call reaches the next one; e.g. three queued ads show as three dialogs in turn.
        final HomeAdvertiseMentPopupBean bean = advertisementPopupList.remove(0);
        final Gson gson = new Gson();
        // The popup is saved to the local database under the mainAdvertisement tag with its full
        // JSON before the dialog appears, so it counts as shown even if closed at once.
        DaoPicModel daoPicModel = new DaoPicModel(bean.getPic_name(), bean.getPic_name(), bean.getPic(), "mainAdvertisement");
        daoPicModel.setJsonString(gson.toJson(bean));
        DaoManagerUtils.getInstance().insertDaoPicModelConfigData(daoPicModel);

        advertisementDialog = new Dialog(this, R.style.CommonDialog);
        advertisementDialog.setContentView(R.layout.dialog_main_advertisement);
        ImageView ivAdvertisement = advertisementDialog.findViewById(R.id.iv_dialog_main_advertisement);
        GlideImageLoader.getInstance().load(Glide.with(this), ivAdvertisement, StringUtils.toApiUrl(bean.getPic()));
        // Tapping the image closes the dialog, which also lets the dismiss listener move on to the
        // next popup, and hands the ad's pic_type and JSON to FunctionDispatcher.
        ivAdvertisement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advertisementDialog.dismiss();
                FunctionDisPatchModel model = new FunctionDisPatchModel();
                model.setType(StringUtils.toSafeString(bean.getPic_type()));
                model.setJsonObjectString(gson.toJson(bean));
                FunctionDispatcher.getInstance().dispatch(MainActivity.this, model);
            }
        });
        advertisementDialog.findViewById(R.id.iv_dialog_main_advertisement_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advertisementDialog.dismiss();
            }
        });
        // Whichever way the dialog closes, it ends here and moves on to the next queued popup.
        advertisementDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showAdvertisementPopups();
            }
        });
        advertisementDialog.show();
    }

    /**
     * 重启应用（补丁已下载，需要重启生效）
     */
    public void restartApp() {
        reloadAPP();
    }

    @Override
    public void onPatchDownSuccessNeedRestartApp() {
        // Called when a downloaded patch needs a restart to take effect; goes through restartApp
        // so both routes restart the same way.
        restartApp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从“安装未知应用”设置页返回后继续安装
        if (requestCode == 10 && presenter != null) {
            presenter.onDownloadFinished(presenter.apkFile);
        }
    }

    @Override
    protected void onDestroy() {
        if (advertisementDialog != null) {
            // The listener is cleared first so this dismissal does not open the next popup on an
            // activity being destroyed.
            advertisementDialog.setOnDismissListener(null);
            advertisementDialog.dismiss();
        }
        super.onDestroy();
    }
}
