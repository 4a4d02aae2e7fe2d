/*
 * Keeps the logged-in user in memory and in preferences obtained from PrefsFactory, and broadcasts
 * LOGIN_CHANGE_ACTION locally when login state changes. saveLoginUser writes the profile fields
 * and derives the login flag from the uid. getLoginUser and isLogin load from storage only while
 * no user is cached. logout clears storage and drops the cache, so the next read reloads. The
 * token is stored under its own key by saveToken and read with getToken, separately from the
 * profile.
 */
package com.ixtalin.sharepreferencelibrary.b.user;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixtalin.app.AppContext;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.modellibrary.model.user.LoginUserBean;
import com.ixtalin.sharepreferencelibrary.keys.PreferenceKeys;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsFactory;

public class UserPreference {

    /*****************以下为需要存入到SharedPreferences中的属性*********************/

    /**
     * 根据此属性值确定用户是否已登录
     */
    public static final String IS_LOGIN = "isLogin";
    public static final String UID = "uid";
    public static final String UNI_CODE = "uniCode";
    public static final String NICK_NAME = "nickName";
    public static final String PHONE = "phone";
    public static final String CARD_ID = "cardId";
    public static final String GROUP_ID = "groupId";
    public static final String BROKERAGE_PRICE = "brokeragePrice";
    public static final String SIGN_NUM = "signNum";
    public static final String PAY_COUNT = "payCount";
    public static final String INTEGRAL = "integral";
    public static final String LEVEL = "level";
    //用户token
    public static final String TOKEN = "token";
    public static final String AVATAR = "avatar";
    public static final String NOW_MONEY = "nowMoney";
    public static final String ADDRESS = "addres";
    public static final String COMMISSION_COUNT = "commissionCount";
    public static final String BROKEN_COMMISSION = "brokenCommission";
    public static final String LOGIN_TYPE = "loginType";
     /**
     * 用户类型
     */
    public static final String USER_TYPE = "userType";
    /**
     * 是否是分销员
     */
    public static final String IS_PROMOTER = "isPromoter";
    /**
     * 我的推广人数
     */
    public static final String SPREAD_COUNT = "spreadCount";
    public static final String IS_DEVMODE_USER = "isDevmodeUser";


    /**
     * Shared instance, created lazily by getInstance.
     */
    public static UserPreference INSTANCE;

    public static UserPreference getInstance() {
        if (INSTANCE == null) {
            synchronized (UserPreference.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserPreference();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Cached user; null means the next getLoginUser or isLogin call reloads it from storage.
     */
    private LoginUserBean loginUser;

    public LoginUserBean getLoginUser() {
        if (loginUser == null) {
            loadLoginUser();
        }
        return loginUser;
    }

    /**
     * Reads the flag set by saveLoginUser or loaded from storage: 1 after a save with a positive
     * uid, 0 otherwise.
     */
    public boolean isLogin() {
        if (loginUser == null) {
            loadLoginUser();
        }
        return loginUser.getIsLogin() > 0;
    }

    public void logout() {
        PrefsHelper editor = PrefsFactory.getInstance(AppContext.getContext());
        // The cached user is dropped, so the following read reloads and finds the stored flag
        // absent or 0.
        editor.put(IS_LOGIN, 0);
        loginUser=null;
        editor.clear();

        // Receivers registered for LOGIN_CHANGE_ACTION with LocalBroadcastManager are notified of
        // the logout within this process.
        Intent intent = new Intent(PreferenceKeys.LOGIN_CHANGE_ACTION);
        LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(intent);
    }

    /**
     * Null or empty tokens are ignored, which keeps any previously stored token.
     */
    public void saveToken(String token) {
        if (StringUtils.isEmpty(token)) {
            return;
        }
        PrefsHelper editor = PrefsFactory.getInstance(AppContext.getContext());
        editor.put(TOKEN, token);
    }

    public String getToken() {
        PrefsHelper editor = PrefsFactory.getInstance(AppContext.getContext());
        // Returns "" when no token has been saved.
        return editor.get(TOKEN, "");
    }

    /**
     * A null user is ignored. The uid must be non-null, since it is unboxed with longValue.
     */
    public void saveLoginUser(LoginUserBean user, boolean notifyChange) {
        if (user == null) {
            return;
        }
        PrefsHelper editor = PrefsFactory.getInstance(AppContext.getContext());
        editor.put(UNI_CODE, StringUtils.toSafeString(user.getUni_code()));
        editor.put(NICK_NAME, StringUtils.toSafeString(user.getNickName()));
        editor.put(PHONE, StringUtils.toSafeString(user.getPhone()));
        editor.put(CARD_ID, StringUtils.toSafeString(user.getCard_id()));
        editor.put(GROUP_ID, StringUtils.toSafeString(user.getGroup_id()));
        editor.put(BROKERAGE_PRICE, StringUtils.toSafeString(user.getBrokerage_price()));
        editor.put(SIGN_NUM, StringUtils.toSafeString(user.getSign_num()));
        editor.put(PAY_COUNT, StringUtils.toSafeString(user.getPay_count()));
        editor.put(INTEGRAL, StringUtils.toSafeString(user.getIntegral()));
        editor.put(LEVEL, StringUtils.toSafeString(user.getLevel()));
        editor.put(AVATAR, StringUtils.toSafeString(user.getAvatar()));
        editor.put(NOW_MONEY, StringUtils.toSafeString(user.getNow_money()));
        editor.put(ADDRESS, StringUtils.toSafeString(user.getAddres()));
        editor.put(COMMISSION_COUNT, StringUtils.toSafeString(user.getCommissionCount()));
        editor.put(BROKEN_COMMISSION, StringUtils.toSafeString(user.getBroken_commission()));
        editor.put(LOGIN_TYPE, StringUtils.toSafeString(user.getLogin_type()));
        editor.put(USER_TYPE, StringUtils.toSafeString(user.getUser_type()));
        editor.put(IS_PROMOTER, StringUtils.toSafeString(user.getIs_promoter()));
        editor.put(SPREAD_COUNT, StringUtils.toSafeString(user.getSpread_count()));
        editor.put(UID, user.getUid().longValue());
        // Login state comes from the uid alone. A uid of 1024 stores and sets isLogin 1; a uid of
        // 0 or a negative one sets 0, overwriting whatever the bean held.
        if (user.getUid() > 0L) {
            editor.put(IS_LOGIN, 1);
            user.setIsLogin(1);
        } else {
            editor.put(IS_LOGIN, 0);
            user.setIsLogin(0);
        }
        loginUser = user;
        // A broadcast is sent only when notification is requested and the save leaves the user
        // logged in, so saving a user with uid 0 never sends one.
        if (notifyChange && user.getIsLogin() > 0) {
            Intent intent = new Intent(PreferenceKeys.LOGIN_CHANGE_ACTION);
            LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(intent);
        }
    }


    /**
     * Fills the cached bean from storage. When the stored flag is missing or not positive it
     * returns at once, leaving a new bean with no stored profile. Because it runs only while
     * loginUser is null, that bean stays cached until the next save or logout.
     */
    private void loadLoginUser() {
        if (loginUser == null) {
            loginUser = new LoginUserBean();
        }
        PrefsHelper editor = PrefsFactory.getInstance(AppContext.getContext());
        if (editor.get(IS_LOGIN, 0) <= 0) {
            return;
        }

        loginUser.setIsLogin(editor.get(IS_LOGIN,0));
        loginUser.setUni_code(editor.get(UNI_CODE, ""));
        loginUser.setNickName(editor.get(NICK_NAME, ""));
        loginUser.setPhone(editor.get(PHONE, ""));
        loginUser.setCard_id(editor.get(CARD_ID, ""));
        loginUser.setGroup_id(editor.get(GROUP_ID, ""));
        loginUser.setBrokerage_price(editor.get(BROKERAGE_PRICE, ""));
        loginUser.setSign_num(editor.get(SIGN_NUM, ""));
        loginUser.setPay_count(editor.get(PAY_COUNT, ""));
        loginUser.setIntegral(editor.get(INTEGRAL, ""));
        loginUser.setAvatar(editor.get(AVATAR, ""));
        loginUser.setLevel(editor.get(LEVEL, ""));
        loginUser.setNow_money(editor.get(NOW_MONEY, ""));
        loginUser.setAddres(editor.get(ADDRESS, ""));
        loginUser.setCommissionCount(editor.get(COMMISSION_COUNT, ""));
        loginUser.setBroken_commission(editor.get(BROKEN_COMMISSION, ""));
        loginUser.setLogin_type(editor.get(LOGIN_TYPE, ""));
        loginUser.setUser_type(editor.get(USER_TYPE, ""));
        loginUser.setIs_promoter(editor.get(IS_PROMOTER, ""));
        loginUser.setSpread_count(editor.get(SPREAD_COUNT, ""));
        // The uid is stored as a long, so it is read with a Long default of 0.
        loginUser.setUid(editor.get(UID, Long.valueOf(0L)));

    }



}
