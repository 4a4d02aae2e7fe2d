/*
 * Stand-in for the shop's server (see MallServer): accounts — image captcha and SMS codes,
 * registration, password and SMS login, logout, linked accounts (same phone) and switching,
 * user info and personal centre, profile edit, pay password, phone binding, WeChat sign-in with
 * phone binding, and the partner user centre (a login page that hands the app a one-time code).
 *
 * SMS codes are not sent anywhere: each is printed to the server's log (Store.smsCode gives the
 * last one of a phone). Captcha pictures are drawn by SystemHandlers.captchaPng.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mallserver.MallServer.ApiError;

import static mallserver.Store.money;
import static mallserver.Store.num;
import static mallserver.Store.obj;
import static mallserver.Store.str;

/**
 * Registers the account routes on a MallServer: each handler reads parameters from the request
 * context, finds or changes user JsonObjects in its Store, refuses with ApiError 400, and usually
 * sets c.msg before returning data. Most sign-in routes end in tokenData, which issues a token
 * whose expires_time is 30 days ahead. Some flows span two calls through shared store state:
 * register/verify removes a captcha key once it checks it; update_paypwd step 1 opens a 600 s
 * window that step 2 needs; wechatPending holds WeChat data under a random key until bind_phone
 * uses it; and the first ucenter/token/app call removes the tcode that ucenter/auth issued.
 */
class AccountHandlers {

    static void register(MallServer s) {
        s.route("verify_code", c -> obj("key", c.store.newCaptcha(), "expire_time", 300));

        s.route("sms_captcha", c -> {
            String code = c.store.captcha(c.str("key"));
            if (code == null) throw new ApiError(400, "验证码已过期，请刷新");
            return new MallServer.Raw("image/png", SystemHandlers.captchaPng(code, c.store.random));
        });

        // Checks the captcha key (and the typed picture code where the screen shows one), then sends an SMS code.
        s.route("register/verify", c -> {
            String phone = c.str("phone"), type = c.str("type"), key = c.str("key"), code = c.str("code");
            if (!Store.isPhone(phone)) throw new ApiError(400, "请输入正确的手机号");
            String expected = c.store.captcha(key);
            if (expected == null) throw new ApiError(400, "图形验证码已过期，请刷新");
            boolean pictureShown = "register".equals(type) || "login".equals(type);
            if ((pictureShown || !code.isEmpty()) && !expected.equals(code)) {
                c.store.captchas.remove(key);
                throw new ApiError(400, "图形验证码错误");
            }
            c.store.captchas.remove(key);
            JsonObject owner = c.store.userByPhone(phone);
            if ("register".equals(type) && owner != null) throw new ApiError(400, "该手机号已注册");
            if ("change_password".equals(type) && owner == null) throw new ApiError(400, "该手机号未注册");
            c.store.sendSms(phone, type);
            c.msg = "验证码发送成功";
            return new JsonObject();
        });

        s.route("register", c -> {
            String phone = c.str("phone"), account = c.str("account"), password = c.str("password");
            if (!Store.isPhone(phone)) throw new ApiError(400, "请输入正确的手机号");
            if (account.isEmpty()) account = phone;
            checkNewPassword(password);
            if (!c.store.checkSms(phone, c.str("captcha"), false)) throw new ApiError(400, "短信验证码错误或已过期");
            if (c.store.userByPhone(phone) != null || c.store.find("users", "account", account) != null) {
                throw new ApiError(400, "该手机号已注册");
            }
            JsonObject u = newUser(c.store, account, phone, password, "", "", c.str("spread"));
            c.msg = "注册成功";
            return obj("uid", u.get("uid"));
        });

        s.route("register/reset", c -> {
            String account = c.str("account"), password = c.str("password");
            JsonObject u = c.store.find("users", "account", account);
            if (u == null) u = c.store.userByPhone(account);
            if (u == null) throw new ApiError(400, "账号不存在");
            checkNewPassword(password);
            if (!c.store.checkSms(str(u, "phone"), c.str("captcha"), false)) throw new ApiError(400, "短信验证码错误或已过期");
            u.addProperty("password", Store.hash(password));
            c.msg = "密码修改成功";
            return new JsonObject();
        });

        s.route("login", c -> {
            String account = c.required("account", "请输入账号"), password = c.required("password", "请输入密码");
            JsonObject u = c.store.find("users", "account", account);
            if (u == null) u = c.store.userByPhone(account);
            if (u == null || !c.store.checkPassword(u, password, "password")) throw new ApiError(400, "账号或密码错误");
            if (num(u, "status") == 2) throw new ApiError(400, "账号已被禁止登录");
            c.msg = "登录成功";
            return tokenData(c.store, u);
        });

        // SMS login; a phone without an account gets one.
        s.route("login/mobile", c -> {
            String phone = c.str("phone");
            if (!Store.isPhone(phone)) throw new ApiError(400, "请输入正确的手机号");
            if (!c.store.checkSms(phone, c.str("captcha"), false)) throw new ApiError(400, "短信验证码错误或已过期");
            JsonObject u = c.store.userByPhone(phone);
            if (u == null) u = newUser(c.store, phone, phone, null, "", "", c.str("spread"));
            c.msg = "登录成功";
            return tokenData(c.store, u);
        });

        s.route("logout", c -> {
            c.user();
            c.store.tokens.remove(c.token);
            c.msg = "退出成功";
            return new JsonObject();
        });

        // Accounts on the same phone can be switched to without a password.
        s.route("switch_login", c -> {
            JsonObject me = c.user();
            JsonObject target = c.store.user(c.num("login_uid", 0));
            if (target == null || target == me || str(me, "phone").isEmpty() || !str(me, "phone").equals(str(target, "phone"))) {
                throw new ApiError(400, "无法切换到该账号");
            }
            c.msg = "切换成功";
            return obj("token", c.store.issueToken(target), "userInfo", userInfo(c.store, target));
        });

        s.route("userInfo", c -> userInfo(c.store, c.user()));

        s.route("user", c -> personalCenter(c.store, c.user()));

        s.route("user/edit", c -> {
            JsonObject u = c.user();
            String nickname = c.str("nickname"), avatar = c.str("avatar");
            if (nickname.isEmpty() && avatar.isEmpty()) throw new ApiError(400, "没有要修改的内容");
            if (nickname.length() > 20) throw new ApiError(400, "昵称不能超过20个字");
            if (!nickname.isEmpty()) u.addProperty("nickname", nickname);
            if (!avatar.isEmpty()) u.addProperty("avatar", Store.rel(avatar));
            c.msg = "修改成功";
            return new JsonObject();
        });

        // Step 1 (is_verify=1): SMS code of the user's phone; step 2 (is_verify=2): the new pay password.
        s.route("user/update_paypwd", c -> {
            JsonObject u = c.user();
            if (c.num("is_verify", 0) == 1) {
                String phone = c.str("phone").isEmpty() ? str(u, "phone") : c.str("phone");
                if (!phone.equals(str(u, "phone"))) throw new ApiError(400, "手机号与账号不一致");
                if (!c.store.checkSms(phone, c.str("captcha"), false)) throw new ApiError(400, "短信验证码错误或已过期");
                u.addProperty("paypwd_verified_until", Store.now() + 600);
                c.msg = "验证成功";
            } else {
                if (num(u, "paypwd_verified_until") < Store.now()) throw new ApiError(400, "请先验证手机号");
                String pwd = c.str("new_password");
                if (!pwd.matches("\\d{6}")) throw new ApiError(400, "支付密码为6位数字");
                if (!pwd.equals(c.str("confirm_password"))) throw new ApiError(400, "两次输入的密码不一致");
                u.addProperty("pay_password", Store.hash(pwd));
                u.remove("paypwd_verified_until");
                c.msg = "支付密码设置成功";
            }
            return new JsonObject();
        });

        // Bind or replace the phone with the code sent to the new one.
        s.route("binding", c -> {
            JsonObject u = c.user();
            String phone = c.str("phone"), captcha = c.str("captcha");
            if (!Store.isPhone(phone)) throw new ApiError(400, "请输入正确的手机号");
            JsonObject owner = c.store.userByPhone(phone);
            if (owner != null && owner != u) throw new ApiError(400, "该手机号已绑定其他账号");
            if (!c.store.checkSms(phone, captcha, false)) {
                throw new ApiError(400, "短信验证码错误或已过期");
            }
            u.addProperty("phone", phone);
            c.msg = "绑定成功";
            return new JsonObject();
        });

        // Known WeChat user → token; otherwise data.status 401 with an account_key to bind a phone.
        s.route("third/wechat/auth", c -> {
            String openid = c.required("openid", "微信授权失败");
            JsonObject u = c.store.find("users", "openid", openid);
            if (u != null) {
                c.msg = "登录成功";
                return tokenData(c.store, u);
            }
            String key = c.store.randomHex(24);
            JsonObject wx = new JsonObject();
            for (String k : new String[]{"openid", "unionid", "nickname", "headimgurl", "sex", "city", "province", "country"}) {
                wx.addProperty(k, c.str(k));
            }
            c.store.wechatPending.put(key, wx);
            c.msg = "请绑定手机号";
            return obj("status", 401, "account_key", key);
        });

        // Phone with an account → bind WeChat to it; new phone → data.status 402 asks for a password, then creates the account.
        s.route("third/wechat/bind_phone", c -> {
            JsonObject wx = c.store.wechatPending.get(c.str("account_key"));
            if (wx == null) throw new ApiError(400, "授权已失效，请重新登录");
            String phone = c.str("phone"), password = c.str("password");
            if (!Store.isPhone(phone)) throw new ApiError(400, "请输入正确的手机号");
            boolean verified = phone.equals(str(wx, "verified_phone")) || c.store.checkSms(phone, c.str("captcha"), false);
            if (!verified) throw new ApiError(400, "短信验证码错误或已过期");
            wx.addProperty("verified_phone", phone);
            JsonObject u = c.store.userByPhone(phone);
            if (u == null && password.isEmpty()) {
                c.msg = "请设置登录密码";
                return obj("status", 402);
            }
            if (u == null) {
                checkNewPassword(password);
                u = newUser(c.store, phone, phone, password, str(wx, "nickname"), str(wx, "headimgurl"), c.str("spread"));
            }
            u.addProperty("openid", str(wx, "openid"));
            u.addProperty("unionid", str(wx, "unionid"));
            c.store.wechatPending.remove(c.str("account_key"));
            c.msg = "绑定成功";
            return tokenData(c.store, u);
        });

        // Partner user centre: a login page; on success the page hands a one-time code to the app's JS bridge.
        s.route("ucenter/auth", c -> {
            String error = "";
            if ("POST".equals(c.method)) {
                JsonObject u = c.store.find("users", "account", c.str("account"));
                if (u == null) u = c.store.userByPhone(c.str("account"));
                if (u != null && c.store.checkPassword(u, c.str("password"), "password")) {
                    String tcode = c.store.randomHex(20);
                    c.store.tcodes.put(tcode, u.get("uid").getAsInt());
                    return MallServer.Raw.html("授权成功", "<p>授权成功，正在返回…</p><script>"
                            + "if(window.Android){Android.JsToJavaInterface('" + tcode + "');}</script>");
                }
                error = "<p style=\"color:#e93323\">账号或密码错误</p>";
            }
            return MallServer.Raw.html("用户中心登录", "<h3>用户中心登录</h3>" + error
                    + "<form method=\"post\" action=\"" + c.base + "/api/ucenter/auth?is_app=" + c.str("is_app") + "\">"
                    + "<p><input name=\"account\" placeholder=\"账号/手机号\"></p><p><input name=\"password\" type=\"password\" placeholder=\"密码\"></p>"
                    + "<p><button type=\"submit\">登录并授权</button></p></form>");
        });

        s.route("ucenter/token/app", c -> {
            Integer uid = c.store.tcodes.remove(c.str("tcode"));
            if (uid == null) throw new ApiError(400, "授权码无效或已使用");
            c.msg = "登录成功";
            return tokenData(c.store, c.store.user(uid));
        });

        s.route("menu/user", c -> obj("routine_my_menus", c.store.config.get("user_menus")));
    }

    // ---------------------------------------------------------------- users

    static JsonObject newUser(Store store, String account, String phone, String password, String nickname, String avatar, String spread) {
        JsonObject u = obj("account", account, "phone", phone, "nickname",
                nickname.isEmpty() ? "用户" + phone.substring(Math.max(0, phone.length() - 4)) : nickname,
                "avatar", avatar.isEmpty() ? "/uploads/avatar/default.png" : avatar,
                "now_money", 0, "integral", 0, "brokerage_price", 0, "level", 0, "is_promoter", 0, "status", 1, "pay_count", 0,
                "password", password == null ? "" : Store.hash(password), "pay_password", "");
        JsonObject spreader = spread.isEmpty() ? null : store.find("users", "uni_code", spread);
        if (spreader == null && spread.matches("\\d+")) spreader = store.user(Integer.parseInt(spread));
        u.addProperty("spread_uid", spreader == null ? 0 : spreader.get("uid").getAsInt());
        store.insert("users", u);
        u.addProperty("uni_code", Store.uniCode(u.get("uid").getAsInt()));
        MallServer.log("new user " + u.get("uid") + " account " + account);
        return u;
    }

    private static void checkNewPassword(String password) {
        if (password.length() < 6 || password.length() > 20) throw new ApiError(400, "密码长度为6-20位");
    }

    private static JsonObject tokenData(Store store, JsonObject user) {
        return obj("token", store.issueToken(user), "expires_time", Store.now() + 30 * 86400);
    }

    /** The LoginUserBean the app keeps after login ("userInfo"). */
    static JsonObject userInfo(Store store, JsonObject u) {
        int uid = u.get("uid").getAsInt();
        int spreadCount = 0;
        for (JsonObject other : store.table("users")) if (num(other, "spread_uid") == uid) spreadCount++;
        return obj("uid", uid, "uni_code", str(u, "uni_code"), "nickName", str(u, "nickname"), "nickname", str(u, "nickname"),
                "avatar", str(u, "avatar"), "phone", str(u, "phone"), "now_money", money(store.account(u, "now_money")),
                "integral", money(store.account(u, "integral")), "brokerage_price", money(store.account(u, "brokerage_price")),
                "level", String.valueOf(num(u, "level")), "sign_num", String.valueOf(num(u, "sign_num")),
                "pay_count", String.valueOf(num(u, "pay_count")), "card_id", str(u, "card_id"), "group_id", str(u, "group_id"),
                "addres", str(u, "addres"), "commissionCount", money(store.account(u, "brokerage_price")),
                "broken_commission", money(store.account(u, "broken_commission")), "login_type", str(u, "openid").isEmpty() ? "app" : "wechat",
                "user_type", str(u, "openid").isEmpty() ? "app" : "wechat", "is_promoter", String.valueOf(num(u, "is_promoter")),
                "spread_count", String.valueOf(spreadCount), "isLogin", 1, "has_pay_password", !str(u, "pay_password").isEmpty());
    }

    /** The personal centre (PersonalCenter): holdings, order counts, linked accounts, VIP. */
    static JsonObject personalCenter(Store store, JsonObject u) {
        int uid = u.get("uid").getAsInt();
        JsonObject counts = OrderHandlers.counts(store, uid);
        JsonArray linked = new JsonArray();
        for (JsonObject other : store.table("users")) {
            if (other == u || (!str(u, "phone").isEmpty() && str(u, "phone").equals(str(other, "phone")))) {
                linked.add(obj("uid", other.get("uid"), "nickname", str(other, "nickname"), "avatar", str(other, "avatar"),
                        "uni_code", str(other, "uni_code")));
            }
        }
        JsonObject level = level(store, num(u, "level"));
        JsonArray vipData = new JsonArray();
        if (level != null) vipData.add(obj("vip_name", str(level, "name"), "vip_icon", str(level, "icon")));
        double recharge = 0;
        for (JsonObject r : store.rowsOf("recharges", uid)) if (num(r, "paid") == 1) recharge += Store.dbl(r, "price");
        JsonObject info = userInfo(store, u);
        info.add("orderStatusNum", counts);
        info.addProperty("orderStatusSum", money(counts.get("sum_price").getAsDouble()));
        info.addProperty("account_sign_1", "now_money");
        info.addProperty("personal_account_1", money(store.account(u, "now_money")));
        info.addProperty("account_sign_2", "brokerage_price");
        info.addProperty("personal_account_2", money(store.account(u, "brokerage_price")));
        info.addProperty("account_sign_3", "coupon");
        info.addProperty("personal_account_3", String.valueOf(ShopHandlers.usableCoupons(store, uid).size()));
        info.addProperty("recharge", money(recharge));
        info.addProperty("yesterDay", money(MemberHandlers.yesterdayCommission(store, uid)));
        info.addProperty("extractTotalPrice", money(store.account(u, "extract_total")));
        info.add("switchUserInfo", linked);
        info.addProperty("vip", level != null);
        info.add("vip_data", vipData);
        return info;
    }

    /** The member level with this grade (config.levels), or null for grade 0. */
    static JsonObject level(Store store, int grade) {
        if (grade <= 0 || !store.config.has("levels")) return null;
        for (JsonElement e : store.config.getAsJsonArray("levels")) {
            if (num(e.getAsJsonObject(), "grade") == grade) return e.getAsJsonObject();
        }
        return null;
    }

    static boolean isVip(JsonObject u) {
        return u != null && num(u, "level") > 0;
    }
}
