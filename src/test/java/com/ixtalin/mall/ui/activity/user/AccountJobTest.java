/*
 * These Robolectric tests run the account screens: the login and pay passwords, phone binding,
 * avatar and nickname, switching to a linked account, and logging out. Results are checked in the
 * seeded user's store record, `UserPreference`, toasts and started intents. `openAccountScreen`
 * reaches the account screen the way a user does. It logs in, opens `MainActivity` on the me tab,
 * waits for the nickname and taps the avatar. Each SMS flow requests a code, waits until the store
 * holds one for that phone and the request button has become unclickable, and only then types that
 * code.
 */
package com.ixtalin.mall.ui.activity.user;

import static com.ixtalin.mall.ui.activity.user.LoginJobTest.tap;
import static com.ixtalin.mall.ui.activity.user.LoginJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.PersonalCenter;
import com.ixtalin.mall.ui.activity.main.MainActivity;
import com.ixtalin.mall.ui.adapter.personal.AccountManageAdapter;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.widgetlibrary.InputEditViewLayout;
import com.jay.daguerre.activity.DaguerreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Passwords, the pay password, the phone, the profile, linked accounts and logging out (the account screen). */
public class AccountJobTest extends MallAppTest {

    /** The account screen as the personal centre opens it (a tap on the avatar). */
    private AccountManageActivity openAccountScreen() {
        // The nickname is awaited before the tap, so that the personal centre has loaded before
        // the avatar is tapped.
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra(MainActivity.EXTRA_SELECT_INDEX, MainActivity.TAB_ME);
        MainActivity main = open(MainActivity.class, intent);
        waitUntil("the personal centre", () -> text(main, R.id.fragment_person_center_tv_nickname).equals("张三"));
        tap(main, R.id.fragment_person_center_iv_head_portrait);
        return (AccountManageActivity) next(main);
    }

    private static View row(Activity screen, int position) {
        // Row lookup is delegated to `BalanceJobTest.row` on the account list.
        return com.ixtalin.mall.ui.activity.user.BalanceJobTest.row(screen.findViewById(R.id.account_manage_activity_rl_account), position);
    }

    private JsonObject me() {
        // This is the store's record for user 1, the account whose password, phone and profile the
        // tests change.
        return store.user(1);
    }

    @Test
    public void theLoginPasswordIsChangedWithTheSmsCode() {
        AccountManageActivity account = openAccountScreen();
        tap(account, R.id.account_manage_activity_tv_modify);
        ChangePasswordActivity change = (ChangePasswordActivity) next(account);
        assertEquals(PHONE, text(change, R.id.activity_change_password_tv_phone));
        // The picture code has to load first. `store.captcha` gives the answer for the screen's
        // `securityKey`, and the SMS request needs that answer.
        waitUntil("the picture code", () -> !change.securityKey.isEmpty());
        type(change, R.id.activity_change_password_et_security, store.captcha(change.securityKey));
        tap(change, R.id.activity_change_password_tv_get_verification);
        waitUntil("the SMS code", () -> store.smsCode(PHONE) != null && !change.findViewById(R.id.activity_change_password_tv_get_verification).isClickable());
        type(change, R.id.activity_change_password_et_code, store.smsCode(PHONE));
        type(change, R.id.activity_change_password_et_password, "newpass9");
        type(change, R.id.activity_change_password_et_password2, "newpass9");
        tap(change, R.id.activity_change_password_tv_confirm);
        waitUntil("the change", () -> change.isFinishing());
        // `checkPassword` compares against the `password` field. The pay-password tests use
        // `pay_password` instead.
        assertTrue(store.checkPassword(me(), "newpass9", "password"));
    }

    @Test
    public void differentNewPasswordsAreNotSent() {
        login();
        // The screen is opened directly, and two new passwords that differ must stop it at a
        // toast. The stored password stays `PASSWORD`.
        ChangePasswordActivity change = open(ChangePasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class));
        type(change, R.id.activity_change_password_et_code, "123456");
        type(change, R.id.activity_change_password_et_password, "newpass9");
        type(change, R.id.activity_change_password_et_password2, "newpass8");
        tap(change, R.id.activity_change_password_tv_confirm);
        assertEquals(change.getString(R.string.activity_update_pay_password_passwo_is_not_the_same), ShadowToast.getTextOfLatestToast());
        assertTrue(store.checkPassword(me(), PASSWORD, "password"));
    }

    @Test
    public void thePayPasswordIsSetInTwoSteps() {
        AccountManageActivity account = openAccountScreen();
        tap(account, R.id.account_manage_activity_tv_password_modify);
        UpdatePayPasswordActivity pay = (UpdatePayPasswordActivity) next(account);
        // The phone is shown masked, as the expected "138****000".
        assertEquals("138****000", text(pay, R.id.tv_activity_update_pay_password_user_phone));
        tap(pay, R.id.tv_activity_update_pay_password_get_capacha_now);
        waitUntil("the SMS code", () -> store.smsCode(PHONE) != null && !pay.findViewById(R.id.tv_activity_update_pay_password_get_capacha_now).isClickable());
        ((InputEditViewLayout) pay.findViewById(R.id.activity_update_pay_password_inputditviewlayout)).setText(store.smsCode(PHONE));
        waitUntil("the second step", () -> pay.getStepTwoLayout().getVisibility() == View.VISIBLE);
        type(pay, R.id.et_update_pay_password_password, "135790");
        type(pay, R.id.et_update_pay_password_again_password, "135790");
        tap(pay, R.id.bt_update_pay_password_confirm);
        // the success popup shows once the app has the server's answer
        waitUntil("the new pay password", () -> store.checkPassword(me(), "135790", "pay_password")
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bt_popuwindow_update_pay_password_success).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aWrongSmsCodeKeepsTheFirstStep() {
        login();
        UpdatePayPasswordActivity pay = open(UpdatePayPasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(), UpdatePayPasswordActivity.class));
        tap(pay, R.id.tv_activity_update_pay_password_get_capacha_now);
        waitUntil("the SMS code", () -> store.smsCode(PHONE) != null && !pay.findViewById(R.id.tv_activity_update_pay_password_get_capacha_now).isClickable());
        ((InputEditViewLayout) pay.findViewById(R.id.activity_update_pay_password_inputditviewlayout)).setText("000000".equals(store.smsCode(PHONE)) ? "111111" : "000000");
        waitUntil("the answer", () -> "短信验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, step two stays `GONE`.
        assertEquals(View.GONE, pay.getStepTwoLayout().getVisibility());
    }

    @Test
    public void withoutTheSmsThePhoneIsReplacedFirst() {
        login();
        UpdatePayPasswordActivity pay = open(UpdatePayPasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(), UpdatePayPasswordActivity.class));
        // The "no SMS" link opens phone binding. Once the new phone is bound, its result is passed
        // back to the pay screen, which then finishes.
        tap(pay, R.id.tv_activity_update_pay_password_not_getcapacha);
        BinderUserPhoneActivity bind = (BinderUserPhoneActivity) next(pay);
        type(bind, R.id.et_binder_user_phone_phone, "13500135000");
        tap(bind, R.id.tv_binder_user_phone_get_verification_code);
        waitUntil("the SMS code", () -> store.smsCode("13500135000") != null && !bind.findViewById(R.id.tv_binder_user_phone_get_verification_code).isClickable());
        type(bind, R.id.et_binder_user_phone_verification_code, store.smsCode("13500135000"));
        tap(bind, R.id.bt_binder_user_phone_confirm_binding);
        waitUntil("the binding", () -> bind.isFinishing());
        assertEquals("13500135000", me().get("phone").getAsString());
        // `receiveResult` hands the bind screen's result code back to the pay screen, because
        // Robolectric does not deliver results between activities by itself.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, shadowOf(bind).getResultCode(), null);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aPhoneOfAnotherAccountCannotBeBound() {
        login();
        BinderUserPhoneActivity bind = open(BinderUserPhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), BinderUserPhoneActivity.class));
        // The binding must be refused with 该手机号已绑定其他账号, and the user's phone stays `PHONE`.
        type(bind, R.id.et_binder_user_phone_phone, "13900139000");
        tap(bind, R.id.tv_binder_user_phone_get_verification_code);
        waitUntil("the SMS code", () -> store.smsCode("13900139000") != null && !bind.findViewById(R.id.tv_binder_user_phone_get_verification_code).isClickable());
        type(bind, R.id.et_binder_user_phone_verification_code, store.smsCode("13900139000"));
        tap(bind, R.id.bt_binder_user_phone_confirm_binding);
        waitUntil("the answer", () -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PHONE, me().get("phone").getAsString());
    }

    @Test
    public void theAvatarIsPickedUploadedAndSavedWithTheNickname() throws Exception {
        // An 80×80 PNG is written to the cache dir and given to `putOnTheDevice`, so the picker
        // has one picture to offer.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        putOnTheDevice(picture);
        AccountManageActivity account = openAccountScreen();
        row(account, 0).findViewById(R.id.item_account_manage_iv_head_portrait).performClick();
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(DaguerreActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is built from the intent the avatar tap started. In its root layout, child 1
        // is the picture grid and child 0 is clicked after the first picture is picked.
        DaguerreActivity picker = Robolectric.buildActivity(DaguerreActivity.class, pick).setup().get();
        LinearLayout layout = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView pictures = (GridView) layout.getChildAt(1);
        pictures.performItemClick(null, 0, 0);
        layout.getChildAt(0).performClick();
        // The picker's result goes back with the same `pick` intent. The upload then swaps row 0's
        // avatar for an `/uploads/att/` path.
        shadowOf(account).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        RecyclerView accounts = account.findViewById(R.id.account_manage_activity_rl_account);
        waitUntil("the upload", () -> ((PersonalCenter.SwitchUserInfo) ((AccountManageAdapter) accounts.getAdapter()).getData().get(0)).getAvatar().contains("/uploads/att/"));
        type(account, R.id.account_manage_activity_et_nickname, "张三丰");
        tap(account, R.id.account_manage_activity_tv_preservation);
        waitUntil("the save", () -> account.isFinishing());
        assertEquals("张三丰", me().get("nickname").getAsString());
        assertTrue(me().get("avatar").getAsString().startsWith("/uploads/att/"));
        // Saving updates both the store record and the nickname held in `UserPreference`.
        assertEquals("张三丰", UserPreference.getInstance().getLoginUser().getNickName());
    }

    @Test
    public void aLinkedAccountIsSwitchedToWithoutAPassword() {
        AccountManageActivity account = openAccountScreen();
        // The list holds 2 accounts, and row 1's use button switches to user 3.
        assertEquals(2, ((RecyclerView) account.findViewById(R.id.account_manage_activity_rl_account)).getAdapter().getItemCount());
        row(account, 1).findViewById(R.id.item_account_manage_tv_use_account).performClick();
        waitUntil("the switch", () -> account.isFinishing());
        assertEquals(3L, UserPreference.getInstance().getLoginUser().getUid().longValue());
        // The stored token now maps to user 3 on the store side, and `MainActivity` is started
        // again.
        assertEquals(3, store.userByToken(UserPreference.getInstance().getToken()).get("uid").getAsInt());
        assertEquals(MainActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggingOutEndsTheSessionAndOpensTheHomeTab() {
        AccountManageActivity account = openAccountScreen();
        // The token is kept before logging out, so the test can check that the store no longer
        // maps it to a user.
        String token = UserPreference.getInstance().getToken();
        tap(account, R.id.account_manage_activity_tv_sign_out);
        waitUntil("the logout", () -> !UserPreference.getInstance().isLogin());
        assertEquals(null, store.userByToken(token));
        // The home intent is read from the application's shadow rather than the account screen's.
        // The test expects `EXTRA_SELECT_INDEX` 0 in it.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra(MainActivity.EXTRA_SELECT_INDEX, -1));
    }
}
