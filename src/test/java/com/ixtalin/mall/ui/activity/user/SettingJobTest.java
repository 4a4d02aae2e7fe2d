/*
 * Robolectric tests of the settings screen, each opened through openSettings after a login. They
 * cover the agreement links to the web page and cache clearing, which is checked with a picture
 * file the test writes itself. They also cover the version check with and without a newer version
 * in the store config. The last test covers a developer-mode switch driven by synthetic two-finger
 * touches on the version row, checked through the label, a preference and a debug_logs row.
 */
package com.ixtalin.mall.ui.activity.user;

import static com.ixtalin.mall.ui.activity.user.LoginJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.ui.activity.common.web.CommonWebActivity;
import com.ixtalin.widgetlibrary.dialog.CommonTwoButtonDialog;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsFactory;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Settings — cache, updates, agreements and developer mode. */
public class SettingJobTest extends MallAppTest {

    /**
     * Waits until the service agreement label has text, so callers see a screen whose page data
     * has been filled in.
     */
    private SettingActivity openSettings() {
        login();
        SettingActivity settings = open(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        waitUntil("the agreements", () -> text(settings, R.id.tv_person_setting_list_service_agreement).length() > 0);
        return settings;
    }

    @Test
    public void theAgreementsOpenInTheWebPage() {
        SettingActivity settings = openSettings();
        assertEquals("《隐私政策》", text(settings, R.id.tv_person_setting_list_privacy_policy));
        tap(settings, R.id.tv_person_setting_list_service_agreement);
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("《用户服务协议》", page.getStringExtra("title"));
        // Only the path end is checked, so the test holds whatever base address the web page
        // request uses.
        assertTrue(page.getStringExtra("requestUrl").endsWith("/page/service_agreement"));
    }

    @Test
    public void pictureFilesNoRecordKeepsAreClearedAsCache() throws Exception {
        // Writes a file straight into the appConfig/Pictures directory before the screen opens, so
        // it is counted in the cache size and must be removed by the clear.
        File stray = new File(AppDirectoryManager.getInstance().getDirPath(RuntimeEnvironment.getApplication(), "appConfig/Pictures"), "old_logo");
        try (FileOutputStream out = new FileOutputStream(stray)) {
            // A 200 by 200 PNG gives the file a real, non-empty size.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SettingActivity settings = openSettings();
        waitUntil("the cache size", () -> text(settings, R.id.tv_setting_cache_text_value).startsWith("缓存大小("));
        tap(settings, R.id.fl_setting_clean_cache);
        // The checks follow the tap with no wait, so the file removal, the 0KB label and the toast
        // must all happen synchronously in the click.
        assertTrue(!stray.exists());
        assertEquals("缓存大小(0KB)", text(settings, R.id.tv_setting_cache_text_value));
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSameVersionIsTheLatest() {
        SettingActivity settings = openSettings();
        tap(settings, R.id.fl_setting_check_version_update);
        waitUntil("the answer", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() {
        // Raising the configured version to 2 and setting is_update to 1 makes the check report a
        // newer version instead of the latest-version toast.
        store.config.getAsJsonObject("app_version").addProperty("version", "2");
        store.config.getAsJsonObject("app_version").addProperty("is_update", 1);
        SettingActivity settings = openSettings();
        tap(settings, R.id.fl_setting_check_version_update);
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof CommonTwoButtonDialog);
        assertEquals("发现新版本", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_twobutton_title)).getText().toString());
        // The right-hand button of the two-button dialog starts the download.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_common_twobutton_right).performClick();
        // Allowing package installs lets the screen go on to start the installer intent rather
        // than stop there.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // Peeking first leaves the intent in place, so getNextStartedActivity below still returns
        // it.
        waitUntil("the installer", () -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    private static void twoFingerPress(SettingActivity settings) {
        // Builds one ACTION_POINTER_DOWN event for the second finger: the pointer index 1 is
        // shifted into the action bits, so with the platform constants 5 and 8 the action is 5 |
        // 256 = 261.
        long now = SystemClock.uptimeMillis();
        int action = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The second pointer gets id 1 so the two pointers are distinct; both coordinates stay at
        // the origin.
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // The arguments after the coordinates are meta state 0, button state 0, x and y precision
        // 1, then device id, edge flags, source and flags all 0.
        settings.findViewById(R.id.fl_setting_version).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void threeTwoFingerPressesOnTheVersionToggleDeveloperMode() {
        SettingActivity settings = openSettings();
        twoFingerPress(settings);
        twoFingerPress(settings);
        // Two presses are not yet enough; the label must only change on the third.
        assertTrue(!text(settings, R.id.tv_activity_setting_verson_code).startsWith("开发者模式"));
        twoFingerPress(settings);
        assertTrue(text(settings, R.id.tv_activity_setting_verson_code).startsWith("开发者模式("));
        // The switch is also stored as the isDevmodeUser preference, read here with false as the
        // default.
        assertTrue(PrefsFactory.getInstance(settings).get("isDevmodeUser", false));
        // A report is sent to the server as well, checked as the first debug_logs row containing
        // the mode's name.
        waitUntil("the report", () -> !store.table("debug_logs").isEmpty());
        assertTrue(store.table("debug_logs").get(0).get("content").getAsString().contains("开发者模式"));
    }
}
