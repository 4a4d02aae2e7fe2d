/*
 * Starts in-app screens, system screens and other installed apps. In-app pages are reached through
 * ARouter path strings, with intent flags chosen per page to reuse or clear the back stack.
 * Contacts, calls, SMS and the browser go through standard system intents. Other apps are opened
 * by package, URL scheme or the IWXAPI mini-program request, usually after checking that the app
 * is installed and showing a toast otherwise. The only state is the lazily created shared instance
 * from getInstance.
 */
package com.ixtalin.utilslibrary;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;

import java.util.List;

public class AppLaunchHelper {
    /**
     * Codes accepted by the type argument of openMapNavigation; any other value makes that method
     * do nothing.
     */
    public static final int TYPE_AMAP = 1;
    public static final int TYPE_BAIDU = 2;
    public static final int TYPE_TENCENT = 3;
    public static AppLaunchHelper instance;

    /**
     * The null check is repeated inside the class lock, so a thread that waited on the lock reuses
     * the instance made by the first thread instead of creating a second one.
     */
    public static AppLaunchHelper getInstance() {
        if (instance == null) {
            synchronized (AppLaunchHelper.class) {
                if (instance == null) {
                    instance = new AppLaunchHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Walks the whole list from getInstalledPackages(0) and compares exact package names. A name
     * that StringUtils.isEmpty treats as empty returns false before the package manager is
     * queried.
     */
    public boolean isPackageInstalled(Context ctx, String pkgName) {
        if (StringUtils.isEmpty(pkgName)) return false;
        PackageManager packageManager = ctx.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pkgName.equals(pinfo.get(i).packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void openLoginPage() {
        // CLEAR_TOP with SINGLE_TOP means that if the login activity is already in the task, the
        // activities above it are finished and that instance is reused rather than stacking a
        // second login screen.
        ARouter.getInstance().build("/user/LoginRegisterActivity").withFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation();
    }

    public void openMainPage(int selectIndex) {
        // SINGLE_TOP without CLEAR_TOP: if MainActivity is already on top, it receives the
        // selectIndex extra through onNewIntent instead of a new instance being created.
        ARouter.getInstance().build("/app/MainActivity").withInt("selectIndex", selectIndex).withFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation();
    }

    /**
     * 打开欢迎页
     */
    public void openSplashPage() {
        // NEW_TASK together with CLEAR_TASK finishes every activity in the target task before the
        // splash starts, so Back cannot return to earlier screens.
        ARouter.getInstance().build("/app/SplashActivity").withFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }

    /**
     * 打开首页
     */
    public void openHomePage() {
        // Same route as openMainPage, but the task is cleared first and no selectIndex extra is
        // passed.
        ARouter.getInstance().build("/app/MainActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }

    /**
     * 跳转到手机的联系人编辑页面
     */
    public void editContact(Context context, long contactId) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        // Builds the contact URI by appending the id to Contacts.CONTENT_URI as a last path
        // segment, e.g. id 42 becomes the contacts URI followed by /42.
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                contactId);
        intent.setData(contactUri);
        // No task flag is added here, unlike callPhone and dialPhone, so this expects an Activity
        // context.
        context.startActivity(intent);
    }

    /**
     * Builds the contact URI the same way as editContact, but opens the contact read-only with
     * ACTION_VIEW.
     */
    public void viewContact(Context context, long contactId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                contactId);
        intent.setData(contactUri);
        context.startActivity(intent);
    }

    /**
     * 直接拨打电话
     */
    public boolean callPhone(Context context, String phone) {
        // Returns false without requesting the permission. The caller must obtain CALL_PHONE
        // itself and call again.
        int check =
                ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
        // 检测是否有拨打电话权限
        if (check != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        String uriString = "" + phone;
        Uri uri = Uri.parse(uriString);
        // ACTION_CALL places the call immediately, with no dialer confirmation, which is why the
        // permission gate above comes first.
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        // NEW_TASK lets a non-Activity context, such as the application context, start the call
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * 跳入拨号界面
     */
    public void dialPhone(Context context, String phone) {
        String uriString = "" + phone;
        Uri uri = Uri.parse(uriString);
        // ACTION_DIAL only fills in the dialer and needs no CALL_PHONE permission, so unlike
        // callPhone there is no check and no return value.
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 打开系统短信
     */
    public void sendSms(Activity activity, String phone, String msg) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("smsto:"));
        intent.setType("vnd.android-dir/mms-sms");
        // The recipient goes in the "address" extra and the text in "sms_body"; that extra is
        // added only when msg is non-empty.
        intent.putExtra("address", phone);
        if (!StringUtils.isEmpty(msg)) {
            intent.putExtra("sms_body", msg);
        }
        activity.startActivity(intent);
    }


    /**
     * 启动微信（com.tencent.mm）的活动：com.tencent.mm.ui.LauncherUI
     */
    public void openWeChat(Activity activity) {
        // Repeats the installed-package scan inline for the fixed package name and stops at the
        // first match.
        boolean hasInstalledWeixin = false;
        PackageManager packageManager = activity.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    hasInstalledWeixin = true;
                    break;
                }
            }
        }
        if (hasInstalledWeixin) {
            Intent intent = new Intent();
            // An explicit ComponentName targets that package's launcher activity directly, so no
            // chooser appears.
            ComponentName cmp =
                    new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            activity.startActivity(intent);
        } else {
            // Shown when the package is absent; nothing is launched in that case.
            Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 跳转到支付宝
     */
    public void openAlipay(Activity activity) {
        String alipayUri = "alipays://platformapi/startApp";
        Uri uri = Uri.parse(alipayUri);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed app handles the alipays scheme, so this
        // tests for a handler before anything is started.
        boolean isIntentSafe = it.resolveActivity(activity.getPackageManager()) != null;

        if (isIntentSafe) {
            // When a handler exists, the intent actually started is a plain VIEW intent for a web
            // address, not the scheme URI resolved above.
            Uri uri1 = Uri.parse("https://d.alipay.com");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri1);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
        }
    }

    public void openUrlInBrowser(String url, Activity activity) {
        try {
            // "&version=1" is appended directly after url, so url is expected to already contain a
            // query part.
            String targetUrl = "" + url + "&version=" + 1;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(activity, "");
            e.printStackTrace();
        }
    }


    /**
     * 判断包是否已经安装
     */
    public boolean hasInstalledPackage(Context context, String packageName) {
        // Gives the same answer as isPackageInstalled, but uses a plain null/empty check and also
        // returns false early when the package list is null or empty. launchAppOrWeb and
        // openMapNavigation rely on this version.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        List<PackageInfo> packageInfos =
                context.getPackageManager().getInstalledPackages(0);
        if (packageInfos == null || packageInfos.isEmpty()) {
            return false;
        }
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageName.equals(packageInfos.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }

    public void launchAppOrWeb(Context context, String packageName, String downloadUrl) {
        //先检查是否已经安装目标产品，若已经安装，则打开，若没有安装，则打开网页
        if (hasInstalledPackage(context, packageName)) {
            // NEW_TASK with RESET_TASK_IF_NEEDED brings an existing task of that app to the front
            // in its launch state. setFlags replaces any flags the launch intent already had.
            Intent productIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            productIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(productIntent);
        } else if (!StringUtils.isEmpty(downloadUrl)) {
            // Fallback when the package is missing: the download URL is converted by
            // StringUtils.toApiUrl and opened in the in-app web page. If downloadUrl is also
            // empty, nothing happens.
            ARouter.getInstance().build("/common/CommonWebX5Html")
                    .withString("requestUrl", StringUtils.toApiUrl(downloadUrl))
                    .navigation();
        }

    }


    public void openMiniProgram(Context context, String wechatAppId, String wechatMiniId, String path) {
        // A new IWXAPI is created from wechatAppId on every call. The request names the mini
        // program by userName and page path and always targets the release build. The boolean from
        // sendReq is ignored.
        IWXAPI api = WXAPIFactory.createWXAPI(context, wechatAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wechatMiniId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }


    /**
     * 打开地图导航
     *
     * @param context 上下文
     * @param type    类型: 1=高德地图, 2=百度地图, 3=腾讯地图
     * @param lat     目标纬度
     * @param lon     目标经度
     * @param name    目标名字
     */
    public void openMapNavigation(Context context, int type, double lat, double lon, String name) {
        // Each branch checks its own package with hasInstalledPackage, builds a scheme URI with
        // the destination, and shows a toast when that package is absent.
        if (type == TYPE_AMAP) {//高德地图
            if (hasInstalledPackage(context, "com.autonavi.minimap")) {
                Intent intent = new Intent("android.intent.action.VIEW");
                // Only this branch pins the intent with setPackage, so no other app can answer the
                // URI; the other two branches rely on scheme resolution.
                intent.setPackage("com.autonavi.minimap");
                intent.addCategory("android.intent.category.DEFAULT");
                Uri data = Uri.parse("androidamap://route" +
                        "?sourceApplication=" + R.string.app_name +
                        "" + "" +
                        lat +
                        "&dlon=" + lon +
                        "&dname=" + name +
                        "&dev=0" +
                        "&m=0" +
                        "&t=1");
                intent.setData(data);
                context.startActivity(intent);
            } else {
                ToastUtils.showToast(context, "高德地图未安装");
            }
        } else if (type == TYPE_BAIDU) {//百度地图
            if (hasInstalledPackage(context, "com.baidu.BaiduMap")) {
                Intent intent = new Intent("android.intent.action.VIEW");
                // The destination packs the name and the coordinates into one field, e.g. name
                // Park, lat 30.5, lon 114.3 gives destination=name:Park|latlng:30.5,114.3.
                Uri data = Uri.parse("baidumap://map/direction" +
                        "?origin=我的位置" + "" +
                        "&destination=" + "name:" + name + "|latlng:" + lat + "," + lon +
                        "&mode=transit" +
                        "&sy=3" +
                        "&index=0" +
                        "&target=1");
                intent.setData(data);
                context.startActivity(intent);
            } else {
                ToastUtils.showToast(context, "百度地图未安装");
            }
        } else if (type == TYPE_TENCENT) {//腾讯地图
            if (hasInstalledPackage(context, "com.tencent.map")) {
                Intent intent = new Intent("android.intent.action.VIEW");
                // The coordinates are written as "lat,lon", e.g. tocoord=30.5,114.3, while the
                // start point uses the fixed fromcoord 0,0 together with the my-location label.
                Uri data = Uri.parse("qqmap://map/routeplan" +
                        "?type=bus" +
                        "&from=我的位置" +
                        "&fromcoord=0,0" +
                        "&to=" + name +
                        "&tocoord=" + lat + "," + lon +
                        "&policy=1&referer=myapp");
                intent.setData(data);
                context.startActivity(intent);
            } else {
                ToastUtils.showToast(context, "腾讯地图未安装");
            }
        }
    }
}
