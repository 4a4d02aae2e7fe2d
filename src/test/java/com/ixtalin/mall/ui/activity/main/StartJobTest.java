/*
 * Robolectric tests drive the splash screen from the launcher intent through the first-run
 * agreement pop-up, the refused location permissions, the cached splash ad and the crash handler's
 * log files and upload. Helpers in the class find the launch intent and the agreement pop-up, trap
 * System.exit with a temporary security manager, and answer the permission request with denials.
 * firstRun takes one launch through to the main screen and waits until an ad picture is cached and
 * the launch is recorded. The ad tests depend on that, so their second SplashActivity plays the ad
 * instead of asking for the agreement. The tests change or read server data through the inherited
 * store, such as the splash config and the debug_logs table.
 */
package com.ixtalin.mall.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtalin.collectionexceptionlibrary.CrashReporter;
import com.ixtalin.collectionexceptionlibrary.handler.CrashHandler;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.ui.activity.shop.ShopDetailActivity;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.activity.ActivityStack;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** The launch (permissions, first-run agreement), the splash ads, and the crash log. */
public class StartJobTest extends MallAppTest {

    /**
     * Asks the package manager for the package's launch intent, which carries the main action and
     * launcher category, so each test starts the splash screen as the home screen would.
     */
    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * The pop-up is shown some time after the splash starts, so this polls until the application
     * shadow records one and then returns that latest window; a pop-up shown earlier in the same
     * test would end the wait at once.
     */
    private static PopupWindow agreement() {
        waitUntil("the agreement", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theFirstLaunchAsksForTheAgreementThenOpensTheMainScreen() {
        SplashActivity splash = open(SplashActivity.class, launcher());

        // Agreeing is what lets the splash move on; next(splash) then yields the activity it
        // started.
        PopupWindow agreement = agreement();
        ((Button) agreement.getContentView().findViewById(R.id.bt_popuwindow_service_agreement_agree)).performClick();

        Activity main = next(splash);
        assertEquals(MainActivity.class, main.getClass());
        // Handing over to MainActivity must also finish the splash.
        assertTrue(splash.isFinishing());
    }

    /** Thrown instead of ending the JVM when the app calls System.exit. */
    private static class ExitCalled extends SecurityException {
        /**
         * The code passed to System.exit, read back by exitStatusOf.
         */
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    /** Does what the user does and returns the status the app then ends the process with (System.exit). */
    @SuppressWarnings("removal")
    private static int exitStatusOf(Runnable action) {
        // The previous manager is put back in finally, so later tests and the test runner can exit
        // normally even when the action throws something other than ExitCalled.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here stops System.exit before the JVM halts, and the exception unwinds
                // through the app's code to the catch below.
                throw new ExitCalled(status);
            }
        });
        try {
            action.run();
        } catch (ExitCalled exit) {
            return exit.status;
        } finally {
            System.setSecurityManager(before);
        }
        // Reached only when the action returned without calling System.exit, which fails the test.
        throw new AssertionError("the app did not end");
    }

    @Test
    public void decliningTheAgreementEndsTheApp() {
        SplashActivity splash = open(SplashActivity.class, launcher());
        PopupWindow agreement = agreement();
        // The agreement text must contain the privacy-policy title in its 《》 brackets.
        assertTrue(((TextView) agreement.getContentView().findViewById(R.id.tv_popuwindow_service_agreement_content))
                .getText().toString().contains("《隐私政策》"));

        // Cancel has to call System.exit with status 0; after that the pop-up must be closed and
        // no activity may have been started.
        assertEquals(0, exitStatusOf(() -> agreement.getContentView().findViewById(R.id.bt_popuwindow_service_agreement_cancle).performClick()));
        assertFalse(agreement.isShowing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    /** The user answers the system's permission request with "deny". */
    private static void denyThePermissionRequest(SplashActivity splash) {
        // Replies to the exact permissions and request code the splash asked for; if the splash
        // made no request, the shadow returns null and the next line throws.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The callback is called directly, as the system would after the user's answer, and the
        // looper is idled so any dialog it posts is showing before the checks.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView dialogView(int id) {
        // Always reads the most recent dialog, so the result depends on which dialog the last step
        // opened.
        return (TextView) ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void aDeniedPermissionIsExplainedThenLeadsToTheSettingsOrOut() {
        // Denying both location permissions and asking for a rationale on the fine one makes the
        // splash request them and take the explain-why path on the first refusal.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // A controller is kept so the same activity can be paused and resumed later, as it is when
        // the user comes back from the settings screen.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher()).setup();
        SplashActivity splash = controller.get();

        // first refusal: why the app needs it, with "exit" or "agree" (which opens the settings)
        denyThePermissionRequest(splash);
        assertEquals(splash.getString(R.string.in_order_app_can_normal_use_please_give_us_permissions), dialogView(R.id.tv_dialog_common_twobutton_content).getText().toString());
        assertEquals(splash.getString(R.string.safe_exit), dialogView(R.id.bt_dialog_common_twobutton_left).getText().toString());
        dialogView(R.id.bt_dialog_common_twobutton_right).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        // No pop-up window has been shown at any point, so the agreement is not offered while the
        // permissions are refused.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // back from the settings, refused for good: the location permission is named, "settings" or "exit"
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        // Resuming makes the splash request the permissions again; with the rationale flag now
        // false, the second refusal gets the dialog that names the permission and offers settings.
        controller.pause().resume();
        denyThePermissionRequest(splash);
        assertTrue(dialogView(R.id.tv_dialog_common_twobutton_content).getText().toString().contains(splash.getString(R.string.location_permission)));
        assertEquals(splash.getString(R.string.setting), dialogView(R.id.bt_dialog_common_twobutton_right).getText().toString());
        dialogView(R.id.bt_dialog_common_twobutton_left).performClick();
        assertTrue(splash.isFinishing());
        // Exiting here empties the app's activity stack, not just the splash.
        assertTrue(ActivityStack.getInstance().getActivities().isEmpty());
    }

    private File[] splashAds() {
        // listFiles returns null while the directory does not exist, and that is turned into an
        // empty array so the length checks work before any ad is cached.
        File[] files = new File(AppDirectoryManager.getInstance().getDirPath(RuntimeEnvironment.getApplication(), "splashConfig/Pictures")).listFiles();
        return files == null ? new File[0] : files;
    }

    /** The first run up to the main screen, which caches the splash ads and records the launch; then the app is closed. */
    private void firstRun() {
        SplashActivity splash = open(SplashActivity.class, launcher());
        ((Button) agreement().getContentView().findViewById(R.id.bt_popuwindow_service_agreement_agree)).performClick();
        next(splash);
        // The wait needs exactly one cached picture and the first-load flag at 1, the two things
        // the ad tests' next launch relies on.
        waitUntil("the splash ad cached and the launch recorded", () -> splashAds().length == 1
                && SysConfigPreference.getInstance().getAppBean().getIsFirstLoadApp() == 1);
        // Clearing the stack makes the next open behave like a fresh launch with no screens left
        // over from this run.
        ActivityStack.getInstance().getActivities().clear();
    }

    @Test
    public void theNextLaunchPlaysTheCachedAdWhichCanBeSkippedAfterItsSeconds() {
        // Set before firstRun so the splash config the app fetches carries a two-second skip
        // delay.
        store.config.getAsJsonObject("splash").addProperty("skip_ad_seconds", "2");
        firstRun();
        assertEquals("splash_1.png", splashAds()[0].getName());

        SplashActivity splash = open(SplashActivity.class, launcher());
        TextView skip = splash.getTvTimeCountTime();
        // With a two-second delay the label passes through 1s while the skip button is still
        // disabled.
        waitUntil("the countdown", () -> "1s".equals(skip.getText().toString()));
        assertFalse(skip.isEnabled());
        // One banner page, matching the single cached picture.
        assertEquals(1, splash.getBanner().getAdapter().getRealCount());
        waitUntil("the skip button", skip::isEnabled);
        assertEquals(splash.getString(R.string.activity_splash_jump), skip.getText().toString());
        click(splash, R.id.tv_activity_splash_time_coundowntime);
        assertEquals(MainActivity.class, next(splash).getClass());
    }

    @Test
    public void anAdNotSkippedEndsAfterItsPlayingTime() {
        firstRun();
        SplashActivity splash = open(SplashActivity.class, launcher());
        // No skip delay is configured here; the splash finishes by itself once the ad has played.
        waitUntil("the end of the ad (3 s)", splash::isFinishing);
        assertEquals(MainActivity.class, next(splash).getClass());
    }

    @Test
    public void aTapOnTheAdOpensTheMainScreenThenTheAdvertisedProduct() {
        firstRun();
        SplashActivity splash = open(SplashActivity.class, launcher());
        // ViewPager2 holds its pages in an inner RecyclerView at child 0, so the test waits until
        // the first page has a view and then clicks that view.
        waitUntil("the ad", () -> splash.getBanner().getViewPager2().getChildCount() > 0
                && ((android.view.ViewGroup) splash.getBanner().getViewPager2().getChildAt(0)).getChildCount() > 0);
        ((android.view.ViewGroup) splash.getBanner().getViewPager2().getChildAt(0)).getChildAt(0).performClick();

        // started together: the main screen under the product
        java.util.Set<String> started = new java.util.HashSet<>();
        // Each call removes one recorded start and returns null when none are left, so the loop
        // collects every start; a set is compared because the order of the two starts is not
        // fixed.
        for (Intent intent; (intent = shadowOf(splash).getNextStartedActivity()) != null; ) {
            started.add(intent.getComponent().getClassName());
        }
        assertEquals(new java.util.HashSet<>(Arrays.asList(MainActivity.class.getName(), ShopDetailActivity.class.getName())), started);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void crashesAreLoggedAndTheNextStartUploadsTheLogs() throws Exception {
        // the handler the app's start installed (TinkerApplicationLike) gets each crash and ends the process
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // Each crash goes through the installed default handler with System.exit trapped, and the
        // handler must exit with status 0.
        for (String crash : new String[]{"购物车数据异常", "订单数据异常"}) {
            assertEquals(0, exitStatusOf(() -> Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), new IllegalStateException(crash))));
            Thread.sleep(5); // a log is named by the time in milliseconds
        }
        File[] logs = new File(AppDirectoryManager.getInstance().getCrashLogDir(RuntimeEnvironment.getApplication())).listFiles();
        // One file per crash, which only works because the sleep gives the two logs different
        // names.
        assertEquals(2, logs.length);
        // Reads whichever file listFiles returns first; both logs carry the crash type marker and
        // the exception class.
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("崩溃类型：=crash") && log.contains("java.lang.IllegalStateException: "));

        // the next start (TinkerApplicationLike.onCreate) sends the cached logs
        CrashReporter.getInstance().uploadCachedLogs();
        // The upload finishes after this call returns, so the test waits for one debug_logs row
        // per file; the crash log directory must be empty afterwards.
        waitUntil("the logs at the server", () -> store.table("debug_logs").size() == 2);
        String received = store.table("debug_logs").toString();
        assertTrue(received.contains("购物车数据异常") && received.contains("订单数据异常"));
        assertEquals(0, logs[0].getParentFile().listFiles().length);
    }
}
