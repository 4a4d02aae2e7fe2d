/*
 * Turns a JSON navigation payload carried by a FunctionDisPatchModel into an app action: a toast,
 * a main-page switch, a mini program or external app launch, or an activity start. dispatch parses
 * the payload and settles the jump type, taken from the model or else from the payload's pic_type.
 * It handles the simple types itself and sends page types through startTargetActivity, which asks
 * buildIntent for an Intent and decides whether to stack MainActivity underneath. buildIntent
 * returns null when a required field is missing, when a login is needed first, or when the target
 * is shown some other way, and the caller treats null as nothing to start.
 */
package com.ixtalin.mall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.PersonalCenter;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.ui.activity.businesschool.CourseArticleDetailActivity;
import com.ixtalin.mall.ui.activity.businesschool.CurriculumActivity;
import com.ixtalin.mall.ui.activity.businesschool.MySourceMaterailActivity;
import com.ixtalin.mall.ui.activity.businesschool.SourceMaterialActivity;
import com.ixtalin.mall.ui.activity.businesschool.news.NewsListActivity;
import com.ixtalin.mall.ui.activity.common.web.CommonWebActivity;
import com.ixtalin.mall.ui.activity.main.MainActivity;
import com.ixtalin.mall.ui.activity.shop.CustomerServiceActivity;
import com.ixtalin.mall.ui.activity.shop.FightTogetherActivity;
import com.ixtalin.mall.ui.activity.shop.NormalShopActivity;
import com.ixtalin.mall.ui.activity.shop.ProductCategoryActivity;
import com.ixtalin.mall.ui.activity.shop.ShopDetailActivity;
import com.ixtalin.mall.ui.activity.shop.bargain.BarginDetailActivity;
import com.ixtalin.mall.ui.activity.shop.group.GroupDetailActivity;
import com.ixtalin.mall.ui.activity.shop.group.GroupDivisionActivity;
import com.ixtalin.mall.ui.activity.shop.group.GroupPutTogeTherActivity;
import com.ixtalin.mall.ui.activity.shop.seckill.SeckillListActivity;
import com.ixtalin.mall.ui.activity.user.AddressManageActivity;
import com.ixtalin.mall.ui.activity.user.BargainListActivity;
import com.ixtalin.mall.ui.activity.user.CouponCollectionCenterActivity;
import com.ixtalin.mall.ui.activity.user.CouponListActivity;
import com.ixtalin.mall.ui.activity.user.FavoritesListActivity;
import com.ixtalin.mall.ui.activity.user.IntegralCenterActivity;
import com.ixtalin.mall.ui.activity.user.MemberCenterActivity;
import com.ixtalin.mall.ui.activity.user.MultipleAccountsActivity;
import com.ixtalin.mall.ui.activity.user.MyBalanceActivity;
import com.ixtalin.mall.ui.activity.user.MyPromotionActivity;
import com.ixtalin.mall.ui.activity.user.SharePostersActivity;
import com.ixtalin.mall.ui.activity.user.SignInCenterActivity;
import com.ixtalin.mall.ui.widget.dialog.JoinDelegationDialog;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.AppLaunchHelper;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.activity.ActivityStack;

import java.lang.ref.WeakReference;

/**
 * desc: 功能分发确定
 */
public class FunctionDispatcher {

    // 从哪里跳进来的
    public static final String SPLASH_FROM = "splash"; // app初次启动


    /**
     * Filled on the first getInstance call; the class keeps no other fields, so every caller
     * shares one dispatcher that holds no per-call state.
     */
    public static FunctionDispatcher instance;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each building an instance.
     */
    public static FunctionDispatcher getInstance() {
        if (instance == null) {
            synchronized (FunctionDispatcher.class) {
                if (instance == null) {
                    instance = new FunctionDispatcher();
                }
            }
        }
        return instance;
    }

    // ------------------------------------Constant---------------------------------------
    // 多层跳转
    public static final String KEY_MULTIPLE = "multiple"; // 上一页面LMainActivity

    // 跳转类型
    public static final String TYPE_GO_HOME = "goHome";
    /**
     * Handled the same as goHome in dispatch; the same string is also a partition_tag value in
     * buildIntent, where it opens MainActivity as a page instead.
     */
    public static final String TYPE_SHOP_INDEX = "shop_index";
    /**
     * Handled the same as goShopCar.
     */
    public static final String TYPE_CART_LIST = "cart_list";
    public static final String TYPE_GO_SHOP_CAR = "goShopCar";
    public static final String TYPE_GOODS = "goods"; // 商品
    public static final String TYPE_BUSINESS = "business"; //课程
    public static final String TYPE_COURSE = "course"; //经营学院_课程分类
    public static final String TYPE_PARTITION = "partition"; // 领域
    public static final String TYPE_GOODS_CATE = "goods_cate"; // 商品分类
    public static final String TYPE_ROUTINE = "routine"; // 小程序
    public static final String TYPE_THIRD_APP = "third_app"; // 第三方APP
    public static final String TYPE_WEB = "web"; // 网页
    /**
     * Handled exactly like web in buildIntent; this class adds nothing token-related to the URL.
     */
    public static final String TYPE_WEB_TOKEN = "web_token"; // 带参Token
    /**
     * dispatch shows the payload's prompt_mess for this type, or the notopen string resource when
     * that field is absent or empty.
     */
    public static final String TYPE_NOT_OPEN = "notopen"; // 暂时未开发

    // 跳转参数
    public static final String KEY_GOODS_ID = "goods_id"; // 商品Id
    public static final String KEY_ARTICLE_ID = "article_id"; // 文章Id
    public static final String KEY_ARTICLE_NAME = "article_name"; // 标题
    public static final String KEY_CATE_ID = "cate_id"; // 分类Id
    public static final String KEY_CATE_NAME = "cate_name"; // 分类名称
    /**
     * buildIntent reads partition_tag and partition_name as string literals, so renaming these
     * constants does not change those lookups.
     */
    public static final String KEY_PARTITION_TAG = "partition_tag";// 领域
    public static final String KEY_PARTITION_NAME = "partition_name";// 领域跳转标题
    /**
     * The partition web branch in buildIntent also reads web_url as a literal string, not through
     * this constant.
     */
    public static final String KEY_WEB_URL = "web_url"; // 网页
    public static final String KEY_WEB_TITLE = "web_title"; // 网页标题
    public static final String KEY_ROUTINE_APPID = "routine_appid"; // 小程序Id
    public static final String KEY_ROUTINE_ORIGINAL_ID = "routine_original_id"; // 小程序源Id
    public static final String KEY_ROUTINE_URL = "routine_url"; // 小程序拉起路径
    public static final String KEY_ANDROID_BAG = "android_bag";// appPackageName
    public static final String KEY_DOWNLOAD_URL = "download_url";// appUrl

    /**
     * Same as the three-argument form with a null origin, so through this overload a payload
     * carrying the multiple key starts no page.
     */
    public void dispatch(Activity activity, FunctionDisPatchModel model) {
        dispatch(activity, null, model);
    }

    /**
     * Entry point for every jump; from matters only for the multiple flag in startTargetActivity.
     * A null model or an empty payload returns without action.
     */
    public void dispatch(Activity activity, String from,
                         FunctionDisPatchModel model) {
        if (model == null) {
            return;
        }

        if (StringUtils.isEmpty(model.getJsonObjectString())) {
            return;
        }
        // The payload must parse to a JSON object, or getAsJsonObject throws. This object serves
        // the type fallback and the notopen prompt; the other branches parse the same string again
        // into their own objects.
        JsonObject rootJson = new JsonParser().parse(model.getJsonObjectString()).getAsJsonObject();
        //   json convert type
        if (StringUtils.isEmpty(model.getType())) {
            // With no type on the model, pic_type in the payload supplies it; a missing or empty
            // pic_type ends the dispatch with no action.
            if (rootJson.has("pic_type")) {
                if (StringUtils.isEmpty(rootJson.get("pic_type").getAsString())) {
                    return;
                }
                // Writes the type back into the model, so a later dispatch of the same model
                // object skips this lookup. Example: payload {"pic_type":"goods","goods_id":12}
                // becomes type goods and, through buildIntent, opens ShopDetailActivity with
                // shopType "0" and shopId 12.
                model.setType(rootJson.get("pic_type").getAsString());
            } else {
                return;
            }
        }

        // A type string with no case here falls out of the switch and does nothing.
        switch (model.getType()) {

            case TYPE_NOT_OPEN:
                // prompt_mess is shown when present and non-empty; a missing or empty value falls
                // back to the same notopen resource string in both branches.
                if (rootJson.has("prompt_mess")) {
                    if (StringUtils.isEmpty(rootJson.get("prompt_mess").getAsString())) {
                        ToastUtils.showFail(activity, ResourceUtils.getString(activity, R.string.notopen));
                    } else {
                        ToastUtils.showFail(activity, rootJson.get("prompt_mess").getAsString());
                    }
                } else {
                    ToastUtils.showFail(activity, ResourceUtils.getString(activity, R.string.notopen));
                }
                break;

            case TYPE_GO_HOME:
            case TYPE_SHOP_INDEX:
                // Both home types call openMainPage with 0 and do not use the passed activity.
                AppLaunchHelper.getInstance().openMainPage(0);
                break;

            case TYPE_CART_LIST:
            case TYPE_GO_SHOP_CAR:
                // Both cart types call openMainPage with 3.
                AppLaunchHelper.getInstance().openMainPage(3);
                break;
            case TYPE_BUSINESS:
            case TYPE_COURSE:
            case TYPE_PARTITION:
            case TYPE_GOODS_CATE:
            case TYPE_WEB:
            case TYPE_WEB_TOKEN:
            case TYPE_GOODS:
                // All page types share this path; the fresh JsonObject is read by buildIntent for
                // type-specific fields and by startTargetActivity for the multiple key.
                JsonObject dispatchJsonObject = new JsonParser().parse(model.getJsonObjectString())
                        .getAsJsonObject();
                startTargetActivity(activity, from, model.getType(), dispatchJsonObject);
                break;
            case TYPE_ROUTINE:
                JsonObject appMiniJsonObject = new JsonParser().parse(model.getJsonObjectString())
                        .getAsJsonObject();
                // The mini program opens only when routine_appid, routine_original_id and
                // routine_url are all present and non-empty; any gap returns silently. Example:
                // {"routine_appid":"a","routine_original_id":"b"} with no routine_url stops at the
                // url check.
                if (appMiniJsonObject.has(KEY_ROUTINE_APPID) && appMiniJsonObject.has(KEY_ROUTINE_ORIGINAL_ID)) { // 小程序

                    String appId = appMiniJsonObject.get(KEY_ROUTINE_APPID).getAsString();
                    if (StringUtils.isEmpty(appId)) return;
                    String routine_original_id = appMiniJsonObject.get(KEY_ROUTINE_ORIGINAL_ID)
                            .getAsString();
                    if (StringUtils.isEmpty(routine_original_id)) return;
                    String routine_url = appMiniJsonObject.has(KEY_ROUTINE_URL)
                            ? appMiniJsonObject.get(KEY_ROUTINE_URL).getAsString() : "";
                    if (StringUtils.isEmpty(routine_url)) return;

                    AppLaunchHelper.getInstance()
                            .openMiniProgram(activity, appId, routine_original_id, routine_url);
                }
                break;

            case TYPE_THIRD_APP:
                JsonObject appJsonObject = new JsonParser().parse(model.getJsonObjectString())
                        .getAsJsonObject();
                // Both the package name and the download URL must be present and non-empty before
                // launchAppOrWeb receives them; otherwise nothing happens.
                if (appJsonObject.has(KEY_ANDROID_BAG) && appJsonObject.has(KEY_DOWNLOAD_URL)) {
                    String android_bag = appJsonObject.get(KEY_ANDROID_BAG).getAsString();
                    if (StringUtils.isEmpty(android_bag)) return;
                    String downloadUrl = appJsonObject.get(KEY_DOWNLOAD_URL).getAsString();
                    if (StringUtils.isEmpty(downloadUrl)) return;

                    AppLaunchHelper.getInstance()
                            .launchAppOrWeb((Context) activity, android_bag, downloadUrl);
                }
                break;
        }

    }

    // JsonObject 到页面中全部获取
    private void startTargetActivity(Activity activity, String from, String type,
                                     JsonObject jsonObject) {
        // Null means buildIntent already acted (login page, dialog) or found nothing to open, so
        // no activity starts here.
        Intent intent = buildIntent(activity, from, type, jsonObject);
        if (intent == null) return;
        // 多层页面跳转
        if (jsonObject.has(KEY_MULTIPLE)) {
            if (SPLASH_FROM.equals(from)) {// 首页多层
                Intent[] intents = {new Intent(activity, MainActivity.class), intent};
                activity.startActivities(intents);
            }
        } else {
            activity.startActivity(intent);
        }
    }


    /**
     * Maps a page type and its payload to an Intent, reading only the fields that type needs.
     * Missing required strings give null, while the course, business and goods_cate branches throw
     * IllegalStateException on ids out of range.
     */
    private Intent buildIntent(Activity activity, String from, String type, JsonObject rootJson) {
        Intent intent = null;
        // Shared by the course and business branches; it stays 0 when the id field is absent,
        // which course accepts and business rejects.
        int courseId = 0;
        switch (type) {

            case TYPE_WEB:
            case TYPE_WEB_TOKEN:
                // web and web_token need a present, non-empty web_url; web_title is optional and
                // sent as the title extra only when present.
                if (!rootJson.has(KEY_WEB_URL)) {
                    return null;
                }
                if (StringUtils.isEmpty(rootJson.get(KEY_WEB_URL).getAsString())) {
                    return null;
                }
                intent = new Intent(activity, CommonWebActivity.class);
                intent.putExtra("requestUrl", rootJson.get(KEY_WEB_URL)
                        .getAsString());
                if (rootJson.has(KEY_WEB_TITLE)) {
                    intent.putExtra("title", rootJson.get(KEY_WEB_TITLE)
                            .getAsString());
                }
                break;

            case TYPE_PARTITION:
                // A partition with no partition_tag, or an empty one, opens nothing.
                if (!rootJson.has("partition_tag")) {
                    return null;
                }
                String partitiontag = rootJson.get("partition_tag").getAsString();
                if (StringUtils.isEmpty(partitiontag)) {
                    return null;
                }
                // These tags point at account pages: without a login the login page opens and null
                // is returned, so this code does not open the requested page afterwards.
                if (partitiontag.equals("daily_signin")
                        || partitiontag.equals("user_poster")
                        || partitiontag.equals("user_center")
                        || partitiontag.equals("bargain_record")
                        || partitiontag.equals("user_extend")
                        || partitiontag.equals("user_balance")
                        || partitiontag.equals("user_address")
                        || partitiontag.equals("user_collect")
                        || partitiontag.equals("user_coupon")
                        || partitiontag.equals("customer_service")
                        || partitiontag.equals("user_account")
                        || partitiontag.equals("integral_center")
                        || partitiontag.equals("material_circle")
                        || partitiontag.equals("coupon_center")
                        ) {

                    if (!UserPreference.getInstance().isLogin()) {
                        AppLaunchHelper.getInstance().openLoginPage();
                        return null;
                    }
                }
                // Tags are tested in this order and the first match wins; a tag matching none of
                // them, and integral_product, both leave intent null.
                if (partitiontag.equals("material_circle")) {
                    intent = new Intent(activity, SourceMaterialActivity.class);
                } else if (partitiontag.equals("assemble_list")) {
                    intent = new Intent(activity, FightTogetherActivity.class);
                } else if (partitiontag.equals("integral_product")) {
                    // opens no page
                } else if (partitiontag.equals("daily_signin")) {
                    intent = new Intent(activity, SignInCenterActivity.class);
                } else if (partitiontag.equals("shop_index")) {
                    intent = new Intent(activity, MainActivity.class);
                } else if (partitiontag.equals("user_poster")) {
                    intent = new Intent(activity, SharePostersActivity.class);
                } else if (partitiontag.contains("normal_")) {
                    intent = new Intent(activity, NormalShopActivity.class);
                    intent.putExtra("partition_tag", partitiontag);
                    if (rootJson.has("partition_name")) {
                        intent.putExtra("partition_name", rootJson.get("partition_name").getAsString());
                    }
                } else if (partitiontag.equals("user_center")) {
                    intent = new Intent(activity, MemberCenterActivity.class);
                } else if (partitiontag.equals("bargain_record")) {
                    intent = new Intent(activity, BargainListActivity.class);
                } else if (partitiontag.equals("user_extend")) {
                    // user_extend needs a personalCenter object in the payload; Gson turns it into
                    // a PersonalCenter, which is passed as a Serializable extra under user_bean.
                    if (!rootJson.has("personalCenter")) return null;
                    intent = new Intent(activity, MyPromotionActivity.class);
                    Gson gson = new Gson();
                    PersonalCenter serviceItem = gson.fromJson(rootJson.get("personalCenter")
                            .getAsJsonObject()
                            .toString(), PersonalCenter.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user_bean", serviceItem);
                    intent.putExtras(bundle);
                } else if (partitiontag.equals("user_balance")) {
                    intent = new Intent(activity, MyBalanceActivity.class);
                } else if (partitiontag.equals("user_address")) {
                    intent = new Intent(activity, AddressManageActivity.class);
                } else if (partitiontag.equals("user_collect")) {
                    intent = new Intent(activity, FavoritesListActivity.class);
                } else if (partitiontag.equals("user_coupon")) {
                    intent = new Intent(activity, CouponListActivity.class);
                } else if (partitiontag.equals("customer_service")) {
                    intent = new Intent(activity, CustomerServiceActivity.class);
                } else if (partitiontag.equals("user_account")) {
                    intent = new Intent(activity, MultipleAccountsActivity.class);
                } else if (partitiontag.equals("integral_center")) {
                    intent = new Intent(activity, IntegralCenterActivity.class);
                } else if (partitiontag.equals("material_circle")) {
                    intent = new Intent(activity, MySourceMaterailActivity.class);
                } else if (partitiontag.equals("web") || partitiontag.equals("web_token")) {
                    if (!rootJson.has("web_url")) {
                        return null;
                    }
                    intent = new Intent(activity, CommonWebActivity.class);
                    intent.putExtra("requestUrl", rootJson.get("web_url").getAsString());
                } else if (partitiontag.equals("teamarea_list")) {
                    intent = new Intent(activity, GroupDivisionActivity.class);
                } else if (partitiontag.equals("found_detail")) {
                    // found_detail shows a dialog instead of returning an intent, so intent stays
                    // null and startTargetActivity starts nothing. The dialog attaches to the
                    // activity on top of ActivityStack, which need not be the one passed in.
                    final WeakReference<Activity> activityRef = ActivityStack.getInstance().getCurrentActivityRef();
                    if (activityRef != null && activityRef.get() != null) {
                        JoinDelegationDialog dialog = new JoinDelegationDialog(activityRef.get());
                        dialog.setOnJoinDelegationClickListener(new JoinDelegationDialog.OnJoinDelegationListener() {

                            @Override
                            public void onInputConfirmed(String string) {
                                // A non-empty code from the dialog opens GroupPutTogeTherActivity
                                // with it as found_code_sub; an empty entry opens nothing.
                                if (!StringUtils.isEmpty(string)) {
                                    Intent foundTogetherIntent = new Intent(activity,
                                            GroupPutTogeTherActivity.class);
                                    foundTogetherIntent.putExtra("found_code_sub", string);
                                    activityRef.get().startActivity(foundTogetherIntent);
                                }
                            }
                        });
                        dialog.show();
                    }
                } else if (partitiontag.equals("seckill_list")) {
                    intent = new Intent(activity, SeckillListActivity.class);
                } else if (partitiontag.equals("coupon_center")) {
                    intent = new Intent(activity, CouponCollectionCenterActivity.class);
                } else if (partitiontag.equals("news_list")) {
                    intent = new Intent(activity, NewsListActivity.class);
                }
                break;

            case TYPE_COURSE:
                // A missing cate_id leaves courseId at 0, which passes the check below; only a
                // negative id throws. The title defaults to an empty string.
                if (rootJson.has(KEY_CATE_ID)) {
                    courseId = rootJson.get(KEY_CATE_ID).getAsInt();
                }
                String cateName = "";
                if (rootJson.has(KEY_CATE_NAME)) {
                    cateName = rootJson.get(KEY_CATE_NAME).getAsString();
                }
                if (courseId < 0) {
                    throw new IllegalStateException("courseId  不可以为空");
                }
                intent = new Intent(activity, CurriculumActivity.class);
                intent.putExtra("catId", courseId);
                intent.putExtra("titleName", cateName);
                break;

            case TYPE_BUSINESS:
                // Because courseId starts at 0, an absent article_id or any value not above 0
                // throws below.
                if (rootJson.has(KEY_ARTICLE_ID)) {
                    courseId = rootJson.get(KEY_ARTICLE_ID).getAsInt();
                }
                String Name = "";
                if (rootJson.has(KEY_ARTICLE_NAME)) {
                    Name = rootJson.get(KEY_ARTICLE_NAME).getAsString();
                }
                if (courseId <= 0) {
                    throw new IllegalStateException("courseId  不可以为空");
                }
                intent = new Intent(activity, CourseArticleDetailActivity.class);
                intent.putExtra("course_id", courseId);
                intent.putExtra("titleName", Name);
                break;

            case TYPE_GOODS_CATE:
                // cate_id is read without a presence check and must be above 0; the id goes out as
                // sid and the name, empty by default, as cateNmme.
                int supplierId = rootJson.get(KEY_CATE_ID).getAsInt();
                if (supplierId <= 0) {
                    throw new IllegalStateException("cate_id  不可以为空");
                }
                String CateName = "";
                if (rootJson.has(KEY_CATE_NAME)) {
                    CateName = rootJson.get(KEY_CATE_NAME).getAsString();
                }
                intent = new Intent(activity, ProductCategoryActivity.class);
                intent.putExtra("sid", supplierId);
                intent.putExtra("cateNmme", CateName);
                break;

            case TYPE_GOODS:
                // The activity path needs a non-empty activity_type and a present activity_id;
                // otherwise the plain product path below uses goods_id.
                if (rootJson.has("activity_type")
                        && rootJson.has("activity_id")
                        && !StringUtils.isEmpty(rootJson.get("activity_type").getAsString())) {
                    Intent intent2 = null;

                    String activityType = rootJson.get("activity_type").getAsString();
                    int activity_id = rootJson.get("activity_id").getAsInt();
                    // The type string first picks the page (2 goes to BarginDetailActivity behind
                    // a login, 4 to GroupDetailActivity, anything else to ShopDetailActivity) and
                    // then, separately, the extras. Example: activity_type "3" with activity_id 7
                    // gives ShopDetailActivity with shopType "3" and makeGroupId 7. Type "0"
                    // ignores activity_id and sends goods_id as shopId, and a type outside 0 to 4
                    // returns null.
                    if (activityType.equals("2")) {
                        if (!UserPreference.getInstance().isLogin()) {
                            AppLaunchHelper.getInstance().openLoginPage();
                            return null;
                        }
                        intent2 = new Intent(activity, BarginDetailActivity.class);
                    } else if (activityType.equals("4")) {
                        intent2 = new Intent(activity, GroupDetailActivity.class);
                    } else {
                        intent2 = new Intent(activity, ShopDetailActivity.class);
                    }
                    if (activityType.equals("0")) {
                        int goodsId = rootJson.get("goods_id").getAsInt();
                        intent2.putExtra("shopType", "0");
                        intent2.putExtra("shopId", goodsId);
                    } else if (activityType.equals("1")) {
                        intent2.putExtra("shopType", "1");
                        intent2.putExtra("seckillId", activity_id);
                    } else if (activityType.equals("2")) {
                        intent2.putExtra("id", activity_id);
                    } else if (activityType.equals("3")) {
                        intent2.putExtra("shopType", "3");
                        intent2.putExtra("makeGroupId", activity_id);
                    } else if (activityType.equals("4")) {
                        intent2.putExtra("id", activity_id);
                    } else {
                        // unknown activity type: no page
                        return null;
                    }

                    intent = intent2;
                } else {

                    // Plain product: reads goods_id and opens ShopDetailActivity with shopType
                    // "0".
                    int goodsId = rootJson.get("goods_id").getAsInt();
                    intent = new Intent(activity, ShopDetailActivity.class);
                    intent.putExtra("shopType", "0");
                    intent.putExtra("shopId", goodsId);
                }

        }
        // Every type dispatch passes in has a branch above, so null here comes only from a branch
        // that set no intent.
        return intent;
    }


}
