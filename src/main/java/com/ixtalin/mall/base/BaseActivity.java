/*
 * Base Activity for the mall screens, built on BAFBaseActivity. onCreate inflates the layout and
 * binds its views, gated by the process name and TinkerApplicationLike.mAppStatus.
 * showFloatButtons reads a preference and locally stored config rows and keeps one
 * TranslocationButtonLayout attached to the content FrameLayout; removeFloatButtons detaches it.
 * Taps on those buttons are handed to FunctionDispatcher. The remaining methods clear the activity
 * stack for login, reapply a saved locale, or restart the app through RestartAppActivity.
 */
package com.ixtalin.mall.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixtalin.app.AppContext;
import com.ixtalin.baflibrary.base.BAFBaseActivity;
import com.ixtalin.baflibrary.base.bugly.TinkerApplicationLike;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.greendaolibrary.db.DaoManagerUtils;
import com.ixtalin.greendaolibrary.model.DaoPicModel;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.ui.activity.main.MainActivity;
import com.ixtalin.mall.ui.activity.main.RestartAppActivity;
import com.ixtalin.mall.utils.FunctionDispatcher;
import com.ixtalin.mall.utils.LocaleUtils;
import com.ixtalin.modellibrary.model.DaoFloatArrModel;
import com.ixtalin.modellibrary.model.JumpABusinessBaseModel;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.utilslibrary.AppLaunchHelper;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.activity.ActivityStack;
import com.ixtalin.widgetlibrary.TranslocationButtonLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: Activity基类
 */
public abstract class BaseActivity<V, P extends BaseMallPresenter<V>> extends BAFBaseActivity<V, P> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips inflation and ButterKnife binding entirely, so this class sets no
        // content view.
        if (getLayoutId() != 0) {
            String self_app_package_name = "com.shenkeng.mall";
            // In the process whose name equals the fixed package string, the layout is inflated
            // only while TinkerApplicationLike.mAppStatus is 0; in any other process it is always
            // inflated. ButterKnife.bind must follow setContentView because it looks up the views
            // just inflated, so both branches keep the three calls in this order.
            String processName = DeviceUtils.getInstance().getProcessName(AppContext.getContext());
            if (processName.equals(self_app_package_name)) {
                if (TinkerApplicationLike.mAppStatus == 0) {
                    setContentView(getLayoutId());
                    openSadTheme();
                    ButterKnife.bind(this);
                }
            } else {
                setContentView(getLayoutId());
                openSadTheme();
                ButterKnife.bind(this);
            }
        }
    }

    /**
     * 跳转登录注册页
     */
    @Override
    public void toLoginRegisterActivity() {
        //清除activity栈内数据
        List<Activity> activities = ActivityStack.getInstance().getActivities();
        // Every activity in the stack is finished except MainActivity instances, so the login page
        // opens over MainActivity alone; this activity is finished too unless it is a
        // MainActivity.
        for (Activity activity : activities) {
            if (activity instanceof MainActivity) {
            } else {
                activity.finish();
            }
        }
        AppLaunchHelper.getInstance().openLoginPage();
    }

    //保存的语言与当前不一致时,应用保存的语言并重新打开首页
    protected void checkPermissions() {
        // Nothing happens when the saved locale already matches; otherwise the locale is applied
        // to this activity before the home page is opened.
        if (!LocaleUtils.isSavedLocaleCurrent(this)) {
            LocaleUtils.applySavedLocale(this);
            AppLaunchHelper.getInstance().openHomePage();
        }
    }

    /**
     * Created on the first call to showFloatButtons that finds usable models, then reused;
     * removeFloatButtons only detaches it, so the same instance and its click listener survive
     * later calls.
     */
    private TranslocationButtonLayout translocationLayout = null;

    /**
     * 展示悬浮菜单父view
     *
     * @param activity 处理悬浮按钮点击跳转的Activity
     */
    protected void showFloatButtons(Activity activity, String type) {
        // Buttons are shown only when the stored is_show_float value is 1; the default 0 or any
        // other value removes them.
        if (PrefsHelper.getInstance(AppContext.getContext()).get("is_show_float", 0) == 1) {
            List<DaoPicModel> alist = DaoManagerUtils.getInstance()
                    .loadAllDaoPicModelConfigDataByType("configFloat");
            if (alist == null || alist.size() <= 0) {
                removeFloatButtons();
                return;
            } else {
                // Rows with empty JSON, or whose local picture file no longer exists, are dropped.
                // For example, three configFloat rows, one with empty JSON and one whose picture
                // was deleted, yield one model and one button.
                List<DaoFloatArrModel> models = new ArrayList<>();
                for (DaoPicModel model : alist) {
                    if (!StringUtils.isEmpty(model.getJsonString())) {
                        DaoFloatArrModel daoModel = new Gson().fromJson(model.getJsonString(), DaoFloatArrModel.class);
                        File file = new File(model.getLocalPicPath());
                        if (file.exists()) {
                            daoModel.setLocalFile(file);
                            models.add(daoModel);
                        }
                    }
                }
                if (models.size() > 0) {
                    FrameLayout parent = findViewById(android.R.id.content);
                    // On first display the layout is appended as the last child of the content
                    // FrameLayout, so it draws above the page, anchored bottom-right and raised
                    // 100dp.
                    if (translocationLayout == null) {
                        translocationLayout = new TranslocationButtonLayout(this, models);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        params.bottomMargin = DensityUtils.getInstance().dp2px(100f);
                        parent.addView(translocationLayout, parent.getChildCount(), params);
                        translocationLayout.setOnTranslocationButtonClickListener(new TranslocationButtonLayout.OnTranslocationButtonClickListener() {
                            @Override
                            public void onTranslocationButtonClick(JumpABusinessBaseModel model) {
                                // Rapid repeat taps are ignored. The tapped model is serialized
                                // back to JSON and dispatched with its pic_type as the type;
                                // activity is the one passed on the call that created the layout,
                                // because later calls do not replace this listener.
                                if (ClickUtils.isFastClick(BaseActivity.this)) {
                                    return;
                                }
                                FunctionDisPatchModel da = new FunctionDisPatchModel();
                                da.setType(StringUtils.toSafeString(model.getPic_type()));
                                da.setJsonObjectString(new Gson().toJson(model));
                                FunctionDispatcher.getInstance().dispatch(activity, da);
                            }
                        });
                    } else {
                        // Later calls reattach the existing layout if removeFloatButtons detached
                        // it, then replace its buttons with the freshly loaded models.
                        if (translocationLayout.getParent() == null) {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                            params.bottomMargin = DensityUtils.getInstance().dp2px(100f);
                            parent.addView(translocationLayout, parent.getChildCount(), params);
                        }
                        translocationLayout.updateChidView(models);
                    }
                } else {
                    // Every config row was filtered out, so any buttons shown earlier are
                    // detached.
                    removeFloatButtons();
                    return;
                }
            }
        } else {
            removeFloatButtons();
        }
    }

    /**
     * remove floatButtons
     */
    public void removeFloatButtons() {
        // Does nothing when the layout was never created or is already detached; the reference is
        // kept so showFloatButtons can reuse it.
        if (translocationLayout != null) {
            if (translocationLayout.getParent() != null) {
                FrameLayout parent = findViewById(android.R.id.content);
                parent.removeView(translocationLayout);
            }
        }
    }

    @Override
    protected void reloadAPP() {
        // Opens RestartAppActivity and finishes this activity; the inherited animalStatus field is
        // set to "00" before the new activity starts.
        Intent intent = new Intent(this, RestartAppActivity.class);
        animalStatus = "00";
        startActivity(intent);
        finish();
    }

}
