/*
 * Exercises what MainActivity brings up on start under Robolectric, against the store's config and
 * a local RabbitMQ broker: a home pop-up ad, the update offer and its download, floating buttons,
 * and broker messages relayed by RabbitMqService. Dialogs are found either among ShadowDialog's
 * shown dialogs or among the activity's fragments, because the app shows them by itself after its
 * loads finish. Config changes reach the app only after the business initializer is rebuilt and
 * reloaded, so tests change store.config, reload, wait for the preference, then open a new main
 * screen. The broker test relies on startBroker having run once for the class. It also relies on
 * ShadowDeliveringMessenger, which makes each send both reach its handler and be recorded, so the
 * service's reply to the main screen can be found in that record.
 */
package com.ixtalin.mall.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.ixtalin.baflibrary.business.BusinessInitializer;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.components.service.RabbitMqService;
import com.ixtalin.mall.ui.activity.shop.CustomerServiceActivity;
import com.ixtalin.mall.ui.activity.user.CouponCollectionCenterActivity;
import com.ixtalin.mall.ui.fragment.main.HomeFragment;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;
import com.ixtalin.widgetlibrary.TranslocationButtonLayout;
import com.ixtalin.widgetlibrary.dialog.CommonTwoButtonFragmentDialog;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The main screen's home pop-up ads, update and floating buttons, and the
 * RabbitMQ service relaying the broker's messages to the main screen.
 */
public class MainServicesJobTest extends MallAppTest {

    /**
     * Each call builds a new main activity. Tests call it twice to see what a second start shows.
     */
    private static MainActivity openMain() {
        return open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * Returns the first fragment of the given type held by the main activity's manager, or null if
     * there is none.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    private static HomeFragment home(MainActivity main) {
        return fragment(main, HomeFragment.class);
    }

    // ------------------------------------------------------------------ home pop-up ads

    @Test
    public void aHomePopupAdShowsOnceAndItsTapOpensItsTarget() {
        login();
        MainActivity main = openMain();
        // Exactly one ad dialog must have been shown, and it must still be open.
        waitUntil("the pop-up ad", () -> popupAds().size() == 1 && popupAds().get(0).isShowing());
        Dialog ad = popupAds().get(0);
        // Clicking the ad's picture closes the dialog and starts its target from the activity.
        ad.findViewById(R.id.iv_dialog_main_advertisement).performClick();
        assertFalse(ad.isShowing());
        assertEquals(CouponCollectionCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the next time the home page loads, the ad seen before stays away
        MainActivity again = openMain();
        waitUntil("the home page", () -> home(again) != null && !home(again).getDataList().isEmpty());
        // The count staying at 1 after the second home load means no new ad dialog appeared.
        // ShadowDialog still lists the first one even though it is closed.
        assertEquals(1, popupAds().size());
    }

    private static List<Dialog> popupAds() {
        // Keeps every dialog shown so far, open or closed, that contains the ad's image view.
        List<Dialog> ads = new java.util.ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.iv_dialog_main_advertisement) != null) ads.add(dialog);
        }
        return ads;
    }

    // ------------------------------------------------------------------ the update

    private static CommonTwoButtonFragmentDialog updateOffer(MainActivity main) {
        // The offer is a dialog fragment, so it is looked up in the activity's fragment manager
        // once the version check has answered.
        waitUntil("the update offer", () -> fragment(main, CommonTwoButtonFragmentDialog.class) != null);
        return fragment(main, CommonTwoButtonFragmentDialog.class);
    }

    /** The dialog asking to allow installing unknown apps, shown once the download has finished. */
    private static AlertDialog unknownSourcesQuestion() {
        // Takes the first AlertDialog that is still showing, or returns null. The update tests
        // treat its appearance as the download having finished.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) return (AlertDialog) dialog;
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the whole response at url, so the served file can be compared with the saved one.
     */
    private static byte[] read(String url) throws Exception {
        try (InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Denying package installs first makes the app ask for the unknown-sources permission
        // before it installs.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        JsonObject version = store.config.getAsJsonObject("app_version");
        // A version of "2" with is_update 1 is what makes the update offer appear on opening.
        version.addProperty("version", "2");
        version.addProperty("is_update", 1);
        MainActivity main = openMain();

        View offer = updateOffer(main).requireView();
        assertEquals(main.getString(R.string.update_new_version_update), text(offer, R.id.tv_dialog_common_twobutton_title));
        assertEquals("首个正式版本\n商城购物、订单、优惠券等功能上线", text(offer, R.id.tv_dialog_common_twobutton_content));
        assertEquals(main.getString(R.string.update_now), text(offer, R.id.bt_dialog_common_twobutton_right));
        offer.findViewById(R.id.bt_dialog_common_twobutton_right).performClick();

        // downloaded; installing unknown apps is not allowed yet, so the app asks for it first
        waitUntil("the download", () -> unknownSourcesQuestion() != null);
        File apk = new File(AppDirectoryManager.getInstance().getDownloadDir(main), "apkfile.apk");
        // The saved apkfile.apk must hold exactly what page/download serves.
        assertEquals(new String(read(System.getProperty("mall.api.base") + "page/download"), StandardCharsets.UTF_8),
                new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        unknownSourcesQuestion().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button sends the user to the per-app unknown-sources setting and waits for
        // a result.
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());

        // Installs are allowed before the result comes back, so on receiving it the app goes on to
        // the installer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed to the installer through the app's FileProvider authority, with
        // the package-archive MIME type.
        assertEquals("com.ixtalin.mall.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void aForcedUpdateOffersOnlyUpdating() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        JsonObject version = store.config.getAsJsonObject("app_version");
        version.addProperty("version", "2");
        version.addProperty("is_update", 1);
        // With is_force_update set, the dialog cannot be cancelled, the right button is gone, and
        // the left button becomes the update button.
        version.addProperty("is_force_update", 1);
        MainActivity main = openMain();
        CommonTwoButtonFragmentDialog offer = updateOffer(main);
        assertFalse(offer.isCancelable());
        assertEquals(View.GONE, offer.requireView().findViewById(R.id.bt_dialog_common_twobutton_right).getVisibility());
        assertEquals(main.getString(R.string.update_now), text(offer.requireView(), R.id.bt_dialog_common_twobutton_left));
        offer.requireView().findViewById(R.id.bt_dialog_common_twobutton_left).performClick();
        // The forced path reaches the same download and the same permission question.
        waitUntil("the download", () -> unknownSourcesQuestion() != null);
    }

    // ------------------------------------------------------------------ floating buttons

    /** What the app's start does (TinkerApplicationLike); here the server only runs once the app has started. */
    private static void loadSysConfig() {
        // Dropping the singleton makes getInstance create a fresh initializer, so the config is
        // loaded again from the store.
        BusinessInitializer.instance = null;
        BusinessInitializer.getInstance().loadSysConfig();
    }

    private static boolean floatButtonsShown(MainActivity main) {
        ViewGroup content = main.findViewById(android.R.id.content);
        // The floating layout is expected to be the last child added to the content view.
        return content.getChildAt(content.getChildCount() - 1) instanceof TranslocationButtonLayout;
    }

    @Test
    public void theFloatingButtonsOfTheConfigOpenTheirTargets() {
        login();
        loadSysConfig();
        // The button's picture is downloaded into the app's config directory. The main screen is
        // opened only once that file has bytes, so the buttons can be built.
        File floats = new File(AppDirectoryManager.getInstance().getDirPath(RuntimeEnvironment.getApplication(), "appConfig/FloatsPictures"), "float_service.png");
        waitUntil("the floating button's picture", () -> floats.length() > 0);

        MainActivity main = openMain();
        waitUntil("the floating buttons", () -> floatButtonsShown(main));
        ViewGroup content = main.findViewById(android.R.id.content);
        TranslocationButtonLayout buttons = (TranslocationButtonLayout) content.getChildAt(content.getChildCount() - 1);
        // The store's config yields a single floating button, and its click opens customer
        // service.
        assertEquals(1, buttons.getChildCount());
        buttons.getChildAt(0).performClick();
        assertEquals(CustomerServiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // switched off in the config: none on the next main screen
        store.config.getAsJsonObject("system").addProperty("is_show_float", 0);
        loadSysConfig();
        // The test waits until the preference holds is_show_float 0 before opening a new screen,
        // because that screen reads the stored config.
        waitUntil("the new config", () -> SysConfigPreference.getInstance().getSysConfig().getIs_show_float() == 0);
        MainActivity again = openMain();
        waitUntil("the home page", () -> home(again) != null && !home(again).getDataList().isEmpty());
        // With the config switched off, the last child of the content view is no longer a floating
        // layout.
        assertFalse(floatButtonsShown(again));
    }

    // ------------------------------------------------------------------ RabbitMQ

    /** The broker user the app signs in with (RabbitMqService). */
    private static final String MQ_USER = "RABBITMQ_USERNAME", MQ_PASSWORD = "RABBITMQ_PASSWORD";

    /**
     * Runs a command with stderr merged into stdout and reads all of its output. It throws with
     * that output when the process exits non-zero or is still running 120 seconds after its output
     * ends.
     */
    private static String run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!p.waitFor(120, TimeUnit.SECONDS) || p.exitValue() != 0) throw new IllegalStateException(String.join(" ", command) + ": " + out);
        return out;
    }

    /** Debian's rabbitmq-server on this machine, started when it is not running, with the app's user. */
    @BeforeClass
    public static void startBroker() throws Exception {
        // A failing status means no broker is running. One is then started detached, and
        // await_startup is retried once a second for up to 60 seconds before the last failure is
        // thrown.
        try {
            run("rabbitmqctl", "-q", "status");
        } catch (IllegalStateException notRunning) {
            run("rabbitmq-server", "-detached");
            long end = System.currentTimeMillis() + 60000;
            while (true) {
                try {
                    run("rabbitmqctl", "-q", "await_startup");
                    break;
                } catch (IllegalStateException starting) {
                    if (System.currentTimeMillis() > end) throw starting;
                    Thread.sleep(1000);
                }
            }
        }
        // The user is added only when missing, so a rerun against a running broker does not fail
        // on a duplicate. Permissions on the default vhost are set every time for configure, write
        // and read on all resources.
        if (!run("rabbitmqctl", "-q", "list_users", "--no-table-headers").contains(MQ_USER)) {
            run("rabbitmqctl", "-q", "add_user", MQ_USER, MQ_PASSWORD);
        }
        run("rabbitmqctl", "-q", "set_permissions", "-p", "/", MQ_USER, ".*", ".*", ".*");
    }

    /** Messenger as Android has it (Robolectric's only records the message): it reaches the target handler. Records each send. */
    @Implements(Messenger.class)
    public static class ShadowDeliveringMessenger {
        /**
         * Static and shared between threads, hence a copy-on-write list. Each entry pairs the
         * target Messenger with a copy of the message, taken before dispatch because the looper
         * recycles the original after handling it.
         */
        static final List<Object[]> SENT = new CopyOnWriteArrayList<>();
        @RealObject
        Messenger messenger;

        @Implementation
        protected void send(Message message) throws RemoteException {
            SENT.add(new Object[]{messenger, Message.obtain(message)});
            // @Direct calls the real Messenger.send, bypassing this shadow, so the message
            // actually reaches the target handler.
            reflector(MessengerReflector.class, messenger).send(message);
        }

        @ForType(Messenger.class)
        interface MessengerReflector {
            @Direct
            void send(Message message) throws RemoteException;
        }
    }

    /** Publishes to each queue the app's services consume (server-named), as the shop's back end would. */
    private static void publish(String text) throws Exception {
        // Connects to the local broker as the app's user. Publishing to the default exchange with
        // a queue's name as the routing key delivers straight to that queue.
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost("127.0.0.1");
        factory.setUsername(MQ_USER);
        factory.setPassword(MQ_PASSWORD);
        try (Connection connection = factory.newConnection(); Channel channel = connection.createChannel()) {
            for (String queue : run("rabbitmqctl", "-q", "list_queues", "name", "--no-table-headers").split("\\s+")) {
                // Only server-named queues, which the broker prefixes with amq.gen-, are targeted.
                if (queue.startsWith("amq.gen-")) channel.basicPublish("", queue, null, text.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    @Test
    @Config(shadows = ShadowDeliveringMessenger.class)
    public void aMessageOnTheBrokerReachesTheMainScreen() throws Exception {
        // The list is static, so it is cleared to drop sends recorded by earlier tests.
        ShadowDeliveringMessenger.SENT.clear();
        openMain();
        // the main screen binds the service and hands it its Messenger
        Messenger mainScreen = null;
        for (Object[] sent : ShadowDeliveringMessenger.SENT) {
            // The last recorded message that carries a replyTo is taken as the main screen's
            // Messenger.
            if (((Message) sent[1]).replyTo != null) mainScreen = ((Message) sent[1]).replyTo;
        }
        assertTrue("the main screen did not bind the service", mainScreen != null);

        // A random id keeps a message left over from an earlier run from matching this one.
        String text = "{\"type\":\"order_paid\",\"id\":\"" + UUID.randomUUID() + "\"}";
        Messenger client = mainScreen;
        // Each poll first scans the recorded sends to the main screen for a success carrying this
        // exact text. If none is found it publishes again, since the service's queue may not exist
        // yet at the first attempt.
        waitUntil("the message at the main screen", () -> {
            for (Object[] sent : ShadowDeliveringMessenger.SENT) {
                Message m = (Message) sent[1];
                if (client.equals(sent[0]) && m.arg1 == RabbitMqService.ARG_SUCCESS && text.equals(m.getData().getString(RabbitMqService.MESSAGE_KEY))) return true;
            }
            publish(text);
            return false;
        });
    }
}
