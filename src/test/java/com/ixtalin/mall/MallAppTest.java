package com.ixtalin.mall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixtalin.mall.components.service.RabbitMqService;
import com.ixtalin.mall.components.service.RemoteToolsService;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.activity.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;

import mallserver.MallServer;
import mallserver.Store;

/**
 * Runs the app under Robolectric against the shop's server stand-in (stubs/mall-server), which ApiHost reaches
 * through the mall.api.base setting. Each test gets a fresh server with the seeded data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MallAppTest {
    /** The seeded user 1: a VIP promoter with a balance, points, addresses and orders. */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";

    protected Store store;

    @Before
    public void startServer() throws IOException {
        // The build reserves the server's port and sets mall.api.base for the whole run (the app's start reads it
        // before this); elsewhere a free port is taken here.
        int port = MallServer.start(java.net.URI.create(System.getProperty("mall.api.base", "http://127.0.0.1:0/")).getPort());
        System.setProperty("mall.api.base", "http://127.0.0.1:" + port + "/");
        System.setProperty("mall.mq.host", "127.0.0.1");
        store = MallServer.current().store();
        // The app's singletons outlive one test in Robolectric's sandbox.
        UserPreference.INSTANCE = null;
        com.ixtalin.greendaolibrary.db.DaoManagerUtils.instance = null; // each test's own database (history, seen ads)
        ActivityStack.getInstance().getActivities().clear();
        // FileProvider keeps the file roots of the first test's application directories.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // ARouter is initialised once and would start its routes from the first test's application.
        org.robolectric.util.ReflectionHelpers.setStaticField(org.robolectric.util.ReflectionHelpers.loadClass(
                getClass().getClassLoader(), "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.CALL_PHONE);
        bindService(RabbitMqService.class);
        bindService(RemoteToolsService.class);
    }

    /** The bound services, which Android keeps while bound (their handlers hold them only weakly) and ends afterwards. */
    private final java.util.List<Service> boundServices = new java.util.ArrayList<>();

    /** What Android does for a bound service: the screens that bind it get the binder the service returns. */
    private void bindService(Class<? extends Service> service) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), service);
        Service running = Robolectric.buildService(service, intent).create().get();
        boundServices.add(running);
        IBinder binder = running.onBind(intent);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(RuntimeEnvironment.getApplication(), service), binder);
    }

    @After
    public void stopServer() {
        settleRequests();
        MallServer.stop();
        for (Service running : boundServices) running.onDestroy();
    }

    /**
     * Lets the app's requests still on their way get their answers, and its screens take them, before the server goes:
     * an answer that came after the test would be handled in the next test's start, on an app already torn down.
     */
    private static void settleRequests() {
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) org.robolectric.util.ReflectionHelpers.getField(
                com.ixtalin.networklibrary.networkpackge.ApiClient.getInstance(), "client")).dispatcher();
        long end = System.currentTimeMillis() + 5000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = calls.runningCallsCount() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's picture library as the MediaStore serves it to the picker: one picture. */
    public static class DevicePictures extends android.content.ContentProvider {
        static java.io.File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            cursor.addRow(new Object[]{1L, picture.getName(), picture.getPath()});
            return cursor;
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            return android.os.ParcelFileDescriptor.open(picture, android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(android.net.Uri uri) {
            return java.net.URLConnection.guessContentTypeFromName(picture.getName());
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Puts the picture in the device's picture library, where the app's picker finds it. */
    protected static void putOnTheDevice(java.io.File picture) {
        DevicePictures.picture = picture;
        Robolectric.setupContentProvider(DevicePictures.class, android.provider.MediaStore.AUTHORITY);
    }

    /** Keeps the seeded user's login as the app keeps it after signing in: the token the server issued. */
    protected void login() {
        UserPreference.getInstance().saveToken(store.issueToken(store.userByPhone(PHONE)));
        // and the signed-in user, which is what isLogin() reads (LoginPresenter saves it after sign-in)
        UserPreference.getInstance().saveLoginUser(new com.google.gson.Gson().fromJson(store.userByPhone(PHONE),
                com.ixtalin.modellibrary.model.user.LoginUserBean.class), false);
    }

    /** The same login for another seeded user (by phone), e.g. a friend who joins or helps. */
    protected void loginAs(String phone) {
        UserPreference.getInstance().saveToken(store.issueToken(store.userByPhone(phone)));
        UserPreference.getInstance().saveLoginUser(new com.google.gson.Gson().fromJson(store.userByPhone(phone),
                com.ixtalin.modellibrary.model.user.LoginUserBean.class), false);
    }

    /** What a user does on another phone, straight on the shop's API: a form post as that user; the answer's data. */
    protected com.google.gson.JsonElement api(String phone, String path, String... keyValues) throws IOException {
        StringBuilder form = new StringBuilder("token=" + store.issueToken(store.userByPhone(phone)));
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append('&').append(keyValues[i]).append('=').append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("mall.api.base") + "api/" + path).openConnection();
        http.setDoOutput(true);
        try (java.io.OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = http.getInputStream()) {
            com.google.gson.JsonObject reply = com.google.gson.JsonParser.parseString(
                    new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            assertTrue(reply.toString(), reply.get("status").getAsInt() == 200);
            return reply.get("data");
        }
    }

    /** Runs the main looper until the condition holds: the app's requests finish on background threads. */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a screen as the app does, with the intent given. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the given one started last, opened the way Android opens it. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started from " + from, intent != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
