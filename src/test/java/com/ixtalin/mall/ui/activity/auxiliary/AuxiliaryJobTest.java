/*
 * Drives deep links and the QR scanner under Robolectric. follow() builds the ACTION_VIEW intent a
 * browser would send and checks that the manifest routes it to IntentParseActivity. It then runs
 * that screen through its whole lifecycle and returns the intent it started. The link tests then
 * carry on with that intent. The scanner test registers a back camera, opens SannerActivity and
 * feeds the camera's preview callback an NV21 frame made by frameShowing(). It then checks the
 * titles and the vibration.
 */
package com.ixtalin.mall.ui.activity.auxiliary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.ui.activity.main.MainActivity;
import com.ixtalin.mall.ui.activity.main.SplashActivity;
import com.ixtalin.mall.ui.activity.shop.group.GroupPutTogeTherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

/** Deep links (through IntentParseActivity) and the QR scanner (SannerActivity). */
public class AuxiliaryJobTest extends MallAppTest {

    /** The link as Android hands it over: the screen the manifest names for it, destroyed once it has finished. */
    private static Intent follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity with flags 0 returns the activity whose intent filter matches this
        // scheme and host, so the test fails here if the manifest stops routing the link.
        assertEquals(IntentParseActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        ActivityController<IntentParseActivity> parse = Robolectric.buildActivity(IntentParseActivity.class, view).setup();
        // The parsing screen is expected to finish during setup, after starting the next screen.
        assertTrue(parse.get().isFinishing());
        Intent next = shadowOf(parse.get()).getNextStartedActivity();
        // The screen is taken down only after its started intent has been read from the shadow.
        parse.pause().stop().destroy();
        return next;
    }

    @Test
    public void aGroupLinkStartsTheAppAndOpensTheGroup() {
        Intent toSplash = follow("ixtalinmall://mall/groupOrder?found_id=1");
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        SplashActivity splash = open(SplashActivity.class, toSplash);
        // The splash screen first shows an agreement popup, and clicking its agree button is what
        // lets it go on to the main screen.
        waitUntil("the agreement", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ((Button) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bt_popuwindow_service_agreement_agree)).performClick();

        MainActivity main = (MainActivity) next(splash);
        // The main screen starts the group screen itself, passing found_id from the link on as a
        // string extra.
        Intent group = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupPutTogeTherActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("1", group.getStringExtra(GroupPutTogeTherActivity.EXTRA_FOUND_ID));
    }

    @Test
    public void aMainLinkWhileTheAppRunsBringsBackTheMainScreen() {
        // The main screen is already open when the link arrives, so the parsing screen is expected
        // to route straight to MainActivity instead of the splash.
        open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Intent toMain = follow("ixtalinmall://mall/main");
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
    }

    /** A camera frame (NV21) of width x height that shows the QR code of text in its middle. */
    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        // The code is three quarters of the shorter side; for example, a 640x480 preview gets a
        // 480x480 code with a margin around it.
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width*height luma bytes followed by width*height/2 interleaved chroma bytes,
        // so 640x480 needs 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // This fills a light background; the chroma part is overwritten on the next line.
        Arrays.fill(frame, (byte) 0xF0);
        // Chroma 128 is neutral, which leaves the frame grayscale.
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Only the luma of dark modules is written, shifted by the centering margin, with
                // a row stride of width.
                if (qr.get(x, y)) frame[(top + y) * width + left + x] = 0x10;
            }
        }
        return frame;
    }

    @Test
    public void theScannerOpensTheBackCameraAndShowsWhatItReads() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is registered as back-facing, so the scanner's choice can be checked as id 0
        // below.
        ShadowCamera.addCameraInfo(0, back);
        SannerActivity scanner = open(SannerActivity.class, new Intent(RuntimeEnvironment.getApplication(), SannerActivity.class));
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // The camera the view opened is read from its private field, because the preview callback
        // has to be fired on that same object.
        Camera camera = ReflectionHelpers.getField((ZXingView) scanner.findViewById(R.id.sanner_zxingview), "mCamera");

        // the scanner asks for a frame shortly after it starts spotting
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The frame is sized to the preview size the camera reports, because the NV21 layout above
        // depends on width and height.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frameShowing("ixtalinmall://mall/main", size.width, size.height));
        waitUntil("the result", () -> scanner.getTitle().toString().startsWith("扫描结果为："));
        assertEquals("扫描结果为：ixtalinmall://mall/main", scanner.getTitle().toString());
        assertEquals("扫描结果为：ixtalinmall://mall/main", scanner.getSupportActionBar().getTitle().toString());
        // A successful read also vibrates the device for 200 ms.
        assertEquals(200L, shadowOf((Vibrator) scanner.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
