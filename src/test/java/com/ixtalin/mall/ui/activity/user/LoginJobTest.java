/*
 * Tests every sign-in path: choosing a method on the login page, password, SMS code, WeChat
 * binding and the partner user centre, plus registering and resetting a password. Other test
 * classes reuse the static helpers tap and type. loadConfig and openLoginPage bring up the login
 * page the way the app does, with the current sign-in switches. The switches come from the store's
 * config. post sends a form straight to the API, and the WeChat and partner tests use it for the
 * steps the device's hosts would do. The checks read UserPreference for the session, whether
 * screens are finishing, and toasts. They read the picture and SMS codes from the store.
 */
package com.ixtalin.mall.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.ixtalin.baflibrary.business.BusinessInitializer;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.AppLaunchHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Choosing a sign-in method; signing in with a password, an SMS code, WeChat or the partner user centre; registering; resetting a forgotten password. */
public class LoginJobTest extends MallAppTest {

    /**
     * Like BalanceJobTest.tap, but finds the view by id in the given activity.
     */
    static void tap(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the app's fast-click guard
        click(screen, id);
    }

    /**
     * Only sets the text. It does not idle the looper or click anything.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The system config (with the sign-in switches), loaded as the app loads it at start. */
    static void loadConfig() {
        BusinessInitializer.instance = null; // a singleton that outlives one test, as if the app started again
        // Each check reloads the config, so the wait passes once a load has stored the register
        // switch as "1".
        waitUntil("the system config", () -> {
            BusinessInitializer.getInstance().loadSysConfig();
            return "1".equals(SysConfigPreference.getInstance().getSysFunction().getIs_open_register());
        });
    }

    /** The login page as the app opens it (AppLaunchHelper.openLoginPage, an ARouter route). */
    static LoginRegisterActivity openLoginPage() {
        AppLaunchHelper.getInstance().openLoginPage();
        // The route starts the page through the application. The test takes that intent and builds
        // the activity from it, so the page gets whatever extras the route added.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(LoginRegisterActivity.class, intent).setup().get();
    }

    /** What the stand-in answers to a form post (for the parts the device's hosts would do). */
    static String post(String path, String form) throws Exception {
        // The property is joined directly with "api/", so it must end with a slash. setDoOutput
        // makes the request a POST with the form as its body.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("mall.api.base") + "api/" + path).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws on an error status, so a refused post fails the calling test.
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theLoginPageOffersTheSwitchedOnMethodsAndLogsOut() {
        login();
        // Switches partner login off in the store's config before the config is loaded.
        store.config.getAsJsonObject("function").addProperty("is_open_weiju_login", "0");
        loadConfig();
        // a load of the app's own start may have brought the switch as it was before
        waitUntil("the partner login switched off", () -> "0".equals(SysConfigPreference.getInstance().getSysFunction().getIs_open_weiju_login()));
        LoginRegisterActivity welcome = openLoginPage();
        // The user signed in by login() is signed out by the time the login page is open.
        assertTrue(!UserPreference.getInstance().isLogin());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.wj_login_phone_fast_register).getVisibility());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.wj_login_weixin_login).getVisibility());
        // The partner button is hidden because its switch is "0".
        assertEquals(View.GONE, welcome.findViewById(R.id.wj_login_phone_wj_authorize).getVisibility());
        tap(welcome, R.id.wj_login_phone_login);
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePasswordLoginKeepsTheUserAndClosesTheLoginScreens() {
        loadConfig();
        LoginRegisterActivity welcome = openLoginPage();
        tap(welcome, R.id.wj_login_phone_login);
        // The login screen is the activity started by the welcome page's tap.
        LoginActivity login = (LoginActivity) next(welcome);
        type(login, R.id.activity_login_et_account, PHONE);
        type(login, R.id.activity_login_et_password, PASSWORD);
        tap(login, R.id.actvity_login_tv_signin);
        waitUntil("the login", () -> UserPreference.getInstance().isLogin());
        assertEquals("张三", UserPreference.getInstance().getLoginUser().getNickName());
        // A successful sign-in closes both the login screen and the page that opened it.
        assertTrue(login.isFinishing());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.activity_login_et_account, PHONE);
        type(login, R.id.activity_login_et_password, "wrong1");
        tap(login, R.id.actvity_login_tv_signin);
        waitUntil("the answer", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The session stays signed out and the login screen stays open.
        assertTrue(!UserPreference.getInstance().isLogin());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void theSmsLoginSignsInWithTheCodeSent() {
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap(login, R.id.activity_login_tv_fast_login);
        // The key is filled in once the picture code has been fetched, and the store needs it to
        // give the matching code.
        waitUntil("the picture code", () -> !login.verificationKey.isEmpty());
        type(login, R.id.activity_login_et_phone, PHONE);
        type(login, R.id.activity_login_et_security, store.captcha(login.verificationKey));
        tap(login, R.id.activity_login_tv_get_verification);
        // The send button stops being clickable once a code has gone out, so the wait also covers
        // the screen's own reaction.
        waitUntil("the SMS code", () -> store.smsCode(PHONE) != null && !login.findViewById(R.id.activity_login_tv_get_verification).isClickable());
        type(login, R.id.activity_login_et_verification, store.smsCode(PHONE));
        tap(login, R.id.actvity_login_tv_signin);
        waitUntil("the login", () -> UserPreference.getInstance().isLogin());
        assertEquals(PHONE, UserPreference.getInstance().getLoginUser().getPhone());
    }

    @Test
    public void aWrongPictureCodeSendsNoSmsAndGivesANewPicture() {
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap(login, R.id.activity_login_tv_fast_login);
        waitUntil("the picture code", () -> !login.verificationKey.isEmpty());
        String first = login.verificationKey;
        type(login, R.id.activity_login_et_phone, PHONE);
        // An answer that does not match the picture code.
        type(login, R.id.activity_login_et_security, "x");
        tap(login, R.id.activity_login_tv_get_verification);
        // A changed key means the screen fetched a new picture after the refusal.
        waitUntil("a new picture", () -> !login.verificationKey.equals(first));
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        // No SMS code was stored for the phone, so no code was sent.
        assertEquals(null, store.smsCode(PHONE));
    }

    @Test
    public void withoutWeChatTheWeChatLoginSaysItIsNotInstalled() {
        loadConfig();
        LoginRegisterActivity welcome = openLoginPage();
        tap(welcome, R.id.wj_login_weixin_login);
        // The Robolectric device has no WeChat app installed, so the tap only shows this toast.
        assertEquals(welcome.getString(R.string.not_install_weixin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewWeChatUserBindsAPhoneAndSetsAPassword() throws Exception {
        LoginRegisterActivity welcome = openLoginPage();
        // what the app's WeChat helper sends once WeChat has answered
        String answer = post("third/wechat/auth", "openid=wx-1&unionid=u-1&nickname=wx&sex=1&city=&province=&country=&headimgurl=");
        // The account key from the answer's data object identifies this WeChat account in the bind
        // steps.
        String key = new com.google.gson.Gson().fromJson(answer, JsonObject.class).getAsJsonObject("data").get("account_key").getAsString();
        // The welcome page's receiver for this action gets the account key and status 401.
        Intent bind = new Intent(LoginRegisterActivity.WEIXIN_BIND_ACTION).putExtra(LoginRegisterActivity.ACCOUNT_KEY, key).putExtra(LoginRegisterActivity.STATUS_KEY, 401);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(welcome).sendBroadcast(bind);
        // Lets the receiver run, so the bind popup is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.wj_weixinbang_account)).setText("13500135000");
        popup.findViewById(R.id.tv_weixinbang_getcode).performClick();
        // The wait ends only when the code is stored and the success toast has been shown.
        waitUntil("the SMS code", () -> store.smsCode("13500135000") != null && "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) popup.findViewById(R.id.et_weixinbang_code)).setText(store.smsCode("13500135000"));
        // The circle is ticked before continuing to the password step.
        popup.findViewById(R.id.iv_weixinbang_circler).performClick();
        popup.findViewById(R.id.bt_popuwindow_weixinbang_ckis).performClick();
        waitUntil("the password step", () -> popup.findViewById(R.id.cons_popuwindow_weixinbang_second_parent).getVisibility() == View.VISIBLE);
        ((EditText) popup.findViewById(R.id.wj_weixinbang_second_account)).setText("secret88");
        popup.findViewById(R.id.bt_popuwindow_weixinbang_second_ckis).performClick();
        waitUntil("the login", () -> UserPreference.getInstance().isLogin());
        assertEquals("13500135000", UserPreference.getInstance().getLoginUser().getPhone());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void thePartnerUserCentreHandsBackACodeForAToken() throws Exception {
        loadConfig();
        LoginRegisterActivity welcome = openLoginPage();
        tap(welcome, R.id.wj_login_phone_wj_authorize);
        AuthorizeWebViewActivity authorize = (AuthorizeWebViewActivity) next(welcome);
        WebView web = (WebView) ((LinearLayout) authorize.findViewById(R.id.ll_authorize_web_view)).getChildAt(0);
        // The web view loads the user centre's auth page with is_app=1.
        assertEquals(System.getProperty("mall.api.base") + "api/ucenter/auth?is_app=1", shadowOf(web).getLastLoadedUrl());
        // the page's form, and the code its script hands to the app's bridge
        Matcher m = Pattern.compile("JsToJavaInterface\\('(\\w+)'\\)").matcher(post("ucenter/auth?is_app=1", "account=" + PHONE + "&password=" + PASSWORD));
        assertTrue(m.find());
        // The object the web view registered under the name Android.
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        // a page's script calls the bridge on a thread of the web view's own
        Exception[] failure = new Exception[1];
        Thread script = new Thread(() -> {
            try {
                bridge.getClass().getMethod("JsToJavaInterface", String.class).invoke(bridge, m.group(1));
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        script.start();
        // Joining first ensures failure[0] holds the thread's result before it is checked.
        script.join();
        if (failure[0] != null) throw failure[0];
        // The code handed to the bridge is traded for a token, which signs the user in and closes
        // both screens.
        waitUntil("the login", () -> UserPreference.getInstance().isLogin());
        assertTrue(authorize.isFinishing());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aNewUserRegistersWithTheSmsCodeThenLogsIn() {
        loadConfig();
        LoginRegisterActivity welcome = openLoginPage();
        tap(welcome, R.id.wj_login_phone_fast_register);
        RegisterActivity register = (RegisterActivity) next(welcome);
        waitUntil("the picture code", () -> !register.securityKey.isEmpty());
        type(register, R.id.activity_register_et_phone, "13500135000");
        type(register, R.id.activity_register_et_security, store.captcha(register.securityKey));
        tap(register, R.id.activity_register_tv_get_verification);
        waitUntil("the SMS code", () -> store.smsCode("13500135000") != null && !register.findViewById(R.id.activity_register_tv_get_verification).isClickable());
        type(register, R.id.activity_register_et_verification, store.smsCode("13500135000"));
        type(register, R.id.activity_register_et_password, "secret88");
        // The referral code is the seeded user's uni_code, so the new user's spread_uid becomes 1.
        type(register, R.id.activity_register_referral_code, store.userByPhone(PHONE).get("uni_code").getAsString());
        tap(register, R.id.actvity_register_tv_signin);
        // Registering closes the form and starts the login screen instead of signing in.
        waitUntil("the login screen", () -> register.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        JsonObject user = store.userByPhone("13500135000");
        assertNotNull(user);
        assertEquals(1, user.get("spread_uid").getAsInt());
        // Checks the stored "password" field against the password typed at registration.
        assertTrue(store.checkPassword(user, "secret88", "password"));
    }

    @Test
    public void aRegisteredPhoneCannotRegisterAgain() {
        RegisterActivity register = open(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        waitUntil("the picture code", () -> !register.securityKey.isEmpty());
        type(register, R.id.activity_register_et_phone, PHONE);
        type(register, R.id.activity_register_et_security, store.captcha(register.securityKey));
        tap(register, R.id.activity_register_tv_get_verification);
        // A registered phone is refused before any code is sent, so none is stored.
        waitUntil("the answer", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, store.smsCode(PHONE));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap(login, R.id.actvity_login_tv_forget_password);
        FindPassWordActivity find = (FindPassWordActivity) next(login);
        // The reset screen uses the register screen's view ids and asks for no picture code.
        type(find, R.id.activity_register_et_phone, PHONE);
        tap(find, R.id.activity_register_tv_get_verification);
        waitUntil("the SMS code", () -> store.smsCode(PHONE) != null && !find.findViewById(R.id.activity_register_tv_get_verification).isClickable());
        type(find, R.id.activity_register_et_verification, store.smsCode(PHONE));
        type(find, R.id.activity_register_et_password, "newpass9");
        tap(find, R.id.actvity_register_tv_signin);
        waitUntil("the reset", () -> find.isFinishing());
        // The stored password now matches the new one.
        assertTrue(store.checkPassword(store.userByPhone(PHONE), "newpass9", "password"));
    }
}
