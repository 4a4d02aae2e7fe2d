/*
 * Stand-in for the shop's server (see MallServer): money — the balance page, recharges, the
 * accounts of config.accounts (statements from the "bills" table), receiving accounts (bank card,
 * WeChat, Alipay), currency exchange, withdrawals, transfers to other members, the older
 * commission cash-out (extract/*) and the bill lists of spread/commission/{type}.
 *
 * An account's rules sit in config.accounts: withdraw {fee_rate, min}, transfer {fee_rate},
 * exchange [{to: sign, ratio, fee_rate}]. Each money move takes two calls: is_sub 0 answers what
 * arrives (real_account), is_sub 1 checks the pay password and the funds, then moves the money.
 * Withdrawals ("extracts") stay under review (status 0). Recharges ("recharges") are paid by
 * WeChat, Alipay or the pay library: they answer the pay parameters and stay unpaid; recharge
 * type 1 moves commission into the balance at once.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mallserver.MallServer.ApiError;
import mallserver.MallServer.Ctx;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static mallserver.Store.dbl;
import static mallserver.Store.money;
import static mallserver.Store.num;
import static mallserver.Store.obj;
import static mallserver.Store.round2;
import static mallserver.Store.str;

class MoneyHandlers {

    static void register(MallServer s) {
        s.route("user/balance/item", c -> c.store.config.get("balance_items"));

        // ------------------------------------------------------------ recharge
        s.route("recharge/index", c -> {
            JsonObject r = c.store.config.getAsJsonObject("recharge");
            JsonArray quota = new JsonArray();
            for (JsonElement e : r.getAsJsonArray("quota")) {
                JsonObject q = e.getAsJsonObject();
                quota.add(obj("id", q.get("id"), "price", money(dbl(q, "price")), "quota", money(dbl(q, "pay")), "check", false));
            }
            return obj("recharge_attention", r.get("attention"), "recharge_quota", quota);
        });

        // type 0: a recharge of rechar_id (pays "pay", credits "price") or of any price (rechar_id 0); type 1: commission into the balance.
        s.route("recharge/unified", c -> {
            JsonObject u = c.user();
            double price = round2(c.dbl("price", 0));
            if (c.num("type", 0) == 1) {
                // refusals go back as the app reads pay results: data.status PAY_ERROR / PAY_DEFICIENCY with the message
                if (price <= 0 || c.store.account(u, "brokerage_price") < price) {
                    c.msg = price <= 0 ? "请输入正确的金额" : "佣金不足";
                    return obj("status", price <= 0 ? "PAY_ERROR" : "PAY_DEFICIENCY");
                }
                move(c.store, u, "brokerage_price", -price, "佣金转入余额", "transfer");
                move(c.store, u, "now_money", price, "佣金转入余额", "recharge");
                c.msg = "转入成功";
                return obj("status", "SUCCESS", "result", obj("msg", "成功转入余额" + money(price) + "元"));
            }
            double pay = price;
            if (c.num("rechar_id", 0) > 0) {
                JsonObject q = null;
                for (JsonElement e : c.store.config.getAsJsonObject("recharge").getAsJsonArray("quota")) {
                    if (num(e.getAsJsonObject(), "id") == c.num("rechar_id", 0)) q = e.getAsJsonObject();
                }
                if (q == null) throw new ApiError(400, "充值金额不存在");
                price = dbl(q, "price");
                pay = dbl(q, "pay");
            }
            if (pay <= 0) {
                c.msg = "请输入正确的充值金额";
                return obj("status", "PAY_ERROR");
            }
            String payType = c.required("payType", "请选择支付方式");
            if (payType.equals("yue") || payType.equals("offline")) throw new ApiError(400, "该支付方式不能用于充值");
            OrderHandlers.payMethod(c.store, payType);
            String orderId = "re" + Store.date(Store.now(), "yyyyMMddHHmmss") + String.format("%05d", c.store.random.nextInt(100000));
            JsonObject r = c.store.insert("recharges", obj("uid", u.get("uid"), "order_id", orderId, "price", price, "pay_price", pay,
                    "give_price", round2(price - pay), "pay_type", payType, "paid", 0));
            c.msg = "充值订单已创建，请完成支付";
            return obj("status", "UNIFIED_PAY", "result", obj("order_id", orderId, "is_link", 0,
                    "jsConfig", OrderHandlers.jsConfig(c, obj("order_id", orderId, "pay_price", money(pay)), payType)));
        });

        s.route("recharge/status", c -> obj("pay_status", num(recharge(c), "paid")));

        s.route("recharge/detail", c -> {
            JsonObject r = recharge(c);
            return obj("order_id", str(r, "order_id"), "add_time", r.get("add_time"), "price", money(dbl(r, "price")),
                    "give_price", money(dbl(r, "give_price")), "pay_type", OrderHandlers.payMethod(c.store, str(r, "pay_type")).get("name"));
        });

        // ------------------------------------------------------------ accounts
        s.route("user/account_list", c -> {
            JsonObject u = c.user();
            JsonArray money = new JsonArray();
            for (JsonObject a : accounts(c.store)) {
                money.add(obj("id", a.get("id"), "name", str(a, "name"), "logo", str(a, "logo"), "total_money", money(c.store.account(u, str(a, "account_sign")))));
            }
            return obj("user_list", obj("nickname", str(u, "nickname"), "avatar", str(u, "avatar"), "now_money", money(c.store.account(u, "now_money"))),
                    "account_money", money, "account_menu", c.store.config.get("account_menu"));
        });

        // type 0: accounts to withdraw from; 1: my receiving accounts; 2: kinds of receiving account; 3: all accounts.
        s.route("user/account_choice", c -> {
            JsonObject u = c.user();
            JsonArray out = new JsonArray();
            int type = c.num("type", 0);
            if (type == 1) {
                for (JsonObject ra : c.store.rowsOf("user_accounts", u.get("uid").getAsInt())) {
                    out.add(obj("id", ra.get("id"), "name", str(ra, "name"), "type", str(ra, "type"), "logo", str(receiveKind(c.store, num(ra, "wid")), "logo")));
                }
            } else if (type == 2) {
                return c.store.config.get("receive_types");
            } else {
                for (JsonObject a : accounts(c.store)) {
                    if (type == 0 && !a.has("withdraw")) continue;
                    out.add(choice(c.store, u, a, type == 0 ? a.getAsJsonObject("withdraw") : null));
                }
            }
            return out;
        });

        s.route("user/account_user_add", c -> {
            JsonObject u = c.user();
            JsonObject kind = receiveKind(c.store, c.num("wid", 0));
            if (kind == null) throw new ApiError(400, "请选择账户类型");
            String phone = c.str("phone"), account = c.str("account"), type = str(kind, "type"), name;
            if (!phone.equals(str(u, "phone"))) throw new ApiError(400, "请使用账号绑定的手机号");
            if (type.equals("bankCard")) {
                String holder = c.required("card_holder", "请填写持卡人姓名"), bank = c.required("open_bank", "请填写开户银行");
                if (!account.matches("\\d{12,19}")) throw new ApiError(400, "请输入正确的银行卡号");
                name = bank + "(尾号" + account.substring(account.length() - 4) + ")";
                if (!c.store.checkSms(phone, c.str("captcha"), false)) throw new ApiError(400, "短信验证码错误或已过期");
                c.store.insert("user_accounts", obj("uid", u.get("uid"), "wid", kind.get("id"), "type", type, "name", name, "account", account,
                        "holder", holder, "open_bank", bank, "open_sub_bank", c.str("open_sub_bank")));
            } else {
                String real = c.str("realname"); // the WeChat page sends none
                if (account.isEmpty()) throw new ApiError(400, "请填写" + str(kind, "name") + "账号");
                if (!c.store.checkSms(phone, c.str("captcha"), false)) throw new ApiError(400, "短信验证码错误或已过期");
                c.store.insert("user_accounts", obj("uid", u.get("uid"), "wid", kind.get("id"), "type", type, "name",
                        str(kind, "name") + "(" + account + ")", "account", account, "holder", real));
            }
            c.msg = "添加成功";
            return new JsonObject();
        });

        s.route("user/account_detail", c -> {
            JsonObject u = c.user();
            JsonObject a = account(c);
            if (a == null) throw new ApiError(400, "账户不存在");
            String sign = str(a, "account_sign");
            double in = 0, out = 0;
            for (JsonObject b : c.store.rowsOf("bills", u.get("uid").getAsInt())) {
                if (!sign.equals(str(b, "category"))) continue;
                if (num(b, "pm") == 1) in += dbl(b, "number");
                else out += dbl(b, "number");
            }
            JsonArray con = new JsonArray();
            String[][] filters = {{"全部", "all"}, {"收入", "income"}, {"支出", "expend"}};
            for (String[] f : filters) con.add(obj("name", f[0], "type", f[1]));
            return obj("name", str(a, "name"), "total_money", money(c.store.account(u, sign)), "account_con", con,
                    "money_detail", Store.array(java.util.Arrays.asList(obj("name", "累计收入", "total_money", money(in)),
                            obj("name", "累计支出", "total_money", money(out)))));
        });

        // type all|income|expend; account_id or account_sign (neither: every account); date yyyy-MM.
        s.route("user/account_log", c -> {
            JsonObject u = c.user();
            JsonObject a = account(c);
            String type = c.str("type"), month = c.str("date");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : c.store.rowsOf("bills", u.get("uid").getAsInt())) {
                if (a != null && !str(a, "account_sign").equals(str(b, "category"))) continue;
                if (type.equals("income") && num(b, "pm") != 1 || type.equals("expend") && num(b, "pm") != 0) continue;
                if (!month.isEmpty() && !Store.date(b.get("add_time").getAsLong(), "yyyy-MM").equals(month)) continue;
                rows.add(b);
            }
            rows.sort((x, y) -> Long.compare(y.get("add_time").getAsLong(), x.get("add_time").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject b : Store.page(rows, c.page(), c.limit(10))) {
                list.add(obj("msg", str(b, "title"), "number", str(b, "number"), "pm", num(b, "pm"),
                        "mark", c.store.accountName(str(b, "category")) + " 余额：" + str(b, "balance"),
                        "add_time", Store.date(b.get("add_time").getAsLong(), "yyyy-MM-dd HH:mm"),
                        "is_link", "extract".equals(str(b, "type")) ? 1 : 0, "link_id", str(b, "link_id")));
            }
            return obj("list", list);
        });

        // ------------------------------------------------------------ moving money
        s.route("user/withdrawal_handle", c -> {
            JsonObject u = c.user();
            JsonObject a = accountById(c.store, c.num("withdrawal_id", 0));
            if (a == null || !a.has("withdraw")) throw new ApiError(400, "该账户不支持提现");
            JsonObject rule = a.getAsJsonObject("withdraw");
            double amount = amount(c), fee = round2(amount * dbl(rule, "fee_rate"));
            if (c.num("is_sub", 0) == 0) return obj("real_account", money(amount - fee), "fee", money(fee));
            String sign = str(a, "account_sign");
            if (amount < dbl(rule, "min")) throw new ApiError(400, "最低提现" + money(dbl(rule, "min")) + "元");
            JsonObject ra = c.store.byId("user_accounts", c.num("account_id", 0));
            if (ra == null || num(ra, "uid") != u.get("uid").getAsInt()) throw new ApiError(400, "请选择收款账户");
            checkPayPassword(c, u);
            if (c.store.account(u, sign) < amount) throw new ApiError(400, str(a, "name") + "不足");
            JsonObject x = c.store.insert("extracts", obj("uid", u.get("uid"), "account_sign", sign, "money", amount, "fee", fee,
                    "real", round2(amount - fee), "receive", str(ra, "name"), "account_holder", c.str("account_holder"), "status", 0));
            c.store.addAccount(u, sign, -amount);
            bill(c.store, u, sign, amount, false, "提现到" + str(ra, "name"), "extract", str(x, "id"));
            if (sign.equals("brokerage_price")) c.store.addAccount(u, "extract_total", amount);
            c.msg = "提现申请已提交，请等待审核";
            return obj("apply_id", x.get("id"), "real_account", money(amount - fee));
        });

        s.route("user/withdrawal_result", c -> {
            JsonObject x = c.store.byId("extracts", c.num("apply_id", 0));
            if (x == null || num(x, "uid") != c.uid()) throw new ApiError(400, "提现记录不存在");
            int status = num(x, "status");
            return obj("result_msg", status == 1 ? "提现成功" : status == -1 ? "提现失败" : "提现申请已提交",
                    "result_info", status == 0 ? "审核中，预计1-3个工作日到账" : status == 1 ? "已到账" : "已退回原账户",
                    "result_money", money(dbl(x, "real")), "result_account", str(x, "receive"),
                    "result_logo", str(accountBySign(c.store, str(x, "account_sign")), "logo"));
        });

        s.route("user/currency_exchange", c -> {
            JsonObject u = c.user();
            JsonArray out = new JsonArray();
            for (JsonObject a : accounts(c.store)) {
                if (!a.has("exchange")) continue;
                JsonArray into = new JsonArray();
                for (JsonElement e : a.getAsJsonArray("exchange")) {
                    JsonObject rule = e.getAsJsonObject();
                    JsonObject to = accountBySign(c.store, str(rule, "to"));
                    JsonObject row = choice(c.store, u, to, rule);
                    row.addProperty("onselfratio", "1:" + plain(dbl(rule, "ratio")));
                    into.add(row);
                }
                JsonObject row = choice(c.store, u, a, null);
                row.add("into_list", into);
                out.add(row);
            }
            return out;
        });

        // transfer_id: the account paid out of; change_id: the account paid into.
        s.route("user/currency_handle", c -> {
            JsonObject u = c.user();
            JsonObject from = accountById(c.store, c.num("transfer_id", 0)), to = accountById(c.store, c.num("change_id", 0)), rule = null;
            if (from != null && from.has("exchange") && to != null) {
                for (JsonElement e : from.getAsJsonArray("exchange")) if (str(e.getAsJsonObject(), "to").equals(str(to, "account_sign"))) rule = e.getAsJsonObject();
            }
            if (rule == null) throw new ApiError(400, "不支持该兑换");
            double amount = amount(c), real = round2(amount * dbl(rule, "ratio") * (1 - dbl(rule, "fee_rate")));
            if (c.num("is_sub", 0) == 0) return obj("real_account", money(real));
            if (real <= 0) throw new ApiError(400, "兑换数量太少");
            checkPayPassword(c, u);
            if (c.store.account(u, str(from, "account_sign")) < amount) throw new ApiError(400, str(from, "name") + "不足");
            move(c.store, u, str(from, "account_sign"), -amount, "兑换为" + str(to, "name"), "exchange");
            move(c.store, u, str(to, "account_sign"), real, "由" + str(from, "name") + "兑换", "exchange");
            c.msg = "兑换成功";
            return obj("real_account", money(real));
        });

        s.route("user/transfer_accounts", c -> {
            JsonObject u = c.user();
            JsonArray out = new JsonArray();
            for (JsonObject a : accounts(c.store)) if (a.has("transfer")) out.add(choice(c.store, u, a, a.getAsJsonObject("transfer")));
            return out;
        });

        // member_number: the member's code (uni_code), phone or account. member_type 1 when found.
        s.route("user/member_transfer", c -> {
            JsonObject u = c.user();
            JsonObject a = accountById(c.store, c.num("transfer_id", 0));
            if (a == null || !a.has("transfer")) throw new ApiError(400, "该账户不支持转账");
            String number = c.str("member_number");
            JsonObject to = number.isEmpty() ? null : c.store.find("users", "uni_code", number);
            if (to == null && !number.isEmpty()) to = c.store.userByPhone(number);
            if (to == null && !number.isEmpty()) to = c.store.find("users", "account", number);
            if (to == u) to = null;
            double amount = amount(c), real = round2(amount * (1 - dbl(a.getAsJsonObject("transfer"), "fee_rate")));
            if (c.num("is_sub", 0) == 0) return obj("real_account", money(real), "member_type", to == null ? 0 : 1, "member_name", to == null ? "" : str(to, "nickname"));
            if (to == null) throw new ApiError(400, "收款会员不存在");
            checkPayPassword(c, u);
            String sign = str(a, "account_sign");
            if (c.store.account(u, sign) < amount) throw new ApiError(400, str(a, "name") + "不足");
            move(c.store, u, sign, -amount, "转账给" + str(to, "nickname"), "transfer");
            move(c.store, to, sign, real, "来自" + str(u, "nickname") + "的转账", "transfer");
            c.msg = "转账成功";
            return obj("real_account", money(real));
        });

        // ------------------------------------------------------------ commission cash-out (older screen)
        s.route("extract/bank", c -> {
            JsonObject u = c.user();
            JsonObject x = c.store.config.getAsJsonObject("extract");
            // the screen compares minPrice as a whole number
            return obj("brokerage_price", money(c.store.account(u, "brokerage_price")), "minPrice", plain(dbl(x, "min")), "extractBank", x.get("banks"));
        });

        // extract_type bank (bankname, cardnum), weixin (weixin) or alipay (alipay_code); name, money.
        s.route("extract/cash", c -> {
            JsonObject u = c.user();
            String type = c.str("extract_type"), name = c.required("name", "请填写姓名");
            double amount = round2(c.dbl("money", 0)), min = dbl(c.store.config.getAsJsonObject("extract"), "min");
            String to = type.equals("bank") ? c.required("bankname", "请选择银行") + "(" + c.required("cardnum", "请填写银行卡号") + ")"
                    : type.equals("weixin") ? "微信(" + c.required("weixin", "请填写微信号") + ")"
                    : type.equals("alipay") ? "支付宝(" + c.required("alipay_code", "请填写支付宝账号") + ")" : null;
            if (to == null) throw new ApiError(400, "请选择提现方式");
            if (amount < min) throw new ApiError(400, "最低提现" + money(min) + "元");
            if (c.store.account(u, "brokerage_price") < amount) throw new ApiError(400, "佣金不足");
            JsonObject x = c.store.insert("extracts", obj("uid", u.get("uid"), "account_sign", "brokerage_price", "money", amount, "fee", 0,
                    "real", amount, "receive", to, "account_holder", name, "status", 0));
            c.store.addAccount(u, "brokerage_price", -amount);
            c.store.addAccount(u, "extract_total", amount);
            bill(c.store, u, "brokerage_price", amount, false, "佣金提现到" + to, "extract", str(x, "id"));
            c.msg = "提现申请已提交，请等待审核";
            return obj("apply_id", x.get("id"));
        });

        // 0 all balance bills, 1 spending, 2 recharges, 3 commission earned, 4 commission withdrawn; months per page.
        s.route("spread/commission/*", c -> {
            int uid = c.uid();
            String type = c.tailId();
            Map<String, JsonArray> months = new LinkedHashMap<>();
            List<JsonObject> rows = c.store.rowsOf("bills", uid);
            rows.sort((x, y) -> Long.compare(y.get("add_time").getAsLong(), x.get("add_time").getAsLong()));
            for (JsonObject b : rows) {
                String sign = str(b, "category"), t = str(b, "type");
                boolean in = type.equals("0") ? sign.equals("now_money")
                        : type.equals("1") ? sign.equals("now_money") && num(b, "pm") == 0 && (t.isEmpty() || t.equals("pay"))
                        : type.equals("2") ? sign.equals("now_money") && t.equals("recharge")
                        : type.equals("3") ? sign.equals("brokerage_price") && num(b, "pm") == 1
                        : type.equals("4") && sign.equals("brokerage_price") && t.equals("extract");
                if (!in) continue;
                String month = Store.date(b.get("add_time").getAsLong(), "yyyy-MM");
                if (!months.containsKey(month)) months.put(month, new JsonArray());
                months.get(month).add(obj("title", str(b, "title"), "number", str(b, "number"), "pm", num(b, "pm"),
                        "add_time", Store.date(b.get("add_time").getAsLong(), "yyyy-MM-dd HH:mm")));
            }
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, JsonArray> m : months.entrySet()) out.add(obj("time", m.getKey(), "list", m.getValue()));
            return Store.array(Store.page(out, c.page(), c.limit(10)));
        });
    }

    // ---------------------------------------------------------------- helpers

    /** Writes a bill (statement line) of an account; type: pay, recharge, refund, extract, exchange, transfer, brokerage, sign, … */
    static JsonObject bill(Store store, JsonObject user, String sign, double number, boolean income, String title, String type, String linkId) {
        return store.insert("bills", obj("uid", user.get("uid"), "category", sign, "title", title, "number", money(number), "pm", income ? 1 : 0,
                "balance", money(store.account(user, sign)), "type", type, "link_id", linkId));
    }

    /** Adds (or takes, amount < 0) money to an account and writes its bill. */
    static void move(Store store, JsonObject user, String sign, double amount, String title, String type) {
        store.addAccount(user, sign, amount);
        bill(store, user, sign, Math.abs(amount), amount > 0, title, type, "");
    }

    static void checkPayPassword(Ctx c, JsonObject u) {
        if (str(u, "pay_password").isEmpty()) throw new ApiError(400, "请先设置支付密码");
        if (!c.store.checkPassword(u, c.str("pay_password"), "pay_password")) throw new ApiError(400, "支付密码错误");
    }

    /** The amount moved; the check step (is_sub 0) also answers for none yet (the member check is sent before any amount). */
    private static double amount(Ctx c) {
        double amount = round2(c.dbl("account_money", 0));
        if (amount <= 0 && c.num("is_sub", 0) == 1) throw new ApiError(400, "请输入正确的金额");
        return amount;
    }

    private static List<JsonObject> accounts(Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.config.getAsJsonArray("accounts")) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject accountById(Store store, int id) {
        for (JsonObject a : accounts(store)) if (num(a, "id") == id) return a;
        return null;
    }

    static JsonObject accountBySign(Store store, String sign) {
        for (JsonObject a : accounts(store)) if (str(a, "account_sign").equals(sign)) return a;
        return null;
    }

    /** The account named by account_id or account_sign, or null for neither. */
    private static JsonObject account(Ctx c) {
        if (c.num("account_id", 0) > 0) return accountById(c.store, c.num("account_id", 0));
        return c.str("account_sign").isEmpty() ? null : accountBySign(c.store, c.str("account_sign"));
    }

    /** An account as a choice (UserAccountChoice), with the fee of a rule. */
    private static JsonObject choice(Store store, JsonObject u, JsonObject a, JsonObject rule) {
        double fee = rule == null ? 0 : dbl(rule, "fee_rate");
        return obj("id", a.get("id"), "account_sign", str(a, "account_sign"), "type", str(a, "account_sign"), "name", str(a, "name"),
                "logo", str(a, "logo"), "total_money", money(store.account(u, str(a, "account_sign"))),
                "onselfee", rule == null ? "" : fee > 0 ? "手续费" + plain(fee * 100) + "%" : "免手续费");
    }

    private static String plain(double v) {
        return java.math.BigDecimal.valueOf(v).setScale(4, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static JsonObject receiveKind(Store store, int id) {
        for (JsonElement e : store.config.getAsJsonArray("receive_types")) if (num(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject recharge(Ctx c) {
        JsonObject r = c.store.find("recharges", "order_id", c.str("order_id"));
        if (r == null || num(r, "uid") != c.uid()) throw new ApiError(400, "充值订单不存在");
        return r;
    }
}
