/*
 * Drives the app's common web page and the home menus that leave the app, under Robolectric, using
 * the home-screen helpers that MainJobTest and HomeJobTest share. Each test opens the home tab,
 * taps a banner page or a feed row, then checks either the intent that was started or what the web
 * view's shadow recorded. The partner and mini-program menus are appended to store.config before
 * the home screen opens, because the feed is built from that config when it loads. Loaded URLs are
 * compared against the API base read from the mall.api.base system property, so the checks hold
 * for whatever base the build passes in.
 */
package com.ixtalin.mall.ui.activity.common.web;

import static com.ixtalin.mall.ui.activity.main.MainJobTest.row;
import static com.ixtalin.mall.ui.activity.main.MainJobTest.started;
import static com.ixtalin.mall.ui.activity.main.MainJobTest.tab;
import static com.ixtalin.mall.ui.activity.main.MainJobTest.tap;
import static com.ixtalin.mall.ui.fragment.main.HomeJobTest.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.ui.activity.main.MainActivity;
import com.ixtalin.mall.ui.fragment.main.HomeFragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

/** The common web page, and a mini-program or another app opened from content. */
public class WebJobTest extends MallAppTest {

    /**
     * Package name of the partner app. The same string goes into the menu's android_bag and is
     * later installed on the shadow package manager, so the second tap finds the app.
     */
    private static final String PARTNER = "com.example.partner";

    /** Home menus that open another app or a WeChat mini-program, as the server can send them. */
    private void addPartnerMenus() {
        // The two menus are appended to the end of the home menus array. The tests then tap feed
        // rows 9 and 10 for them, in the order they are added here.
        JsonObject app = new JsonObject();
        app.addProperty("id", 9);
        app.addProperty("name", "合作应用");
        app.addProperty("pic", "/uploads/menu/1.png");
        // pic_type chooses what a tap does. With third_app, the tap launches the installed
        // package, or else opens download_url, as the partner test shows.
        app.addProperty("pic_type", "third_app");
        app.addProperty("android_bag", PARTNER);
        // A relative path. The app joins it to the API base, which gives base + page/partner_app
        // in the partner test's assertion.
        app.addProperty("download_url", "/page/partner_app");
        JsonObject mini = new JsonObject();
        mini.addProperty("id", 10);
        mini.addProperty("name", "小程序商城");
        mini.addProperty("pic", "/uploads/menu/2.png");
        // routine marks a mini-program. Its appid, original id and page path go to the WeChat SDK
        // instead of starting a screen.
        mini.addProperty("pic_type", "routine");
        mini.addProperty("routine_appid", "wx00000000000000");
        mini.addProperty("routine_original_id", "gh_000000000000");
        mini.addProperty("routine_url", "pages/index/index");
        // This changes the shared store config, so it must run before openHome or the feed will
        // not contain the two menus.
        store.config.getAsJsonObject("home").getAsJsonArray("menus").add(app);
        store.config.getAsJsonObject("home").getAsJsonArray("menus").add(mini);
    }

    /** A web banner of the home page opens the common web page; signed in, it carries the user's code. */
    @Test
    public void aWebBannerOpensTheWebPageWithTheUsersCode() throws Exception {
        // Signing in means the store holds a user for PHONE, whose uni_code the loaded URL must
        // carry.
        login();
        MainActivity main = openHome();
        HomeFragment home = tab(main, HomeFragment.class);
        Banner banner = row(home.getRefreshRecyclerView().getRecyclerView(), 0).findViewById(R.id.item_home_banner_convenientbanner);
        // Stopping autoplay keeps the pager from moving off the page chosen next before the tap
        // lands.
        banner.stop();
        banner.setCurrentItem(5, false); // "关于我们", the fifth banner (the loop adds a page before the first)
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, so row can scroll
        // to page 5 and return its view.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        View about = row(pages, 5);
        tap(about);

        // The banner tap must start CommonWebActivity; the cast fails if anything else was
        // started.
        CommonWebActivity web = (CommonWebActivity) next(main);
        assertEquals("关于我们", text(web, R.id.tv_base_header_title));
        WebView view = web.findViewById(R.id.common_progress_webview);
        String uniCode = store.userByPhone(PHONE).get("uni_code").getAsString();
        // Example: with base B and a user code U, the expected URL is B + page/about?uni_code=U.
        assertEquals(System.getProperty("mall.api.base") + "page/about?uni_code=" + uniCode, shadowOf(view).getLastLoadedUrl());

        // the page's script may call a phone number
        Object bridge = shadowOf(view).getJavascriptInterface("Android");
        // The bridge is reached only as an Object, so its method is looked up by name and invoked
        // reflectively, as the page's script would call it.
        bridge.getClass().getMethod("jsToCallPhone", String.class).invoke(bridge, "4008001234");
        // The call intent is started from the application context, so it is read from the
        // application's shadow, not the activity's.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getData().toString().endsWith("4008001234"));

        // a file field of the page picks a picture from the album
        Uri[][] chosen = new Uri[1][];
        // The lambda stores the URIs the page would receive. The one-element array lets the lambda
        // write a result that the test can read afterwards.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, value -> chosen[0] = value, null);
        Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Handing back RESULT_OK with the picture's URI must reach that same callback, with the
        // picture as its first element.
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture, chosen[0][0]);
    }

    /** Another app opens when installed; otherwise its download page opens in the web page (ARouter route). */
    @Test
    public void aPartnerAppOpensWhenInstalledElseItsDownloadPage() {
        addPartnerMenus();
        MainActivity main = openHome();
        HomeFragment home = tab(main, HomeFragment.class);
        RecyclerView feed = home.getRefreshRecyclerView().getRecyclerView();

        tap(row(feed, 9));
        // With the package not installed, the tap routes to the web page through the application
        // context, so started() is where it appears.
        Intent download = started();
        assertEquals(CommonWebActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(System.getProperty("mall.api.base") + "page/partner_app", download.getStringExtra("requestUrl"));
        // The routed intent is turned into a real activity so that its web view actually loads the
        // page.
        CommonWebActivity web = (CommonWebActivity) org.robolectric.Robolectric.buildActivity(CommonWebActivity.class, download).setup().get();
        // Not signed in here, so the loaded URL ends in a bare ? with no parameters.
        assertEquals(System.getProperty("mall.api.base") + "page/partner_app?",
                shadowOf((WebView) web.findViewById(R.id.common_progress_webview)).getLastLoadedUrl());

        // now the partner app is on the device
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = PARTNER;
        // The package, its launcher activity and a MAIN/LAUNCHER filter are all registered so that
        // the package manager can resolve a launch intent for it.
        packages.installPackage(info);
        ComponentName launcher = new ComponentName(PARTNER, PARTNER + ".MainActivity");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
        tap(row(feed, 9));
        // Once the app is installed, the launch is started from the main activity rather than from
        // the application context.
        Intent partner = shadowOf(main).getNextStartedActivity();
        assertEquals(launcher, partner.getComponent());
    }

    /** A mini-program goes to the WeChat SDK, which answers that WeChat is not installed: nothing opens. */
    @Test
    public void aMiniProgramEndsWhereWeChatAnswers() {
        addPartnerMenus();
        MainActivity main = openHome();
        HomeFragment home = tab(main, HomeFragment.class);
        tap(row(home.getRefreshRecyclerView().getRecyclerView(), 10));
        // Neither the activity nor the application starts anything, so the SDK's log is the only
        // trace the tap leaves.
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
        boolean refused = false;
        // Any single log entry carrying the refusal is enough; the |= keeps refused true once it
        // has been found.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            refused |= log.msg.contains("sendReq failed for wechat app signature check failed");
        }
        assertTrue("the SDK's answer", refused);
    }
}
